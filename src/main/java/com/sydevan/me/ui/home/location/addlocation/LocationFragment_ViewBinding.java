/*
 * Binds a LocationFragment's own views on top of the bindings made by
 * LocationBaseFragment_ViewBinding. The superclass constructor runs first on the same source view.
 * This constructor then looks up the fragment's required views by id, fills its fields, and
 * attaches click listeners that all call the fragment's onViewClicked(View). Clickable views are
 * kept in this object's fields so that unbind() can detach their listeners. unbind() clears this
 * layer before handing off to the superclass's unbind().
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.kfc.jordan.R;

public class LocationFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * This layer's own reference to the fragment. unbind() tests it for null to detect a repeated
   * call and clears it before the superclass is unbound.
   */
  public LocationFragment target3;

  public View ivBackView;

  public View tvLoginView;

  public View tvChangeLocationView;

  public View btnConfirmLocationView;

  public View ivFetchLocationView;

  public View ivCrossView;

  public View tvPopUpYesView;

  public View tvPopUpNoView;

  public View ivCountryFlagView;

  public View btnChangeCountryView;

  /**
   * ivMarkerView and ivDropDownView are bound only for clicks, and the fragment has no field for
   * them, so these are the only references through which unbind() can remove their listeners.
   */
  public View ivMarkerView;

  public View ivDropDownView;

  /**
   * super(...) binds the base layer against the same source, and a failure there stops
   * construction before any field here is set. Every lookup that follows is required, so a missing
   * id or a wrong view type throws and leaves the fields bound so far in place.
   */
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    super(target, source);

    this.target3 = target;

    View view;
    // One holder is reused for each clickable control through lookup, cast and listener
    // attachment.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // Each listener passes the tapped view on, so onViewClicked must branch on it. For example,
    // tapping iv_back calls target.onViewClicked with the iv_back view. The debouncing base class
    // suppresses rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearchAddress = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'etSearchAddress'", AppCompatAutoCompleteTextView.class);
    // Found without a type argument, so any View subclass is accepted for the separator, as with
    // vTriange further down.
    target.vSeparator = Utils.findRequiredView(source, R.id.v_separator, "field 'vSeparator'");
    target.addressLoginContainer = Utils.findRequiredViewAsType(source, R.id.address_login_container, "field 'addressLoginContainer'", LinearLayout.class);
    // Some views are only checked for presence and not kept on the target.
    Utils.findRequiredViewAsType(source, R.id.place_search_cont, "field 'placeSearchCont'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    // The cast only checks the type. Its result is dropped because the fragment keeps no field for
    // this button, only a listener on it.
    Utils.castView(view, R.id.tv_login, "field 'tvLogin'", AppCompatButton.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_change_location, "field 'tvChangeLocation'", AppCompatButton.class);
    tvChangeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_location, "field 'btnConfirmLocation' and method 'onViewClicked'");
    target.btnConfirmLocation = Utils.castView(view, R.id.btn_confirm_location, "field 'btnConfirmLocation'", AppCompatButton.class);
    btnConfirmLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fetch_location, "field 'ivFetchLocation' and method 'onViewClicked'");
    Utils.castView(view, R.id.iv_fetch_location, "field 'ivFetchLocation'", AppCompatImageView.class);
    ivFetchLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vTriange = Utils.findRequiredView(source, R.id.v_triange, "field 'vTriange'");
    target.tvMarkerTitle = Utils.findRequiredViewAsType(source, R.id.tv_marker_title, "field 'tvMarkerTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cross, "field 'ivCross' and method 'onViewClicked'");
    target.ivCross = Utils.castView(view, R.id.iv_cross, "field 'ivCross'", AppCompatImageView.class);
    ivCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These containers are checked for presence and type only, so a layout missing any of them
    // fails binding here.
    Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
    Utils.findRequiredViewAsType(source, R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
    target.clAddressContainerView = Utils.findRequiredViewAsType(source, R.id.cl_address_container_view, "field 'clAddressContainerView'", ConstraintLayout.class);
    target.llNoResultPopup = Utils.findRequiredViewAsType(source, R.id.ll_no_result_popup, "field 'llNoResultPopup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_popup_yes, "field 'tvPopUpYes' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_popup_yes, "field 'tvPopUpYes'", AppCompatButton.class);
    tvPopUpYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_popup_no, "field 'tvPopUpNo' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_popup_no, "field 'tvPopUpNo'", AppCompatButton.class);
    tvPopUpNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPopUpMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_result_popup_msg, "field 'tvPopUpMsg'", AppCompatTextView.class);
    target.tvPopUpTittle = Utils.findRequiredViewAsType(source, R.id.tv_no_result_popup_title, "field 'tvPopUpTittle'", AppCompatTextView.class);
    target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    // The resource id is iv_flag but the fragment field is ivCountryFlag. The string argument only
    // names the field in error messages.
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivCountryFlag' and method 'onViewClicked'");
    target.ivCountryFlag = Utils.castView(view, R.id.iv_flag, "field 'ivCountryFlag'", AppCompatImageView.class);
    ivCountryFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOutSideOfPolygon = Utils.findRequiredViewAsType(source, R.id.ll_out_side_of_polygon, "field 'llOutSideOfPolygon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_change_country, "field 'btnChangeCountry' and method 'onViewClicked'");
    Utils.castView(view, R.id.btn_change_country, "field 'btnChangeCountry'", AppCompatButton.class);
    btnChangeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.tv_drop_cart_msg, "field 'tvDropCartMsg'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.cons_choose_location, "field 'consChooseLocation'", ConstraintLayout.class);
    Utils.findRequiredViewAsType(source, R.id.cons_confirm_location, "field 'consConfirmLocation'", ConstraintLayout.class);
    target.tvErrorLocation = Utils.findRequiredViewAsType(source, R.id.tv_error_location, "field 'tvErrorLocation'", AppCompatTextView.class);
    // Looked up without a cast or a field, so only the view's existence is checked, and any View
    // type is accepted before the click listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_marker, "method 'onViewClicked'");
    ivMarkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "method 'onViewClicked'");
    ivDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target3 is copied to a local, checked and nulled first, so a second call throws
    // IllegalStateException before anything is cleared or the superclass is reached.
    LocationFragment target3 = this.target3;
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    // Drops the fragment's references to the views of the discarded layout.
    target3.etSearchAddress = null;
    target3.vSeparator = null;
    target3.addressLoginContainer = null;
    target3.btnConfirmLocation = null;
    target3.vTriange = null;
    target3.tvMarkerTitle = null;
    target3.ivCross = null;
    target3.clAddressContainerView = null;
    target3.llNoResultPopup = null;
    target3.tvPopUpMsg = null;
    target3.tvPopUpTittle = null;
    target3.llDescription = null;
    target3.ivCountryFlag = null;
    target3.llOutSideOfPolygon = null;
    target3.tvDescription = null;
    target3.tvLocation = null;
    target3.tvErrorLocation = null;

    // Detaching each listener frees the view from the anonymous listener, which captures the
    // fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvChangeLocationView.setOnClickListener(null);
    tvChangeLocationView = null;
    btnConfirmLocationView.setOnClickListener(null);
    btnConfirmLocationView = null;
    ivFetchLocationView.setOnClickListener(null);
    ivFetchLocationView = null;
    ivCrossView.setOnClickListener(null);
    ivCrossView = null;
    tvPopUpYesView.setOnClickListener(null);
    tvPopUpYesView = null;
    tvPopUpNoView.setOnClickListener(null);
    tvPopUpNoView = null;
    ivCountryFlagView.setOnClickListener(null);
    ivCountryFlagView = null;
    btnChangeCountryView.setOnClickListener(null);
    btnChangeCountryView = null;
    ivMarkerView.setOnClickListener(null);
    ivMarkerView = null;
    ivDropDownView.setOnClickListener(null);
    ivDropDownView = null;

    // Runs last, after this layer is fully cleared. This class clears only its own views, so the
    // superclass's bindings are released only through this call.
    super.unbind();
  }
}
