/*
 * Binds the location item holder's ribbon, item image, text and root layout by id, and nulls the
 * same four fields on unbind.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class LocationBannerItemViewHolder_ViewBinding implements Unbinder {
  public LocationBannerItemViewHolder target;

  /**
   * Each lookup casts to the declared type; a missing id or a different view type throws, so the
   * holder is never used with that view unset.
   */
  public LocationBannerItemViewHolder_ViewBinding(LocationBannerItemViewHolder target,
      View source) {
    this.target = target;

    target.ivRibbon = Utils.findRequiredViewAsType(source, R.id.iv_ribbon, "field 'ivRibbon'", ImageView.class);
    target.ivContactlessItemImage = Utils.findRequiredViewAsType(source, R.id.iv_contactless_item_image, "field 'ivContactlessItemImage'", AppCompatImageView.class);
    target.tvContactLessText = Utils.findRequiredViewAsType(source, R.id.tv_contact_less_text, "field 'tvContactLessText'", AppCompatTextView.class);
    target.consLocationItem = Utils.findRequiredViewAsType(source, R.id.cons_location_item, "field 'consLocationItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LocationBannerItemViewHolder target = this.target;
    // Calling unbind a second time fails, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound, so the holder holds no view
    // references afterwards.
    target.ivRibbon = null;
    target.ivContactlessItemImage = null;
    target.tvContactLessText = null;
    target.consLocationItem = null;
  }
}
