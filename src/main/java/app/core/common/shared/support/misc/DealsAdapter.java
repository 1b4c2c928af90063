/*
 * Shows a list of Deal entries in a RecyclerView, picking a page loader row or a promotion card
 * for each item from that deal's view type. Binding fills the card texts and colors and enlarges
 * the coupon code inside the formatted label. It sets the apply button from the card's current
 * deal and the adapter's orderType and applyMode, then rebuilds the special-instruction rows.
 * Clicks come back through onDealClick, which either applies the deal from the side menu or hands
 * it to the cart callback. The public fields deals, cardElevation, orderType and applyMode are
 * read on every bind, so a change shows on the next bind.
 */
package app.core.common.shared.support.misc;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.deals_offers.PromotionViewHolder;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DealsAdapter extends RecyclerView.Adapter implements PromotionViewHolder.OfferListener {

    /**
     * Only passed on to the holder's updateApplyState during binding.
     */
    public final boolean isCompact;
    public final DealActionListener listener;
    /**
     * Item count, view types and bound data are all read from this list by position.
     */
    public List<Deal> deals = new ArrayList<>();
    public float cardElevation;
    public String orderType;
    /**
     * A value of 1 skips updateApplyState for a card whose deal is already applied; any other
     * value refreshes it.
     */
    public int applyMode;

    public DealsAdapter(boolean iSCompact, DealActionListener listener) {
        this.isCompact = iSCompact;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return deals.get(position).getViewType();
    }

    /**
     * The listener is cast to DealsAndOffersFragment, so any other listener type throws
     * ClassCastException here. From the side menu, the coupon code and deal are saved in
     * PrefManager and the fragment is popped. The session's pending item and selection are
     * cleared, and then the callback, the success dialog and the analytics log run in that order.
     * Otherwise the deal is logged as a cart-page apply and forwarded to onCartDealApplied.
     */
    public void onDealClick(int position) {
        DealActionListener listener = this.listener;
        Deal deal = deals.get(position);
        DealsAndOffersFragment fragment = (DealsAndOffersFragment) listener;
        if (fragment.fromSideMenu) {
            if (deal != null) {
                PrefManager.getInstance().setCouponCode(deal.getCouponCode());
            } else {
                // A null deal stores an empty coupon code.
                PrefManager.getInstance().setCouponCode("");
            }
            PrefManager.getInstance().setSelectedDeal(deal);
            Objects.requireNonNull(fragment.getParentFragmentManager()).popBackStack();
            AppComponent.getInstance().session.pendingItem = null;
            AppComponent.getInstance().session.pendingSelection = null;
            fragment.dealsCallback.onSideMenuDealApplied();
            DialogHelper.showPaymentSuccessDialog(fragment.getActivity(),
                    PrefManager.getInstance().getCouponConfig(), false, 0.0F, false,
                    new SideMenuDealDialogListener(fragment));
            fragment.viewModel.logDealApplied(deal.getCouponCode(), "SideMenu", deal);
        } else {
            fragment.viewModel.logDealApplied(deal.getCouponCode(), "CartPage", deal);
            fragment.dealsCallback.onCartDealApplied(deal);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof PromotionViewHolder) {
            PromotionViewHolder holder = (PromotionViewHolder) viewHolder;
            Deal deal = deals.get(i);
            boolean isCompact = this.isCompact;
            float cardElevation = this.cardElevation;
            int applyMode = this.applyMode;
            String orderType = this.orderType;
            // A null short description shows as empty text; others are trimmed.
            holder.tvOfferDesc.setText(deal.getShortDesc() == null ? "" : deal.getShortDesc().trim());
            holder.tvOfferHeader.setText(deal.getRuleName());
            TextView tvCouponCode = holder.tvCouponCode;
            // The label is the promo_code_label format string with the coupon code filled in.
            String label = String.format(ResourceProvider.Companion.getInstance(App.instance).getString(R.string.promo_code_label),
                    deal.getCouponCode());
            String couponCode = deal.getCouponCode();
            SpannableString spannable = new SpannableString(label);
            // Spans are added only when the code is non-empty and found in the label, and they
            // cover its first occurrence. Example: code ABC starting at index 6 gives a span from
            // 6 to 9, colored and drawn 1.2 times larger. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so
            // text inserted at either edge also takes the span.
            if (!TextUtils.isEmpty(couponCode) && label.contains(couponCode)) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(App.instance, R.color.c_de1f25));
                int colorStart = label.indexOf(couponCode);
                int colorEnd = label.indexOf(couponCode);
                spannable.setSpan(colorSpan, colorStart, couponCode.length() + colorEnd, 18);
                if (label.contains(couponCode)) {
                    int checkStart = label.indexOf(couponCode);
                    int checkEnd = label.indexOf(couponCode);
                    if (checkStart < couponCode.length() + checkEnd) {
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2F);
                        int sizeStart = label.indexOf(couponCode);
                        int sizeEnd = label.indexOf(couponCode);
                        spannable.setSpan(sizeSpan, sizeStart, couponCode.length() + sizeEnd, 18);
                    }
                }
            }
            tvCouponCode.setText(spannable);
            Deal appliedDeal = holder.deal;
            // A card whose holder deal has the same coupon id shows the applied label. The equals
            // call needs a non-null coupon id on the holder's deal.
            if (appliedDeal != null && appliedDeal.getCouponId().equals(deal.getCouponId())) {
                TextView tvOfferApply = holder.tvOfferApply;
                tvOfferApply.setText(tvOfferApply.getContext().getString(R.string.applied));
                holder.tvOfferApply.setEnabled(true);
                if (applyMode != 1) {
                    holder.updateApplyState(isCompact, cardElevation, deal);
                }
            } else if (deal.getOrderType().contains(orderType)) {
                TextView tvOfferApply = holder.tvOfferApply;
                tvOfferApply.setText(tvOfferApply.getContext().getString(R.string.apply));
                holder.tvOfferApply.setEnabled(true);
                holder.updateApplyState(isCompact, cardElevation, deal);
            } else {
                holder.tvOfferApply.setEnabled(false);
            }
            // A value of 1 hides the coupon label. Visibility 0 is View.VISIBLE and 8 is
            // View.GONE.
            if (deal.isCouponNameHidden() != 1) {
                holder.tvCouponCode.setVisibility(0);
            } else {
                holder.tvCouponCode.setVisibility(8);
            }
            if (deal.getSpecialInstructions() != null && deal.getSpecialInstructions().getInstructions() != null
                    && deal.getSpecialInstructions().getInstructions().size() > 0) {
                holder.llSpecialInstructionContainer.setVisibility(0);
                List<String> instructions = deal.getSpecialInstructions().getInstructions();
                LinearLayout llSpecialInstructionContainer = holder.llSpecialInstructionContainer;
                // Holders are recycled, so rows from an earlier bind are removed before new ones
                // are added; without this, instruction rows would pile up.
                llSpecialInstructionContainer.removeAllViews();
                for (String instruction : instructions) {
                    // Null or empty instructions get no row.
                    if (!TextUtils.isEmpty(instruction)) {
                        AppCompatTextView view = new AppCompatTextView(llSpecialInstructionContainer.getContext());
                        view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(llSpecialInstructionContainer.getContext(),
                                R.drawable.ic_circle_wavy_warning), null, null, null);
                        view.setCompoundDrawablePadding(20);
                        view.setTextColor(ResourceProvider.Companion.getInstance(App.instance).getColor(R.color.colorSpecialInstructionText));
                        // Unit 2 is sp, so the size of 13 follows the user's font scale.
                        view.setTextSize(2, 13.0F);
                        view.setText(instruction);
                        view.setTypeface(ResourceProvider.Companion.getInstance(App.instance).getFont(R.font.rubik_bold));
                        llSpecialInstructionContainer.addView(view);
                    }
                }
            } else {
                holder.llSpecialInstructionContainer.setVisibility(8);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the page loader row. Every other type gets a deals card that reports
        // clicks back to this adapter.
        if (viewType != 1) {
            return new PromotionViewHolder(StringUtils.inflateView(parent, R.layout.item_deals_offers, parent, false), this);
        }
        return new PageLoaderViewHolder(StringUtils.inflateView(parent, R.layout.item_page_loader, parent, false));
    }

    /**
     * Has no methods; onDealClick still needs the implementation to be a DealsAndOffersFragment.
     */
    public interface DealActionListener {

    }

}
