/*
 * Wraps the Places SDK for address search. The constructor initializes the SDK with a key from
 * preferences and creates a client. findPredictions sends the typed text, limited to one country,
 * under a shared session token, and routes the answer to onPredictionsFound or onError. fetchPlace
 * then loads the details of a chosen place ID. Results reach the caller by casting the listener to
 * LocationFragment, so the listener passed in must be one.
 */
package app.core.common.shared.support.misc;

import android.util.Log;

import androidx.annotation.NonNull;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Arrays;
import java.util.List;

public class PlacesHelper {

    /**
     * The SDK.
     */
    public final PlacesClient placesClient;
    /**
     * Created on the first findPredictions call and reused for every later query from this helper,
     * since nothing here resets it.
     */
    public AutocompleteSessionToken sessionToken;
    public final Listener listener;

    /**
     * The key comes from PrefManager when it is non-null and non-empty; otherwise a fixed literal
     * is used. Places.initialize runs on every construction, before the client is created from the
     * application context.
     */
    public PlacesHelper(Listener listener) {

        // Initialize the SDK
        Places.initialize(App.appContext, PrefManager.getInstance().getGooglePlaceApiKey() != null && PrefManager.getInstance().getGooglePlaceApiKey().length() > 0 ?
                PrefManager.getInstance().getGooglePlaceApiKey(): "YOUR_PLACES_API_KEY");

        // Create a new PlacesClient instance
        placesClient = Places.createClient(App.appContext);

        this.listener = listener;
    }

    /**
     * Asks for only the ID, name, coordinates and address. Only these four fields are filled on
     * the Place handed to the listener.
     */
    public void fetchPlace(String placeId) {

        // Specify the fields to return.
        final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

        // Construct a request object, passing the place ID and fields array.
        final FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeId, placeFields);

        // On success the place goes to the fragment's onPlaceSelected and its name is logged. On
        // failure only ApiException errors are logged, and nothing is reported to the listener.
        placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
            Place place = response.getPlace();
            ((LocationFragment) listener).onPlaceSelected(response.getPlace());
            Log.i("AutoCompleteUtils", "Place found: " + place.getName());
        }).addOnFailureListener((exception) -> {
            if (exception instanceof ApiException) {
                final ApiException apiException = (ApiException) exception;
                final int statusCode = apiException.getStatusCode();
                Log.e("AutoCompleteUtils", "Place not found: " + exception.getMessage());
            }
        });
    }

    /**
     * Asks for predictions of the typed text within one country, in one session of typing; the
     * answer goes to onPredictionsFound and a failure to onError.
     */
    public void findPredictions(String query, String country) {
        // Lazily creates the token, so consecutive queries share one autocomplete session.
        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance();
        }
        final FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(sessionToken)
                .setCountry(country)
                .setQuery(query)
                .build();
        // The callbacks run asynchronously once the request completes, so this method returns
        // before any suggestions arrive.
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(this::onPredictionsFound)
                .addOnFailureListener(this::onError);
    }

    /**
     * When there are predictions, each one's place ID and primary text are logged and the
     * prediction list is handed to showSuggestions if a listener is set. An empty result is also
     * passed to showSuggestions.
     */
    public void onPredictionsFound(FindAutocompletePredictionsResponse response) {
        if (response.getAutocompletePredictions().size() > 0) {
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                Log.i("AutoCompleteUtils", prediction.getPlaceId());
                Log.i("AutoCompleteUtils", prediction.getPrimaryText(null).toString());

                if (listener != null)
                    ((LocationFragment) listener).showSuggestions(response.getAutocompletePredictions());
            }
        } else {
            ((LocationFragment) listener).showSuggestions(response.getAutocompletePredictions());
        }
    }

    /**
     * Only ApiException failures are handled; any other exception type is ignored without logging.
     */
    public void onError(@NonNull Exception exception) {
        if (exception instanceof ApiException) {
            final ApiException apiException = (ApiException) exception;
            // With an ApiException and a null listener this throws NullPointerException before the
            // status code is logged.
            if ((LocationFragment) listener == null) {
                throw new NullPointerException();
            }
            Log.e("AutoCompleteUtils", "Place not found: " + apiException.getStatusCode());
            final int statusCode = apiException.getStatusCode();
        }
    }

    /**
     * Declares no methods; this class reaches its caller by casting the listener to
     * LocationFragment.
     */
    public interface Listener {
    }

}
