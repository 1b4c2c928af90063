/*
 * Holds a set of user-facing message strings, each filled by Gson from the JSON key named in its
 * SerializedName annotation, and carries them between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel move the same 25 string fields in the same fixed order, and
 * CREATOR uses that constructor to rebuild an instance on the receiving side. Every field is
 * public and also has plain getters and setters. Some fields have two getter and two setter names
 * that reach the same field.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VALIDATION implements Parcelable {

    /**
     * Each field takes its value from the JSON key in its annotation. A key missing from the
     * payload leaves the field null, and null passes through the Parcel unchanged because
     * writeString and readString both carry null. Expose only matters when the Gson instance is
     * built to exclude fields without it; in that setup, removing the annotation would stop the
     * field from being read.
     */
    @SerializedName("INVALID_PHONE_NO")
    @Expose
    public String iNVALIDPHONENO;
    @SerializedName("INVALID_EMAIL")
    @Expose
    public String iNVALIDEMAIL;
    @SerializedName("INVALID_OTP")
    @Expose
    public String iNVALIDOTP;
    /**
     * Gson matches this key character for character. The field is filled only when the payload
     * uses exactly this spelling, whatever the Java field is called.
     */
    @SerializedName("INAVLID_NAME")
    @Expose
    public String iNAVLIDNAME;
    @SerializedName("EMPTY_PHONE_NO")
    @Expose
    public String eMPTYPHONENO;
    @SerializedName("EMPTY_EMAIL")
    @Expose
    public String eMPTYEMAIL;
    @SerializedName("EMPTY_OTP")
    @Expose
    public String eMPTYOTP;
    @SerializedName("EMPTY_NAME")
    @Expose
    public String eMPTYNAME;
    @SerializedName("INVALID_COUNTRY_CODE")
    @Expose
    public String iNVALIDCOUNTRYCODE;
    @SerializedName("EMPTY_BUILDING_NAME")
    @Expose
    public String emptyBuildName;
    @SerializedName("EMPTY_FLAT_NO")
    @Expose
    public String emptyFlatName;
    @SerializedName("EMPTY_ORDER_NO")
    @Expose
    public String emptyOrderNo;
    @SerializedName("EMPTY_MAP_LOCATION")
    @Expose
    public String emptyMapLocation;
    @SerializedName("EMPTY_BAY_CAR_NO")
    @Expose
    public String emptyBayCarNo;
    @SerializedName("INVALID_QR")
    @Expose
    public String invalidQR;
    @SerializedName("UNABLE_TO_READ_QR")
    @Expose
    public String unableTOReadQR;
    @SerializedName("QR_ALIGNMENT_ERROR")
    @Expose
    public String qrAlignmentError;
    @SerializedName("ALERT_INVALID_STORE_HEADER")
    @Expose
    public String alertInvalidStoreHeader;
    @SerializedName("ALERT_INVALID_STORE_DESC")
    @Expose
    public String alertInvalidStoreDescription;
    @SerializedName("ALERT_INVALID_STORE_NEGATIVE_BTN")
    @Expose
    public String alertInvalidStoreNegBtn;
    @SerializedName("ALERT_INVALID_STORE_POSITIVE_BTN")
    @Expose
    public String alertInvalidStorePosBtn;
    @SerializedName("ALERT_UNABLE_TO_READ_QR_HEADER")
    @Expose
    public String alertUnableTOReadQRHeader;
    @SerializedName("ALERT_UNABLE_TO_READ_QR_DESC")
    @Expose
    public String alertUnableToReadQRDes;
    @SerializedName("ALERT_UNABLE_TO_READ_QR_POS_BTN")
    @Expose
    public String alertUnableToReadQRPosBtn;
    @SerializedName("ALERT_UNABLE_TO_READ_QR_NEG_BTN")
    @Expose
    public String alertUnableToReadQRNegBtn;


    /**
     * A Parcel stores no field names, so position is the only link between writer and reader. This
     * constructor must read the fields in exactly the order writeToParcel writes them. For
     * example, if a new string were written right after iNVALIDOTP but not read here, iNAVLIDNAME
     * would get the new value and every later field would shift by one. The last read would then
     * run past the written data.
     */
    public VALIDATION(Parcel in) {
        iNVALIDPHONENO = in.readString();
        iNVALIDEMAIL = in.readString();
        iNVALIDOTP = in.readString();
        iNAVLIDNAME = in.readString();
        eMPTYPHONENO = in.readString();
        eMPTYEMAIL = in.readString();
        eMPTYOTP = in.readString();
        eMPTYNAME = in.readString();
        iNVALIDCOUNTRYCODE = in.readString();
        emptyBuildName = in.readString();
        emptyFlatName = in.readString();
        emptyOrderNo = in.readString();
        emptyMapLocation = in.readString();
        emptyBayCarNo = in.readString();
        invalidQR = in.readString();
        unableTOReadQR = in.readString();
        qrAlignmentError = in.readString();
        alertInvalidStoreHeader = in.readString();
        alertInvalidStoreDescription = in.readString();
        alertInvalidStoreNegBtn = in.readString();
        alertInvalidStorePosBtn = in.readString();
        alertUnableTOReadQRHeader = in.readString();
        alertUnableToReadQRDes = in.readString();
        alertUnableToReadQRPosBtn = in.readString();
        alertUnableToReadQRNegBtn = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to unparcel the class. createFromParcel hands the
     * whole Parcel to the constructor above. newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<VALIDATION> CREATOR = new Creator<VALIDATION>() {
        @Override
        public VALIDATION createFromParcel(Parcel in) {
            return new VALIDATION(in);
        }

        @Override
        public VALIDATION[] newArray(int size) {
            return new VALIDATION[size];
        }
    };

    /**
     * The getters and setters return and assign the field directly, with no copying or checks.
     * Because the fields are public, callers can also bypass them, and both paths see the same
     * value.
     */
    public String getAlertInvalidStoreDescription() {
        return alertInvalidStoreDescription;
    }

    public String getAlertInvalidStoreHeader() {
        return alertInvalidStoreHeader;
    }

    public String getAlertInvalidStoreNegBtn() {
        return alertInvalidStoreNegBtn;
    }

    public String getAlertInvalidStorePosBtn() {
        return alertInvalidStorePosBtn;
    }

    public String getAlertUnableTOReadQRHeader() {
        return alertUnableTOReadQRHeader;
    }

    public String getAlertUnableToReadQRDes() {
        return alertUnableToReadQRDes;
    }

    public String getAlertUnableToReadQRNegBtn() {
        return alertUnableToReadQRNegBtn;
    }

    public String getAlertUnableToReadQRPosBtn() {
        return alertUnableToReadQRPosBtn;
    }

    /**
     * getEMPTYEMAIL and geteMPTYEMAIL below return the same field. The same holds for the NAME,
     * OTP and PHONENO pairs. A change through one name is seen through the other.
     */
    public String getEMPTYEMAIL() {
        return eMPTYEMAIL;
    }

    public String getEMPTYNAME() {
        return eMPTYNAME;
    }

    public String getEMPTYOTP() {
        return eMPTYOTP;
    }

    public String getEMPTYPHONENO() {
        return eMPTYPHONENO;
    }

    public String getEmptyBayCarNo() {
        return emptyBayCarNo;
    }

    public String getEmptyBuildName() {
        return emptyBuildName;
    }

    public String getEmptyFlatName() {
        return emptyFlatName;
    }

    public String getEmptyMapLocation() {
        return emptyMapLocation;
    }

    public String getEmptyOrderNo() {
        return emptyOrderNo;
    }

    /**
     * getINAVLIDNAME and getiNAVLIDNAME both read iNAVLIDNAME. Likewise getINVALIDEMAIL,
     * getINVALIDOTP and getINVALIDPHONENO each have a lower-case-i twin further down that reads
     * the same field.
     */
    public String getINAVLIDNAME() {
        return iNAVLIDNAME;
    }

    public String getINVALIDEMAIL() {
        return iNVALIDEMAIL;
    }

    public String getINVALIDOTP() {
        return iNVALIDOTP;
    }

    public String getINVALIDPHONENO() {
        return iNVALIDPHONENO;
    }

    public String getInvalidQR() {
        return invalidQR;
    }

    public String getQrAlignmentError() {
        return qrAlignmentError;
    }

    public String getUnableTOReadQR() {
        return unableTOReadQR;
    }

    /**
     * This getter and the three after it duplicate getEMPTYEMAIL, getEMPTYNAME, getEMPTYOTP and
     * getEMPTYPHONENO, field for field.
     */
    public String geteMPTYEMAIL() {
        return eMPTYEMAIL;
    }

    public String geteMPTYNAME() {
        return eMPTYNAME;
    }

    public String geteMPTYOTP() {
        return eMPTYOTP;
    }

    public String geteMPTYPHONENO() {
        return eMPTYPHONENO;
    }

    public String getiNAVLIDNAME() {
        return iNAVLIDNAME;
    }

    /**
     * iNVALIDCOUNTRYCODE has only this lower-case-i getter, and further down only the lower-case-i
     * setter, unlike the other INVALID fields.
     */
    public String getiNVALIDCOUNTRYCODE() {
        return iNVALIDCOUNTRYCODE;
    }

    public String getiNVALIDEMAIL() {
        return iNVALIDEMAIL;
    }

    public String getiNVALIDOTP() {
        return iNVALIDOTP;
    }

    public String getiNVALIDPHONENO() {
        return iNVALIDPHONENO;
    }

    public void setAlertInvalidStoreDescription(String alertInvalidStoreDescription) {
        this.alertInvalidStoreDescription = alertInvalidStoreDescription;
    }

    public void setAlertInvalidStoreHeader(String alertInvalidStoreHeader) {
        this.alertInvalidStoreHeader = alertInvalidStoreHeader;
    }

    public void setAlertInvalidStoreNegBtn(String alertInvalidStoreNegBtn) {
        this.alertInvalidStoreNegBtn = alertInvalidStoreNegBtn;
    }

    public void setAlertInvalidStorePosBtn(String alertInvalidStorePosBtn) {
        this.alertInvalidStorePosBtn = alertInvalidStorePosBtn;
    }

    public void setAlertUnableTOReadQRHeader(String alertUnableTOReadQRHeader) {
        this.alertUnableTOReadQRHeader = alertUnableTOReadQRHeader;
    }

    public void setAlertUnableToReadQRDes(String alertUnableToReadQRDes) {
        this.alertUnableToReadQRDes = alertUnableToReadQRDes;
    }

    public void setAlertUnableToReadQRNegBtn(String alertUnableToReadQRNegBtn) {
        this.alertUnableToReadQRNegBtn = alertUnableToReadQRNegBtn;
    }

    public void setAlertUnableToReadQRPosBtn(String alertUnableToReadQRPosBtn) {
        this.alertUnableToReadQRPosBtn = alertUnableToReadQRPosBtn;
    }

    /**
     * setEMPTYEMAIL and seteMPTYEMAIL further down both assign eMPTYEMAIL. Whichever is called
     * last wins, as with the other duplicated setter pairs.
     */
    public void setEMPTYEMAIL(String eMPTYEMAIL) {
        this.eMPTYEMAIL = eMPTYEMAIL;
    }

    public void setEMPTYNAME(String eMPTYNAME) {
        this.eMPTYNAME = eMPTYNAME;
    }

    public void setEMPTYOTP(String eMPTYOTP) {
        this.eMPTYOTP = eMPTYOTP;
    }

    public void setEMPTYPHONENO(String eMPTYPHONENO) {
        this.eMPTYPHONENO = eMPTYPHONENO;
    }

    public void setEmptyBayCarNo(String emptyBayCarNo) {
        this.emptyBayCarNo = emptyBayCarNo;
    }

    public void setEmptyBuildName(String emptyBuildName) {
        this.emptyBuildName = emptyBuildName;
    }

    public void setEmptyFlatName(String emptyFlatName) {
        this.emptyFlatName = emptyFlatName;
    }

    public void setEmptyMapLocation(String emptyMapLocation) {
        this.emptyMapLocation = emptyMapLocation;
    }

    public void setEmptyOrderNo(String emptyOrderNo) {
        this.emptyOrderNo = emptyOrderNo;
    }

    /**
     * setINAVLIDNAME and setiNAVLIDNAME both write the single iNAVLIDNAME field. The same holds
     * for the INVALID EMAIL, OTP and PHONENO setters.
     */
    public void setINAVLIDNAME(String iNAVLIDNAME) {
        this.iNAVLIDNAME = iNAVLIDNAME;
    }

    public void setINVALIDEMAIL(String iNVALIDEMAIL) {
        this.iNVALIDEMAIL = iNVALIDEMAIL;
    }

    public void setINVALIDOTP(String iNVALIDOTP) {
        this.iNVALIDOTP = iNVALIDOTP;
    }

    public void setINVALIDPHONENO(String iNVALIDPHONENO) {
        this.iNVALIDPHONENO = iNVALIDPHONENO;
    }

    public void setInvalidQR(String invalidQR) {
        this.invalidQR = invalidQR;
    }

    public void setQrAlignmentError(String qrAlignmentError) {
        this.qrAlignmentError = qrAlignmentError;
    }

    public void setUnableTOReadQR(String unableTOReadQR) {
        this.unableTOReadQR = unableTOReadQR;
    }

    /**
     * These four setters assign the same fields as setEMPTYEMAIL, setEMPTYNAME, setEMPTYOTP and
     * setEMPTYPHONENO above.
     */
    public void seteMPTYEMAIL(String eMPTYEMAIL) {
        this.eMPTYEMAIL = eMPTYEMAIL;
    }

    public void seteMPTYNAME(String eMPTYNAME) {
        this.eMPTYNAME = eMPTYNAME;
    }

    public void seteMPTYOTP(String eMPTYOTP) {
        this.eMPTYOTP = eMPTYOTP;
    }

    public void seteMPTYPHONENO(String eMPTYPHONENO) {
        this.eMPTYPHONENO = eMPTYPHONENO;
    }

    public void setiNAVLIDNAME(String iNAVLIDNAME) {
        this.iNAVLIDNAME = iNAVLIDNAME;
    }

    /**
     * Only this setter name writes iNVALIDCOUNTRYCODE, apart from direct field access.
     */
    public void setiNVALIDCOUNTRYCODE(String iNVALIDCOUNTRYCODE) {
        this.iNVALIDCOUNTRYCODE = iNVALIDCOUNTRYCODE;
    }

    public void setiNVALIDEMAIL(String iNVALIDEMAIL) {
        this.iNVALIDEMAIL = iNVALIDEMAIL;
    }

    public void setiNVALIDOTP(String iNVALIDOTP) {
        this.iNVALIDOTP = iNVALIDOTP;
    }

    public void setiNVALIDPHONENO(String iNVALIDPHONENO) {
        this.iNVALIDPHONENO = iNVALIDPHONENO;
    }

    /**
     * Returning 0 declares that the written contents include no file descriptors. That holds here,
     * since only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Despite its name, the parameter in is the destination Parcel being written to. The flags
     * argument i is not consulted, so the output is the same for every flag value. The write order
     * below is the contract that the Parcel constructor reads back, one string per field.
     */
    @Override
    public void writeToParcel(Parcel in, int i) {
        in.writeString(iNVALIDPHONENO);
        in.writeString(iNVALIDEMAIL);
        in.writeString(iNVALIDOTP);
        in.writeString(iNAVLIDNAME);
        in.writeString(eMPTYPHONENO);
        in.writeString(eMPTYEMAIL);
        in.writeString(eMPTYOTP);
        in.writeString(eMPTYNAME);
        // iNVALIDCOUNTRYCODE is the ninth value in both this method and the constructor. The
        // fields added after it follow in the same sequence in both.
        in.writeString(iNVALIDCOUNTRYCODE);
        in.writeString(emptyBuildName);
        in.writeString(emptyFlatName);
        in.writeString(emptyOrderNo);
        in.writeString(emptyMapLocation);
        in.writeString(emptyBayCarNo);
        in.writeString(invalidQR);
        in.writeString(unableTOReadQR);
        in.writeString(qrAlignmentError);
        // The alert header, description and button strings are written last, negative button
        // before positive for the store alert. The QR alert instead writes the positive button
        // before the negative one, and the constructor reads both groups in these same orders.
        in.writeString(alertInvalidStoreHeader);
        in.writeString(alertInvalidStoreDescription);
        in.writeString(alertInvalidStoreNegBtn);
        in.writeString(alertInvalidStorePosBtn);
        in.writeString(alertUnableTOReadQRHeader);
        in.writeString(alertUnableToReadQRDes);
        in.writeString(alertUnableToReadQRPosBtn);
        in.writeString(alertUnableToReadQRNegBtn);
    }
}
