/*
 * Sniffs, scans and feeds ADTS audio to an AdtsReader, which parses the frames and writes samples
 * to the ExtractorOutput given in init. sniff skips leading ID3 tags and looks for a run of sync
 * words spaced by their frame lengths. read can first scan up to 1000 frames to estimate an
 * average frame size, then sends one constant bitrate or unseekable SeekMap and pushes 2048-byte
 * chunks into the reader. skipId3Tag records where the first frame starts, which the constant
 * bitrate map needs, and seek resets the reader and the timestamp for the next chunk.
 */
package app.core.common.shared.support.misc;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ConstantBitrateSeekMap;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.ts.AdtsReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.EOFException;
import java.io.IOException;

/**
 * Extracts data from the ADTS container format.
 */
public final class AdtsExtractor implements Extractor {

    /**
     * Integer code of the "ID3" tag that starts an ID3 header.
     */
    public static final int ID3_HEADER_MAGIC = Util.getIntegerCodeForString("ID3");

    /**
     * Parses ADTS frames from the bytes that read feeds it and owns the output track; seek
     * restarts its parsing state.
     */
    public final AdtsReader reader;
    /**
     * Offset added to every seek time, and the timestamp of the first packet before any seek.
     */
    public final long firstTimestampUs;
    /**
     * Only bit 1 is read; it enables constant bitrate seeking when the input length is known.
     */
    public final int flags;
    /**
     * Holds one chunk per read call; its limit is set to the bytes actually read.
     */
    public final ParsableByteArray buffer;

    /**
     * Ten bytes, enough for a whole ID3 header; it also receives the 2- and 4-byte frame header
     * peeks.
     */
    public final ParsableByteArray scratch;
    /**
     * Wraps scratch's own array, so bit reads see the bytes just peeked into scratch without
     * copying.
     */
    public final ParsableBitArray bitReader;

    public ExtractorOutput output;

    public long timestampUs;
    /**
     * Makes sure the SeekMap reaches the output only once.
     */
    public boolean seekMapSent;
    /**
     * Set once the average-frame-size scan has run, even when it ended in a ParserException, so
     * the scan never repeats.
     */
    public boolean frameSizeScanned;
    /**
     * Whether packetStarted has been sent since the last seek; read sends it once, with
     * timestampUs, before the first consume.
     */
    public boolean outputTimestampSet;

    /**
     * Mean frame size in bytes from the scan, or -1 when unknown; only values above 0 allow
     * constant bitrate seeking.
     */
    public int averageFrameSize;
    /**
     * Byte offset of the first ADTS frame after the ID3 tags, or -1 until skipId3Tag first runs.
     */
    public long firstFramePosition;

