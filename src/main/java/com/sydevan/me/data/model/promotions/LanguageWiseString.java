/*
 * Holds one text in English and Arabic, filled by Gson from the JSON keys "En" and "Ar", and
 * returns the one matching the app language stored in PrefManager. As a Parcelable it writes En
 * then Ar, and the Parcel constructor reads them back in that order.
 */
package com.sydevan.me.data.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.preference.PrefManager;
import com.google.gson.annotations.SerializedName;

public class LanguageWiseString implements Parcelable {
    @SerializedName("En")
    public String En;
    @SerializedName("Ar")
    public String Ar;

    /**
     * Reads must follow the order used in writeToParcel; a null string written there reads back as
     * null.
     */
    public LanguageWiseString(Parcel in) {
        En = in.readString();
        Ar = in.readString();
    }

    public static final Creator<LanguageWiseString> CREATOR = new Creator<LanguageWiseString>() {
        @Override
        public LanguageWiseString createFromParcel(Parcel in) {
            return new LanguageWiseString(in);
        }

        @Override
        public LanguageWiseString[] newArray(int size) {
            return new LanguageWiseString[size];
        }
    };

    public String getAr() {
        return Ar;
    }



    public String getEn() {
        return En;
    }

    /**
     * Only a language of "En", in any case, picks En: "en" gives En, while "ar" or "fr" both give
     * Ar.
     */
    public String getText() {
        return PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("En")?getEn():getAr();
    }

    public void setAr(String Ar) {
        this.Ar = Ar;
    }

    public void setEn(String En) {
        this.En = En;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(En);
        dest.writeString(Ar);
    }
}
