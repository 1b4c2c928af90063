/*
 * ReadCallback used by ChunkBuffer.readUnsignedByte; each call reads one unsigned byte from the
 * segment.
 */
package app.core.common.shared.support.misc;

public class UnsignedByteReader extends ChunkBuffer.ReadCallback {

    /**
     * The buffer argument is not kept.
     */
    public UnsignedByteReader(ChunkBuffer buffer) {
    }

    @Override
    public int readFrom(Segment segment, int byteCount) {
        // The count is ignored, and exactly one byte is read.
        return segment.readUnsignedByte();
    }
}
