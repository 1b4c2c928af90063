/*
 * Holds one deal row in a RecyclerView list and routes its taps back through the listener, which
 * must be a DealsAdapter. The apply tap passes the row's adapter position to
 * DealsAdapter.onDealClick. The terms tap looks up the deal in the adapter's own list and asks the
 * fragment's host to show its terms. updateApplyState is called separately to enable or disable
 * the apply button, comparing a cart total against the deal's minimum.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.DealsAdapter;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;

public class PromotionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_offer_header)
    public AppCompatTextView tvOfferHeader;
    @BindView(R.id.tv_offer_desc)
    public AppCompatTextView tvOfferDesc;

    @BindView(R.id.tv_offer_apply)
    public AppCompatTextView tvOfferApply;
    @BindView(R.id.tv_offer_tc)
    public AppCompatTextView tvOfferTc;
    @BindView(R.id.tv_coupon_code)
    public AppCompatTextView tvCouponCode;
    @BindView(R.id.tv_mov)
    public AppCompatTextView tvMov;
    @BindView(R.id.ll_special_instructions)
    public LinearLayout llSpecialInstructionContainer;

    public final Deal deal;

    public PromotionViewHolder(View itemView, OfferListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Read once from the PrefManager singleton when the holder is created, so rebinding the
        // holder to another row does not change it; onTermsClick uses the adapter's list instead.
        deal = PrefManager.getInstance().getDeal();

        tvOfferApply.setOnClickListener(v -> {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener is cast to DealsAdapter, so passing any other OfferListener makes this
            // click throw ClassCastException.
            DealsAdapter adapter = (DealsAdapter) listener;
            adapter.onDealClick(pos);
        });

        tvOfferTc.setOnClickListener(v -> onTermsClick(listener, v));
    }

    public void onTermsClick(OfferListener listener, View v) {
        int pos = getAdapterPosition();
        DealsAdapter adapter = (DealsAdapter) listener;
        // adapter.listener is later cast to DealsAndOffersFragment, so the terms tap works only
        // when that fragment is the adapter's action listener.
        DealsAdapter.DealActionListener host = adapter.listener;
        // getAdapterPosition() is -1 once the row is removed, so a late click does nothing.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        Deal deal = adapter.deals.get(pos);
        ((DealsAndOffersFragment) host).host.showTermsAndConditions(deal);
    }

    public final void updateApplyState(boolean couponApplied, float cartPrice, Deal deal) {

        if (!couponApplied) {
            // Example: a minimum of 10 and a cart of 7.5 disables the button and shows the
            // add-items text, then formatPrice(2.5) with the currency, then the to-apply text.
            if (cartPrice < deal.getMinCartAmount()) {
                tvOfferApply.setEnabled(false);
                tvMov.setVisibility(View.VISIBLE);
                tvMov.setText(String.format("%s %s %s",
                        ResourceProvider.instance.get(App.appContext).getString(R.string.add_additional_items_woth),
                        String.format("%s %s", StringUtils2.formatPrice(deal.getMinCartAmount() - cartPrice), PrefManager.getInstance().getCurrency()),
                        ResourceProvider.instance.get(App.appContext).getString(R.string.to_apply)
                ));
            } else {
                tvOfferApply.setTextColor(ResourceProvider.instance.get(App.appContext).getColor(R.color.white));
                tvOfferApply.setVisibility(View.VISIBLE);
                tvOfferApply.setEnabled(true);
                tvMov.setVisibility(View.GONE);
            }
        } else {
            // With a coupon applied, only the shortfall text is hidden; the apply button keeps
            // whatever enabled state, visibility and color it already had.
            tvMov.setVisibility(View.GONE);
        }
    }

    public interface OfferListener {
    }
}
