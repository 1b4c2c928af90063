/*
 * Holds a free item offered in the cart as two lists, stored under the JSON keys en and ar. A flag
 * decides which list getFreeItemDbDtoList returns, and a separate showDetails flag sits alongside.
 * It is Parcelable, moving both lists and both flags in one fixed order, and as a CartItem2 it
 * reports the same item view type for every instance.
 */
package com.sydevan.me.data.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.CartItem2;

public class FreeItems implements Parcelable, CartItem2 {
    @Expose
    @SerializedName("en")
    public List<FreeItemDbDto> enFreeItemDbDtoList = null;
    @Expose
    @SerializedName("ar")
    public List<FreeItemDbDto> arFreeItemDbDtoList = null;
    /**
     * Selects the list: 1 picks the en list, and every other value, including the default 0, picks
     * the ar list.
     */
    public int eng;

    public boolean showDetails;


    public FreeItems(Parcel in) {
        enFreeItemDbDtoList = in.createTypedArrayList(FreeItemDbDto.CREATOR);
        arFreeItemDbDtoList = in.createTypedArrayList(FreeItemDbDto.CREATOR);
        eng = in.readInt();
        showDetails = in.readByte() != 0;
    }

    public static final Creator<FreeItems> CREATOR = new Creator<FreeItems>() {
        @Override
        public FreeItems createFromParcel(Parcel in) {
            return new FreeItems(in);
        }

        @Override
        public FreeItems[] newArray(int size) {
            return new FreeItems[size];
        }
    };

    public List<FreeItemDbDto> getArFreeItemDbDtoList() {
        return arFreeItemDbDtoList;
    }
    public List<FreeItemDbDto> getEnFreeItemDbDtoList() {
        return enFreeItemDbDtoList;
    }
    public int getEng() {
        return eng;
    }
    public List<FreeItemDbDto> getFreeItemDbDtoList() {
        if(getEng()==1){
            return getEnFreeItemDbDtoList();
        }else{
            return getArFreeItemDbDtoList();
        }
    }

    public boolean isShowDetails() {
        return showDetails;
    }
    public void setArFreeItemDbDtoList(List<FreeItemDbDto> arFreeItemDbDtoList) {
        this.arFreeItemDbDtoList = arFreeItemDbDtoList;
    }

    /**
     * Wraps each argument in a new one-element list. eng is left at 0, so getFreeItemDbDtoList
     * returns the ar list until setEng(1) is called. A null argument becomes a null element inside
     * the list, not a null list.
     */
    public FreeItems(FreeItemDbDto enFreeItemDbDtoList, FreeItemDbDto arFreeItemDbDtoList) {
        this.enFreeItemDbDtoList = new ArrayList<>();
        this.enFreeItemDbDtoList.add(enFreeItemDbDtoList);
        this.arFreeItemDbDtoList = new ArrayList<>();
        this.arFreeItemDbDtoList.add(arFreeItemDbDtoList);
    }
    public void setEnFreeItemDbDtoList(List<FreeItemDbDto> enFreeItemDbDtoList) {
        this.enFreeItemDbDtoList = enFreeItemDbDtoList;
    }

    public void setEng(int eng) {
        this.eng = eng;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads. A null list is written as -1 and read back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(enFreeItemDbDtoList);
        dest.writeTypedList(arFreeItemDbDtoList);
        dest.writeInt(eng);
        dest.writeByte((byte) (showDetails ? 1 : 0));
    }

    @Override
    public int getItemViewType() {
        return 6;
    }
}
