/*
 * Binds the CouponValidationCartViewHolder views and wires the delete text. A tap on delete goes
 * from the holder's listener, cast to CartAdapter, to that adapter's listener, cast to
 * CartFragment. When the fragment has cart items, the handler clears the applied coupon and then
 * asks for a new cart validation. unbind nulls the view fields and detaches the delete click
 * listener.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.CartAdapter;

public class CouponValidationCartViewHolder_ViewBinding implements Unbinder {
  public CouponValidationCartViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the delete view.
   */
  public View deleteView;

  public CouponValidationCartViewHolder_ViewBinding(final CouponValidationCartViewHolder target,
                                                    View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", AppCompatTextView.class);
    deleteView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // finished with the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        if (clicked.getId() == R.id.tv_delete) {
          CouponValidationCartViewHolder.CouponCartListener listener = target.listener;
          int adapterPosition = target.getAdapterPosition();
          CartAdapter cartAdapter = (CartAdapter) listener;
          Log.d("jk0", "onDeleteCoupon: " + adapterPosition + "   ");
          CartFragment fragment = (CartFragment) cartAdapter.listener;
          // Remove the applied coupon and validate the cart again
          if (fragment.cartItems != null) {
            Log.e(CartFragment.TAG, "removeCouponAndHitCartValidationApi: ");
            // The empty code is applied before the validation request, so validation runs on a
            // cart with no coupon. When cartItems is null, the tap does nothing.
            fragment.applyCouponCode("");
            fragment.requestCartValidation();
          }
        }
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
    target.tvOfferText = Utils.findRequiredViewAsType(source, R.id.tv_offer_text, "field 'tvOfferText'", AppCompatTextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CouponValidationCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;
    target.ivImage = null;
    target.clMain = null;
    target.tvOfferText = null;
    target.tvTerms = null;

    // Removing the listener also drops the lambda's hold on the target holder, and then the view
    // reference itself is released.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
