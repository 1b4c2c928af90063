/*
 * Gson maps category and questionair straight from the answer's keys. The list holds Questionair
 * entries in the answer's order and is null when the key is absent.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One FAQ category of the user-service/faq answer: its title and its questions.
 */
public class Datum {

    @SerializedName("category")
    @Expose
    public String category;

    @SerializedName("questionair")
    @Expose
    public List<Questionair> questionair;

    public String getCategory() {
        return category;
    }

    public List<Questionair> getQuestionair() {
        return questionair;
    }
}
