/*
 * Lazily builds one OkHttp client with a header interceptor and, from it, Retrofit clients for the
 * API and blob interfaces. getInstance both creates the holder and rebuilds the Retrofit clients
 * whenever the stored base URL differs from the one in use, so callers should fetch the clients
 * through getInstance instead of caching them. The OkHttp client and Gson are reused across
 * rebuilds. The interceptor reads the preferences on every request, so a token or language change
 * needs no rebuild.
 */
package app.core.common.shared.support.misc;

import com.google.gson.Gson;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.api.BlobApiClient;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.preference.PrefManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The network clients of the app, one of each, on the server base URL kept in PrefManager:
 * apiService, the backend API, and cdnApi, the JSON blobs (menu, home, pickup list, Lottie files).
 * Every request carries the session token and the app's language and country as headers.
 * With no base URL set yet the clients stay null; getInstance() builds them again once the
 * base URL has been set or changed.
 */
public class ApiHolder {

    /**
     * Guarded by the synchronized getInstance.
     */
    private static ApiHolder instance;

    public final OkHttpClient client;
    public final Gson gson = new Gson();
    /** The base URL the clients were built on. */
    public String baseUrl;
    public ApiClient apiService;
    public BlobApiClient cdnApi;

    private ApiHolder() {
        // Built once per holder and shared by every Retrofit rebuild, so the interceptor and
        // connection pool survive URL changes.
        client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        build(PrefManager.getInstance().getBaseUrl());
    }

    public static synchronized ApiHolder getInstance() {
        if (instance == null) {
            instance = new ApiHolder();
        } else {
            String url = PrefManager.getInstance().getBaseUrl();
            // Example: the stored URL changes from A to B. The next getInstance call rebuilds both
            // clients on B, while references taken earlier still point at A.
            if (!url.equals(instance.baseUrl)) {
                instance.build(url);
            }
        }
        return instance;
    }

    private void build(String url) {
        // Recorded before the empty check, so an empty URL is remembered and the rebuild is not
        // repeated on each getInstance until the URL changes.
        baseUrl = url;
        if (url == null || url.isEmpty()) {
            apiService = null;
            cdnApi = null;
            return;
        }
        apiService = retrofit(url).create(ApiClient.class);
        cdnApi = createCdnApi(url);
    }

    private Retrofit retrofit(String url) {
        // Retrofit needs a base URL ending in '/', so one is appended; for example, host/api
        // becomes host/api/.
        return new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(client)
                // callbacks on the main thread, as Retrofit delivers them on a device
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** A blob client on the given base URL. */
    public BlobApiClient createCdnApi(String url) {
        // Builds a fresh Retrofit on each call, so it can target another base URL without touching
        // the shared cdnApi.
        return retrofit(url).create(BlobApiClient.class);
    }

    /** Asks whether the point is served, for the given screen and address sub type. */
    public Call<BaseResponse<LocationValidator>> validateLocation(double latitude, double longitude, String screen, String addressSubType) {
        // Requires a base URL to have been set, since apiService stays null until one is.
        return apiService.validateLocation(latitude, longitude, screen, addressSubType);
    }

    /** The addresses of a point ("lat,lng"), in the given language. */
    public Call<GeoCoderAddress> geocode(String latLng, String language) {
        // The Places key is read from the preferences on each call; the returned Call is not yet
        // executed.
        return apiService.getAddressFromLatLng(latLng, PrefManager.getInstance().getGooglePlaceApiKey(), language);
    }

    /** Adds the session token, language and country of the preferences to every request. */
    static final class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            PrefManager prefs = PrefManager.getInstance();
            Request.Builder request = chain.request().newBuilder();
            String token = prefs.getAccessToken();
            // A null or empty token leaves the header off instead of sending an empty value.
            if (token != null && !token.isEmpty()) {
                request.header("accessToken", token);
            }
            // Language and country are always set, and header replaces any header of the same name
            // already on the request.
            request.header("language", prefs.getLanguage());
            request.header("country", prefs.getCountry());
            return chain.proceed(request.build());
        }
    }
}
