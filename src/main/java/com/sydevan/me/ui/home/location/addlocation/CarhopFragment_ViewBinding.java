/*
 * Binds CarhopFragment's views for its screen. The constructor first lets the base binding fill
 * the base fields, then looks up each required view by id into a fragment field, and finally
 * attaches debounced click listeners that all call the fragment's onViewClicked. unbind runs the
 * other way: it clears this class's fields and then hands over to the base unbind. The binding
 * needs the fragment's inflated view and can be unbound only once.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.FrameLayout;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import com.torlevex.qr.ui.QRCodeReaderView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.jordan.R;
import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;

/**
 * Binds the views of CarhopFragment on top of the base binding (the order-type tabs), and routes
 * its clickable views to onViewClicked. A view its layout lacks stays null.
 */
public class CarhopFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * The fragment bound here, kept apart from the base binding's own reference; it is null after
   * unbind, which is how a second unbind is detected.
   */
  public CarhopFragment target2;

  /**
   * source is the root view the ids are looked up in; target is final so the click listeners below
   * can call it.
   */
  public CarhopFragment_ViewBinding(final CarhopFragment target, View source) {
    // The base fields are bound first, so a missing base view fails before any of the lookups
    // below run.
    super(target, source);
    this.target2 = target;
    // Each required lookup throws an IllegalStateException when the id is not under source or the
    // view is not of the given class; the quoted field name goes into that message.
    target.clManualContainer = Utils.findRequiredViewAsType(source, R.id.cl_manual_container, "field 'clManualContainer'", ConstraintLayout.class);
    // Only the pickup radio button is bound here; this screen has no carhop radio field, unlike
    // DeliveryPickupFragment's binding, which fills both.
    target.rbPickupPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup_pickup, "field 'rbPickupPickup'", AppCompatRadioButton.class);
    target.etCityAuto = Utils.findRequiredViewAsType(source, R.id.et_city_auto, "field 'etCityAuto'", KFCAutoCompleteView.class);
    target.llManualInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_manual_input_container, "field 'llManualInputContainer'", LinearLayout.class);
    target.llDropDown = Utils.findRequiredViewAsType(source, R.id.ll_drop_down, "field 'llDropDown'", ConstraintLayout.class);
    target.etStoreAuto = Utils.findRequiredViewAsType(source, R.id.et_store_auto, "field 'etStoreAuto'", KFCAutoCompleteView.class);
    target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
    target.clPickupContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_container, "field 'clPickupContainer'", ConstraintLayout.class);
    target.cl_pickup_delivery_container = Utils.findRequiredViewAsType(source, R.id.cl_pickup_delivery_container, "field 'cl_pickup_delivery_container'", ConstraintLayout.class);
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", QRCodeReaderView.class);
    target.clPickupScrollContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_scroll_container, "field 'clPickupScrollContainer'", ConstraintLayout.class);
    target.tvPickupDeliveryInstructionHelper = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_helper, "field 'tvPickupDeliveryInstructionHelper'", AppCompatTextView.class);
    target.ivCarhop = Utils.findRequiredViewAsType(source, R.id.iv_carhop, "field 'ivCarhop'", AppCompatImageView.class);
    target.tvPickupCarhopRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_subtitle, "field 'tvPickupCarhopRadioSubtitle'", AppCompatTextView.class);
    target.tvPickupCarhopRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_title, "field 'tvPickupCarhopRadioTitle'", AppCompatTextView.class);
    target.tvPickupPickupRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_subtitle, "field 'tvPickupPickupRadioSubtitle'", AppCompatTextView.class);
    target.tvPickupPickupRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_title, "field 'tvPickupPickupRadioTitle'", AppCompatTextView.class);
    target.btnPickupProceed = Utils.findRequiredViewAsType(source, R.id.btn_pickup_proceed, "field 'btnPickupProceed'", AppCompatButton.class);
    target.tilDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.til_delivery_instructions, "field 'tilDeliveryInstructions'", TextInputLayout.class);
    target.tvDeliveryInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction_title, "field 'tvDeliveryInstructionTitle'", AppCompatTextView.class);
    target.tvDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instructions, "field 'tvDeliveryInstructions'", AppCompatEditText.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    target.tvStoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title, "field 'tvStoreDetailTitle'", AppCompatTextView.class);
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    target.frameUseScanQr = Utils.findRequiredViewAsType(source, R.id.frame_use_scan_qr, "field 'frameUseScanQr'", FrameLayout.class);
    target.etManualStore = Utils.findRequiredViewAsType(source, R.id.et_manual_store, "field 'etManualStore'", AppCompatEditText.class);
    target.tvManualSubmit = Utils.findRequiredViewAsType(source, R.id.tv_manual_submit, "field 'tvManualSubmit'", AppCompatTextView.class);
    target.tvStorePickupTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_title, "field 'tvStorePickupTitle'", AppCompatTextView.class);
    target.tvStorePickupSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_subtitle, "field 'tvStorePickupSubtitle'", AppCompatTextView.class);
    target.tvManualStoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_manual_store_label, "field 'tvManualStoreLabel'", TextView.class);
    target.ivPickup = Utils.findRequiredViewAsType(source, R.id.iv_pickup, "field 'ivPickup'", AppCompatImageView.class);
    // Click targets are looked up with plain findViewById, so an id missing from the layout just
    // gets no listener; btn_pickup_proceed was already required above, so it is always found here.
    View btnPickupProceedView = source.findViewById(R.id.btn_pickup_proceed);
    if (btnPickupProceedView != null) {
      // The debouncing listener ignores further clicks on any debounced view until the main thread
      // runs the reset it posts, so a quick double tap reaches onViewClicked once.
      btnPickupProceedView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener passes the clicked view, so onViewClicked tells the thirteen targets
          // apart by its id.
          target.onViewClicked(p0);
        }
      });
    }
    // btn_use_my_current_location, frame_use_my_location, iv_gps and ll_use_my_location have no
    // field; the listener is their only binding.
    View btnUseMyCurrentLocationView = source.findViewById(R.id.btn_use_my_current_location);
    if (btnUseMyCurrentLocationView != null) {
      btnUseMyCurrentLocationView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    View frameUseMyLocationView = source.findViewById(R.id.frame_use_my_location);
    if (frameUseMyLocationView != null) {
      frameUseMyLocationView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    View ivGpsView = source.findViewById(R.id.iv_gps);
    if (ivGpsView != null) {
      ivGpsView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    View llUseMyLocationView = source.findViewById(R.id.ll_use_my_location);
    if (llUseMyLocationView != null) {
      llUseMyLocationView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // The manual store text field and its container take taps as well, besides the etManualStore
    // field bound above.
    View etManualStoreView = source.findViewById(R.id.et_manual_store);
    if (etManualStoreView != null) {
      etManualStoreView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    View llManualInputContainerView = source.findViewById(R.id.ll_manual_input_container);
    if (llManualInputContainerView != null) {
      llManualInputContainerView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // frame_use_scan_qr is both a field and a click target; iv_qr, ll_scan_qr and tv_scan_qr that
    // follow are click targets only.
    View frameUseScanQrView = source.findViewById(R.id.frame_use_scan_qr);
    if (frameUseScanQrView != null) {
      frameUseScanQrView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    View ivQrView = source.findViewById(R.id.iv_qr);
    if (ivQrView != null) {
      ivQrView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    View llScanQrView = source.findViewById(R.id.ll_scan_qr);
    if (llScanQrView != null) {
      llScanQrView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    View tvScanQrView = source.findViewById(R.id.tv_scan_qr);
    if (tvScanQrView != null) {
      tvScanQrView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // iv_back has no field either; a layout without it simply gets no back tap from this binding.
    View ivBackView = source.findViewById(R.id.iv_back);
    if (ivBackView != null) {
      ivBackView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Bound above as tvManualSubmit, this view also takes the submit tap of the manual entry.
    View tvManualSubmitView = source.findViewById(R.id.tv_manual_submit);
    if (tvManualSubmitView != null) {
      tvManualSubmitView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Read into a local before target2 is cleared, so the fields can still be reset through it.
    CarhopFragment target = this.target2;
    // A second unbind throws, since the first one left target2 null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;
    // Once cleared, every field reads null, so fragment code that runs after unbind must not use
    // them; the click listeners stay on their views.
    target.clManualContainer = null;
    target.rbPickupPickup = null;
    target.etCityAuto = null;
    target.llManualInputContainer = null;
    target.llDropDown = null;
    target.etStoreAuto = null;
    target.rvStores = null;
    target.clPickupContainer = null;
    target.cl_pickup_delivery_container = null;
    target.qrCodeView = null;
    target.clPickupScrollContainer = null;
    target.tvPickupDeliveryInstructionHelper = null;
    target.ivCarhop = null;
    target.tvPickupCarhopRadioSubtitle = null;
    target.tvPickupCarhopRadioTitle = null;
    target.tvPickupPickupRadioSubtitle = null;
    target.tvPickupPickupRadioTitle = null;
    target.btnPickupProceed = null;
    target.tilDeliveryInstructions = null;
    target.tvDeliveryInstructionTitle = null;
    target.tvDeliveryInstructions = null;
    target.nestedScroll = null;
    target.tvStoreDetailTitle = null;
    target.rvBanner = null;
    target.frameUseScanQr = null;
    target.etManualStore = null;
    target.tvManualSubmit = null;
    target.tvStorePickupTitle = null;
    target.tvStorePickupSubtitle = null;
    target.tvManualStoreLabel = null;
    target.ivPickup = null;
    // The base binding clears its own fields last, after this class's.
    super.unbind();
  }
}
