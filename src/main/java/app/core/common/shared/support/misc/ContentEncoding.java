/*
 * Pairs a stream wrapper for writing with a decoder for reading and an encoding name, so a body
 * can be compressed or passed through behind one interface. The gzip variant wraps the given
 * stream in a new java.util.zip stream, while the identity variant returns it unchanged and offers
 * one shared instance.
 */
package app.core.common.shared.support.misc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public interface ContentEncoding extends StreamWrapper, StreamEncoder {
    public static final class GzipEncoding implements ContentEncoding {
        @Override
        public OutputStream wrapStream(OutputStream os) throws IOException {
            // The gzip trailer is written only when this stream is finished or closed, so a caller
            // that skips that step produces truncated output.
            return new GZIPOutputStream(os);
        }

        @Override
        public InputStream decodeStream(InputStream is) throws IOException {
            // The GZIPInputStream constructor reads the gzip header at once, so input without one
            // fails here with an IOException rather than on the first read.
            return new GZIPInputStream(is);
        }

        @Override
        public String getEncoding() {
            return "gzip";
        }
    }

    public static final class IdentityEncoding implements ContentEncoding {
        public static final ContentEncoding IDENTITY = new IdentityEncoding();

        @Override
        public OutputStream wrapStream(OutputStream os) {
            return os;
        }

        @Override
        public InputStream decodeStream(InputStream is) {
            return is;
        }

        @Override
        public String getEncoding() {
            return "identity";
        }
    }
}
