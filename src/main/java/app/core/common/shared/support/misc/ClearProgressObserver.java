/*
 * Observes the boolean live data that reports the end of data clearing and finishes the progress
 * activity it was built with. Any non-null value closes the screen, false as well as true.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

import com.sydevan.me.ui.onboarding.splash.SplashDataClearProgressActivity;

/**
 * Closes the progress screen once the data clearing has finished.
 */
public class ClearProgressObserver implements Observer<Boolean> {

    public final SplashDataClearProgressActivity activity;

    public ClearProgressObserver(SplashDataClearProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean cleared) {
        // A null value, such as the live data's initial state, leaves the screen open.
        if (cleared != null) {
            activity.finish();
        }
    }
}
