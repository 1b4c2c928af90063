/*
 * A Retrofit callback for one reverse-geocoding request, carrying the point that was queried. On a
 * usable answer it builds an Address from that point and the first result's text, then hands the
 * write to the repository on the IO scheduler.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The geocoder's answer for a point looked up by CarhopViewModel.lookupAddress: the first result's
 * formatted address is kept with the point (and the city it was asked for) among the recent
 * addresses. No result or a failed request keeps nothing.
 */
public class ReverseGeocodeCallback implements Callback<GeoCoderAddress> {

    public final LocationRepository repository;
    public final int requestCode;
    public final String city;
    public final boolean selectStore;
    public final String source;
    public final LatLng latLng;

    public ReverseGeocodeCallback(LocationRepository repository, int requestCode, String city, boolean selectStore,
                                  String source, LatLng latLng) {
        this.repository = repository;
        this.requestCode = requestCode;
        this.city = city;
        this.selectStore = selectStore;
        this.source = source;
        this.latLng = latLng;
    }

    @Override
    public void onResponse(Call<GeoCoderAddress> call, Response<GeoCoderAddress> response) {
        GeoCoderAddress body = response.body();
        // Every failure shape returns before anything is built: an HTTP error, an empty body, or
        // missing or empty results.
        if (!response.isSuccessful() || body == null || body.getResults() == null || body.getResults().isEmpty()) {
            return;
        }
        Address address = new Address();
        // The point itself becomes the id: latitude 25.2 and longitude 55.3 give "25.2,55.3", so a
        // repeated lookup of the same point yields the same id.
        address.id = latLng.latitude + "," + latLng.longitude;
        address.lat = latLng.latitude;
        address.lng = latLng.longitude;
        // buildingName carries the city passed in, not a value from the geocoder.
        address.buildingName = city;
        address.description = body.getResults().get(0).getFormattedAddress();
        // The write is moved off the thread the callback runs on. An error is only printed, and
        // the subscription is not kept, so it cannot be cancelled.
        Completable.fromAction(() -> repository.addRecentAddress(address))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /**
     * A network failure is ignored, the same way an empty answer is.
     */
    @Override
    public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
    }
}
