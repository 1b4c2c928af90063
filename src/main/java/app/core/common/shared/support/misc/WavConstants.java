/*
 * Holds RIFF/WAVE chunk identifiers as ints for comparison with values read from a stream.
 */
package app.core.common.shared.support.misc;

/**
 * WAV constants.
 */
public final class WavConstants {
    /**
     * getIntegerCodeForString packs the four characters into one int, first character in the high
     * byte.
     */
    public static final int RIFF_ID = com.google.android.exoplayer2.util.Util.getIntegerCodeForString("RIFF");
    public static final int WAVE_ID = com.google.android.exoplayer2.util.Util.getIntegerCodeForString("WAVE");
    public static final int FMT_ID = com.google.android.exoplayer2.util.Util.getIntegerCodeForString("fmt ");

    static {
        com.google.android.exoplayer2.util.Util.getIntegerCodeForString("data");
    }
}
