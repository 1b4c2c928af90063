/*
 * Glide ResourceDecoder that turns a ByteBuffer source into an ImageDecoder source and hands it,
 * with the requested width, height and options, to Glide's bitmap ImageDecoder decoder.
 */
package app.core.common.shared.support.misc;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageDecoder implements ResourceDecoder {
    public final BitmapImageDecoderResourceDecoder delegate = new BitmapImageDecoderResourceDecoder();

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        // The cast is the only check made: a source that is not a ByteBuffer throws
        // ClassCastException, and any ByteBuffer returns true.
        ByteBuffer buffer = (ByteBuffer) source;
        return true;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        // The buffer is passed straight to ImageDecoder.createSource; its bytes are not copied
        // here.
        ImageDecoder.Source imageSource = ImageDecoder.createSource((ByteBuffer) source);
        return this.delegate.decode(imageSource, width, height, options);
    }
}
