/*
 * Binds the nested RecyclerView of CompleteMealCartViewHolder and requires an add-on parent layout
 * to exist without storing it. unbind clears only the RecyclerView field.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class CompleteMealCartViewHolder_ViewBinding implements Unbinder {
  public CompleteMealCartViewHolder target;

  public CompleteMealCartViewHolder_ViewBinding(CompleteMealCartViewHolder target, View source) {
    this.target = target;

    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    // The result is discarded; the call only fails when the layout lacks this view or it is not a
    // LinearLayout.
    Utils.findRequiredViewAsType(source, R.id.addon_parent, "field 'addonParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompleteMealCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMore = null;
  }
}
