/*
 * Glide transcoder that turns a decoded GIF resource back into a byte array by copying the bytes
 * out of its GifDrawable's buffer.
 */
package app.core.common.shared.support.misc;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class ByteBufferDecoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> resource, Options options) {
        // The read-only duplicate has its own position, so copying the bytes leaves the drawable's
        // own buffer as it was.
        ByteBuffer bb = resource.get().getBuffer().asReadOnlyBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(bb));
    }
}
