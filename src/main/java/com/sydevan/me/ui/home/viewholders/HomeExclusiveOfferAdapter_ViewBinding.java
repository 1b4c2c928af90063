/*
 * Binds the exclusive-offer holder's header text and list view by id, and nulls both fields on
 * unbind. A missing view or a view of the wrong type makes the constructor throw.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class HomeExclusiveOfferAdapter_ViewBinding implements Unbinder {
  public HomeExclusiveOfferAdapter target;

  public HomeExclusiveOfferAdapter_ViewBinding(HomeExclusiveOfferAdapter target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeExclusiveOfferAdapter target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.rv = null;
  }
}
