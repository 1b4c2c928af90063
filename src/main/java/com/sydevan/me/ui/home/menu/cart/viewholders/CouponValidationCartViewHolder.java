/*
 * Shows the coupon state row of the cart. bindCoupon reduces the coupon code and the validation
 * response to one CouponValidationEnum value. It then paints one of two styles: the applied style
 * in green, with the applied icon and the code in the message, or the not-applied style in yellow.
 * The terms text forwards its click to the listener, which the code casts to CartAdapter. The
 * delete text's click is wired in the matching binding class, which reads the listener field set
 * here.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.CartAdapter;
import app.core.common.shared.support.misc.ColorUtils;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;

public class CouponValidationCartViewHolder extends RecyclerView.ViewHolder {


  @BindView(R.id.tv_delete)
  public AppCompatTextView tvDelete;
  @BindView(R.id.iv_image)
  public AppCompatImageView ivImage;
  @BindView(R.id.cl_main)
  public ConstraintLayout clMain;
  @BindView(R.id.tv_offer_text)
  public AppCompatTextView tvOfferText;
  @BindView(R.id.tv_terms)
  public AppCompatTextView tvTerms;

  /**
   * The last code passed to bindCoupon; the applied message is formatted from it.
   */
  public String couponCode;
  /**
   * Assigned before ButterKnife.bind, so it is already set when the binding wires the delete click
   * that reads it.
   */
  public CouponCartListener listener;

  public CouponValidationCartViewHolder(View itemView, CouponCartListener onDelete) {
    super(itemView);
    listener = onDelete;
    ButterKnife.bind(this, itemView);


    // Consume clicks on the card itself
    itemView.setOnClickListener(v -> {});
    tvTerms.setOnClickListener(v -> {
      int adapterPosition = getAdapterPosition();
      ((CartAdapter) onDelete).onCouponInfoClicked(adapterPosition);
    });


  }

  public void bindCoupon(String couponCode, CartValidationResModel cartValidation) {
    this.couponCode = couponCode;
    CartConstants.CouponValidationEnum couponValidationEnum;


    // An empty code gives NO_COUPON. A code with a response whose couponApplied is 1 gives
    // VALID_COUPON, and any other couponApplied value gives INVALID_COUPON. A code with a null
    // response falls back to NO_COUPON. For example, a present code with couponApplied 0 yields
    // INVALID_COUPON.
    if (StringUtils.isEmptyText(couponCode)) {
      couponValidationEnum = CartConstants.CouponValidationEnum.NO_COUPON;
    } else if (cartValidation != null) {//Coupon Code is not Null or Empty
      if (cartValidation.getCouponApplied() == 1) {
        couponValidationEnum = CartConstants.CouponValidationEnum.VALID_COUPON;
      } else {
        couponValidationEnum = CartConstants.CouponValidationEnum.INVALID_COUPON;
      }
    } else {
      couponValidationEnum = CartConstants.CouponValidationEnum.NO_COUPON;
    }

    // Only VALID_COUPON takes the green branch; NO_COUPON and INVALID_COUPON share the yellow
    // branch. In both branches the delete text is visible, red and has the same label.
    if (CartConstants.CouponValidationEnum.VALID_COUPON == couponValidationEnum) {
      tvDelete.setVisibility(View.VISIBLE);
      tvDelete.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(R.color.red_cart_back));
      tvDelete.setText(ResourceProvider.Companion.get(App.appContext).getString(R.string.delete));

      tvOfferText.setText(String.format(ResourceProvider.Companion.get(App.appContext).getString(R.string
          .offer_kfc60_applied), this.couponCode));
      tvOfferText.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(R.color.cart_dotted_green));

      ivImage.setImageDrawable(ResourceProvider.Companion.get(App.appContext).getDrawable(R.drawable
          .ic_coupon_applied));
      // The tint goes on the icon view's background, not on the icon drawable itself.
      ivImage.setBackgroundTintList(ColorUtils.getColorStateList(ResourceProvider.Companion.get(App.appContext).resources, R.color.cart_dotted_green));

      clMain.setBackground(ResourceProvider.Companion.get(App.appContext).getDrawable(R.drawable.dotted_green_rect));

    } else {
      tvDelete.setVisibility(View.VISIBLE);
      tvDelete.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(R.color.red_cart_back));
      tvDelete.setText(ResourceProvider.Companion.get(App.appContext).getString(R.string.delete));

      tvOfferText.setText(ResourceProvider.Companion.get(App.appContext).getString(R.string.offer_not_applied));
      tvOfferText.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(R.color.cart_dotted_yellow));

      ivImage.setImageDrawable(ResourceProvider.Companion.get(App.appContext).getDrawable(R.drawable
          .ic_offer_not_applied));

      ivImage.setBackgroundTintList(ColorUtils.getColorStateList(ResourceProvider.Companion.get(App.appContext).resources, R.color.cart_dotted_yellow));

      clMain.setBackground(ResourceProvider.Companion.get(App.appContext).getDrawable(R.drawable.dotted_yellow_rect));
    }
  }


  public interface CouponCartListener {
  }

}
