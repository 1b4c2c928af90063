package com.sydevan.me.data.api;

import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.PickupLocation;
import com.google.gson.JsonObject;

import java.util.List;

import app.core.common.shared.support.misc.ApiCall;
import app.core.common.shared.support.misc.ApiResponse;
import shaded.lib.core.common.net.api.Get;
import shaded.lib.core.common.net.api.Head;
import shaded.lib.core.common.net.api.Header;
import app.core.common.shared.support.misc.ListObservable;
import app.core.common.shared.support.misc.MenuDataModel;
import shaded.lib.core.common.net.api.Path;
import shaded.lib.core.common.net.api.Url;

/**
 * All the API endpoint under single interface comes here for communication with API server.
 */
public interface BlobApiClient {

    /**
     * The full URL is passed in per call, usually one per language, so this client needs no fixed
     * path.
     */
    @Get
    ApiCall<HomeUIDataModel> getHomeDataByLanguage(@Url String url);

    /**
     * This is the observable form of getHomeDataByLanguage, and it wraps the body in ApiResponse
     * so callers can see status and headers.
     */
    @Get
    ListObservable<ApiResponse<HomeUIDataModel>> getObservableHomeDataByLanguage(@Url String url);

    /**
     * This is the observable menu fetch from a caller-built URL. The result is wrapped so headers
     * such as ETag can be read.
     */
    @Get
    ListObservable<ApiResponse<MenuDataModel>> getObservableMenu(@Url String url);


    /**
     * This fetches the menu once from the same kind of URL as getObservableMenu.
     */
    @Get
    ApiCall<MenuDataModel> getMenu(@Url String url);


    /**
     * Pickup locations come from a blob URL here, not from the location-service query in
     * ApiClient.
     */
    @Get
    ApiCall<List<PickupLocation>> fetchPickupLocation(@Url String url);

    /**
     * The Lottie file is returned as a raw JsonObject and is not mapped to a model.
     */
    @Get()
    ApiCall<JsonObject> getLottieJson(@Url String url);

    /**
     * The file name is built from country, menuId and language, for example country "ae", menu 12
     * and "en" give kfc_ae_12_en.json. HEAD with If-None-Match checks the ETag without downloading
     * the body.
     */
    @Head("kfc_{country}_{menuId}_{language}.json")
    ApiCall<Void> checkConfigEtag(@Path("country") String country,
                                  @Path("menuId") int menuId,
                                  @Path("language") String language,
                                  @Header("If-None-Match") String userEtag);

    /**
     * These HEAD checks send both the stored ETag and a timestamp, so the server can answer as
     * unchanged without sending a body.
     */
    @Head
    ApiCall<Void> checkHomeEtag(@Url String url,
                                @Header("If-None-Match") String userEtag,
                                @Header("if-modified-since") String timestamp);

    @Head
    ApiCall<Void> checkMenuEtag(@Url String url,
                                @Header("If-None-Match") String userEtag,
                                @Header("if-modified-since") String timestamp);

    @Head
    ApiCall<Void> checkPickupLocationEtag(@Url String url,
                                          @Header("If-None-Match") String userEtag,
                                          @Header("if-modified-since") String timestamp);
}
