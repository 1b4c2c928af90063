/*
 * Reads a whole file from the app cache directory into a UTF-8 string. It returns an empty string
 * for bad arguments, a missing file or an I/O error, so callers never handle exceptions. load is
 * an alias of loadJson.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a Lottie animation that was saved to the app's cache folder under its file name. An
 * absent or unreadable file gives an empty string, and the caller then shows no animation.
 */
public final class AnimationAssetLoader {

    private AnimationAssetLoader() {
    }

    public static String loadJson(String fileName, Context context) {
        if (fileName == null || fileName.isEmpty() || context == null) {
            return "";
        }
        File file = new File(context.getCacheDir(), fileName);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream inputStream = new FileInputStream(file)) {
            // The buffer is sized to the file length read up front, so a zero-length file yields
            // an empty string.
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            int read;
            // read may return fewer bytes than asked for, so this loops until the buffer is full
            // or read returns -1 or 0.
            while (offset < buffer.length && (read = inputStream.read(buffer, offset, buffer.length - offset)) > 0) {
                offset += read;
            }
            // Only the bytes actually read are decoded, so a file that shrank while being read
            // gives its shorter content.
            return new String(buffer, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String load(String fileName, Context context) {
        return loadJson(fileName, context);
    }
}
