/*
 * Assigns ExclusiveViewHolder's header view by id from a source view, and sets it back to null on
 * unbind.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class ExclusiveViewHolder_ViewBinding implements Unbinder {
  public ExclusiveViewHolder target;

  @UiThread
  public ExclusiveViewHolder_ViewBinding(ExclusiveViewHolder target, View source) {
    this.target = target;

    // Throws if tv_header is missing or is not an AppCompatTextView.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExclusiveViewHolder target = this.target;
    // Clearing happens once: target is nulled first, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
