package com.sydevan.me.data.api;

import app.core.common.shared.support.misc.ApiCall;
import shaded.lib.core.common.net.api.Head;
import shaded.lib.core.common.net.api.Header;
import shaded.lib.core.common.net.api.Path;

/**
 * This checks home images against the stored ETag and timestamp without downloading them.
 */
public interface HomeImageApiClient {
    /**
     * imageTitle is not marked encoded, so the library escapes any slash or reserved character in
     * it.
     */
    @Head("{imageTitle}")
    ApiCall<Void> checkImageEtag(@Path(value = "imageTitle") String imageName,
                                 @Header("If-None-Match") String userEtag,
                                 @Header("if-modified-since") String timestamp);
}
