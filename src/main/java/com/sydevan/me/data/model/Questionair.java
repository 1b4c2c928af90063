/*
 * Gson fills the id, question and answer of one FAQ entry; each of them is null when its key is
 * missing.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of a FAQ category with its answer.
 */
public class Questionair {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("ques")
    @Expose
    public String ques;

    @SerializedName("ans")
    @Expose
    public String ans;

    public String getId() {
        return id;
    }

    public String getQues() {
        return ques;
    }

    public String getAns() {
        return ans;
    }
}
