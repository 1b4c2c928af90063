/*
 * Gson fills the public fields from user-service's JSON, and the app reads them through the
 * getters. Only email, phone number and cCode have setters, so those three can be changed on the
 * object held in memory. The getter and setter names keep the field's lower-case c, as in
 * getcCode.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in (or guest) user as user-service answers it. The flags are numbers: isGuest 1 for a
 * guest, emailVerified/phnVerified 1 once verified, profileStep 1 once the profile is complete.
 * medium names the social sign-in ("GOOGLE", "FB") and socialKey its account id.
 */
public class UserModel {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("phnNo")
    @Expose
    public String phnNo;

    @SerializedName("cCode")
    @Expose
    public String cCode;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("medium")
    @Expose
    public String medium;

    @SerializedName("socialKey")
    @Expose
    public String socialKey;

    /**
     * The four flags are ints, not booleans. A key missing from the JSON leaves 0, which reads as
     * not a guest, not verified and profile incomplete. Compare with 1, as the class comment
     * gives, rather than treating any non-zero value as true.
     */
    @SerializedName("isGuest")
    @Expose
    public int isGuest;

    @SerializedName("profileStep")
    @Expose
    public int profileStep;

    @SerializedName("emailVerified")
    @Expose
    public int emailVerified;

    @SerializedName("phnVerified")
    @Expose
    public int phnVerified;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public String getcCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public String getCountry() {
        return country;
    }

    public String getMedium() {
        return medium;
    }

    public String getSocialKey() {
        return socialKey;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public int getProfileStep() {
        return profileStep;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public int getPhnVerified() {
        return phnVerified;
    }
}
