/*
 * A sink that takes a byte range or a single byte, reports its capacity and size, and can be
 * released.
 */
package app.core.common.shared.support.misc;

public interface ByteSink {
    void write(byte[] b, int off, int len);

    void writeByte(byte b);

    int capacity();

    int size();

    void release();
}
