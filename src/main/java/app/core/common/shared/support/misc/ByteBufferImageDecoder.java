package app.core.common.shared.support.misc;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes a ByteBuffer by wrapping it as an ImageDecoder source and handing it to the shared
 * ImageSourceDecoder.
 */
public final class ByteBufferImageDecoder implements ImageResourceDecoder {
    public final ImageSourceDecoder delegate = new ImageSourceDecoder();

    /**
     * Accepts every ByteBuffer; a source of any other type fails the cast with ClassCastException.
     */
    @Override
    public boolean handles(Object source, DecodeOptions options) throws IOException {
        ByteBuffer buffer = (ByteBuffer) source;
        return true;
    }

    @Override
    public DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        ImageDecoder.Source imageSource = ImageDecoder.createSource((ByteBuffer) source);
        return this.delegate.decode(imageSource, width, height, options);
    }
}
