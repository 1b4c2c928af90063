/*
 * Parsed by Gson as part of the country settings, and as a CartItem2 it goes straight into the
 * cart list as its own row. The two flags are ints that are 0 when their key is missing, and the
 * options list keeps the config's order.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.promotions.LanguageWiseString;

import java.util.List;

import app.core.common.shared.support.misc.CartItem2;

/**
 * The country's go-green widget of the cart: heading, text, animation flag and the choices.
 */
public class GoGreenConfig implements CartItem2 {
    @Expose
    @SerializedName("goGreenHeading")
    private LanguageWiseString goGreenHeading;
    @Expose
    @SerializedName("goGreenDescription")
    private LanguageWiseString goGreenDescription;
    /**
     * An int flag rather than a boolean, 0 when the key is absent.
     */
    @Expose
    @SerializedName("goGreenLottieEnable")
    private int goGreenLottieEnable;
    /**
     * Int flag like goGreenLottieEnable, also 0 when absent.
     */
    @Expose
    @SerializedName("goGreenWidgetEnable")
    private int goGreenWidgetEnable;
    @Expose
    @SerializedName("goGreenOptions")
    private List<GoGreenOptions> goGreenOptions;

    public LanguageWiseString getGoGreenHeading() {
        return goGreenHeading;
    }

    public LanguageWiseString getGoGreenDescription() {
        return goGreenDescription;
    }

    public int getGoGreenLottieEnable() {
        return goGreenLottieEnable;
    }

    public int getGoGreenWidgetEnable() {
        return goGreenWidgetEnable;
    }

    /**
     * Returns the list itself, so changing an option's ENABLE through setENABLE changes the kept
     * config.
     */
    public List<GoGreenOptions> getGoGreenOptions() {
        return goGreenOptions;
    }

    /** The cart list shows it as the go-green row. */
    @Override
    public int getItemViewType() {
        return 8;
    }
}
