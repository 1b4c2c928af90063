/*
 * Holds an English and an Arabic image reference parsed from "En" and "Ar", and picks one by app
 * language, falling back to English. As a Parcelable it writes enImage then arImage and reads them
 * back in the same order.
 */
package com.sydevan.me.data.model.qrPickUp;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.preference.PrefManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.core.common.shared.support.misc.LanguageHelper;
import app.core.common.shared.support.misc.StringUtils2;

public class Image implements Parcelable {

    @Expose
    @SerializedName("En")
    public String enImage;
    @Expose
    @SerializedName("Ar")
    public String arImage;

    public Image(Parcel in) {
        enImage = in.readString();
        arImage = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getArImage() {
        return arImage;
    }

    public String getEnImage() {
        return enImage;
    }


    /**
     * Unlike the other language pickers here, the default is English: a null or empty language
     * returns enImage, "AR" or "ar" returns arImage, and "fr" returns enImage.
     */
    public String getLocalizedImage() {
        String language = PrefManager.getInstance().getAppLanguage();
        // The LanguageHelper instance is only created when a language is set, and before the
        // Arabic check runs.
        if (!StringUtils2.isNullOrEmpty(language)) {
            // Makes sure the language helper singleton exists
            if (LanguageHelper.instance == null) {
                LanguageHelper.instance = new LanguageHelper();
            }
            if (language.equalsIgnoreCase("Ar")) {
                return arImage;
            }
        }
        return enImage;
    }


    public void setArImage(String arImage) {
        this.arImage = arImage;
    }

    public void setEnImage(String enImage) {
        this.enImage = enImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, which reads enImage first.
        dest.writeString(enImage);
        dest.writeString(arImage);
    }
}
