package app.core.common.shared.support.misc;

import java.io.File;
import java.io.IOException;

/**
 * Wraps the File directly as the result.
 */
public class FileImageDecoder implements ImageResourceDecoder {
    @Override
    public boolean handles(Object source, DecodeOptions options) throws IOException {
        File file = (File) source;
        return true;
    }

    /**
     * width, height and options are ignored, so no scaling happens here.
     */
    @Override
    public DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        File file = (File) source;
        return new FileResource(file);
    }
}
