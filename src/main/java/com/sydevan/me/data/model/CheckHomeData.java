/*
 * Wraps the result of looking up the saved home data, so that "nothing saved" can be passed on as
 * a value.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.db.entity.Home;

/**
 * The home saved for the current language and country, or none (null) when nothing is saved.
 */
public class CheckHomeData {

    public final Home mHomeData;

    public CheckHomeData(Home mHomeData) {
        this.mHomeData = mHomeData;
    }

    /**
     * Returns null when nothing was found, so callers must check before they use the Home.
     */
    public Home getmHomeData() {
        return mHomeData;
    }
}
