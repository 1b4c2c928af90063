/*
 * Wraps the country-config live data and the preference manager. getConfig reads the live data's
 * current value and pairs its data with the stored language. The two flags are volatile, so a
 * change made on one thread is seen on another.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.preference.PrefManager;

/**
 * Hands out the configuration the app holds (the selected country's, see {@link CountryState})
 * together with the app's language.
 */
public class ConfigProvider {

    public final LiveData<CountryState.Config> configState;
    public final PrefManager prefManager;
    /** Whether a configuration is being loaded (the store screens wait while it is). */
    public volatile boolean processing;
    /** Whether a cached blob (the pickup list) is revalidated by its ETag before it is used. */
    public volatile boolean etagCheckEnabled = true;

    public ConfigProvider(LiveData<CountryState.Config> configState, PrefManager prefManager) {
        this.configState = configState;
        this.prefManager = prefManager;
    }

    /** The loaded configuration in the app's language, or null while none is loaded. */
    public ConfigParams getConfig() {
        // getValue reads the latest value without observing, so the value is null until one has
        // been set.
        CountryState.Config config = configState.getValue();
        if (config == null || config.data == null) {
            return null;
        }
        // A new ConfigParams is built on every call with the language read at call time, so a
        // language change shows on the next call.
        return new ConfigParams(config.data, prefManager.getLanguage());
    }
}
