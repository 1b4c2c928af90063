/*
 * Finds each view that PromotionViewHolder needs in the row layout and stores it in the holder's
 * public fields; unbind clears those fields again. Every lookup is required, so a layout that
 * lacks any of these ids fails while the binding is built rather than leaving a null field.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class PromotionViewHolder_ViewBinding implements Unbinder {
    public PromotionViewHolder target;

    @UiThread
    public PromotionViewHolder_ViewBinding(PromotionViewHolder target, View source) {
        this.target = target;

        target.tvOfferHeader = Utils.findRequiredViewAsType(source, R.id.tv_offer_header, "field 'tvOfferHeader'", AppCompatTextView.class);
        target.tvOfferDesc = Utils.findRequiredViewAsType(source, R.id.tv_offer_desc, "field 'tvOfferDesc'", AppCompatTextView.class);
        // The divider is looked up only to require that it exists; the result is not stored on the
        // holder.
        Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.tvOfferApply = Utils.findRequiredViewAsType(source, R.id.tv_offer_apply, "field 'tvOfferApply'", AppCompatTextView.class);
        target.tvOfferTc = Utils.findRequiredViewAsType(source, R.id.tv_offer_tc, "field 'tvOfferTc'", AppCompatTextView.class);
        target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", AppCompatTextView.class);
        target.tvMov = Utils.findRequiredViewAsType(source, R.id.tv_mov, "field 'tvMov'", AppCompatTextView.class);
        target.llSpecialInstructionContainer = Utils.findRequiredViewAsType(source, R.id.ll_special_instructions, "field 'llSpecialInstructionContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionViewHolder target = this.target;
        // target is cleared before the fields, so a second call to unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seven view fields are set to null, so the holder no longer references the row's
        // views.
        target.tvOfferHeader = null;
        target.tvOfferDesc = null;
        target.tvOfferApply = null;
        target.tvOfferTc = null;
        target.tvCouponCode = null;
        target.tvMov = null;

        target.llSpecialInstructionContainer = null;
    }
}
