/*
 * Row for one recent address. Its overflow icon is hidden, and a tap on the container reports the
 * row's current position to AddressListAdapter.onRecentItemClicked.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.AddressListAdapter;

public class RecentAddressViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_tag_image)
    public AppCompatImageView ivTagImage;

    @BindView(R.id.iv_more)
    public AppCompatImageView ivMore;

    @BindView(R.id.tv_tag_name)
    public AppCompatTextView tvTagName;

    @BindView(R.id.tv_complete_address)
    public AppCompatTextView tvCompleteAddress;

    @BindView(R.id.cl_address_container)
    public ConstraintLayout clAddressContainer;

    public RecentAddressViewHolder(View itemView, RecentAddressListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        // Hidden once, when the holder is created, and this holder never shows it again, so
        // recycled rows also stay without the icon.
        ivMore.setVisibility(View.GONE);
        // The position is read at tap time, so it follows later moves. It can be
        // RecyclerView.NO_POSITION while adapter updates are pending. The cast throws if listener
        // is not an AddressListAdapter.
        clAddressContainer.setOnClickListener(view -> ((AddressListAdapter) listener).onRecentItemClicked(getAdapterPosition()));
    }

    public interface RecentAddressListener {
    }
}
