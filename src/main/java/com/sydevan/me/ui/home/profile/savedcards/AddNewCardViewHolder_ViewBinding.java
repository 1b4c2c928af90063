/*
 * Binds AddNewCardViewHolder's views from its row layout: the constructor assigns the label and
 * explore text views, and unbind clears the holder reference so that a repeated call throws.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class AddNewCardViewHolder_ViewBinding implements Unbinder {
  public AddNewCardViewHolder viewHolder;

  public AddNewCardViewHolder_ViewBinding(AddNewCardViewHolder _viewHolder, View viewHolderView) {
    this.viewHolder = _viewHolder;
    _viewHolder.tvAddNewLabel = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_add_new_label, "field 'tvAddNewLabel'", AppCompatTextView.class);
    // The order label is looked up only so the layout must contain it with this type; the local is
    // not kept.
    AppCompatTextView viewitorder = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_order_label, "field 'tvOrderLabel'", AppCompatTextView.class);
    _viewHolder.tvExplore = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    AddNewCardViewHolder _viewHolder = viewHolder;
    if (_viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    viewHolder = null;

    _viewHolder.tvExplore = null;
  }
}
