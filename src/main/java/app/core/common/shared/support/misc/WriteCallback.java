/*
 * ReadCallback behind ChunkBuffer.write. Each segment's write gets the array at a running offset
 * that starts at off and advances by each call's count, so consecutive segments cover consecutive
 * ranges.
 */
package app.core.common.shared.support.misc;

public class WriteCallback extends ChunkBuffer.ReadCallback {
    public final int startOffset;
    public final byte[] bytes;
    public int offset;

    public WriteCallback(ChunkBuffer buffer, int off, byte[] b) {
        this.startOffset = off;
        this.bytes = b;
        this.offset = startOffset;
    }

    @Override
    public int readFrom(Segment segment, int byteCount) {
        segment.write(bytes, offset, byteCount);
        offset += byteCount;
        // Returns 0 because write does not read the callback's value.
        return 0;
    }
}
