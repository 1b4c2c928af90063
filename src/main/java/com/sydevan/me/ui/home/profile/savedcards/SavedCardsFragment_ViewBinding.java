/*
 * Binds SavedCardsFragment's back button, title and card list from the fragment layout, and clears
 * them in unbind. Each lookup throws IllegalStateException when the id is missing or the view has
 * another type.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class SavedCardsFragment_ViewBinding implements Unbinder {
  public SavedCardsFragment fragment;

  public SavedCardsFragment_ViewBinding(SavedCardsFragment _fragment, View fragmentView) {
    this.fragment = _fragment;
    _fragment.ivBack = Utils.findRequiredViewAsType(fragmentView, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    _fragment.tvToolbarTitle = Utils.findRequiredViewAsType(fragmentView, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // The toolbar is looked up only so the layout must contain one of this type; it is not stored.
    Utils.findRequiredViewAsType(fragmentView, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    _fragment.rvSaveCards = Utils.findRequiredViewAsType(fragmentView, R.id.rv_save_cards, "field 'rvSaveCards'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // fragment is cleared before the views, so a second unbind throws.
    SavedCardsFragment _fragment = fragment;
    if (_fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    fragment = null;

    _fragment.ivBack = null;
    _fragment.tvToolbarTitle = null;
    _fragment.rvSaveCards = null;
  }
}
