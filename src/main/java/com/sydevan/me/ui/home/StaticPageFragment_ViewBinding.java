/*
 * Binds the static page's back button and content container to the fragment, and sends back-button
 * clicks through a debounced listener to the host's navigateBack. The toolbar title view must
 * exist with the right type but is not stored. Unbind clears the container field and the back
 * listener, and throws if called a second time.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class StaticPageFragment_ViewBinding implements Unbinder {
  public StaticPageFragment target;

  public View viewIvBack;

  public StaticPageFragment_ViewBinding(final StaticPageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (v.getId() == R.id.iv_back) {
          // The host is set in onAttach, so this click relies on the fragment having been attached
          // before the binding was made.
          target.host.navigateBack();
        }
      }
    });
    // Only checks that the title view exists and is a text view; the result is discarded.
    Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.clStaticContainer = Utils.findRequiredViewAsType(source, R.id.cl_static_container, "field 'clStaticContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    StaticPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clStaticContainer = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
