/*
 * Bridges a spinner's selection callback to one of two screens, whichever one the constructor set.
 * The initialised flag swallows the first callback after attaching. Every later callback writes
 * the picked reason into that screen's tvSelectReason and asks the screen to recompute its send
 * button.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.widget.AdapterView;

import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import java.util.List;

/**
 * Puts the reason picked in the reason drop-down of the feedback or order-status screen into its
 * reason text and refreshes its send button. The drop-down reports its first row by itself when it
 * is laid out; that report is not a choice and leaves the "select reason" text in place.
 */
public class ReasonSelectedListener implements AdapterView.OnItemSelectedListener {

    public FeedbackFragment feedbackFragment;
    public OrderStatusFragment orderStatusFragment;
    /**
     * Set only for the order-status screen. When present, the reason text comes from this list by
     * position instead of from the adapter.
     */
    public List reasons;
    /**
     * Stays false until the first callback has been consumed, so one listener instance should
     * serve exactly one spinner.
     */
    public boolean initialised;

    public ReasonSelectedListener(FeedbackFragment fragment) {
        this.feedbackFragment = fragment;
    }

    public ReasonSelectedListener(OrderStatusFragment fragment, List reasons) {
        this.orderStatusFragment = fragment;
        this.reasons = reasons;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This first call is the spinner's own initial report, not a choice made by the user.
        if (!initialised) {
            initialised = true;
            return;
        }
        // String.valueOf turns a null item into the text "null" rather than throwing.
        String reason = String.valueOf(reasons != null ? reasons.get(position) : parent.getItemAtPosition(position));
        // Each constructor sets exactly one fragment, so only one of these branches runs.
        if (feedbackFragment != null) {
            feedbackFragment.tvSelectReason.setText(reason);
            FeedbackFragment.refreshSendButton(feedbackFragment);
        } else if (orderStatusFragment != null) {
            orderStatusFragment.tvSelectReason.setText(reason);
            OrderStatusFragment.updateSendButtonState(orderStatusFragment);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
