/*
 * Binds MenuListFragment's list, empty-state container and explore button from the inflated page
 * view, and clears them again on unbind. It sets no listeners.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class MenuListFragment_ViewBinding implements Unbinder {

  public MenuListFragment target;

  public MenuListFragment_ViewBinding(MenuListFragment target, View source) {
    this.target = target;

    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    // These two lookups only require that the views exist with these types; nothing is stored.
    Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
    Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
    target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    MenuListFragment target = this.target;
    // Calling unbind twice throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

   target.rvItems = null;
      target.clErrorContainer = null;
    target.tvExplore = null;
  }
}
