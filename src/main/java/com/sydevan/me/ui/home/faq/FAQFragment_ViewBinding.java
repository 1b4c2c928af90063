/*
 * Puts the FAQ page's RecyclerView, found in the root view, into FAQFragment.rlFaq and sets it
 * back to null on unbind. The first unbind clears target, so a second unbind throws.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class FAQFragment_ViewBinding implements Unbinder {
  public FAQFragment target;

  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    this.target = target;

    target.rlFaq = Utils.findRequiredViewAsType(source, R.id.rl_faq, "field 'rlFaq'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FAQFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFaq = null;
  }
}
