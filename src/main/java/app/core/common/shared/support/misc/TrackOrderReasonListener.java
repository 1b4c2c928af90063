/*
 * Spinner listener that copies the chosen entry of reasons into the fragment's reason text and
 * recomputes the send button; a flag swallows the very first callback.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.widget.AdapterView;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;

import java.util.List;

/**
 * Puts the reason picked in the live-tracking screen's reason drop-down into its reason text and
 * refreshes its send button. The drop-down's own first report on layout is not a choice.
 */
public class TrackOrderReasonListener implements AdapterView.OnItemSelectedListener {

    public final TrackOrderStatusFragment fragment;
    public final List reasons;
    public boolean initialised;

    public TrackOrderReasonListener(TrackOrderStatusFragment fragment, List reasons) {
        this.fragment = fragment;
        this.reasons = reasons;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first onItemSelected, even at position 0, only sets the flag; every later one,
        // including a repeat of the same position, is treated as a choice.
        if (!initialised) {
            initialised = true;
            return;
        }
        // String.valueOf turns a null entry into the text "null"; position must lie within reasons
        // or get throws.
        fragment.tvSelectReason.setText(String.valueOf(reasons.get(position)));
        TrackOrderStatusFragment.updateSendButton(fragment);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
