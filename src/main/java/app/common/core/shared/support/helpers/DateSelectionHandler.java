/*
 * Rebuilds the time-slot list in place for the picked day. It also stores the day's date in
 * DialogHelper's static slotBase and clears the static selectedSlot.
 */
package app.common.core.shared.support.helpers;

import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.sydevan.me.ui.adapter.AdvanceOrderDateTimeAdapter;
import com.sydevan.me.ui.adapter.TimeSlotAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.DialogHelper;

/**
 * The date list's listener in the order-later sheet: a picked date shows its slots in the time
 * list and drops the slot chosen on another day.
 */
public class DateSelectionHandler implements AdvanceOrderDateTimeAdapter.DateSelectListener {
    public final List<SlotResponse> days;
    public final TimeSlotAdapter slotAdapter;

    public DateSelectionHandler(List<SlotResponse> days, TimeSlotAdapter slotAdapter) {
        this.days = days;
        this.slotAdapter = slotAdapter;
    }

    public void onDateSelected(int position) {
        DialogHelper.selectedSlot = null;
        // The date value is read as epoch milliseconds and formatted as yyyy-MM-dd. Locale.ENGLISH
        // keeps the digits Latin whatever the device language.
        DialogHelper.slotBase = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new java.util.Date(days.get(position).getDate().getValue()));
        slotAdapter.slots.clear();
        // A day whose slots are null leaves the list empty rather than failing.
        if (days.get(position).getSlots() != null) {
            slotAdapter.slots.addAll(days.get(position).getSlots());
        }
        slotAdapter.clearDefaults();
        // The adapter's list was changed directly, so this call is what makes the view redraw it.
        slotAdapter.notifyDataSetChanged();
    }
}
