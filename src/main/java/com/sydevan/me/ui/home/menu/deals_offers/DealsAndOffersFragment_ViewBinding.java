/*
 * Looks up the three DealsAndOffersFragment views by id and stores them in its fields; unbind
 * clears them again and can run only once.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

/**
 * Binds the DealsAndOffersFragment views by id (fragment_deals_offers); every lookup is required.
 */
public class DealsAndOffersFragment_ViewBinding implements Unbinder {
    public DealsAndOffersFragment target;

    @UiThread
    public DealsAndOffersFragment_ViewBinding(DealsAndOffersFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view there has another type.
        target.rvDeals = Utils.findRequiredViewAsType(source, R.id.rv_deals, "field 'rvDeals'", RecyclerView.class);
        target.tvNoDeals = Utils.findRequiredViewAsType(source, R.id.tv_no_deals, "field 'tvNoDeals'", AppCompatTextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DealsAndOffersFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDeals = null;
        target.tvNoDeals = null;
        target.ivBack = null;
    }
}
