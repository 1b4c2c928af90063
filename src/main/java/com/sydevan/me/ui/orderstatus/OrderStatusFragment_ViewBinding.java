/*
 * Connects the order-status screen's layout to its fragment. The constructor looks up each
 * required view by resource ID in the inflated source tree and writes the typed views straight
 * into the fragment's fields. It attaches debouncing click listeners to fifteen views, each of
 * which forwards to the fragment's single onViewClicked(View) handler, and keeps those same views
 * in its own fields so unbind() can detach them. The expected order is to construct once after the
 * layout is inflated, then call unbind() exactly once when the view goes away, since a second
 * unbind() throws.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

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

public class OrderStatusFragment_ViewBinding implements Unbinder {
  /**
   * The object whose fields the constructor fills; unbind() sets it to null, and that null is how
   * a repeated unbind() is detected.
   */
  public OrderStatusFragment fragment;

  /**
   * Each View field below holds one view that got a click listener in the constructor. unbind()
   * removes listeners through these references, not through the fragment's fields, so they are
   * needed even for views that are never written to the fragment.
   */
  public View ivHome;

  public View tvGetSms;

  public View tvTrackOrder;

  public View tvGtLabel;

  public View ivBillingDropDown;

  public View tvSupportEmail;

  public View tvRefresh;

  public View tvSelectReason;

  public View tvSelectReasonFailed;

  public View ivCallStore;

  public View btnSend;

  public View btnSendFailed;

  public View clFeedbackHeaderView;

  public View clFeedbackHeaderViewFailed;

  public View frameKfcCare;

  /**
   * source must be the root of the inflated layout and contain every ID listed here. Each lookup
   * is required: a missing ID or a view of the wrong class makes construction fail, and the quoted
   * description string names the field, and the method if any, in that failure. Because the
   * fragment's fields are assigned directly, they must be visible to this class.
   */
  public OrderStatusFragment_ViewBinding(final OrderStatusFragment fragment, View source) {
    this.fragment = fragment;

    // Lookup and cast in one call, the form used for views that need no listener.
    fragment.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // Scratch variable reused for every clickable view: the view is found untyped, cast and stored
    // where needed, kept in a binding field, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
    // The cast result is not written to the fragment; the call still checks that the view is an
    // AppCompatImageView and fails if it is not.
    Utils.castView(view, R.id.iv_home, "field 'ivHome'", AppCompatImageView.class);
    ivHome = view;
    // DebouncingOnClickListener drops further clicks on this or any other debounced view until a
    // runnable it posts to the view has run on the main thread, so a fast double tap invokes
    // doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fifteen listeners call this same method with the clicked view, so onViewClicked has
        // to tell the sources apart from the view it is given.
        fragment.onViewClicked(v);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.ivOrderImage = Utils.findRequiredViewAsType(source, R.id.iv_order_image, "field 'ivOrderImage'", AppCompatImageView.class);
    fragment.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", AppCompatTextView.class);
    fragment.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    Utils.findRequiredView(source, R.id.v_order_status_container, "field 'vOrderStatusContainer'");
    fragment.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onViewClicked'");
    // The typed view goes to the fragment and the untyped reference to this binding; both point to
    // the same object.
    fragment.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", AppCompatTextView.class);
    tvGetSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.cl_order_status_container, "field 'clOrderStatusContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_track_order, "field 'tvTrackOrder' and method 'onViewClicked'");
    fragment.tvTrackOrder = Utils.castView(view, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    tvTrackOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvOrderSummaryLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_label, "field 'tvOrderSummaryLabel'", AppCompatTextView.class);
    fragment.tvDeliveryAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address_label, "field 'tvDeliveryAddressLabel'", AppCompatTextView.class);
    fragment.tvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
    Utils.findRequiredView(source, R.id.v_payment_top_divider, "field 'vPaymentTopDivider'");
    Utils.findRequiredViewAsType(source, R.id.tv_payment_info, "field 'tvPaymentInfo'", AppCompatTextView.class);
    fragment.tvPaymentInfoDesc = Utils.findRequiredViewAsType(source, R.id.tv_payment_info_desc, "field 'tvPaymentInfoDesc'", AppCompatTextView.class);
    Utils.findRequiredView(source, R.id.v_payment_bottom_divider, "field 'vPaymentBottomDivider'");
    fragment.tvItemLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_label, "field 'tvItemLabel'", AppCompatTextView.class);
    fragment.llItemsContainer = Utils.findRequiredViewAsType(source, R.id.ll_items_container, "field 'llItemsContainer'", LinearLayout.class);
    Utils.findRequiredView(source, R.id.v_items_bottom_divider, "field 'vItemsBottomDivider'");
    // Like the home icon, this label only gets a type check and a listener; the result of the cast
    // is not written to the fragment.
    view = Utils.findRequiredView(source, R.id.tv_gt_label, "field 'tvGtLabel' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_gt_label, "field 'tvGtLabel'", AppCompatTextView.class);
    tvGtLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvGrandTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_grand_total_price, "field 'tvGrandTotalPrice'", AppCompatTextView.class);
    fragment.llBillingContainer = Utils.findRequiredViewAsType(source, R.id.ll_billing_container, "field 'llBillingContainer'", LinearLayout.class);
    fragment.clOrderSummaryCont = Utils.findRequiredViewAsType(source, R.id.cl_order_summary_cont, "field 'clOrderSummaryCont'", ConstraintLayout.class);
    fragment.tvOrderErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_error_title, "field 'tvOrderErrorTitle'", AppCompatTextView.class);
    fragment.tvOrderErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_error_desc, "field 'tvOrderErrorDesc'", AppCompatTextView.class);
    fragment.tvErrorStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_status_title, "field 'tvErrorStatusTitle'", AppCompatTextView.class);
    fragment.tvErrorStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_error_status_desc, "field 'tvErrorStatusDesc'", AppCompatTextView.class);
    fragment.clOrderErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_error_container, "field 'clOrderErrorContainer'", ConstraintLayout.class);
    Utils.findRequiredViewAsType(source, R.id.tv_write_to_us_label, "field 'tvWriteToUsLabel'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_query_desc, "field 'tvQueryDesc'", AppCompatTextView.class);
    fragment.clSupportContainer = Utils.findRequiredViewAsType(source, R.id.cl_support_container, "field 'clSupportContainer'", ConstraintLayout.class);
    fragment.tvShareFriends = Utils.findRequiredViewAsType(source, R.id.tv_share_friends, "field 'tvShareFriends'", AppCompatTextView.class);
    fragment.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", AppCompatTextView.class);
    fragment.clStoreContainer = Utils.findRequiredViewAsType(source, R.id.cl_store_container, "field 'clStoreContainer'", ConstraintLayout.class);
    // This icon is both clickable and written to the fragment, so the fragment can act on the view
    // itself as well as receive its clicks.
    view = Utils.findRequiredView(source, R.id.iv_billing_dropdown, "field 'ivBillingDropDown' and method 'onViewClicked'");
    fragment.ivBillingDropDown = Utils.castView(view, R.id.iv_billing_dropdown, "field 'ivBillingDropDown'", AppCompatImageView.class);
    ivBillingDropDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", AppCompatTextView.class);
    fragment.tvPaymentMethodName = Utils.findRequiredViewAsType(source, R.id.tv_payment_method_name, "field 'tvPaymentMethodName'", AppCompatTextView.class);
    fragment.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_support_email, "field 'tvSupportEmail' and method 'onViewClicked'");
    fragment.tvSupportEmail = Utils.castView(view, R.id.tv_support_email, "field 'tvSupportEmail'", AppCompatTextView.class);
    tvSupportEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.clPaymentRefund = Utils.findRequiredViewAsType(source, R.id.cl_payment_refund, "field 'clPaymentRefund'", ConstraintLayout.class);
    // Clicks here reach the same shared handler as every other clickable view; nothing in this
    // binding distinguishes one source from another.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    fragment.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", AppCompatTextView.class);
    tvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // From here on most views come in pairs, a plain one and a matching "Failed" one, each looked
    // up from its own ID so the two feedback forms can be driven separately.
    fragment.ivLoader = Utils.findRequiredViewAsType(source, R.id.iv_loader, "field 'ivLoader'", AppCompatImageView.class);
    fragment.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    fragment.etDescriptionFailed = Utils.findRequiredViewAsType(source, R.id.et_description_failed, "field 'etDescriptionFailed'", AppCompatEditText.class);
    // CustomSpinner is an app class; the lookup only checks that the view found under this ID is
    // an instance of it.
    fragment.dropdownReason = Utils.findRequiredViewAsType(source, R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
    fragment.dropdownReasonFailed = Utils.findRequiredViewAsType(source, R.id.dropdown_reason_failed, "field 'dropdownReasonFailed'", CustomSpinner.class);
    // The reason label is clickable and also stored on the fragment, next to the spinner looked up
    // just above.
    view = Utils.findRequiredView(source, R.id.tv_select_reason, "field 'tvSelectReason' and method 'onViewClicked'");
    fragment.tvSelectReason = Utils.castView(view, R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
    tvSelectReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_reason_failed, "field 'tvSelectReasonFailed' and method 'onViewClicked'");
    fragment.tvSelectReasonFailed = Utils.castView(view, R.id.tv_select_reason_failed, "field 'tvSelectReasonFailed'", AppCompatTextView.class);
    tvSelectReasonFailed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Container of the first feedback form; its counterpart under feedback_view_failed follows a
    // few lookups later.
    fragment.clFeedbackView = Utils.findRequiredViewAsType(source, R.id.feedback_view, "field 'clFeedbackView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_call_store, "field 'ivCallStore' and method 'onViewClicked'");
    Utils.castView(view, R.id.iv_call_store, "field 'ivCallStore'", AppCompatImageView.class);
    ivCallStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    fragment.clRatingContainer = Utils.findRequiredViewAsType(source, R.id.cl_rating_container, "field 'clRatingContainer'", ConstraintLayout.class);
    // Stored under the field name feedbackViewFalied exactly as spelled, since the assignment must
    // match the fragment's field name.
    fragment.feedbackViewFalied = Utils.findRequiredViewAsType(source, R.id.feedback_view_failed, "field 'feedbackViewFalied'", ConstraintLayout.class);
    // Both send buttons are stored on the fragment and also report clicks through the shared
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    fragment.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    btnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_failed, "field 'btnSendFailed' and method 'onViewClicked'");
    fragment.btnSendFailed = Utils.castView(view, R.id.btn_send_failed, "field 'btnSendFailed'", AppCompatButton.class);
    btnSendFailed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The whole header container takes the click, so a tap anywhere in that row reaches
    // onViewClicked. Like the home icon, it is type-checked but not written to the fragment.
    view = Utils.findRequiredView(source, R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView' and method 'onViewClicked'");
    Utils.castView(view, R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView'", ConstraintLayout.class);
    clFeedbackHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Same treatment for the header of the "Failed" form.
    view = Utils.findRequiredView(source, R.id.cl_feedback_header_view_failed, "field 'clFeedbackHeaderViewFailed' and method 'onViewClicked'");
    Utils.castView(view, R.id.cl_feedback_header_view_failed, "field 'clFeedbackHeaderViewFailed'", ConstraintLayout.class);
    clFeedbackHeaderViewFailed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bottom containers of the two feedback forms; they get no listener.
    fragment.feedbackBottomView = Utils.findRequiredViewAsType(source, R.id.feedback_bottom_view, "field 'feedbackBottomView'", ConstraintLayout.class);
    fragment.feedbackBottomViewFailed = Utils.findRequiredViewAsType(source, R.id.feedback_bottom_view_failed, "field 'feedbackBottomViewFailed'", ConstraintLayout.class);
    fragment.ivDropdown = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
    fragment.ivDropdownFailed = Utils.findRequiredViewAsType(source, R.id.iv_dropdown_failed, "field 'ivDropdownFailed'", AppCompatImageView.class);
    fragment.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    fragment.tvHeaderFailed = Utils.findRequiredViewAsType(source, R.id.tv_header_failed, "field 'tvHeaderFailed'", AppCompatTextView.class);
    fragment.tvSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_sub_header, "field 'tvSubHeader'", AppCompatTextView.class);
    fragment.tvSubHeaderFailed = Utils.findRequiredViewAsType(source, R.id.tv_sub_header_failed, "field 'tvSubHeaderFailed'", AppCompatTextView.class);
    fragment.tvEmptyDes = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tvEmptyDes'", AppCompatTextView.class);
    fragment.tvEmptyDesFailed = Utils.findRequiredViewAsType(source, R.id.tv_empty_des_failed, "field 'tvEmptyDesFailed'", AppCompatTextView.class);
    fragment.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", AppCompatImageView.class);
    fragment.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    fragment.tvPayModeSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
    fragment.tvNearestLandmarkHeader = Utils.findRequiredViewAsType(source, R.id.tv_nearest_landmark_header, "field 'tvNearestLandmarkHeader'", AppCompatTextView.class);
    fragment.tvNearestLandmark = Utils.findRequiredViewAsType(source, R.id.tv_nearest_landmark, "field 'tvNearestLandmark'", AppCompatTextView.class);
    // The last clickable view is a FrameLayout. It is both stored on the fragment and kept here
    // for unbind(), and its click reaches the same handler.
    view = Utils.findRequiredView(source, R.id.frame_kfc_care, "field 'frameKfcCare' and method 'onViewClicked'");
    fragment.frameKfcCare = Utils.castView(view, R.id.frame_kfc_care, "field 'frameKfcCare'", FrameLayout.class);
    frameKfcCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the bindings in a fixed order: check the guard, drop the fragment reference, null
   * each fragment field the constructor set, then detach each listener and drop this binding's
   * view references.
   */
  @Override
  public void unbind() {
    OrderStatusFragment fragment = this.fragment;
    // A null fragment means unbind() already ran. Failing here also keeps the code below from
    // calling setOnClickListener on View fields that were already set to null.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any other step so the guard trips on every later call, even if a step below
    // throws.
    this.fragment = null;

    // Each field assigned in the constructor is reset here, so the fragment no longer holds views
    // from the released layout. Fragment code that reads these fields after unbind() gets null.
    fragment.tvToolbarTitle = null;
    fragment.ivOrderImage = null;
    fragment.tvStatus = null;
    fragment.tvDes = null;
    fragment.tvDate = null;
    fragment.tvGetSms = null;
    fragment.tvTrackOrder = null;
    fragment.tvOrderSummaryLabel = null;
    fragment.tvDeliveryAddressLabel = null;
    fragment.tvCompleteAddress = null;
    fragment.tvPaymentInfoDesc = null;
    fragment.tvItemLabel = null;
    fragment.llItemsContainer = null;
    fragment.tvGrandTotalPrice = null;
    fragment.llBillingContainer = null;
    fragment.clOrderSummaryCont = null;
    fragment.tvOrderErrorTitle = null;
    fragment.tvOrderErrorDesc = null;
    fragment.tvErrorStatusTitle = null;
    fragment.tvErrorStatusDesc = null;
    fragment.clOrderErrorContainer = null;
    fragment.clSupportContainer = null;
    fragment.tvShareFriends = null;
    fragment.tvStoreName = null;
    fragment.clStoreContainer = null;
    fragment.ivBillingDropDown = null;
    fragment.tvStoreAddress = null;
    fragment.tvPaymentMethodName = null;
    fragment.tvOrderId = null;
    fragment.tvSupportEmail = null;
    fragment.clPaymentRefund = null;
    fragment.tvRefresh = null;
    fragment.ivLoader = null;
    fragment.etDescription = null;
    fragment.etDescriptionFailed = null;
    fragment.dropdownReason = null;
    fragment.dropdownReasonFailed = null;
    fragment.tvSelectReason = null;
    fragment.tvSelectReasonFailed = null;
    fragment.clFeedbackView = null;
    fragment.ratingBar = null;
    fragment.clRatingContainer = null;
    fragment.feedbackViewFalied = null;
    fragment.btnSend = null;
    fragment.btnSendFailed = null;
    fragment.feedbackBottomView = null;
    fragment.feedbackBottomViewFailed = null;
    fragment.ivDropdown = null;
    fragment.ivDropdownFailed = null;
    fragment.tvHeader = null;
    fragment.tvHeaderFailed = null;
    fragment.tvSubHeader = null;
    fragment.tvSubHeaderFailed = null;
    fragment.tvEmptyDes = null;
    fragment.tvEmptyDesFailed = null;
    fragment.ivClock = null;
    fragment.tvTime = null;
    fragment.tvPayModeSelected = null;
    fragment.tvNearestLandmarkHeader = null;
    fragment.tvNearestLandmark = null;
    fragment.frameKfcCare = null;

    // Passing null removes the debouncing listener. Each listener captured the fragment parameter,
    // so removing it cuts the path from these views back to the fragment and stops further
    // onViewClicked calls.
    ivHome.setOnClickListener(null);
    ivHome = null;
    tvGetSms.setOnClickListener(null);
    tvGetSms = null;
    tvTrackOrder.setOnClickListener(null);
    tvTrackOrder = null;
    tvGtLabel.setOnClickListener(null);
    tvGtLabel = null;
    ivBillingDropDown.setOnClickListener(null);
    ivBillingDropDown = null;
    tvSupportEmail.setOnClickListener(null);
    tvSupportEmail = null;
    tvRefresh.setOnClickListener(null);
    tvRefresh = null;
    tvSelectReason.setOnClickListener(null);
    tvSelectReason = null;
    tvSelectReasonFailed.setOnClickListener(null);
    tvSelectReasonFailed = null;
    ivCallStore.setOnClickListener(null);
    ivCallStore = null;
    btnSend.setOnClickListener(null);
    btnSend = null;
    btnSendFailed.setOnClickListener(null);
    btnSendFailed = null;
    clFeedbackHeaderView.setOnClickListener(null);
    clFeedbackHeaderView = null;
    clFeedbackHeaderViewFailed.setOnClickListener(null);
    clFeedbackHeaderViewFailed = null;
    // The last of the fifteen listener views. All fifteen are handled the same way, listener
    // removed first, then the reference dropped.
    frameKfcCare.setOnClickListener(null);
    frameKfcCare = null;
  }
}
