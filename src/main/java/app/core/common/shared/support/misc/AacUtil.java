/*
 * Parses an AAC AudioSpecificConfig bit stream into a pair of sample rate and channel count.
 * parseAudioSpecificConfigBytes wraps raw bytes and parses without forceReadToEnd.
 * parseAudioSpecificConfig reads the object type, sample rate and channel configuration, and with
 * forceReadToEnd also walks and validates the general config fields after them. parseSampleRate
 * decodes the 4-bit frequency index used by both sample rate reads.
 */
package app.core.common.shared.support.misc;

import android.util.Pair;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableBitArray;

public final class AacUtil {
    /**
     * Indexed by the 4-bit channel configuration, so configuration 7 gives 8 channels; -1 entries
     * fail the argument check after lookup.
     */
    public static final int[] CHANNEL_CONFIG_TABLE = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
    public static final byte[] NAL_START_CODE = {0, 0, 0, 1};
    public static final int[] SAMPLE_RATE_TABLE = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    public static Pair<Integer, Integer> parseAudioSpecificConfigBytes(byte[] audioSpecificConfigBytes) throws ParserException {
        return parseAudioSpecificConfig(new ParsableBitArray(audioSpecificConfigBytes), false);
    }

    public static Pair<Integer, Integer> parseAudioSpecificConfig(ParsableBitArray data, boolean forceReadToEnd) throws ParserException {
        int audioObjectType = data.readBits(5);
        // The object type is 5 bits, and 31 escapes to 6 more bits plus 32, so an escaped value of
        // 10 gives type 42.
        if (audioObjectType == 31) {
            audioObjectType = data.readBits(6) + 32;
        }
        int sampleRate = parseSampleRate(data);
        int channelConfiguration = data.readBits(4);
        // For types 5 and 29 a second sample rate replaces the first and a second object type
        // follows and replaces the type read above; only type 22 then reads a new channel
        // configuration.
        if (audioObjectType == 5 || audioObjectType == 29) {
            sampleRate = parseSampleRate(data);
            int extendedType = data.readBits(5);
            if (extendedType == 31) {
                extendedType = data.readBits(6) + 32;
            }
            audioObjectType = extendedType;
            if (audioObjectType == 22) {
                channelConfiguration = data.readBits(4);
            }
        }
        int channelIndex = channelConfiguration;
        if (forceReadToEnd) {
            // Only types 1 to 4, 6, 7, 17 and 19 to 23 get past this check; any other type throws
            // before further bits are read.
            if (audioObjectType != 1 && audioObjectType != 2 && audioObjectType != 3 && audioObjectType != 4 && audioObjectType != 6 && audioObjectType != 7 && audioObjectType != 17) {
                switch (audioObjectType) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        break;
                    default:
                        throw new ParserException("Unsupported audio object type: " + audioObjectType);
                }
            }
            // General audio specific config
            data.skipBits(1);
            if (data.readBit()) {
                data.skipBits(14);
            }
            boolean extensionFlag = data.readBit();
            // Configuration 0 throws here, so a channel count of 0 from the table can only be
            // returned when forceReadToEnd is false.
            if (channelIndex == 0) {
                throw new UnsupportedOperationException();
            }
            if (audioObjectType == 6 || audioObjectType == 20) {
                data.skipBits(3);
            }
            if (extensionFlag) {
                if (audioObjectType == 22) {
                    data.skipBits(16);
                }
                if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                    data.skipBits(3);
                }
                data.skipBits(1);
            }
            // These types read a 2-bit epConfig; values 2 and 3 throw, while 0 and 1 are read and
            // dropped.
            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    int epConfig = data.readBits(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw new ParserException("Unsupported epConfig: " + epConfig);
                    }
                    break;
            }
        }
        int channelCount = CHANNEL_CONFIG_TABLE[channelIndex];
        Assertions.checkArgument(channelCount != -1);
        return Pair.create(Integer.valueOf(sampleRate), Integer.valueOf(channelCount));
    }

    public static int parseSampleRate(ParsableBitArray data) {
        int frequencyIndex = data.readBits(4);
        // Index 15 is followed by an explicit 24-bit rate, and indices 13 and 14 fail the argument
        // check; for example, index 3 maps to 48000.
        if (frequencyIndex == 15) {
            return data.readBits(24);
        }
        Assertions.checkArgument(frequencyIndex < 13);
        return SAMPLE_RATE_TABLE[frequencyIndex];
    }
}
