/*
 * Shows a list of selectable order dates in which one date, marked by its default flag, is
 * highlighted. Tapping another date clears every default, marks the tapped one, reports its
 * position through the listener and redraws all rows. Binding a row picks colors from the flag. It
 * labels the day "today", "tomorrow" or a short weekday name in Arabic or English, and formats the
 * date in English.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.slotresponse.Date;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.ColorUtils;
import app.common.core.shared.support.helpers.DateSelectionHandler;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;

public class AdvanceOrderDateTimeAdapter extends RecyclerView.Adapter {
    /**
     * Holds copied references: addAll copies the list but not the Date objects, so setDefault
     * changes the caller's objects too.
     */
    public List<Date> dates = new ArrayList();
    public DateSelectListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cons_date_view)
        public ConstraintLayout consDateView;
        @BindView(R.id.tv_date)
        public AppCompatTextView tvDate;
        @BindView(R.id.tv_day)
        public AppCompatTextView tvDay;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.consDateView.setOnClickListener(view1 -> {
                int bindingAdapterPosition = getBindingAdapterPosition();
                // Tapping the date that is already the default does nothing. This also skips
                // holders with no position (-1).
                if (bindingAdapterPosition != -1 && !dates.get(bindingAdapterPosition).getDefault()) {
                    // Defaults are cleared before the new one is set, so at most one date ends up
                    // marked after a tap.
                    AdvanceOrderDateTimeAdapter.clearDefaults(AdvanceOrderDateTimeAdapter.this);
                    dates.get(bindingAdapterPosition).setDefault(Boolean.TRUE);
                    ((DateSelectionHandler) AdvanceOrderDateTimeAdapter.this.listener).onDateSelected(bindingAdapterPosition);
                    // A full refresh is needed because both the old and the new default rows
                    // change their look.
                    AdvanceOrderDateTimeAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public AdvanceOrderDateTimeAdapter(List<Date> list, DateSelectListener dateSelectListener) {
        this.dates.addAll(list);
        this.listener = dateSelectListener;
    }

    public static void clearDefaults(AdvanceOrderDateTimeAdapter advanceOrderDateTimeAdapter) {
        for (Date date : advanceOrderDateTimeAdapter.dates) {
            date.setDefault(Boolean.FALSE);
        }
    }

    /**
     * Compares year and day of year, so the time of day is ignored. December 31 and January 1
     * differ because the year differs.
     */
    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public int getItemCount() {
        return this.dates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        // Both branches set the background and both text colors, so a recycled row never keeps the
        // look of its previous date.
        if (this.dates.get(i).getDefault()) {
            viewHolder2.tvDay.setTextColor(ColorUtils.getColor(viewHolder2.consDateView.getContext(), R.color.white));
            viewHolder2.tvDate.setTextColor(ColorUtils.compat.getColor(viewHolder2.consDateView.getContext(), R.color.white));
            viewHolder2.consDateView.setBackgroundResource(R.drawable.d_bg_advance_order_selected_date_view);
        } else {
            viewHolder2.consDateView.setBackgroundResource(R.drawable.d_bg_advance_order_unselected_date_view);
            viewHolder2.tvDay.setTextColor(ColorUtils.getColor(viewHolder2.consDateView.getContext(), R.color.black));
            viewHolder2.tvDate.setTextColor(ColorUtils.compat.getColor(viewHolder2.consDateView.getContext(), R.color.black));
        }
        TextView tvDay = viewHolder2.tvDay;
        long value = this.dates.get(i).getValue();
        // "EE" gives the short weekday name, such as "Mon" with the English locale, and the Arabic
        // form when the app language is Arabic.
        SimpleDateFormat format = PrefManager.getInstance().isArabic() ? new SimpleDateFormat("EE", new Locale("ar"))
                : new SimpleDateFormat("EE", Locale.ENGLISH);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(value);
        Calendar today = Calendar.getInstance();
        // Tomorrow is today plus one day on a clone, and Calendar rolls over the month and year:
        // December 31 becomes January 1 of the next year.
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The stored value is read as epoch milliseconds. Today wins over tomorrow, and any other
        // date falls back to the weekday name.
        tvDay.setText(isSameDay(today, instance) ? ResourceProvider.holder.get(App.appContext).getString(R.string.today)
                : isSameDay(tomorrow, instance) ? ResourceProvider.holder.get(App.appContext).getString(R.string.tomorrow)
                : format.format(new java.util.Date(value)));
        TextView tvDate = viewHolder2.tvDate;
        long value1 = this.dates.get(i).getValue();
        // Always English, for example "05 Mar", whatever the app language.
        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        Calendar.getInstance().setTimeInMillis(value1);
        Calendar.getInstance();
        tvDate.setText(format1.format(new java.util.Date(value1)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(StringUtils.inflate(viewGroup, R.layout.row_inflate_advance_order_date_view, viewGroup, false));
    }

    /**
     * Declares no methods. The click handler casts the listener to DateSelectionHandler to deliver
     * the selection.
     */
    public interface DateSelectListener {
    }
}
