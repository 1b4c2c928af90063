/*
 * Holds lists of instruction lines in English and Arabic, parsed by Gson from "En" and "Ar", and
 * hands out the list for the app language. Both lists travel through a Parcel as string lists, en
 * first and then ar.
 */
package com.sydevan.me.data.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.preference.PrefManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecialInstructions implements Parcelable {
    @Expose
    @SerializedName("En")
    public List<String> en;
    @Expose
    @SerializedName("Ar")
    public List<String> ar;

    /**
     * Gives Gson a no-argument constructor; both lists stay null until they are parsed or set.
     */
    public SpecialInstructions(){}

    /**
     * "En" in any case yields en; every other language yields ar, which is null if the JSON had no
     * "Ar" key.
     */
    public List<String> getInstructions() {
        return PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("En") ? en : ar;
    }

    public void setEn(List<String> en) {
        this.en = en;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1, and createStringArrayList turns it back into null;
        // the Parcel constructor reads in this same order.
        dest.writeStringList(this.en);
        dest.writeStringList(this.ar);

    }
    public SpecialInstructions(Parcel in) {
        en = in.createStringArrayList();
        ar = in.createStringArrayList();
    }

    public static final Creator<SpecialInstructions> CREATOR = new Creator<SpecialInstructions>() {
        @Override
        public SpecialInstructions createFromParcel(Parcel source) {
            return new SpecialInstructions(source);
        }

        @Override
        public SpecialInstructions[] newArray(int size) {
            return new SpecialInstructions[size];
        }
    };


}
