package app.core.common.shared.support.misc;

/**
 * WAV constants.
 */
public final class WavConstants {
    /**
     * Chunk identifiers used in the RIFF/WAVE header, packed as integers from their four-character
     * tags.
     */
    public static final int RIFF_ID = Exceptions.getIntegerCode("RIFF");
    public static final int WAVE_ID = Exceptions.getIntegerCode("WAVE");
    public static final int FMT_ID = Exceptions.getIntegerCode("fmt ");

    static {
        // The code for the data tag is computed here, but its result is discarded.
        Exceptions.getIntegerCode("data");
    }
}
