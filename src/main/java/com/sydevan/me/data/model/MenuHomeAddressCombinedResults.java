/*
 * Pairs two raw Retrofit responses so that both downloads travel as one value, each with its own
 * HTTP status, body and error body.
 */
package com.sydevan.me.data.model;

import app.core.common.shared.support.misc.MenuDataModel;
import retrofit2.Response;

/**
 * The menu and home answers of the CDN, downloaded together.
 */
public class MenuHomeAddressCombinedResults {

    /**
     * Check each response on its own: one can succeed while the other fails, and body() is null
     * for a failed one.
     */
    public final Response<MenuDataModel> menuResponse;
    public final Response<HomeUIDataModel> homeResponse;

    public MenuHomeAddressCombinedResults(Response<MenuDataModel> menuResponse, Response<HomeUIDataModel> homeResponse) {
        this.menuResponse = menuResponse;
        this.homeResponse = homeResponse;
    }

    public Response<MenuDataModel> getMenuResponse() {
        return menuResponse;
    }

    public Response<HomeUIDataModel> getHomeResponse() {
        return homeResponse;
    }
}
