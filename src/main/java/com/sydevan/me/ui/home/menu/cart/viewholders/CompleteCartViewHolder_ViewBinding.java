/*
 * Binds the four CompleteCartViewHolder views by id, with a type check on each. unbind nulls them
 * again and throws if the bindings are already cleared.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class CompleteCartViewHolder_ViewBinding implements Unbinder {
  public CompleteCartViewHolder target;

  public CompleteCartViewHolder_ViewBinding(CompleteCartViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    target.ivPrImage = Utils.findRequiredViewAsType(source, R.id.iv_pr_image, "field 'ivPrImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes any second unbind fail fast with IllegalStateException.
    CompleteCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAdd = null;
    target.tvPrice = null;
    target.ivPrImage = null;
  }
}
