/*
 * Binds and releases the view fields of a GoGreenViewHolder by resource id. The constructor fills
 * the seven fields using ButterKnife's Utils lookups, and unbind sets the same seven fields back
 * to null.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.jordan.R;

public class GoGreenViewHolder_ViewBinding implements Unbinder {
  public GoGreenViewHolder target;

  public GoGreenViewHolder_ViewBinding(GoGreenViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view there is of another class; the quoted
    // field name is used in that error message.
    target.cbCutlery = Utils.findRequiredViewAsType(source, R.id.cb_cutlery, "field 'cbCutlery'", CheckBox.class);
    target.cbKetchup = Utils.findRequiredViewAsType(source, R.id.cb_ketchup, "field 'cbKetchup'", CheckBox.class);
    target.rlCutlery = Utils.findRequiredViewAsType(source, R.id.rl_cutlery, "field 'rlCutlery'", RelativeLayout.class);
    target.rlKetchup = Utils.findRequiredViewAsType(source, R.id.rl_ketchup, "field 'rlKetchup'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.ivLottie = Utils.findRequiredViewAsType(source, R.id.iv_lottie, "field 'ivLottie'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    GoGreenViewHolder target = this.target;
    // Unbinding works once. target is cleared before the fields, so a second call throws instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCutlery = null;
    target.cbKetchup = null;
    target.rlCutlery = null;
    target.rlKetchup = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivLottie = null;
  }
}
