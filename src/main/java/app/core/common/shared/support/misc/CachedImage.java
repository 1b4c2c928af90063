/*
 * Holds one cache entry as two public text fields that are set and read directly, without checks.
 */
package app.core.common.shared.support.misc;

/**
 * A product image kept in the image cache (t_images): its URL and the bitmap encoded as text
 * ("0" when only the URL is known and the image is to be loaded from it).
 */
public class CachedImage {

    public String url;
    public String encodedBitmap;

    public CachedImage() {
    }
}
