/*
 * Connects an ApplyCouponCartViewHolder to its layout and later disconnects it. The constructor
 * looks up each required view under source by id and type and stores it in the holder's public
 * fields, so a missing or wrongly typed view fails during construction. unbind clears those fields
 * and the stored target, and it can succeed only once per binding.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class ApplyCouponCartViewHolder_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; a null value marks the bindings as already cleared.
     */
    public ApplyCouponCartViewHolder target;

    public ApplyCouponCartViewHolder_ViewBinding(ApplyCouponCartViewHolder target, View source) {
        this.target = target;

        // Each description string names the field in the error raised when a required view is
        // absent or has another type.
        target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvTitle'", AppCompatTextView.class);
        target.ivExploreCoupons = Utils.findRequiredViewAsType(source, R.id.iv_explore_coupons, "field 'ivExploreCoupons'", ImageView.class);
        target.llSpecialInstructions = Utils.findRequiredViewAsType(source, R.id.ll_special_instructions, "field 'llSpecialInstructions'", LinearLayout.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
        Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.tvDeleteCoupon = Utils.findRequiredViewAsType(source, R.id.tv_delete_coupon, "field 'tvDeleteCoupon'", AppCompatTextView.class);
        target.tvOfferInfo = Utils.findRequiredViewAsType(source, R.id.tv_offer_info, "field 'tvOfferInfo'", AppCompatTextView.class);
        target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
        target.tvSpecialOffer = Utils.findRequiredViewAsType(source, R.id.tv_special_offer, "field 'tvSpecialOffer'", AppCompatTextView.class);
        target.tvSurpriseDesc = Utils.findRequiredViewAsType(source, R.id.tv_surprise_desc, "field 'tvSurpriseDesc'", AppCompatTextView.class);
        target.tvDeleteSurpriseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_delete_surprise_coupon, "field 'tvDeleteSurpriseCoupon'", AppCompatTextView.class);
        target.tvSurpriseCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_surprise_coupon_info, "field 'tvSurpriseCouponInfo'", AppCompatTextView.class);
        target.tvSurpriseContainer = Utils.findRequiredViewAsType(source, R.id.tv_surprise_container, "field 'tvSurpriseContainer'", ConstraintLayout.class);
        target.ivSurpriseItem = Utils.findRequiredViewAsType(source, R.id.iv_surprise_item, "field 'ivSurpriseItem'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so its views can still be
        // nulled after this.target is reset.
        ApplyCouponCartViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the holder's references to the layout's views.
        target.ivCoupon = null;
        target.tvTitle = null;
        target.ivExploreCoupons = null;
        target.llSpecialInstructions = null;
        target.tvDes = null;
        target.tvDeleteCoupon = null;
        target.tvOfferInfo = null;
        target.clMain = null;
        target.tvSpecialOffer = null;
        target.tvSurpriseDesc = null;
        target.tvDeleteSurpriseCoupon = null;
        target.tvSurpriseCouponInfo = null;
        target.tvSurpriseContainer = null;
        target.ivSurpriseItem = null;
    }
}
