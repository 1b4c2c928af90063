package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.ConfigModel;

import java.util.List;

/**
 * The selected country's configuration as the app holds it: its value carries the config (the
 * countries with their validations and geofences, the error messages), together with the stores
 * found for the country and whether the user switched the order tab.
 */
public class CountryState extends MutableLiveData<CountryState.Config> {

    /** One state of the country's configuration. */
    public static class Config {
        public final ConfigModel data;

        public Config(ConfigModel data) {
            this.data = data;
        }
    }

    /** Set when the user switches the order type tab on the location screen. */
    public boolean tabChanged;

    /** The stores found for the country. */
    public final MutableLiveData<List<AddressItem>> storeResults = new MutableLiveData<>();
}
