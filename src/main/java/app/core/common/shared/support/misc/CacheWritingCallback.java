/*
 * Caches a successful Retrofit JSON response on disk. The body's JSON text goes into a file in the
 * app cache directory, named by AppUtils.getFileName applied to the stored fileName. Failed calls,
 * unsuccessful status codes, null bodies and empty names or text write nothing.
 */
package app.core.common.shared.support.misc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;

import com.sydevan.me.App;
import com.google.gson.JsonObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class CacheWritingCallback implements Callback<JsonObject> {

    public final String fileName;

    public CacheWritingCallback(final BaseRepository baseRepository, final String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void onFailure(final Call<JsonObject> call, final Throwable t) {

    }

    @Override
    public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
        if (response.isSuccessful() && response.body() != null) {
            final String name = AppUtils.getFileName(fileName);
            final String text = response.body().toString();
            final Context context = App.appContext;
            // Writes the response body to a file in the cache directory.
            if (!AppUtils.isNullOrEmpty(name) && !AppUtils.isNullOrEmpty(text)) {
                // FileOutputStream opened this way truncates any existing file, so each successful
                // response replaces the previously cached copy under the same name.
                final File file = new File(context.getCacheDir(), name);
                try {
                    final FileOutputStream stream = new FileOutputStream(file);
                    final OutputStreamWriter writer = new OutputStreamWriter(stream);
                    final BufferedWriter bufferedWriter = new BufferedWriter(writer);
                    try {
                        bufferedWriter.write(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Closing the BufferedWriter flushes its buffer and closes the writer
                            // and stream beneath it. Doing it in finally releases the file handle
                            // even when write throws.
                            bufferedWriter.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
