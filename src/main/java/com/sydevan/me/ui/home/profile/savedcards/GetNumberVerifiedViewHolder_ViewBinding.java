/*
 * Binds GetNumberVerifiedViewHolder's three text views from its row layout and releases them in
 * unbind. Each required lookup throws IllegalStateException if the id is missing or the view has
 * another type.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class GetNumberVerifiedViewHolder_ViewBinding implements Unbinder {
  public GetNumberVerifiedViewHolder viewHolder;

  public GetNumberVerifiedViewHolder_ViewBinding(GetNumberVerifiedViewHolder _viewHolder,
      View viewHolderView) {
    this.viewHolder = _viewHolder;
    _viewHolder.tvAddNewLabel = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_add_new_label, "field 'tvAddNewLabel'", AppCompatTextView.class);
    _viewHolder.tvOrderLabel = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_order_label, "field 'tvOrderLabel'", AppCompatTextView.class);
    _viewHolder.tvExplore = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Clearing viewHolder first makes unbind single-use: a second call finds null and throws.
    GetNumberVerifiedViewHolder _viewHolder = viewHolder;
    if (_viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    viewHolder = null;

    _viewHolder.tvOrderLabel = null;
    _viewHolder.tvExplore = null;
  }
}
