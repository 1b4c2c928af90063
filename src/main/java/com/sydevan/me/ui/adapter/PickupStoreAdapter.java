/*
 * Shows pickup stores as rows with name, address, opening hours, a selection checkbox and a
 * navigation link. Selections and navigation taps are reported to a PickupStoreListener.
 * submitList refills the shared stores list, which the rows read by adapter position. Each store's
 * isSelected flag sets its checkbox, and the holder's binding flag keeps these model-driven
 * updates from reaching the listener.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Location;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.DateConverter;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;

public class PickupStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Refilled in place by submitList and never reassigned, so storeList always points at the
     * current contents.
     */
    public final ArrayList<Store> stores = new ArrayList<>();
    /** The same list, as the carhop screen names it. */
    public final ArrayList<Store> storeList = stores;
    public final PickupStoreListener listener;

    public PickupStoreAdapter(PickupStoreListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(StringUtils.inflate(parent, R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // binding is raised around setChecked so the change listener ignores this model-driven
        // state, and no selection event fires during a bind.
        h.binding = true;
        h.ivCheckbox.setChecked(stores.get(position).isSelected());
        h.binding = false;
        h.tvStoreTitle.setText(stores.get(position).getLocalizedName());
        h.tvStoreSubtitle.setText(stores.get(position).getLocalizedAddress());
        // convert is given the stored timestamp pattern and the 12-hour output pattern, so 21:30
        // becomes 09:30 PM and then 09:30 pm. The end time is lowercased only once it is inside
        // the hours string.
        String startTime = DateConverter.convert(stores.get(position).getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a").replace("AM", "am").replace("PM", "pm");
        String endTime = DateConverter.convert(stores.get(position).getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a");

        String time = String.format(ResourceProvider.instance.forContext(App.appContext).getString(R.string.pickup_store_time), startTime, endTime)
                .replace("AM", "am").replace("PM", "pm");
        // The hours text goes into store_opning_time after the upper-cased opening_hours label.
        String s = String.format(ResourceProvider.instance.forContext(App.appContext).getString(R.string.store_opning_time),
                ResourceProvider.instance.forContext(App.appContext).getString(R.string.opening_hours).toUpperCase(), time);

        // For Arabic the icon goes in the end slot of the relative drawables, otherwise in the
        // start slot.
        if (PrefManager.getInstance().isArabic())
            h.tvStoreNav.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nav, 0);
        else
            h.tvStoreNav.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_nav, 0, 0, 0);

        // Navigation is offered only when a location exists and neither coordinate is exactly 0.
        if (stores.get(position).getLocation() != null && stores.get(position).getLocation().getLatitude() != 0 && (stores.get(position).getLocation()).getLongitude() != 0) {
            h.tvStoreNav.setVisibility(View.VISIBLE);
        } else {
            h.tvStoreNav.setVisibility(View.GONE);
        }
        h.tvStoreStatus.setText(s);
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    /**
     * Clears and refills the same list rather than replacing it, then redraws every row. items
     * must be non-null.
     */
    public void submitList(List<Store> items) {
        stores.clear();
        stores.addAll(items);
        notifyDataSetChanged();
    }

    public interface PickupStoreListener {
        void onStoreSelected(Store store, int pos);

        // The carhop screen names it onLocationSelected; each screen implements one of the two.
        default void openLocation(Location listItem) {
            onLocationSelected(listItem);
        }

        /**
         * A listener that overrides neither this nor openLocation ignores navigation taps.
         */
        default void onLocationSelected(Location listItem) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_location)
        public AppCompatImageView ivLocation;
        @BindView(R.id.tv_store_title)
        public AppCompatTextView tvStoreTitle;
        @BindView(R.id.iv_checkbox)
        public CheckBox ivCheckbox;
        @BindView(R.id.tv_store_subtitle)
        public AppCompatTextView tvStoreSubtitle;
        @BindView(R.id.tv_store_status)
        public AppCompatTextView tvStoreStatus;
        @BindView(R.id.tv_store_nav)
        public AppCompatTextView tvStoreNav;
        /**
         * True only while onBindViewHolder sets the checkbox from the model.
         */
        private boolean binding;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A selected store cannot be unchecked by tapping it again
            ivCheckbox.setOnCheckedChangeListener((compoundButton, checked) -> {
                if (binding)
                    return;
                // A check on an enabled box reports the store at the holder's current adapter
                // position. The box then shows the model's isSelected again on the next bind.
                if (checked && ivCheckbox.isEnabled())
                    listener.onStoreSelected(stores.get(getAdapterPosition()), getAdapterPosition());
                else if (!checked && stores.get(getAdapterPosition()).isSelected())
                    ivCheckbox.setChecked(true);
            });

            tvStoreNav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands on the row's location. Rows without usable coordinates hide this view,
                    // so they cannot reach this call.
                    listener.openLocation(stores.get(getAdapterPosition()).getLocation());
                }
            });

        }
    }
}
