/*
 * Shows a list of time slots as rows, each with a radio button, a time text and an AM/PM text. The
 * slot whose default flag is set gets a visible, playing tick animation. Tapping a row or its
 * radio button runs selectSlot. That method clears the default flag on every slot and sets it on
 * the tapped one. It then stores the combined selection in DialogHelper.selectedSlot, writes the
 * time into the handler's label and rebinds all rows. The listener must be a
 * TimeSlotSelectionHandler, because selectSlot casts it to that type.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.model.slotresponse.Slot;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.AnimationAssetLoader;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.DateConverter;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.shared.common.support.util.TimeSlotSelectionHandler;
import app.core.common.shared.support.misc.UiUtilsKt;

public class TimeSlotAdapter extends RecyclerView.Adapter {
    public SlotSelectionListener listener;
    /**
     * Public and mutable. getItemCount and onBindViewHolder read it directly, so callers that
     * change its contents must notify the adapter afterwards.
     */
    public List<Slot> slots = new ArrayList<>();

    public TimeSlotAdapter(SlotSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(StringUtils.inflate(parent, R.layout.view_advance_date, parent, false));
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    /**
     * selectSlot calls this before flagging the tapped slot, so afterwards only that slot is
     * default.
     */
    public void clearDefaults() {
        for (Slot slot : slots) {
            slot.setDefault(false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The default flag drives both the animation and the radio state. After selectSlot's
        // notifyDataSetChanged, every row redraws from the flags rather than from its button's own
        // checked state.
        if (slots.get(position).getDefault()) {
            viewHolder.lottieAnimationView.setVisibility(View.VISIBLE);
            viewHolder.lottieAnimationView.playAnimation();
        } else {
            viewHolder.lottieAnimationView.setVisibility(View.GONE);
        }
        viewHolder.rbDate.setChecked(slots.get(position).getDefault());

        // The 12-hour text is lowercased and any "am" or "pm" is removed. For a 14:30 slot this
        // view shows just the hour and minutes, and getTime puts the marker in tvDateFormat.
        viewHolder.tvDate.setText(DateConverter.convert(slots.get(position).getValue(), "yyyy-MM-dd HH:mm", "hh:mm a").toLowerCase().replace("am", "").replace("pm", ""));
        viewHolder.tvDateFormat.setText(getTime(slots.get(position).getValue()));


    }

    /**
     * Returns only the AM/PM marker of a "yyyy-MM-dd HH:mm" value; for example, 14:30 gives "PM".
     * If parsing fails, the exception is swallowed and an empty string is returned, so that part
     * of the row is left blank.
     */
    private static String getTime(String date) {
        final String defFormat = "yyyy-MM-dd HH:mm";
        final String customFormat = "a";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(defFormat, Locale.ENGLISH);
        SimpleDateFormat formatTime = new SimpleDateFormat(customFormat, Locale.ENGLISH);
        String time = "";
        try {
            time = formatTime.format(simpleDateFormat.parse(date));
        } catch (ParseException ignore) {
        }
        return time;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rb_date)
        public AppCompatRadioButton rbDate;
        @BindView(R.id.tv_date)
        public AppCompatTextView tvDate;
        @BindView(R.id.tv_date_format)
        public AppCompatTextView tvDateFormat;
        @BindView(R.id.lottie_checkbox)
        public LottieAnimationView lottieAnimationView;
        @BindView(R.id.cons_main)
        public ConstraintLayout consMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Loads the tick animation JSON named by the stored preference. If the loader returns
            // null or empty text, this code sets no animation on the view.
            String themeJson = AnimationAssetLoader.load(UiUtilsKt.getFileName(PrefManager.getInstance().getTickmarkLottieName()), App.context);
            if (!StringUtils2.isNullOrEmpty(themeJson)) {
                lottieAnimationView.setAnimationFromJson(themeJson, UiUtilsKt.getFileName(PrefManager.getInstance().getTickmarkLottieName()));
            }

            // A tap anywhere on the row checks the button and then selects the slot. If the button
            // is already checked, the tap does nothing.
            consMain.setOnClickListener(v -> {
                if (!rbDate.isChecked()) {
                    rbDate.setChecked(true);
                    selectSlot(TimeSlotAdapter.this, rbDate, getBindingAdapterPosition());
                }
            });

            // The click has already checked the radio button by the time this runs, so
            // selectSlot's isChecked test passes and the slot is selected.
            rbDate.setOnClickListener(v -> TimeSlotAdapter.selectSlot(TimeSlotAdapter.this, rbDate, getBindingAdapterPosition()));
        }
    }

    /**
     * Does nothing unless the button is checked and the position is valid. Both click handlers
     * pass in the adapter and their own button.
     */
    public static void selectSlot(TimeSlotAdapter adapter, final AppCompatRadioButton rbDate, final int position) {
        if (rbDate.isChecked() && position != RecyclerView.NO_POSITION) {
            adapter.clearDefaults();
            // The position comes from getBindingAdapterPosition(), which can be NO_POSITION while
            // the list is changing; that case is skipped above.
            adapter.slots.get(position).setDefault(true);
            String value = adapter.slots.get(position).getValue();
            // The listener is the slot selection handler: store the chosen slot and show it in its label.
            TimeSlotSelectionHandler handler = (TimeSlotSelectionHandler) adapter.listener;
            // The combined value goes into a static field of DialogHelper, so it outlives this
            // adapter.
            DialogHelper.selectedSlot = CountryUtils.combine(DialogHelper.slotBase, value);
            // The label gets a leading comma and space, then the "around" string, then the 12-hour
            // time, for example ", <around> 02:30 PM".
            handler.slotTimeView.setText(String.format(Locale.ENGLISH, ", %s %s",
                    ResourceProvider.Companion.get(App.context).getString(R.string.around),
                    DateConverter.convert(value, "yyyy-MM-dd HH:mm", "hh:mm a")));
            // Rebinds every row, so the previous default loses its tick and the new default plays
            // it.
            adapter.notifyDataSetChanged();
        }
    }


    public interface SlotSelectionListener {

    }
}
