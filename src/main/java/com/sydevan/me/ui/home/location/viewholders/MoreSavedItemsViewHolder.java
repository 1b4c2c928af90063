/*
 * Footer row for the saved-addresses list, with two tappable texts. The count text asks the
 * adapter's listener to refresh, and the change-country text asks it to change country. Both
 * handlers cast the given listener to AddressListAdapter and skip the call when that adapter has
 * no listener. bindItemCount fills the count text and hides it when there is nothing more to show.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.AddressListAdapter;
import app.core.common.shared.support.misc.AppComponent;

public class MoreSavedItemsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_more_item)
    public AppCompatTextView tvMoreItem;

    @BindView(R.id.tv_change_country)
    public AppCompatTextView tvChangeCountry;

    public MoreSavedItemsViewHolder(View itemView, SavedItemsListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        tvMoreItem.setOnClickListener(view -> onSavedMoreClicked(listener, view));

        // Made visible once, when the holder is created, so every row bound through this holder
        // shows the option whatever the layout's default.
        tvChangeCountry.setVisibility(View.VISIBLE);
        tvChangeCountry.setOnClickListener(view -> onChangeCountryClicked(listener, view));
    }

    public static void onSavedMoreClicked(SavedItemsListener listener, View view) {
        AddressListAdapter adapter = (AddressListAdapter) listener;
        if(adapter.listener != null) adapter.listener.onRefresh();
    }

    /**
     * The tap is ignored when the adapter has no listener or when prefManager returns null for the
     * selected address.
     */
    public static void onChangeCountryClicked(SavedItemsListener listener, View view) {
        AddressListAdapter adapter = (AddressListAdapter) listener;
        // Only allowed once an address has been selected
        if (adapter.listener != null) if (AppComponent.getInstance().prefManager.getSelectedAddress() != null) adapter.listener.onChangeCountryClick();
    }

    public void bindItemCount(int itemCount) {
        tvMoreItem.setText(String.format("%d %s", itemCount, tvMoreItem.getContext().getString(R.string.more_address)));
        // Zero or negative counts use GONE, so the text collapses instead of showing "0 " plus the
        // label. The text is still set before the visibility changes.
        tvMoreItem.setVisibility(itemCount <= 0 ? View.GONE : View.VISIBLE);
    }

    public interface SavedItemsListener {
    }
}
