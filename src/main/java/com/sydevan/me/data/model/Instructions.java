/*
 * Gson reads the id and the text from the config, and the setters let the app make its own chip,
 * so one class serves both kinds.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One delivery instruction chip (offered by the config or added by the user).
 */
public class Instructions {
    /**
     * 0 when the key is absent, so a chip made by the app has id 0 until setId is called.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("instructionText")
    private String instructionText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }
}
