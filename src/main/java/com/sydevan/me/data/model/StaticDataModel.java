/*
 * Gson fills this from the page's JSON under the keys title and content. Both are public strings
 * and stay null when the answer lacks them.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A static page of user-service (terms, privacy policy, nutrition information): its title and
 * its text.
 */
public class StaticDataModel {

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("content")
    @Expose
    public String content;
}
