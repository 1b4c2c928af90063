/*
 * Carries the wallet token string as a Parcelable, so it can travel through a Parcel and also
 * serialize to JSON under "token". writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The Google Pay result sent with an order (CartValidateForCheckoutModel.paymentData): the
 * payment token that the wallet handed back, as its JSON text.
 */
public class PaymentDataModel implements Parcelable {

    /**
     * The field is public and not final, so any holder can replace the token after construction.
     */
    @SerializedName("token")
    public String token;

    public PaymentDataModel(String token) {
        this.token = token;
    }

    protected PaymentDataModel(Parcel in) {
        // This reads the one string that writeToParcel wrote. A new field must be written and read
        // in the same position in both methods.
        token = in.readString();
    }

    public static final Creator<PaymentDataModel> CREATOR = new Creator<PaymentDataModel>() {
        @Override
        public PaymentDataModel createFromParcel(Parcel in) {
            return new PaymentDataModel(in);
        }

        @Override
        public PaymentDataModel[] newArray(int size) {
            return new PaymentDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }
}
