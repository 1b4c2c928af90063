/*
 * Wires the fragment's view fields to views in the inflated layout by id and routes submit and
 * back clicks to onViewClicked. The constructor fills the fields and installs click listeners;
 * unbind reverses that and clears the target. A missing or wrongly typed required view makes
 * binding fail. Calling unbind a second time throws.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;

public class TrackOrderFragment_ViewBinding implements Unbinder {
  public TrackOrderFragment target;

  /**
   * Kept so unbind can remove the back listener after the fragment field is cleared.
   */
  public View viewIvBack;

  public View viewBtnSubmit;

  @UiThread
  public TrackOrderFragment_ViewBinding(final TrackOrderFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.etCountryCode = Utils.findRequiredViewAsType(source, R.id.et_country_code, "field 'etCountryCode'", AppCompatEditText.class);
    target.etOrderId = Utils.findRequiredViewAsType(source, R.id.et_order_id, "field 'etOrderId'", TextInputEditText.class);
    target.tilOrderId = Utils.findRequiredViewAsType(source, R.id.til_order_id, "field 'tilOrderId'", TextInputLayout.class);
    target.tilMobileNum = Utils.findRequiredViewAsType(source, R.id.til_mobile_num, "field 'tilMobileNum'", TextInputLayout.class);
    // Result discarded; the lookup only makes binding fail if this container is missing or of the
    // wrong type.
    Utils.findRequiredViewAsType(source, R.id.cl_fill_order_info_container, "field 'clFillOrderInfoContainer'", ConstraintLayout.class);
    Utils.findRequiredViewAsType(source, R.id.tv_recent_order_label, "field 'tvRecentOrderLabel'", AppCompatTextView.class);
    target.rvOrderTrackList = Utils.findRequiredViewAsType(source, R.id.rv_order_track_list, "field 'rvOrderTrackList'", RecyclerView.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", AppCompatButton.class);
    viewBtnSubmit = view;
    // The debouncing listener ignores clicks that arrive before the previous click has finished,
    // so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the container and label lookups above, these only check that the toolbar and scroll
    // view exist with the expected types.
    Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    TrackOrderFragment target = this.target;
    // Clearing target first makes a second unbind call hit this check and throw instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.etCountryCode = null;
    target.etOrderId = null;
    target.tilOrderId = null;
    target.tilMobileNum = null;
    target.rvOrderTrackList = null;
    target.etMobileNumber = null;
    target.btnSubmit = null;

    // Listeners are detached so the button views stop calling into the fragment after unbinding.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
