package com.sydevan.me.ui.home.viewholders;

import app.core.common.shared.support.misc.BaseViewHolder;
import app.shared.ExclusiveItem;

/**
 * Marker holder with no layout; it passes a null item view to the base class.
 */
public class ExclusiveViewHolder extends BaseViewHolder implements ExclusiveItem {

  protected ExclusiveViewHolder() {
    super(null);
  }
}
