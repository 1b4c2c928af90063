/*
 * Downloads the resource at a URL into a file on a background thread and reports the file to a
 * callback when the write completes. The constructor fixes the URL, destination and callback.
 * doInBackground reads the whole response into memory, writes it to the destination and returns
 * whether every step finished. onPostExecute runs on the main thread and calls onFileReady only
 * for true. Any arguments passed to execute are ignored.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FileDownloadTask extends AsyncTask<String, String, Boolean> {
    public final String url;
    public final File destination;
    public final OnSuccessListener2 onSuccess;

    public FileDownloadTask(String uriStr, File destFile, OnSuccessListener2 onSuccess) {
        super();
        Intrinsics.checkNotNullParameter(uriStr, "uriStr");
        Intrinsics.checkNotNullParameter(destFile, "destFile");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        this.url = uriStr;
        this.destination = destFile;
        this.onSuccess = onSuccess;
    }

    @Override
    public Boolean doInBackground(String... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        boolean success = false;

        try {
            final URL url = new URL(this.url);
            // This instrumented connection is used only to read the content length; the body is
            // read through the separate stream opened on the next line.
            URLConnection httpCon = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            int contentLength = httpCon.getContentLength();
            DataInputStream dataInputStream = new DataInputStream(FirebasePerfUrlConnection.openStream(url));
            // The content length is -1 when the server does not send one, so it is clamped to 0
            // and used only as the starting capacity; the buffer grows as needed.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(contentLength, 0));
            byte[] chunk = new byte[8192];
            int read;
            // Each read fills at most 8192 bytes, and -1 marks the end of the stream.
            while ((read = dataInputStream.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            byte[] bytes = buffer.toByteArray();
            dataInputStream.close();
            DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(this.destination));
            dataOutputStream.write(bytes);
            dataOutputStream.flush();
            dataOutputStream.close();
            success = true;
        } catch (Exception e) {
            success = false;
        }

        return success;
    }

    @Override
    public void onPostExecute(Boolean success) {
        // doInBackground always returns a non-null Boolean, so unboxing here cannot throw.
        if (success) {
            this.onSuccess.onFileReady(this.destination);
        }

    }

    public interface OnSuccessListener2 {

        void onFileReady(File file);
    }
}
