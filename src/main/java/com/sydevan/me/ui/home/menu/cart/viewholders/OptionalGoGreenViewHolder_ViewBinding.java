/*
 * Binds and releases the seven view fields of an OptionalGoGreenViewHolder by resource id through
 * ButterKnife's Utils helpers. The constructor fills the fields and unbind sets them back to null.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.kfc.jordan.R;

public class OptionalGoGreenViewHolder_ViewBinding implements Unbinder {
  public OptionalGoGreenViewHolder target;

  public OptionalGoGreenViewHolder_ViewBinding(OptionalGoGreenViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view there is not of the given class; the
    // quoted field name is used in that message. These ids, such as tv_optional_title, differ from
    // those bound for GoGreenViewHolder, so the two holders need layouts with their own ids.
    target.flGoGreen = Utils.findRequiredViewAsType(source, R.id.fl_go_green, "field 'flGoGreen'", FlexboxLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_optional_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_optional_description, "field 'tvDescription'", AppCompatTextView.class);
    target.ivLottie = Utils.findRequiredViewAsType(source, R.id.iv_optional_lottie, "field 'ivLottie'", LottieAnimationView.class);
    target.clGoGreenContainer = Utils.findRequiredViewAsType(source, R.id.cl_go_green_container, "field 'clGoGreenContainer'", ConstraintLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", AppCompatTextView.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    OptionalGoGreenViewHolder target = this.target;
    // Only the first unbind clears the fields. target is nulled before them, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flGoGreen = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivLottie = null;
    target.clGoGreenContainer = null;
    target.tvCount = null;
    target.ivDownArrow = null;
  }
}
