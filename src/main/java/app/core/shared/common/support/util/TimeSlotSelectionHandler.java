/*
 * Implements the time slot adapter's selection listener and keeps the text view passed at
 * construction, which stays fixed for the handler's life.
 */
package app.core.shared.common.support.util;

import android.widget.TextView;

import com.sydevan.me.ui.adapter.TimeSlotAdapter;

/**
 * The time list's listener in the order-later sheet: TimeSlotAdapter writes the chosen slot into
 * DialogHelper.selectedSlot and its time into slotTimeView.
 */
public class TimeSlotSelectionHandler implements TimeSlotAdapter.SlotSelectionListener {
    public final TextView slotTimeView;

    public TimeSlotSelectionHandler(TextView slotTimeView) {
        this.slotTimeView = slotTimeView;
    }
}
