/*
 * Represents one selectable feedback option with English and Arabic names and a mutable selection
 * flag. It is parceled as two strings followed by an int, and equals, hashCode and toString all
 * use both names and the flag.
 */
package com.sydevan.me.deleteaccount.data;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.preference.PrefManager;
import com.google.gson.annotations.SerializedName;

import app.core.common.shared.support.misc.StringUtils;

public final class FeedbackKeyArea implements Parcelable {
    public static final Parcelable.Creator<FeedbackKeyArea> CREATOR = new Parcelable.Creator<FeedbackKeyArea>() {
        @Override
        public FeedbackKeyArea createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the reads follow writeToParcel: En, Ar,
            // then the flag, where any nonzero int means selected.
            return new FeedbackKeyArea(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public FeedbackKeyArea[] newArray(int size) {
            return new FeedbackKeyArea[size];
        }
    };

    @SerializedName(value = "En")
    public final String enName;

    @SerializedName("Ar")
    public final String arName;

    public FeedbackKeyArea(String enName, String arName, boolean isSelected) {
        this.enName = enName;
        this.arName = arName;
        this.isSelected = isSelected;
    }

    /**
     * Decides by PrefManager's isArabic flag rather than by a language string; anything other than
     * Arabic gets the English name.
     */
    public final String getLocalized(){
        if(PrefManager.getInstance().isArabic()){
            return arName;
        }else return enName;
    }

    /**
     * This is the only mutable field; because equals and hashCode use it, toggling the selection
     * changes which objects compare equal.
     */
    public boolean isSelected;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedbackKeyArea)) {
            return false;
        }
        FeedbackKeyArea feedbackKeyArea = (FeedbackKeyArea) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so either name
        // may be null here.
        if (!Intrinsics.areEqual(this.enName, feedbackKeyArea.enName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arName, feedbackKeyArea.arName)) {
            return false;
        }
        return this.isSelected == feedbackKeyArea.isSelected;
    }

    public int hashCode() {
        // enName's hashCode is called directly, so enName must be non-null here; a selected area
        // hashes one higher than an unselected one with the same names.
        int result = StringUtils.combineHash(this.arName, this.enName.hashCode() * 31, 31);
        int selected = this.isSelected ? 1 : 0;
        return result + selected;
    }

    public String toString() {
        return "FeedbackKeyArea(En=" + this.enName + ", Ar=" + this.arName + ", isSelected=" + this.isSelected + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(enName);
        out.writeString(arName);
        out.writeInt(isSelected ? 1 : 0);
    }
}
