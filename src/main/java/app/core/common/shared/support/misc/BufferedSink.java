/*
 * Byte sink that writes into a gRPC WritableBuffer and counts the bytes written against a starting
 * capacity.
 */
package app.core.common.shared.support.misc;

public class BufferedSink implements ByteSink {
    public final io.grpc.internal.WritableBuffer buffer;
    public int remaining;
    public int written;

    public BufferedSink(io.grpc.internal.WritableBuffer buffer, int size) {
        this.buffer = buffer;
        this.remaining = size;
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        buffer.write(data, offset, length);
        // remaining is not clamped at zero. Writing 10 bytes into a sink created with size 8
        // leaves capacity() at -2.
        remaining -= length;
        written += length;
    }

    @Override
    public void writeByte(byte data) {
        buffer.write(data);
        remaining--;
        written++;
    }

    @Override
    public int size() {
        return written;
    }

    @Override
    public int capacity() {
        return remaining;
    }

    /**
     * Releasing does nothing, so the underlying buffer is left untouched.
     */
    @Override
    public void release() {
    }
}
