/*
 * Wires the order-tracking fragment's views into its fields and sends the clicks of nine views to
 * its single onViewClicked(View) method; unbind later undoes both. The constructor must run on the
 * inflated layout, since every lookup is required and throws if an id is missing or has the wrong
 * type. Each clickable view is also kept in a view* field of this class, because four of them have
 * no field on the fragment and unbind needs them all to remove the listeners. After unbind the
 * fragment's bound fields are null and a second unbind throws.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.jordan.R;
import com.sydevan.me.util.CustomSpinner;

/**
 * Binds the live-tracking screen's views and click handlers to the fragment and releases them
 * again in unbind.
 */
public class TrackOrderStatusFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind nulls it, which is how a repeated unbind is
   * detected.
   */
  public TrackOrderStatusFragment target;
  /**
   * The views that get click listeners, kept so unbind can detach them; tv_order_detail_btn,
   * cl_store_address_container, view_dropdown and cl_feedback_header_view are held only here.
   */
  public View viewIvBack;
  public View viewTvOrderDetailBtn;
  public View viewClStoreAddressContainer;
  public View viewTvRefresh;
  public View viewViewDropdown;
  public View viewTvOrderPlacedTitle;
  public View viewTvSelectReason;
  public View viewBtnSend;
  public View viewClFeedbackHeaderView;

  @UiThread
  public TrackOrderStatusFragment_ViewBinding(final TrackOrderStatusFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is looked up once with
    // findRequiredView, cast to the field's type, and the same object gets the listener.
    View view;
    // The description names both the field and the method, so the error thrown for a missing id
    // says which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been handed
    // on, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method with the clicked view, so onViewClicked must tell
        // the views apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_placed_title, "field 'tvOrderPlacedTitle' and method 'onViewClicked'");
    target.tvOrderPlacedTitle = Utils.castView(view, R.id.tv_order_placed_title, "field 'tvOrderPlacedTitle'", AppCompatTextView.class);
    viewTvOrderPlacedTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderPlacedStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_status_desc, "field 'tvOrderPlacedStatusDesc'", AppCompatTextView.class);
    target.tvOrderPlacedStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_status, "field 'tvOrderPlacedStatus'", AppCompatTextView.class);
    target.tvOrderPreparationTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_preparation_title, "field 'tvOrderPreparationTitle'", AppCompatTextView.class);
    target.tvPreparationStatus = Utils.findRequiredViewAsType(source, R.id.tv_preparation_status, "field 'tvPreparationStatus'", AppCompatTextView.class);
    target.tvPreparationStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_preparation_status_desc, "field 'tvPreparationStatusDesc'", AppCompatTextView.class);
    target.tvDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_title, "field 'tvDeliveryTitle'", AppCompatTextView.class);
    target.tvDeliveryDesc = Utils.findRequiredViewAsType(source, R.id.tv_delivery_desc, "field 'tvDeliveryDesc'", AppCompatTextView.class);
    target.tvDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.tv_delivery_status, "field 'tvDeliveryStatus'", AppCompatTextView.class);
    target.tvDeliveryStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_delivery_status_desc, "field 'tvDeliveryStatusDesc'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_reason, "field 'tvSelectReason' and method 'onViewClicked'");
    target.tvSelectReason = Utils.castView(view, R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
    viewTvSelectReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    target.tvSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_sub_header, "field 'tvSubHeader'", AppCompatTextView.class);
    // btnSend is cast to AppCompatButton; a different widget at btn_send makes binding throw here
    // rather than at first use.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", AppCompatTextView.class);
    target.tvPaymentMethodName = Utils.findRequiredViewAsType(source, R.id.tv_payment_method_name, "field 'tvPaymentMethodName'", AppCompatTextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", AppCompatTextView.class);
    target.clExpendOrderStatus = Utils.findRequiredViewAsType(source, R.id.cl_expend_order_status, "field 'clExpendOrderStatus'", ConstraintLayout.class);
    // tvRefresh is one of nine views whose clicks all go to onViewClicked; adding another
    // clickable id needs a matching view* field here and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", AppCompatTextView.class);
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vDivider and divRate are typed as plain View, so any view type at those ids passes the
    // check.
    target.vDivider = Utils.findRequiredViewAsType(source, R.id.v_divider, "field 'vDivider'", View.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.clOrderedDeliveredContainer = Utils.findRequiredViewAsType(source, R.id.cl_ordered_delivered_container, "field 'clOrderedDeliveredContainer'", ConstraintLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.clRatingContainer = Utils.findRequiredViewAsType(source, R.id.cl_rating_container, "field 'clRatingContainer'", ConstraintLayout.class);
    target.clOrderProcessContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_process_container, "field 'clOrderProcessContainer'", ConstraintLayout.class);
    target.ivStoreDirection = Utils.findRequiredViewAsType(source, R.id.iv_store_direction, "field 'ivStoreDirection'", AppCompatImageView.class);
    target.clOrderStatusInfoContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_status_info_container, "field 'clOrderStatusInfoContainer'", ConstraintLayout.class);
    target.ivRiderStatus = Utils.findRequiredViewAsType(source, R.id.iv_rider_status, "field 'ivRiderStatus'", ImageView.class);
    target.ivFoodProcessing = Utils.findRequiredViewAsType(source, R.id.iv_food_processing, "field 'ivFoodProcessing'", ImageView.class);
    target.viewOrderStatus = Utils.findRequiredViewAsType(source, R.id.view_order_status, "field 'viewOrderStatus'", ConstraintLayout.class);
    target.orderStatusDropdown = Utils.findRequiredViewAsType(source, R.id.order_status_dropdown, "field 'orderStatusDropdown'", AppCompatImageView.class);
    target.clOrderIdContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_id_container, "field 'clOrderIdContainer'", ConstraintLayout.class);
    target.tvPickupFromLabel = Utils.findRequiredViewAsType(source, R.id.tv_pickup_from_label, "field 'tvPickupFromLabel'", AppCompatTextView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", AppCompatImageView.class);
    target.tvAdvanceOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_advance_order_date, "field 'tvAdvanceOrderDate'", AppCompatTextView.class);
    target.tvAdvanceOrderMsg = Utils.findRequiredViewAsType(source, R.id.tv_advance_order_msg, "field 'tvAdvanceOrderMsg'", AppCompatTextView.class);
    target.tvPromiseMsg = Utils.findRequiredViewAsType(source, R.id.tv_promise_msg, "field 'tvPromiseMsg'", AppCompatTextView.class);
    target.clAdvanceContainer = Utils.findRequiredViewAsType(source, R.id.cl_advance_container, "field 'clAdvanceContainer'", ConstraintLayout.class);
    target.tvPayModeSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.divRate = Utils.findRequiredViewAsType(source, R.id.div_rate, "field 'divRate'", View.class);
    target.feedbackBottomView = Utils.findRequiredViewAsType(source, R.id.feedback_bottom_view, "field 'feedbackBottomView'", ConstraintLayout.class);
    target.ivDropdown = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
    target.feedbackView = Utils.findRequiredViewAsType(source, R.id.feedback_view, "field 'feedbackView'", ConstraintLayout.class);
    // The view at dropdown_reason must be a CustomSpinner; a plain Spinner there would fail the
    // type check.
    target.dropdownReason = Utils.findRequiredViewAsType(source, R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
    target.tvEmptyDes = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tvEmptyDes'", AppCompatTextView.class);
    // From here the clickable views have no fragment field: only the click method is bound, so the
    // description names the method alone.
    view = Utils.findRequiredView(source, R.id.tv_order_detail_btn, "method 'onViewClicked'");
    viewTvOrderDetailBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_store_address_container, "method 'onViewClicked'");
    viewClStoreAddressContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_dropdown, "method 'onViewClicked'");
    viewViewDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_feedback_header_view, "method 'onViewClicked'");
    // The last click binding; each of the nine listener views set in this constructor has a
    // matching setOnClickListener(null) in unbind.
    viewClFeedbackHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called once; afterwards the fragment's fields no longer point at any of these views.
   */
  @Override
  public void unbind() {
    TrackOrderStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the check above catches any later call.
    this.target = null;

    // After this, fragment code that reads these fields gets null until the views are bound again.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvOrderId = null;
    target.tvOrderPlacedTitle = null;
    target.tvOrderPlacedStatusDesc = null;
    target.tvOrderPlacedStatus = null;
    target.tvOrderPreparationTitle = null;
    target.tvPreparationStatus = null;
    target.tvPreparationStatusDesc = null;
    target.tvDeliveryTitle = null;
    target.tvDeliveryDesc = null;
    target.tvDeliveryStatus = null;
    target.tvDeliveryStatusDesc = null;
    target.tvSelectReason = null;
    target.etDescription = null;
    target.tvSubHeader = null;
    target.btnSend = null;
    target.tvStoreAddress = null;
    target.tvPaymentMethodName = null;
    target.tvOrderPrice = null;
    target.clExpendOrderStatus = null;
    target.tvRefresh = null;
    target.vDivider = null;
    target.tvHeader = null;
    target.clOrderedDeliveredContainer = null;
    target.ratingBar = null;
    target.clRatingContainer = null;
    target.clOrderProcessContainer = null;
    target.ivStoreDirection = null;
    target.clOrderStatusInfoContainer = null;
    target.ivRiderStatus = null;
    target.ivFoodProcessing = null;
    target.viewOrderStatus = null;
    target.orderStatusDropdown = null;
    target.clOrderIdContainer = null;
    target.tvPickupFromLabel = null;
    target.ivOrderType = null;
    target.tvAdvanceOrderDate = null;
    target.tvAdvanceOrderMsg = null;
    target.tvPromiseMsg = null;
    target.clAdvanceContainer = null;
    target.tvPayModeSelected = null;
    target.rlToolbar = null;
    target.divRate = null;
    target.feedbackBottomView = null;
    target.ivDropdown = null;
    target.feedbackView = null;
    target.dropdownReason = null;
    target.tvEmptyDes = null;

    // Each listener holds the final target, so clearing them drops the views' reference to the
    // fragment and stops late clicks from reaching a fragment whose fields are now null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvOrderDetailBtn.setOnClickListener(null);
    viewTvOrderDetailBtn = null;
    viewClStoreAddressContainer.setOnClickListener(null);
    viewClStoreAddressContainer = null;
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
    viewViewDropdown.setOnClickListener(null);
    viewViewDropdown = null;
    viewTvOrderPlacedTitle.setOnClickListener(null);
    viewTvOrderPlacedTitle = null;
    viewTvSelectReason.setOnClickListener(null);
    viewTvSelectReason = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewClFeedbackHeaderView.setOnClickListener(null);
    viewClFeedbackHeaderView = null;
  }
}
