/*
 * Copies the chosen reason's string form into the failed-order reason label and re-checks the send
 * button, skipping the very first selection callback.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.widget.AdapterView;

import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import java.util.List;

/**
 * The reason drop-down of the failed-order panel of the order-status screen: the reason picked goes
 * into that panel's reason text and its send button is refreshed. The drop-down's own first report
 * on layout is not a choice.
 */
public class FailedReasonSelectedListener implements AdapterView.OnItemSelectedListener {

    public final OrderStatusFragment fragment;
    public final List reasons;
    /**
     * False until the first onItemSelected, which a Spinner fires on its own once laid out; that
     * call only sets this flag.
     */
    public boolean initialised;

    public FailedReasonSelectedListener(OrderStatusFragment fragment, List reasons) {
        this.fragment = fragment;
        this.reasons = reasons;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!initialised) {
            initialised = true;
            return;
        }
        // The position indexes reasons, so the list must match the adapter's items in order; a
        // null entry shows as "null".
        fragment.tvSelectReasonFailed.setText(String.valueOf(reasons.get(position)));
        OrderStatusFragment.updateSendFailedButtonState(fragment);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
