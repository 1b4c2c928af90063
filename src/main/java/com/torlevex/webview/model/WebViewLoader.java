/*
 * Carries the web view screen's inputs across a Parcel, as in an Intent extra or fragment
 * arguments. writeToParcel writes five values, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order.
 */
package com.torlevex.webview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * What the web view screen opens: the url with the headers it is loaded with and, for a payment
 * page, the urls that mean the payment succeeded or failed.
 */
public class WebViewLoader implements Parcelable {

    public final String url;
    public final HashMap<String, String> headers;
    public final boolean payment;
    public final String successUrl;
    public final String failureUrl;

    public WebViewLoader(String url, HashMap<String, String> headers, boolean payment, String successUrl, String failureUrl) {
        this.url = url;
        this.headers = headers;
        this.payment = payment;
        this.successUrl = successUrl;
        this.failureUrl = failureUrl;
    }

    @SuppressWarnings("unchecked")
    protected WebViewLoader(Parcel in) {
        url = in.readString();
        headers = (HashMap<String, String>) in.readSerializable();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // as true.
        payment = in.readByte() != 0;
        successUrl = in.readString();
        failureUrl = in.readString();
    }

    public static final Creator<WebViewLoader> CREATOR = new Creator<WebViewLoader>() {
        @Override
        public WebViewLoader createFromParcel(Parcel in) {
            return new WebViewLoader(in);
        }

        @Override
        public WebViewLoader[] newArray(int size) {
            return new WebViewLoader[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeSerializable(headers);
        dest.writeByte((byte) (payment ? 1 : 0));
        dest.writeString(successUrl);
        dest.writeString(failureUrl);
    }
}
