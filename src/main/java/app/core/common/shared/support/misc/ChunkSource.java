/*
 * Closable source that is handed a StreamSupplier, which yields InputStreams one by one through
 * next.
 */
package app.core.common.shared.support.misc;

import java.io.InputStream;

public interface ChunkSource {

    void setSupplier(StreamSupplier supplier);

    void close();


    public interface StreamSupplier {

        InputStream next();
    }
}
