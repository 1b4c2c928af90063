package app.core.common.shared.support.misc;

/**
 * Holds one ExoPlayer ParsableByteArray of 10 bytes; the final field keeps it for the holder's
 * lifetime.
 */
public final class PoolHolder {

    public final com.google.android.exoplayer2.util.ParsableByteArray pool;

    public PoolHolder(){
        pool = new com.google.android.exoplayer2.util.ParsableByteArray(10);
    }


}
