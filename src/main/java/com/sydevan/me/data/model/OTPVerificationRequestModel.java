/*
 * The constructors fill the typed code, guest flag, country, profile step, code id and profileVia.
 * verifyOtpVia and the address id and type stay null unless their setters run before the body is
 * sent. Gson writes the public fields under their serialized names.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of verify-otp: the code the user typed, the id of the code that was sent, the user's
 * guest flag (1 guest, 0 not), profile step and country, and the address the session goes on with.
 */
public class OTPVerificationRequestModel {

    @SerializedName("otp")
    @Expose
    public String otp;

    @SerializedName("isGuest")
    @Expose
    public int isGuest;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("profileStep")
    @Expose
    public int profileStep;

    @SerializedName("otpId")
    @Expose
    public String otpId;

    @SerializedName("profileVia")
    @Expose
    public String profileVia;

    @SerializedName("verifyOtpVia")
    @Expose
    public String verifyOtpVia;

    @SerializedName("addressId")
    @Expose
    public String addressId;

    @SerializedName("addressType")
    @Expose
    public String addressType;

    public OTPVerificationRequestModel(String otp, int isGuest, String country, int profileStep, String otpId, String profileVia) {
        this.otp = otp;
        this.isGuest = isGuest;
        this.country = country;
        this.profileStep = profileStep;
        this.otpId = otpId;
        this.profileVia = profileVia;
    }

    /**
     * Maps the flag to the int form the body uses and delegates: true becomes 1 and false becomes
     * 0, so both constructors build the same body.
     */
    public OTPVerificationRequestModel(String otp, boolean isGuest, String country, int profileStep, String otpId, String profileVia) {
        this(otp, isGuest ? 1 : 0, country, profileStep, otpId, profileVia);
    }

    public String getOtp() {
        return otp;
    }

    /**
     * Overwrites the value either constructor stored, for example turning 1 into 0 after the
     * object was built.
     */
    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public void setVerifyOtpVia(String verifyOtpVia) {
        this.verifyOtpVia = verifyOtpVia;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }
}
