/*
 * Contract for an output stream filter: wrapStream wraps a given stream, and getEncoding returns
 * the encoding name it reports.
 */
package app.core.common.shared.support.misc;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamWrapper {
    public String getEncoding();
    public OutputStream wrapStream( final OutputStream outputStream ) throws IOException;
}
