/*
 * Glide ResourceDecoder that does no decoding: it wraps the File source in a FileResource,
 * ignoring width, height and options.
 */
package app.core.common.shared.support.misc;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;
import java.io.IOException;

public class FileImageDecoder implements ResourceDecoder {
    @Override
    public boolean handles(Object source, Options options) throws IOException {
        // Only the cast can fail: a source that is not a File throws ClassCastException, and any
        // File returns true.
        File file = (File) source;
        return true;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        File file = (File) source;
        return new FileResource(file);
    }
}
