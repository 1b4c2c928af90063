/*
 * Gson builds each bill line from the JSON. A line may nest more Amount lines in subTaxList, so a
 * tax line can carry its own parts. All fields are read-only once parsed, and a missing amount or
 * strikeOutAmount parses as 0.
 */
package com.sydevan.me.data.model.checkoutApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.DeliveryBreakupModel;

import java.util.List;

/**
 * One line of a bill (cart, order or order status): its type (SUB_TOTAL, SHIPPING, DISCOUNT,
 * EXCLUSIVE_TAX, TOTAL, ...), the amount, whether it adds or subtracts, and the parts some lines
 * break into.
 */
public class Amount {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Kept as the server's string; nothing here applies it to amount.
     */
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("amount")
    private float amount;
    /**
     * A float, so a zero here cannot be told apart from a missing key.
     */
    @Expose
    @SerializedName("strikeOutAmount")
    private float strikeOutAmount;
    @Expose
    @SerializedName("subTaxList")
    private List<Amount> subTaxList;
    @Expose
    @SerializedName("deliveryBreakup")
    private List<DeliveryBreakupModel> deliveryBreakup;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public float getAmount() {
        return amount;
    }

    public float getStrikeOutAmount() {
        return strikeOutAmount;
    }

    public List<Amount> getSubTaxList() {
        return subTaxList;
    }

    public List<DeliveryBreakupModel> getDeliveryBreakup() {
        return deliveryBreakup;
    }
}
