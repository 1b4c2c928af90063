/*
 * Turns a Retrofit geocoder response into a CountryResult on the LiveData passed to the
 * constructor, so each request gives its observer exactly one value. A successful response with at
 * least one result fills both fields. Any other outcome gives two empty strings, never null: an
 * HTTP error, a missing body, an empty result list or a transport failure.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.geocoder.GeoCoderAddress;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the live value that CarhopViewModel.detectCountry handed out with the geocoder's answer for
 * the map point: the first result's formatted address and the short code of its country. No result
 * or a failed request gives an empty address and code.
 */
public class CountryDetectionCallback implements Callback<GeoCoderAddress> {

    public final LocationRepository repository;
    public final MutableLiveData<CountryResult> result;

    public CountryDetectionCallback(LocationRepository repository, MutableLiveData<CountryResult> result) {
        this.repository = repository;
        this.result = result;
    }

    @Override
    public void onResponse(Call<GeoCoderAddress> call, Response<GeoCoderAddress> response) {
        GeoCoderAddress body = response.body();
        if (response.isSuccessful() && body != null && body.getResults() != null && !body.getResults().isEmpty()) {
            // The address comes from the first result only, but the whole result list goes to the
            // repository to find the country code.
            result.setValue(new CountryResult(body.getResults().get(0).getFormattedAddress(),
                    repository.getCountryCode(body.getResults())));
        } else {
            result.setValue(new CountryResult("", ""));
        }
    }

    @Override
    public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
        result.setValue(new CountryResult("", ""));
    }
}
