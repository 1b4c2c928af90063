/*
 * Fills MoreRecentItemsViewHolder's text view from the row view and clears it on unbind. A
 * non-null target means the bindings are live.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class MoreRecentItemsViewHolder_ViewBinding implements Unbinder {
  public MoreRecentItemsViewHolder target;

  public MoreRecentItemsViewHolder_ViewBinding(MoreRecentItemsViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no tv_more_item of this type. The quoted field name appears in the
    // error message.
    target.tvMoreItem = Utils.findRequiredViewAsType(source, R.id.tv_more_item, "field 'tvMoreItem'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MoreRecentItemsViewHolder target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreItem = null;
  }
}
