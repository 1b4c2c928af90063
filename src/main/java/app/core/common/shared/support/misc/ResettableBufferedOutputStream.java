/*
 * BufferedOutputStream that can be pointed at a new underlying stream after it is closed, so one
 * buffer is reused; reset is allowed only after close.
 */
package app.core.common.shared.support.misc;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ResettableBufferedOutputStream extends BufferedOutputStream {

    public boolean closed;

    public ResettableBufferedOutputStream(OutputStream out) {
        super(out);
    }

    public ResettableBufferedOutputStream(OutputStream out, int size) {
        super(out,size);
    }

    public void reset(OutputStream out){
        // checkState throws IllegalStateException unless close has run; count 0 drops the buffered
        // bytes, which close already flushed.
        com.google.android.exoplayer2.util.Assertions.checkState(closed);
        this.out = out;
        count = 0;
        closed = false;
    }

    @Override
    public void close() throws IOException {
        // Marked closed first, so reset is allowed even if the flush or close below fails; the
        // underlying stream is still closed after a failed flush, and the first failure is
        // rethrown unchecked.
        closed = true;
        Throwable tmp = null;
        try {
            flush();
        } catch (Throwable tmp2) {
            tmp = tmp2;
        }
        try {
            out.close();
        } catch (Throwable tmp2) {
            if (tmp == null) tmp = tmp2;
        }
        if (tmp != null) com.google.android.exoplayer2.util.Util.sneakyThrow(tmp);
    }
}
