/*
 * Contract for a decoder of one content encoding: getEncoding names the encoding and decodeStream
 * wraps a raw stream into its decoded form.
 */
package app.core.common.shared.support.misc;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an input stream of the encoding named by getEncoding.
 */
public interface StreamEncoder {
    String getEncoding();

    InputStream decodeStream(InputStream inputStream) throws IOException;
}
