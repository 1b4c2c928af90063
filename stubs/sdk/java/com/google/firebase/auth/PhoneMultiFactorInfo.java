// Stand-in for com.google.firebase.auth.PhoneMultiFactorInfo (firebase-auth, not served by a
// registry): a phone second factor of a user, with only the members the app's code calls.
package com.google.firebase.auth;

import android.os.Parcelable;

import app.core.common.shared.support.misc.PhoneMultiFactorInfoCreator;

/**
 * This class extends nothing here, whereas in firebase-auth it is a MultiFactorInfo whose factor
 * id is phone.
 */
public class PhoneMultiFactorInfo {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = new PhoneMultiFactorInfoCreator();

    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;
    private final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getEnrollmentTimestamp() {
        return enrollmentTimestamp;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
