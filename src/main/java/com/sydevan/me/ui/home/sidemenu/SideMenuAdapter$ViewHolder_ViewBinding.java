/*
 * Binds the single name text view of a side menu row to the adapter's row holder and clears it on
 * unbind. A second unbind throws, because the first one nulls the target reference.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class SideMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SideMenuAdapter.ViewHolder target;

  public SideMenuAdapter$ViewHolder_ViewBinding(SideMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_side_menu_name, "field 'tvName'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SideMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
