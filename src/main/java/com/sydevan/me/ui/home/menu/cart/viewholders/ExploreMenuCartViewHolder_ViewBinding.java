/*
 * Binds the explore layout of ExploreMenuCartViewHolder by id and type. unbind clears it again and
 * throws if the bindings are already cleared.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class ExploreMenuCartViewHolder_ViewBinding implements Unbinder {
  public ExploreMenuCartViewHolder target;

  public ExploreMenuCartViewHolder_ViewBinding(ExploreMenuCartViewHolder target, View source) {
    this.target = target;

    target.rlExplore = Utils.findRequiredViewAsType(source, R.id.rl_explore, "field 'rlExplore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExploreMenuCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlExplore = null;
  }
}
