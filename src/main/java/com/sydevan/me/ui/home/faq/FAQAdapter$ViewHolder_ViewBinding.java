/*
 * Puts the three views of one FAQ row, found in the row's view, into the FAQAdapter.ViewHolder
 * fields, and sets those fields back to null on unbind.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class FAQAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FAQAdapter.ViewHolder target;

  public FAQAdapter$ViewHolder_ViewBinding(FAQAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the row layout lacks that id or the
    // view found there has another type.
    target.tvFaqQuestion = Utils.findRequiredViewAsType(source, R.id.tv_faq_question, "field 'tvFaqQuestion'", AppCompatTextView.class);
    target.tvAns = Utils.findRequiredViewAsType(source, R.id.tv_ans, "field 'tvAns'", AppCompatTextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FAQAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFaqQuestion = null;
    target.tvAns = null;
    target.ivArrow = null;
  }
}
