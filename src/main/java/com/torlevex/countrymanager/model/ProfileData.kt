/*
 * Holds a profile's country and phone details; fields default to empty or 0.
 */
package com.torlevex.countrymanager.model

import androidx.annotation.Keep

@Keep
data class ProfileData(
    val countryCode: String? = "",
    val countryName: String = "",
    val phoneNumber: String = "",
    val isPhoneVerified: Int = 0
)
