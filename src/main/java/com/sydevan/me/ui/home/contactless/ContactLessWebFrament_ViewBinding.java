/*
 * Binds ContactLessWebFrament's views by id, checking each view's class, and makes the back icon
 * call navigateBack on the fragment's host. unbind clears the title, WebView and container fields
 * and the back icon's listener. A second unbind call throws.
 */
package com.sydevan.me.ui.home.contactless;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class ContactLessWebFrament_ViewBinding implements Unbinder {
  public ContactLessWebFrament target;

  /**
   * Kept so unbind can remove the click listener from this same view.
   */
  public View ivBackView;

  public ContactLessWebFrament_ViewBinding(final ContactLessWebFrament target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener collapses rapid repeated taps into one click. host is read at click
    // time, so onAttach must have set it by then.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.host.navigateBack();
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webview'", WebView.class);
    target.clStaticContainer = Utils.findRequiredViewAsType(source, R.id.cl_static_container, "field 'clStaticContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ContactLessWebFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;

    target.webview = null;
    target.clStaticContainer = null;

    // Removing the listener also drops the anonymous listener's reference to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
