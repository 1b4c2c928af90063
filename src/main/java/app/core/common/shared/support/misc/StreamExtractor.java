/*
 * Declares the same five methods that AdtsExtractor implements from ExoPlayer's Extractor, with
 * sniff and read also allowed to throw InterruptedException.
 */
package app.core.common.shared.support.misc;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;

import java.io.IOException;

public interface StreamExtractor {

    void init(ExtractorOutput output);

    void seek(long position, long timeUs);

    boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException;

    void release();
}
