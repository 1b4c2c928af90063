/*
 * Connects the feedback layout to FeedbackFragment and later undoes that connection. The
 * constructor looks up each view by id with required lookups, stores the ones the fragment keeps
 * in its fields, and only checks the presence and type of the rest. Four clickable views get
 * debouncing listeners that forward to the fragment's onViewClicked: back, the reason row, the
 * change link and send. Their references are kept so unbind can remove those listeners.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.util.CustomSpinner;
import com.kfc.jordan.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  public FeedbackFragment target;

  /**
   * Held only so unbind can detach the click listener; the same holds for the three view fields
   * below.
   */
  public View ivBackView;

  public View rlReasonView;

  public View tvChangeView;

  public View btnSendView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // Looked up only to check that the view exists with this type; the result is not stored.
    Utils.findRequiredViewAsType(source, R.id.cl_emoji_container, "field 'clEmojiContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeated taps in quick succession and forwards the view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", AppCompatImageView.class);
    target.tvRatingMsg = Utils.findRequiredViewAsType(source, R.id.tv_rating_msg, "field 'tvRatingMsg'", AppCompatTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
    target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
    // Checks presence only; no type is required for this view.
    Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
    Utils.findRequiredView(source, R.id.v_spinner, "field 'vSpinner'");
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    Utils.findRequiredViewAsType(source, R.id.iv_drop_down_state, "field 'ivDropDownState'", AppCompatImageView.class);
    target.dropdownReason = Utils.findRequiredViewAsType(source, R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
    target.tvSelectReason = Utils.findRequiredViewAsType(source, R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_reason_header, "field 'tvReasonHeader'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_reason_label, "field 'tvReasonLabel'", AppCompatTextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    Utils.findRequiredViewAsType(source, R.id.cl_reason_container, "field 'clReasonContainer'", LinearLayout.class);
    // The reason row is wired for clicks but not stored on the fragment; its reference is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.rl_reason, "field 'rlReason' and method 'onViewClicked'");
    Utils.castView(view, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    rlReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    // The change link is both stored on the fragment, which toggles its visibility, and wired for
    // clicks.
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rbSelection = Utils.findRequiredViewAsType(source, R.id.rb_selection, "field 'rbSelection'", RadioButton.class);
    target.rlOrderView = Utils.findRequiredViewAsType(source, R.id.rl_order_view, "field 'rlOrderView'", RelativeLayout.class);
    // The send button is stored so the fragment can enable or disable it, and wired so a tap
    // starts the submit.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views it no longer shows.
    target.tvToolbarTitle = null;
    target.ivEmoji = null;
    target.tvRatingMsg = null;
    target.tvOrderId = null;
    target.tvOrderDate = null;
    target.tvOrderItemCount = null;
    target.tvOrderItemDesc = null;
    target.tvOrderPrice = null;
    target.tvOrderStatus = null;
    target.etDescription = null;
    target.dropdownReason = null;
    target.tvSelectReason = null;
    target.ratingBar = null;
    target.tvChange = null;
    target.rbSelection = null;
    target.rlOrderView = null;
    target.btnSend = null;

    // Removing the listeners breaks the link from each view back to the fragment through
    // onViewClicked.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlReasonView.setOnClickListener(null);
    rlReasonView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