    /**
     * Creates a new extractor for ADTS bitstreams.
     *
     * @param firstStartPositionUs The timestamp in microseconds that is added to the seek time to
     *                             give the output sample timestamps.
     * @param flags                Flags that control the extractor's behavior.
     */
    public AdtsExtractor(long firstStartPositionUs, int flags) {
        this.firstTimestampUs = firstStartPositionUs;
        this.timestampUs = firstStartPositionUs;
        this.flags = flags;
        reader = new AdtsReader(true, null);
        buffer = new ParsableByteArray(2048);
        averageFrameSize = -1;
        firstFramePosition = -1;

        scratch = new ParsableByteArray(10);
        bitReader = new ParsableBitArray(scratch.getData());
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
        // Tracks are created before endTracks, which tells the output that no more tracks follow.
        reader.createTracks(output, new TsPayloadReader.TrackIdGenerator(Integer.MIN_VALUE, 0, 1));
        output.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
        // Clearing this makes the next read restart the reader's packet at the new time, e.g.
        // firstTimestampUs 0 and timeUs 5000000 give 5000000.
        outputTimestampSet = false;
        reader.seek();
        timestampUs = firstTimestampUs + timeUs;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Peeking starts after any ID3 tags; startPosition is the byte where the frame search
        // begins.
        int startPosition = skipId3Tag(input);
        int headerPosition = startPosition;
        int totalValidFramesSize = 0;
        int validFramesCount = 0;
        do {
            input.peekFully(scratch.getData(), 0, 2, false);
            scratch.setPosition(0);
            if (!AdtsReader.isAdtsSyncWord(scratch.readUnsignedShort())) {
                // This is not a valid sync sequence.
                totalValidFramesSize = 0;
                validFramesCount = 0;
                input.resetPeekPosition();
                // Each mismatch drops the current run and moves the search one byte further; the
                // search gives up after 8192 bytes past the tags.
                if (++headerPosition - startPosition >= 8192) {
                    return false;
                }
                input.advancePeekPosition(headerPosition, false);
            } else {
                // Accepts on the fourth consecutive sync word when the three frames before it
                // total more than 188 bytes, e.g. three 100-byte frames give 300; the current
                // frame's size is not yet counted.
                if (++validFramesCount >= 4 && totalValidFramesSize > 188) {
                    return true;
                }
                input.peekFully(scratch.getData(), 0, 4, false);
                // Bytes 2 to 5 of the header are now in scratch; bits 14 to 26 hold the 13-bit
                // ADTS frame_length, which counts the whole frame including its header.
                bitReader.setPosition(14);
                int frameSize = bitReader.readBits(13);
                // TODO: Is frameSize=0 valid?
                if (frameSize <= 6) {
                    return false;
                }
                // Six header bytes are already peeked, so skipping frameSize - 6 lands on the next
                // header, e.g. 371 - 6 = 365.
                input.advancePeekPosition(frameSize - 6, false);
                totalValidFramesSize += frameSize;
            }
        } while (true);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws IOException {
        long inputLength = input.getLength();
        // Constant bitrate seeking needs both a known input length and flag bit 1.
        boolean canUseConstantBitrateSeeking = inputLength != -1
                && (flags & 1) != 0;
        if (canUseConstantBitrateSeeking && !frameSizeScanned) {
            // Find the average frame size to use for constant bitrate seeking. Scanning stops after
            // 1000 frames or at the end of the input, and the average is taken over the frames
            // that were scanned.
            averageFrameSize = -1;
            int validFramesCount = 0;
            long totalValidFramesSize = 0;
            input.resetPeekPosition();
            // At position 0 the ID3 tags come first and must be skipped to reach the first sync
            // word; this also sets firstFramePosition if sniff did not.
            if (input.getPosition() == 0) {
                skipId3Tag(input);
            }
            try {
            while (input.peekFully(scratch.getData(), 0, 2, true)) {
                scratch.setPosition(0);
                if (!AdtsReader.isAdtsSyncWord(scratch.readUnsignedShort())) {
                    // This is not a valid sync sequence.
                    validFramesCount = 0;
                    // A broken run discards every frame counted so far, which leaves the average
                    // at -1.
                    break;
                }
                if (!input.peekFully(scratch.getData(), 0, 4, true)) {
                    break;
                }
                bitReader.setPosition(14);
                int frameSize = bitReader.readBits(13);
                // TODO: Is frameSize=0 valid?
                if (frameSize <= 6) {
                    frameSizeScanned = true;
                    throw new ParserException("Malformed ADTS stream");
                }
                totalValidFramesSize += frameSize;
                // The scan stops at 1000 frames, after the 1000th frame's size has already been
                // added to the total.
                if (++validFramesCount == 1000) {
                    break;
                }
                if (!input.advancePeekPosition(frameSize - 6, true)) {
                    break;
                }
            }
            } catch (EOFException e) {
                // The input ends partway through a frame, so the scan stops with the frames seen.
            }
            input.resetPeekPosition();
            if (validFramesCount > 0) {
                // Integer mean, e.g. 10 frames totalling 3715 bytes give 371.
                averageFrameSize = (int) (totalValidFramesSize / validFramesCount);
            } else {
                averageFrameSize = -1;
            }
            frameSizeScanned = true;
        }
        int bytesRead = input.read(buffer.getData(), 0, 2048);
        boolean readEndOfStream = bytesRead == -1;
        if (!seekMapSent) {
            boolean canUseAverageFrameSize = canUseConstantBitrateSeeking && averageFrameSize > 0;
            // The map is held back while constant bitrate seeking is possible but the reader still
            // reports Long.MIN_VALUE + 1 as its sample duration; reaching end of input also ends
            // the wait.
            if (!canUseAverageFrameSize
                    || reader.getSampleDurationUs() != -9223372036854775807L
                    || readEndOfStream) {
                ExtractorOutput output = this.output;
                java.util.Objects.requireNonNull(output);
                SeekMap seekMap;
                if (canUseAverageFrameSize && reader.getSampleDurationUs() != -9223372036854775807L) {
                    // Bits per second from bytes per frame and frame duration, e.g. 8 * 371 *
                    // 1000000 / 23219 = 127826.
                    int bitrate = (int) ((8L * averageFrameSize * 1000000) / reader.getSampleDurationUs());
                    seekMap = new ConstantBitrateSeekMap(inputLength, firstFramePosition, bitrate, averageFrameSize);
                } else {
                    seekMap = new SeekMap.Unseekable(-9223372036854775807L, 0L);
                }
                output.seekMap(seekMap);
                seekMapSent = true;
            }
        }
        // -1 is returned only after the branch above has run, so the output gets a seek map before
        // end of input is reported.
        if (readEndOfStream) {
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);

        if (!outputTimestampSet) {
            reader.packetStarted(timestampUs, TsPayloadReader.FLAG_DATA_ALIGNMENT_INDICATOR);
            outputTimestampSet = true;
        }
        reader.consume(buffer);
        // 0 asks the caller to call read again.
        return 0;
    }

    @Override
    public void release() {
        // Do nothing.
    }

    /**
     * Skips any ID3 headers, returning the number of bytes skipped.
     */
    public int skipId3Tag(ExtractorInput input)
            throws IOException {
        int skipBytes = 0;
        do {
            // An ID3 header is 10 bytes: the ID3 magic, two version bytes, a flags byte, then a
            // synchsafe body size.
            input.peekFully(scratch.getData(), 0, 10, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != ID3_HEADER_MAGIC) {
                // The peek is rewound and set just past the tags, so callers continue from the
                // first non-ID3 byte.
                input.resetPeekPosition();
                input.advancePeekPosition(skipBytes, false);
                break;
            }
            scratch.skipBytes(3);
            int length = scratch.readSynchSafeInt();
            // Each tag adds its header plus its body, e.g. a body of 1000 gives 1010; the loop
            // handles back-to-back tags.
            skipBytes += 10 + length;
            input.advancePeekPosition(length, false);
        } while (true);
        // Only the first call records the frame start.
        if (firstFramePosition == -1) {
            firstFramePosition = skipBytes;
        }
        return skipBytes;
    }

}
