/*
 * Carries a URL, an app scheme and an optional map of header strings between Android components as
 * a Parcelable. writeToParcel writes the url, then the appScheme, then an int flag that is 0 when
 * the map is null and 1 otherwise; a 1 is followed by the entry count and then alternating key and
 * value strings. CREATOR.createFromParcel reads the same items in the same order, so a change to
 * one method must be matched in the other. equals, hashCode and toString cover all three fields
 * and accept nulls in each.
 */
package com.sydevan.me.ui.kfccare.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;


public final class KFCareWebViewLoader implements Parcelable {
    public static final Parcelable.Creator<KFCareWebViewLoader> CREATOR = new Creator<KFCareWebViewLoader>() {
        @Override
        public KFCareWebViewLoader createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String string = parcel.readString();
            String string2 = parcel.readString();
            HashMap<String, String> hashMap = null;
            // A zero flag means the map was null when written, so headersList stays null; an empty
            // map was written as flag 1 with count 0 and comes back as an empty map, not null.
            if (parcel.readInt() != 0) {
                int readInt = parcel.readInt();
                HashMap<String, String> hashMap2 = new HashMap<>(readInt);
                for (int i = 0; i != readInt; i++) {
                    // Java evaluates arguments left to right, so the key string is read before its
                    // value, matching the order writeToParcel uses.
                    hashMap2.put(parcel.readString(), parcel.readString());
                }
                hashMap = hashMap2;
            }
            return new KFCareWebViewLoader(string, string2, hashMap);
        }

        @Override
        public KFCareWebViewLoader[] newArray(int i) {
            // The array's slots start as null; the framework fills them.
            return new KFCareWebViewLoader[i];
        }
    };
    public final String url;
    public final String appScheme;
    /**
     * May be null; the parcel format keeps a null map apart from an empty one.
     */
    public final HashMap<String, String> headersList;

    public KFCareWebViewLoader(String url, String appScheme, HashMap<String, String> map) {
        this.url = url;
        this.appScheme = appScheme;
        this.headersList = map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KFCareWebViewLoader)) {
            return false;
        }
        KFCareWebViewLoader kFCareWebViewLoader = (KFCareWebViewLoader) obj;
        if (!Intrinsics.areEqual(this.url, kFCareWebViewLoader.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appScheme, kFCareWebViewLoader.appScheme)) {
            return false;
        }
        return Intrinsics.areEqual(this.headersList, kFCareWebViewLoader.headersList);
    }

    @Override
    public int hashCode() {
        String str = this.url;
        int i = 0;
        // Each field is folded in with a multiplier of 31, and a null field counts as 0, so an
        // instance whose three fields are all null hashes to 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.appScheme;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        HashMap<String, String> hashMap = this.headersList;
        if (hashMap != null) {
            i = hashMap.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder G = new StringBuilder("KFCareWebViewLoader(url=");
        G.append(this.url);
        G.append(", appScheme=");
        G.append(this.appScheme);
        G.append(", headersList=");
        G.append(this.headersList);
        G.append(')');
        return G.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Every write here must keep the order that createFromParcel reads in, or the fields would
        // be read back shifted.
        Intrinsics.checkParameterIsNotNull(parcel, "out");
        parcel.writeString(this.url);
        parcel.writeString(this.appScheme);
        HashMap<String, String> hashMap = this.headersList;
        // A null map writes only the 0 flag, with no count and no entries.
        if (hashMap == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(hashMap.size());
        Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }
}
