/*
 * Runs the app's Glide pieces on real encoded data, in Robolectric's native graphics mode so
 * bitmaps really encode and decode. A GIF buffer goes through Glide's own GIF decoder and then the
 * app's transcoder, which must give back the original bytes. A PNG made from a solid bitmap goes
 * through the app's buffer image decoder, a temp file goes through the file decoder, and a list
 * from Glide's pool is emptied by the resetter. Glide's singleton is torn down after the test.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.pool.FactoryPools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Glide pieces do real work: a decoded GIF transcodes back to its own bytes, a PNG buffer
 * decodes to a bitmap of its size and colour, a real file comes back as the file resource, and the
 * list resetter empties a pooled list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideDecoderPiecesTest {

    /** 3x2 GIF, 4-colour table, one frame */
    private static final byte[] GIF = {71, 73, 70, 56, 57, 97, 3, 0, 2, 0, (byte) 0x81, 0, 0, 0, 0, 0,
            (byte) 0xff, 0, 0, 0, (byte) 0xff, 0, 0, 0, (byte) 0xff, 44, 0, 0, 0, 0, 3, 0, 2, 0, 0, 2, 4,
            68, (byte) 0xa8, 49, 40, 0, 59};

    @After
    public void tearDown() {
        // Glide keeps a process-wide singleton; tearing it down keeps its state out of the next
        // test.
        Glide.tearDown();
    }

    @Test
    public void decodersAndTranscoderWorkOnRealInput() throws Exception {
        Options options = new Options();

        // GIF buffer -> GifDrawable -> bytes: the transcoder gives back exactly the source bytes
        Resource<GifDrawable> gif = new ByteBufferGifDecoder(RuntimeEnvironment.getApplication())
                .decode(ByteBuffer.wrap(GIF), 3, 2, options);
        assertEquals(3, gif.get().getIntrinsicWidth());
        assertEquals(2, gif.get().getIntrinsicHeight());
        // The transcoder must return the drawable's own source bytes, so both the content and the
        // reported size, equal to the array length, are checked.
        Resource<byte[]> bytes = new ByteBufferDecoder().transcode(gif, options);
        assertArrayEquals(GIF, bytes.get());
        assertEquals(GIF.length, bytes.getSize());

        // PNG buffer -> Bitmap of the encoded size and pixels
        Bitmap src = Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888);
        // A solid colour lets any pixel be compared, and PNG is lossless, so the pixel at (2, 1)
        // must still be exactly red after the round trip.
        src.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteBuffer pngBuffer = ByteBuffer.wrap(png.toByteArray());
        ByteBufferImageDecoder imageDecoder = new ByteBufferImageDecoder();
        // Glide calls handles before it tries decode, so a PNG buffer has to be accepted here for
        // the decoder to be used at all.
        assertTrue(imageDecoder.handles(pngBuffer, options));
        // The requested 5x4 equals the source size, so no scaling can change the width, height or
        // pixels checked below.
        Bitmap decoded = (Bitmap) imageDecoder.decode(pngBuffer, 5, 4, options).get();
        assertEquals(5, decoded.getWidth());
        assertEquals(4, decoded.getHeight());
        assertEquals(Color.RED, decoded.getPixel(2, 1));

        // a real temp file is handed back unchanged as the resource
        File file = File.createTempFile("glide", ".png");
        // deleteOnExit removes the file when the JVM exits, not at the end of the test.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }
        FileImageDecoder fileDecoder = new FileImageDecoder();
        assertTrue(fileDecoder.handles(file, options));
        // The decoder hands back the very File object, hence assertSame; the requested 10x10 has
        // no bearing on the result.
        assertSame(file, fileDecoder.decode(file, 10, 10, options).get());

        // the resetter empties a list taken from Glide's list pool
        androidx.core.util.Pools.Pool<List<String>> pool = FactoryPools.threadSafeList();
        List<String> list = pool.acquire();
        list.add("a");
        list.add("b");
        // The resetter is applied directly to a pooled list holding two entries, and releasing
        // afterwards returns the now-empty list to the pool.
        new ListClearer().reset(list);
        assertTrue(list.isEmpty());
        pool.release(list);
    }
}
