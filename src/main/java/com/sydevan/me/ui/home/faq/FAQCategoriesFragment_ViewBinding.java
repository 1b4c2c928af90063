/*
 * Puts the categories fragment's toolbar, tabs and pager, found in its root view, into the
 * fragment's fields, and sends back-button taps to the host's onBackClicked. Unbind removes the
 * click listener and sets the tab and pager fields to null.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

public class FAQCategoriesFragment_ViewBinding implements Unbinder {
  public FAQCategoriesFragment fragment;

  public View ivBackView;

  public FAQCategoriesFragment_ViewBinding(final FAQCategoriesFragment fragment, View source) {
    this.fragment = fragment;

    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    // The back view is kept in a field so that unbind can remove its listener.
    ivBackView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    Utils.castView(ivBackView, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    // DebouncingOnClickListener ignores repeat taps made in quick succession, so a double tap
    // calls onBackClicked once.
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (v.getId() == R.id.iv_back) {
          fragment.host.onBackClicked();
        }
      }
    });
    fragment.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TabLayout.class);
    fragment.vpFaq = Utils.findRequiredViewAsType(source, R.id.vp_faq, "field 'vpFaq'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    FAQCategoriesFragment target = fragment;
    // The first unbind sets fragment to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.tb = null;
    target.vpFaq = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
