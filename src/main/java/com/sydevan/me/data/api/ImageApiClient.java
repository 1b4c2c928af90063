/*
 * Checks one image against the cached ETag and timestamp with a HEAD request; encoded = true
 * inserts the name unescaped, so any slashes in it stay path separators.
 */
package com.sydevan.me.data.api;

import retrofit2.Call;

import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface ImageApiClient {
    @HEAD("{imageTitle}")
    Call<Void> checkImageEtag(@Path(value = "imageTitle", encoded = true) String imageName,
                                 @Header("If-None-Match") String userEtag,
                                 @Header("if-modified-since") String timestamp);
}
