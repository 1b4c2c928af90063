/*
 * Holds the current country configuration as observable state. The LiveData value is a Config
 * wrapper, and observers see each new Config, or null after clear. Next to it sit a plain
 * tabChanged flag and one store-list LiveData exposed under several names.
 */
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
        /** The same configuration, as the drive-thru screen names it. */
        public final ConfigModel config;
        /** The same configuration, as the add-number screen names it. */
        public final ConfigModel user;
        /** The same configuration, as the carhop screen names it (its country list). */
        public final ConfigModel countries;

        public Config(ConfigModel data) {
            // All four fields refer to the same ConfigModel, so reading any of them gives
            // identical data.
            this.data = data;
            this.config = data;
            this.user = data;
            this.countries = data;
        }
    }

    /** Set when the user switches the order type tab on the location screen. */
    public boolean tabChanged;

    /** The stores found for the country. */
    public final MutableLiveData<List<AddressItem>> storeResults = new MutableLiveData<>();
    /** The same list, as the location screens name it. */
    public final MutableLiveData<List<AddressItem>> addressItems = storeResults;
    /**
     * These are aliases of storeResults, not copies: a value set through any of the names reaches
     * the observers of all four.
     */
    public final MutableLiveData<List<AddressItem>> savedAddresses = storeResults;
    public final MutableLiveData<List<AddressItem>> countries = storeResults;

    /** The configuration held now, or null while none is loaded. */
    public Config getConfig() {
        // Both getters return the live value directly, which is null before the first set and
        // after clear.
        return getValue();
    }

    /** The same configuration, as the add-number screen names it. */
    public Config getUserResult() {
        return getValue();
    }

    /** Drops the configuration held, as a country switch does before it is fetched again. */
    public void clear() {
        // setValue must run on the main thread, and observers receive null, so they have to handle
        // it.
        setValue(null);
    }
}
