/*
 * The constructor builds the body for a send-otp call, and Parcelable lets it travel between
 * Android components in an Intent or Bundle. email is not a constructor argument: setEmail adds it
 * when the code goes by e-mail, and setOtpVia switches the channel on the same object. Gson writes
 * the public fields under their serialized names.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of send-otp: the number with its phone code and country, the channel the code goes
 * by ("PHONE" or "EMAIL"), how the profile signs in ("OTP" or "SOCIAL") and, on a resend, the id
 * of the previous code.
 */
public class OTPRequestModel implements Parcelable {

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

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field has to go in at
     * the same place in both methods, or every later field is read into the wrong slot.
     */
    protected OTPRequestModel(Parcel in) {
        phnNo = in.readString();
        cCode = in.readString();
        country = in.readString();
        otpVia = in.readString();
        profileVia = in.readString();
        otpId = in.readString();
        email = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a Parcel,
     * so it must stay public, static and named this way.
     */
    public static final Creator<OTPRequestModel> CREATOR = new Creator<OTPRequestModel>() {
        @Override
        public OTPRequestModel createFromParcel(Parcel in) {
            return new OTPRequestModel(in);
        }

        @Override
        public OTPRequestModel[] newArray(int size) {
            return new OTPRequestModel[size];
        }
    };

    /**
     * 0, because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phnNo);
        dest.writeString(cCode);
        dest.writeString(country);
        dest.writeString(otpVia);
        dest.writeString(profileVia);
        dest.writeString(otpId);
        dest.writeString(email);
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
