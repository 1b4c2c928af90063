/*
 * Abstract byte destination written from a ByteBuffer or a byte array; writes may throw
 * IOException.
 */
package app.core.common.shared.support.misc;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ByteSink2 {
    public abstract void writeBuffer(ByteBuffer byteBuffer) throws IOException;

    public abstract void writeBytes(byte[] bArr, int i, int i2) throws IOException;
}
