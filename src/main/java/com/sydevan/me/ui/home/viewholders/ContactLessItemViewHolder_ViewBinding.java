/*
 * Binds ContactLessItemViewHolder's image and text fields from its item layout and nulls them on
 * unbind. unbind may run only once, because the first call clears the target.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class ContactLessItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so the guard in unbind can detect a repeated call.
   */
  public ContactLessItemViewHolder target;

  public ContactLessItemViewHolder_ViewBinding(ContactLessItemViewHolder target, View source) {
    this.target = target;

    target.ivContactlessItemImage = Utils.findRequiredViewAsType(source, R.id.iv_contactless_item_image, "field 'ivContactlessItemImage'", AppCompatImageView.class);
    target.tvContactLessText = Utils.findRequiredViewAsType(source, R.id.tv_contact_less_text, "field 'tvContactLessText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ContactLessItemViewHolder target = this.target;
    // A second unbind throws here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContactlessItemImage = null;
    target.tvContactLessText = null;
  }
}
