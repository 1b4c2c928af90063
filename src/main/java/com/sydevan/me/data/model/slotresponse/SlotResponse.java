/*
 * Gson nests one Date and its list of Slot times; both getters return the stored objects
 * themselves, so setDefault calls made through them change this response.
 */
package com.sydevan.me.data.model.slotresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day of the scheduled-order slots with the times offered on it.
 */
public class SlotResponse {
    @Expose
    @SerializedName("date")
    private Date date;
    @Expose
    @SerializedName("slots")
    private List<Slot> slots;

    public Date getDate() {
        return date;
    }

    public List<Slot> getSlots() {
        return slots;
    }
}
