// Stand-in for com.google.android.libraries.places.api.Places of the Places SDK, which needs Google's
// servers and the Play services app. Its client asks the app's own backend (the stub server) instead:
// GET {baseUrl}location-service/v1/places/autocomplete?input=&country= and
// GET {baseUrl}location-service/v1/places/detail?placeId=, with the base URL the app keeps in
// PrefManager (read by name, so this file builds without the app).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Places {
    private static String apiKey;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "places");
        t.setDaemon(true);
        return t;
    });

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        // The key is only remembered for isInitialized and createClient, and the context is
        // ignored. No request of this client sends the key, unlike the Places SDK, which
        // authorizes its calls with it.
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new ServerClient();
    }

    private static final class ServerClient implements PlacesClient {
        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            return run(() -> {
                // Only the query and country reach the server. The request's session token is
                // never sent, unlike the Places SDK, which groups a session's autocomplete and
                // fetch calls under that token.
                String query = "input=" + enc(request.getQuery())
                        + (request.getCountry() != null ? "&country=" + enc(request.getCountry()) : "");
                JsonElement data = get("location-service/v1/places/autocomplete?" + query);
                List<AutocompletePrediction> predictions = new ArrayList<>();
                if (data != null && data.isJsonArray()) {
                    for (JsonElement e : data.getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        predictions.add(AutocompletePrediction.of(str(o, "placeId"), str(o, "primaryText"), str(o, "secondaryText")));
                    }
                }
                return FindAutocompletePredictionsResponse.newInstance(predictions);
            });
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            return run(() -> {
                // The request's place fields are not read. The Place is always filled with
                // whatever id, name, address and lat/lng the server sends, while the Places SDK
                // fills only the fields asked for.
                JsonElement data = get("location-service/v1/places/detail?placeId=" + enc(request.getPlaceId()));
                if (data == null || !data.isJsonObject()) {
                    throw new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND"));
                }
                JsonObject o = data.getAsJsonObject();
                LatLng latLng = o.has("lat") && o.has("lng") ? new LatLng(o.get("lat").getAsDouble(), o.get("lng").getAsDouble()) : null;
                return FetchPlaceResponse.newInstance(Place.of(str(o, "id"), str(o, "name"), str(o, "address"), latLng));
            });
        }
    }

    private static <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(work.call());
            } catch (ApiException e) {
                source.setException(e);
            } catch (Exception e) {
                source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, String.valueOf(e))));
            }
        });
        return source.getTask();
    }

    /** The "data" of the backend's envelope, or an ApiException for a non-2xx answer. */
    private static JsonElement get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        c.setRequestProperty("Accept", "application/json");
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
        }
        c.disconnect();
        if (code >= 400) {
            throw new ApiException(new Status(code == 404 ? CommonStatusCodes.ERROR : CommonStatusCodes.NETWORK_ERROR, "HTTP " + code));
        }
        JsonElement body = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8));
        return body.isJsonObject() && body.getAsJsonObject().has("data") ? body.getAsJsonObject().get("data") : body;
    }

    private static String baseUrl() throws Exception {
        Class<?> prefs = Class.forName("com.sydevan.me.data.preference.PrefManager");
        Object instance = prefs.getMethod("getInstance").invoke(null);
        String url = (String) prefs.getMethod("getBaseUrl").invoke(instance);
        return url.endsWith("/") ? url : url + "/";
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
