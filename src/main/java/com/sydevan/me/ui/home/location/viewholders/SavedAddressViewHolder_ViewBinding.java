/*
 * Fills the five view fields of SavedAddressViewHolder from the row layout and sets each one back
 * to null on unbind. The target field marks whether the bindings are still live.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class SavedAddressViewHolder_ViewBinding implements Unbinder {
  public SavedAddressViewHolder target;

  public SavedAddressViewHolder_ViewBinding(SavedAddressViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another view type, naming the field in the
    // message. Mismatches therefore surface when the holder is bound.
    target.ivTagImage = Utils.findRequiredViewAsType(source, R.id.iv_tag_image, "field 'ivTagImage'", AppCompatImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", AppCompatTextView.class);
    target.tvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
    target.clAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SavedAddressViewHolder target = this.target;
    // A repeated unbind throws here, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder's five view fields are null until it is bound again.
    target.ivTagImage = null;
    target.ivMore = null;
    target.tvTagName = null;
    target.tvCompleteAddress = null;
    target.clAddressContainer = null;
  }
}
