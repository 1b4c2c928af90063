/*
 * Assigns WhatsNewViewHolder's title, link and list views by id under the source view. Each lookup
 * fails if the id is missing or the view is of another class. All three fields are set back to
 * null on unbind.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class WhatsNewViewHolder_ViewBinding implements Unbinder {
  public WhatsNewViewHolder target;

  public WhatsNewViewHolder_ViewBinding(WhatsNewViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WhatsNewViewHolder target = this.target;
    // Only one unbind per binding is allowed, because a second call finds target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEnd = null;
    target.rv = null;
  }
}
