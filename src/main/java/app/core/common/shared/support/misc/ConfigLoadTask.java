/*
 * An AsyncTask that passes each given configuration, with its language, to
 * AppComponent.applyConfig on a background thread, using false as the third argument. It returns
 * no result.
 */
package app.core.common.shared.support.misc;

import android.os.AsyncTask;

/**
 * Applies bundled configurations in the background, each in its own language, as the app applies
 * the one it downloads (but not marked as downloaded).
 */
public class ConfigLoadTask extends AsyncTask<ConfigParams, Void, Void> {

    @Override
    protected Void doInBackground(ConfigParams... params) {
        for (ConfigParams param : params) {
            // Null entries and entries without a model are skipped, so one of them does not stop
            // the rest from being applied.
            if (param != null && param.configModel != null) {
                AppComponent.getInstance().applyConfig(param.configModel, param.language, false);
            }
        }
        return null;
    }
}
