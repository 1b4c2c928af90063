/*
 * Parses FLAC metadata blocks and frame headers for a shared extractor base. readFlacHeaders is
 * called once per block: the first call builds the audio format, a block of type 3 builds a seek
 * table, and a byte 0 of 0xFF returns false to end header reading. readFrameBlockSize decodes the
 * block-size code of a frame header. streamInfo and seekMap persist across calls until a full
 * reset, and the inner FlacSeekMap reads them to answer seeks and duration.
 */
package app.core.common.shared.support.misc;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FlacExtractor extends BaseExtractor {

    public FlacStreamInfo streamInfo;
    public FlacSeekMap seekMap;

    @Override
    public long readFrameBlockSize(ObjectPool buffer) {
        // A frame header must start with 0xFF, which is -1 as a signed byte; anything else returns
        // -1.
        if (buffer.data[0] != -1) {
            return -1L;
        }
        // The block-size code is the high four bits of byte 2, so 0x9C gives code 9.
        int blockSizeCode = (buffer.data[2] & 0xff) >> 4;
        int blockSize = -1;
        switch (blockSizeCode) {
            case 1:
                blockSize = 192;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // Codes 2 to 5 double from 576: code 2 gives 576 and code 5 gives 576 << 3 = 4608.
                blockSize = 576 << (blockSizeCode - 2);
                break;
            case 6:
            case 7: {
                // For codes 6 and 7 the size follows a variable-length coded number, so the reader
                // moves four bytes on to that number's first byte.
                buffer.skipBytes(4);
                // Skips the UTF-8 coded number that precedes the block size
                long value = buffer.data[buffer.position];
                int length = 0;
                // Scans from the top bit down for the first zero bit, which fixes the sequence
                // length. Bit 7 clear means one byte. For 0xE5 (1110 0101) the scan stops at bit
                // 4, giving length 3, and value keeps the low bits 0101.
                for (int bit = 7; bit >= 0; bit--) {
                    int mask = 1 << bit;
                    if ((mask & value) != 0L) {
                        continue;
                    }
                    if (bit < 6) {
                        value &= (long) (mask - 1);
                        length = 7 - bit;
                    } else if (bit == 7) {
                        length = 1;
                    }
                    break;
                }
                // Length stays 0 for a first byte of the form 10xxxxxx or for 0xFF, neither of
                // which starts a sequence.
                if (length == 0) {
                    throw new NumberFormatException(CommonUtils.concat("Invalid UTF-8 sequence first byte: ", value));
                }
                for (int i = 1; i < length; i++) {
                    byte next = buffer.data[buffer.position + i];
                    // Each following byte must have the form 10xxxxxx, and its low six bits are
                    // shifted onto value.
                    if ((next & 0xc0) != 128) {
                        throw new NumberFormatException(CommonUtils.concat("Invalid UTF-8 sequence continuation byte: ", value));
                    }
                    value = value << 6 | next & 0x3f;
                }
                buffer.position += length;
                // Code 6 stores the size minus one in one byte and code 7 in two, so a byte of 255
                // gives 256. The position then returns to 0.
                int sizeMinusOne = blockSizeCode == 6 ? buffer.readUnsignedByte() : buffer.readUnsignedShort();
                buffer.setPosition(0);
                blockSize = sizeMinusOne + 1;
                break;
            }
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                // Codes 8 to 15 double from 256: code 8 gives 256 and code 15 gives 256 << 7 =
                // 32768.
                blockSize = 256 << (blockSizeCode - 8);
                break;
            // Code 0 leaves blockSize at -1.
            default:
                break;
        }
        return blockSize;
    }

    @Override
    public boolean readFlacHeaders(ObjectPool buffer, long inputLength, BaseExtractor.Output output)
            throws IOException, InterruptedException {
        byte[] data = buffer.data;

        // The first call after a full reset builds streamInfo. Later calls branch on the block
        // type held in the low seven bits of byte 0.
        if (streamInfo == null) {
            streamInfo = new FlacStreamInfo(data, 17);
            byte[] metadata = Arrays.copyOfRange(data, 9, buffer.limit);

            // Sets the high bit of byte 4 of the copied bytes (from offset 9 to the limit), which
            // become the format's initialization data.
            metadata[4] = (byte) 0x80;
            List<byte[]> initializationData = Collections.singletonList(metadata);
            int bitsPerSample = streamInfo.bitsPerSample;
            int sampleRate = streamInfo.sampleRate;
            // The bitrate passed is bitsPerSample * sampleRate, so 16 bits at 44100 Hz gives
            // 705600 regardless of channel count.
            output.format = Format.createAudioSampleFormat(null, "audio/flac", null, -1,
                    bitsPerSample * sampleRate, streamInfo.channels, sampleRate, initializationData,
                    null, 0, null);

        } else if ((data[0] & 0x7F) == 3) {
            // Seek table: 18 bytes per seek point
            FlacSeekMap newSeekMap = new FlacSeekMap();
            seekMap = newSeekMap;
            buffer.skipBytes(1);
            // The 24-bit block length is divided into 18-byte points and capped by the bytes left.
            // A length of 90 with 54 bytes left gives 3 points, so the loop cannot read past the
            // limit.
            int length = ((buffer.readUnsignedByte() << 16) | buffer.readUnsignedShort()) / 18;
            int available = Math.max(0, buffer.limit - buffer.position) / 18;
            length = Math.max(0, Math.min(length, available));
            newSeekMap.sampleNumbers = new long[length];
            newSeekMap.byteOffsets = new long[length];
            for (int i = 0; i < length; i++) {
                newSeekMap.sampleNumbers[i] = buffer.readLong();
                newSeekMap.byteOffsets[i] = buffer.readLong();
                // Each point is an 8-byte sample number, then an 8-byte offset, then 2 skipped
                // bytes.
                buffer.skipBytes(2);
            }
        } else if (data[0] == (byte) 0xFF) {
            // At a frame sync byte the seek map takes inputLength as its base offset and goes to
            // the output. Without a seek table no map is set.
            if (seekMap != null) {
                seekMap.firstFrameOffset = inputLength;
                output.seekMap = seekMap;
            }
            return false;
        }

        return true;
    }

    @Override
    public void reset(boolean fullReset) {
        super.reset(fullReset);
        // A partial reset keeps streamInfo and seekMap, so the headers need not be parsed again.
        if (fullReset) {
            streamInfo = null;
            seekMap = null;
        }
    }

    /**
     * Holds a SeekMap and Seeker for a FLAC stream.
     */
    public class FlacSeekMap implements Seeker, SeekMap {

        public long[] sampleNumbers;
        public long[] byteOffsets;

        /**
         * Stays -1 until readFlacHeaders reaches the first frame; table offsets are added to it.
         */
        public long firstFrameOffset = -1;
        public long pendingSeekPosition = -1;

        @Override
        public long readSeekPosition(ExtractorInput input) throws IOException, InterruptedException {
            if (pendingSeekPosition >= 0) {
                // A pending sample number s is returned once as -(s + 2) and then cleared. With
                // none pending the result is -1.
                long position = -(pendingSeekPosition + 2);
                pendingSeekPosition = -1;
                return position;
            }
            return -1;
        }

        @Override
        public long seekToTimeUs(long timeUs) {
            // Time becomes a sample number, so 2,000,000 µs at 44100 Hz gives 88200; a floor
            // search then picks the last table entry at or below it.
            long targetSampleNumber = sampleRate * timeUs / 1000000L;
            int index = Exceptions.binarySearchFloor(sampleNumbers, targetSampleNumber, true, true);
            pendingSeekPosition = sampleNumbers[index];
            return targetSampleNumber;
        }

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public long getDurationUs() {
            FlacStreamInfo info = streamInfo;
            // totalSamples scaled to microseconds: 441000 samples at 44100 Hz gives 10,000,000.
            return info.totalSamples * 1000000L / info.sampleRate;
        }

        @Override
        public SeekMap.SeekPoints getSeekPoints(long timeUs) {
            long targetSampleNumber = sampleRate * timeUs / 1000000L;
            int index = Exceptions.binarySearchFloor(sampleNumbers, targetSampleNumber, true, true);
            long seekTimeUs = sampleToTimeUs(sampleNumbers[index]);
            long seekPosition = firstFrameOffset + byteOffsets[index];
            SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);

            // When the floor point lies before the target and another point follows, both are
            // returned to bracket the time; otherwise the floor point is returned alone.
            if (seekTimeUs < timeUs && index != sampleNumbers.length - 1) {
                long nextSeekTimeUs = sampleToTimeUs(sampleNumbers[index + 1]);
                long nextSeekPosition = firstFrameOffset + byteOffsets[index + 1];
                SeekPoint nextSeekPoint = new SeekPoint(nextSeekTimeUs, nextSeekPosition);
                return new SeekMap.SeekPoints(seekPoint, nextSeekPoint);
            } else {
                return new SeekMap.SeekPoints(seekPoint);
            }
        }

        @Override
        public SeekMap getSeekMap() {
            return this;
        }

    }

}
