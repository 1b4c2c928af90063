package app.core.common.shared.support.misc;

import java.nio.ByteBuffer;

/**
 * Exposes the held buffer's bytes as a read-only view, so the decoded result cannot change the
 * source buffer.
 */
public class ByteBufferDecoder implements Transformer<ByteBufferHolder, byte[]> {

    @Override
    public vg1<byte[]> transform(vg1<ByteBufferHolder> resource, gf1 options) {
        ByteBuffer bb = resource.get().container.data.data.getBuffer().asReadOnlyBuffer();
        return new fk1( dn1.c(bb));
    }
}
