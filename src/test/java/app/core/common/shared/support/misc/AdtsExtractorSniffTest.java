/*
 * Builds ADTS streams in memory and passes them to AdtsExtractor.sniff through a
 * DefaultExtractorInput over a byte array. A run of 100-byte frames must be recognised, and a run
 * whose declared length is 6 must not. AacUtil must read the two-byte config as 44100 Hz and two
 * channels.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ADTS sniffing accepts a run of well-formed frames and refuses a too-short frame length; the
 * AAC config of such a stream reads back its rate and channels.
 */
@RunWith(RobolectricTestRunner.class)
public class AdtsExtractorSniffTest {

    /** frames of AAC-LC, 44.1 kHz, stereo, no CRC, each frameLength bytes long */
    private static byte[] adts(int frames, int frameLength) {
        // The seven spare bytes after the last frame keep every header write inside the array even
        // when frameLength is below seven. For adts(6, 6) the last frame starts at 30 and writes
        // up to index 36 of a 43-byte array.
        byte[] out = new byte[frames * frameLength + 7];
        for (int f = 0; f < frames; f++) {
            int o = f * frameLength;
            out[o] = (byte) 0xFF;
            out[o + 1] = (byte) 0xF1;
            out[o + 2] = (byte) 0x50;
            // The shifts split the frame length over three bytes: its top two bits, then eight
            // bits, then the low three. For 100 these are 0, 0x0C and 4, so the sixth byte becomes
            // (4 << 5) | 0x1F = 0x9F.
            out[o + 3] = (byte) (0x80 | ((frameLength >> 11) & 0x03));
            out[o + 4] = (byte) ((frameLength >> 3) & 0xFF);
            out[o + 5] = (byte) (((frameLength & 0x07) << 5) | 0x1F);
            out[o + 6] = (byte) 0xFC;
        }
        return out;
    }

    private static ExtractorInput input(byte[] bytes) {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // The reader turns ByteArrayInputStream's -1 at the end into C.RESULT_END_OF_INPUT, which
        // the extractor input expects.
        return new DefaultExtractorInput((buffer, offset, length) -> {
            int n = in.read(buffer, offset, length);
            return n == -1 ? C.RESULT_END_OF_INPUT : n;
        }, 0, bytes.length);
    }

    @Test
    public void sniffsAdtsFramesAndRefusesBrokenLength() throws Exception {
        // Each check gets its own extractor and input, so nothing the first sniff reads carries
        // into the second.
        assertTrue(new AdtsExtractor(0, 0).sniff(input(adts(6, 100))));
        assertFalse(new AdtsExtractor(0, 0).sniff(input(adts(6, 6))));
        // the matching AudioSpecificConfig: AAC-LC, 44.1 kHz, two channels
        assertEquals(44100, (int) AacUtil.parseAudioSpecificConfigBytes(new byte[] {0x12, 0x10}).first);
        assertEquals(2, (int) AacUtil.parseAudioSpecificConfigBytes(new byte[] {0x12, 0x10}).second);
    }
}
