package app.core.common.shared.support.misc;

import io.reactivex.Maybe;

/**
 * The product image cache (t_images); implemented by ImageDaoImpl.
 */
public interface ImageDao {

    /** The cached image of one URL; completes empty when none is cached. */
    Maybe<CachedImage> findImage(String url);
}
