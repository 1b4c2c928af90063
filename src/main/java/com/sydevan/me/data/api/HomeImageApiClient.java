/*
 * Sends a HEAD request for one image with the cached ETag and timestamp headers; the name is
 * percent-encoded, so a slash becomes %2F.
 */
package com.sydevan.me.data.api;

import retrofit2.Call;

import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface HomeImageApiClient {
    @HEAD("{imageTitle}")
    Call<Void> checkImageEtag(@Path(value = "imageTitle") String imageName,
                                 @Header("If-None-Match") String userEtag,
                                 @Header("if-modified-since") String timestamp);
}
