/*
 * Holds the home screen, typed only as Object, as the listener that the slider's adapter is given
 * for media taps.
 */
package lib.common.shared.util.core.internal;

import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;

/**
 * Sends the slider's media taps to the screen that shows the home list.
 */
public class FragmentMediaClickListener implements HomeExclusiveOfferAdapter.OnMediaClickListener {

    /** The home screen (the home list's listener). */
    public final Object fragment;

    public FragmentMediaClickListener(Object fragment) {
        this.fragment = fragment;
    }
}
