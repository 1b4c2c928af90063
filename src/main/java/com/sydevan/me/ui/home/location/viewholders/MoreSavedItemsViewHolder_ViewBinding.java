/*
 * Binds MoreSavedItemsViewHolder's count and change-country texts from the row view and clears
 * them on unbind. The target field marks whether the bindings are live.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class MoreSavedItemsViewHolder_ViewBinding implements Unbinder {
  public MoreSavedItemsViewHolder target;

  public MoreSavedItemsViewHolder_ViewBinding(MoreSavedItemsViewHolder target, View source) {
    this.target = target;

    target.tvMoreItem = Utils.findRequiredViewAsType(source, R.id.tv_more_item, "field 'tvMoreItem'", AppCompatTextView.class);
    // Like the line above, this throws at bind time if tv_change_country is missing or is not an
    // AppCompatTextView.
    target.tvChangeCountry = Utils.findRequiredViewAsType(source, R.id.tv_change_country, "field 'tvChangeCountry'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MoreSavedItemsViewHolder target = this.target;
    // Calling unbind twice throws here, because target is cleared before the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreItem = null;
    target.tvChangeCountry = null;
  }
}
