/*
 * Row at the foot of the recent-addresses list that shows how many more addresses exist. Tapping
 * its text casts the given listener to AddressListAdapter and asks that adapter's listener to load
 * more.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.AddressListAdapter;

public class MoreRecentItemsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_more_item)
    public AppCompatTextView tvMoreItem;

    public MoreRecentItemsViewHolder(View itemView, MoreItemListener listener) {
        super(itemView);
        // Fills tvMoreItem from the row layout, so it must run before the click listener is
        // attached below.
        ButterKnife.bind(this, itemView);

        tvMoreItem.setOnClickListener(view -> onMoreItemClicked(listener, view));
    }

    /**
     * Throws ClassCastException if listener is not an AddressListAdapter. The tap does nothing
     * when the adapter has no listener.
     */
    public static void onMoreItemClicked(MoreItemListener listener, View view) {
        // The listener is always the address list adapter
        AddressListAdapter adapter = (AddressListAdapter) listener;
        if(adapter.listener != null) adapter.listener.onLoadMore();
    }

    /**
     * Formats with the default locale: a count of 3 gives "3 " followed by the more_address
     * string.
     */
    public void bindItemCount(int itemCount) {
        tvMoreItem.setText(String.format("%d %s", itemCount, tvMoreItem.getContext().getString(R.string.more_address)));
    }

    public interface MoreItemListener {
    }
}
