/*
 * A TextWatcher that reacts only in onTextChanged, handing off to the fragment's static
 * updateSendButton so the send button is recomputed after each edit; the before and after
 * callbacks are empty.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;

/**
 * Refreshes the live-tracking screen's feedback send button on every edit of its description.
 */
public class TrackOrderDescriptionWatcher implements TextWatcher {

    public final TrackOrderStatusFragment fragment;

    public TrackOrderDescriptionWatcher(TrackOrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every change, deletions and pastes included, so the button follows the current
        // text.
        TrackOrderStatusFragment.updateSendButton(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
