package com.sydevan.me.data.api;

import app.core.common.shared.support.misc.ApiCall;
import shaded.lib.core.common.net.api.Head;
import shaded.lib.core.common.net.api.Header;
import shaded.lib.core.common.net.api.Path;

/**
 * This image ETag check differs from HomeImageApiClient only in how the image name is encoded.
 */
public interface ImageApiClient {
    /**
     * Because encoded is true, the name goes into the path as given, so any slash in it is kept as
     * a real path separator.
     */
    @Head("{imageTitle}")
    ApiCall<Void> checkImageEtag(@Path(value = "imageTitle", encoded = true) String imageName,
                                 @Header("If-None-Match") String userEtag,
                                 @Header("if-modified-since") String timestamp);
}
