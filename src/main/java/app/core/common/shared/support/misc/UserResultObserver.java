/*
 * Observer of the deep-link lookup that always swaps the splash container to a new
 * SplashVideoFragment, adding the link arguments only when the link text is non-empty.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.kfc.jordan.R;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;

/**
 * Shows the welcome screen once a deep link has been looked up. A found link goes with it as link
 * type 17: the welcome screen logs in as guest and then opens the link in home. Without a link the
 * plain welcome screen shows.
 */
public class UserResultObserver implements Observer<String> {

    public final SplashActivity activity;

    public UserResultObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String link) {
        SplashVideoFragment fragment = new SplashVideoFragment();
        // Both null and "" (a failed lookup) skip the arguments, so the fragment gets no arguments
        // rather than an empty link.
        if (!StringUtils2.isEmpty(link)) {
            Bundle arguments = new Bundle();
            arguments.putInt("linkType", 17);
            arguments.putString("deeplink", link);
            fragment.setArguments(arguments);
        }
        // The fragment is tagged with its simple class name, so it can be found again by that tag.
        activity.replaceFragment(R.id.fl_container, fragment, SplashVideoFragment.class.getSimpleName());
    }
}
