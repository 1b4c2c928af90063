/*
 * Read interface for a byte segment. Reads, write and take all consume from the front, so size
 * shrinks as data is taken.
 */
package app.core.common.shared.support.misc;

/**
 * A readable run of bytes that a ChunkBuffer queues and reads front to back.
 */
public interface Segment {
    /** Bytes still readable. */
    int size();

    /** Reads one byte, as 0..255. */
    int readUnsignedByte();

    /** Copies len readable bytes into b at off, consuming them. */
    void write(byte[] b, int off, int len);

    /** Takes the next length bytes off this segment as a segment of their own. */
    Segment take(int length);

    void close();
}
