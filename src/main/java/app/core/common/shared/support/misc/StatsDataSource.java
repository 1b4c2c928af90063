/*
 * DataSource wrapper that forwards every call to its upstream source and adds a running count of
 * bytes read. open records the requested URI and clears the headers before opening upstream, then
 * replaces both with what upstream reports once open succeeds. Reads add their byte counts to
 * bytesRead.
 */
package app.core.common.shared.support.misc;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class StatsDataSource implements DataSource {
    /**
     * Totals bytes across every open and read on this instance; nothing in this class resets it.
     */
    public long bytesRead;
    public final DataSource upstream;
    public Uri uri;
    public Map<String, List<String>> responseHeaders = Collections.emptyMap();

    public StatsDataSource(DataSource upstream) {
        if (upstream == null) {
            // A null upstream ends in a NullPointerException from throw null.
            throw null;
        }
        this.upstream = upstream;
        this.uri = Uri.EMPTY;
    }

    @Override
    public void addTransferListener(TransferListener listener) {
        this.upstream.addTransferListener(listener);
    }

    @Override
    public long open(DataSpec request) throws IOException {
        // If upstream.open throws, uri keeps the requested URI and responseHeaders stays empty.
        this.uri = request.uri;
        this.responseHeaders = Collections.emptyMap();
        long length = this.upstream.open(request);
        Uri currentUri = getUri();
        // After a successful open, upstream must report a non-null URI or checkNotNull throws.
        Assertions.checkNotNull(currentUri);
        this.uri = currentUri;
        this.responseHeaders = getResponseHeaders();
        return length;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        // Closing does not reset uri, responseHeaders or bytesRead.
        this.upstream.close();
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.upstream.read(buffer, offset, length);
        // A return of -1 marks end of input and is not added; for example, reads returning 100, 50
        // and then -1 leave bytesRead at 150.
        if (read != -1) {
            this.bytesRead += read;
        }
        return read;
    }
}
