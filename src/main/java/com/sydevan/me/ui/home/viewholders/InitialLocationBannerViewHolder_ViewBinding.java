/*
 * Binds the location banner holder's image and root layout by id, and nulls both on unbind. Any
 * missing or wrongly typed view makes the constructor throw.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class InitialLocationBannerViewHolder_ViewBinding implements Unbinder {
  public InitialLocationBannerViewHolder target;

  public InitialLocationBannerViewHolder_ViewBinding(InitialLocationBannerViewHolder target,
      View source) {
    // The binding keeps the holder so that unbind can clear the same fields later.
    this.target = target;

    target.ivContactLesslargebanner = Utils.findRequiredViewAsType(source, R.id.iv_contactless_large_banner, "field 'ivContactLesslargebanner'", AppCompatImageView.class);
    target.consRoot = Utils.findRequiredViewAsType(source, R.id.cons_root, "field 'consRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    InitialLocationBannerViewHolder target = this.target;
    // Repeated unbinding is caught here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContactLesslargebanner = null;
    target.consRoot = null;
  }
}
