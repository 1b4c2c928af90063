/*
 * Gson fills the four public fields from the send-otp answer, and the getters return them
 * unchanged; any key the answer leaves out stays null. getcCode keeps the lower-case c of the
 * field name cCode.
 */
package com.sydevan.me.data.model.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to send-otp: the id of the code that was sent, which verify-otp names, and the phone
 * number or e-mail it went to.
 */
public class OtpResponseData {

    @SerializedName("otpid")
    @Expose
    public String otpid;

    @SerializedName("phnNo")
    @Expose
    public String phnNo;

    @SerializedName("cCode")
    @Expose
    public String cCode;

    @SerializedName("email")
    @Expose
    public String email;

    public String getOtpid() {
        return otpid;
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
}
