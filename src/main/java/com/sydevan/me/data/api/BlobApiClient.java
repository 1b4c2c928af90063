/*
 * Retrofit endpoints that download JSON from a full or relative URL and send HEAD requests with
 * If-None-Match and if-modified-since, so a caller can compare a cached copy with the server
 * before downloading it again. Each @Url resolves against the base URL the Retrofit instance was
 * built with.
 */
package com.sydevan.me.data.api;

import retrofit2.Call;
import retrofit2.Response;
import io.reactivex.Observable;

import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.PickupLocation;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import app.core.common.shared.support.misc.MenuDataModel;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * All the API endpoint under single interface comes here for communication with API server.
 */
public interface BlobApiClient {

    @GET
    Call<HomeUIDataModel> getHomeDataByLanguage(@Url String url);

    /**
     * This is the observable form of getHomeDataByLanguage, and it wraps the body in Response
     * so callers can see status and headers.
     */
    @GET
    Observable<Response<HomeUIDataModel>> getObservableHomeDataByLanguage(@Url String url);

    /**
     * Wrapping the body in Response lets a non-success status arrive as an emitted value with its
     * headers, rather than as a stream error.
     */
    @GET
    Observable<Response<MenuDataModel>> getObservableMenu(@Url String url);


    @GET
    Call<MenuDataModel> getMenu(@Url String url);


    @GET
    Call<List<PickupLocation>> fetchPickupLocation(@Url String url);

    /**
     * Returned as a raw Gson JsonObject with no model class, so the animation JSON is kept as a
     * generic tree.
     */
    @GET()
    Call<JsonObject> getLottieJson(@Url String url);

    /**
     * Relative file-name template that the path values fill in the order country, menuId,
     * language. HEAD returns headers only, hence Call<Void>.
     */
    @HEAD("kfc_{country}_{menuId}_{language}.json")
    Call<Void> checkConfigEtag(@Path("country") String country,
                                  @Path("menuId") int menuId,
                                  @Path("language") String language,
                                  @Header("If-None-Match") String userEtag);

    @HEAD
    Call<Void> checkHomeEtag(@Url String url,
                                @Header("If-None-Match") String userEtag,
                                @Header("if-modified-since") String timestamp);

    @HEAD
    Call<Void> checkMenuEtag(@Url String url,
                                @Header("If-None-Match") String userEtag,
                                @Header("if-modified-since") String timestamp);

    @HEAD
    Call<Void> checkPickupLocationEtag(@Url String url,
                                          @Header("If-None-Match") String userEtag,
                                          @Header("if-modified-since") String timestamp);
}
