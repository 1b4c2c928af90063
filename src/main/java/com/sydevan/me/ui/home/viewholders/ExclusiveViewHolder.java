/*
 * Declares a holder with a single header text view that implements ExclusiveItem. Its protected
 * constructor passes a null item view to BaseViewHolder.
 */
package com.sydevan.me.ui.home.viewholders;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.BaseViewHolder;
import app.shared.ExclusiveItem;

public class ExclusiveViewHolder extends BaseViewHolder implements ExclusiveItem {

  @BindView(R.id.tv_header)
  public AppCompatTextView tvHeader;

  protected ExclusiveViewHolder() {
    super(null);
  }
}
