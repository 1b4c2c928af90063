package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of send-otp: the number with its phone code and country, the channel the code goes
 * by ("PHONE" or "EMAIL"), how the profile signs in ("OTP" or "SOCIAL") and, on a resend, the id
 * of the previous code.
 */
public class OTPRequestModel {

    @SerializedName("phnNo")
    @Expose
    public String phnNo;

    @SerializedName("cCode")
    @Expose
    public String cCode;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("otpVia")
    @Expose
    public String otpVia;

    @SerializedName("profileVia")
    @Expose
    public String profileVia;

    @SerializedName("otpId")
    @Expose
    public String otpId;

    @SerializedName("email")
    @Expose
    public String email;

    public OTPRequestModel(String phnNo, String cCode, String country, String otpVia, String profileVia, String otpId) {
        this.phnNo = phnNo;
        this.cCode = cCode;
        this.country = country;
        this.otpVia = otpVia;
        this.profileVia = profileVia;
        this.otpId = otpId;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getcCode() {
        return cCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOtpVia(String otpVia) {
        this.otpVia = otpVia;
    }
}
