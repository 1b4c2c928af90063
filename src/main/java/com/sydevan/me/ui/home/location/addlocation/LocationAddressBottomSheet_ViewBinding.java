/*
 * Binds a LocationAddressBottomSheet to its inflated layout with ButterKnife. The constructor
 * finds each required view by resource id, stores most of them in the sheet's fields, and attaches
 * click listeners that all forward to the sheet's single onViewClicked(View). The clickable views
 * are also held in this object's own fields so that unbind() can later detach their listeners.
 * unbind() may run only once after construction, and it clears the sheet's fields and listeners.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;

public class LocationAddressBottomSheet_ViewBinding implements Unbinder {
  /**
   * The sheet being bound, set in the constructor and nulled by unbind(), which treats null as the
   * sign that the bindings are already cleared.
   */
  public LocationAddressBottomSheet target;

  /**
   * Clickable views are held here, apart from the sheet's fields, because some of them (this one
   * and ivCrossView) are never stored on the sheet, yet their listeners still have to be removed
   * in unbind().
   */
  public View tvChangeLocationView;

  public View btnContinueView;

  public View llHomeView;

  public View llOfficeView;

  public View llHotelView;

  public View llOtherView;

  public View ivCrossView;

  /**
   * Every lookup is required: if an id is absent from source or the view has another type, the
   * ButterKnife helper throws and binding stops partway, leaving the fields already assigned in
   * place. The string argument is only text for that error message. Precondition: source is the
   * root of the sheet's inflated layout.
   */
  public LocationAddressBottomSheet_ViewBinding(final LocationAddressBottomSheet target,
      View source) {
    this.target = target;

    View view;
    target.tvCompleteAddrssLabel = Utils.findRequiredViewAsType(source, R.id.tv_complete_addrss_label, "field 'tvCompleteAddrssLabel'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatEditText.class);
    // Some views are only checked for presence and not kept on the target.
    Utils.findRequiredViewAsType(source, R.id.til_address, "field 'tilAddress'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    // The cast result is dropped, so the cast only verifies that the view is an AppCompatButton
    // while the uncast view is kept for the listener.
    Utils.castView(view, R.id.tv_change_location, "field 'tvChangeLocation'", AppCompatButton.class);
    tvChangeLocationView = view;
    // Each listener passes the tapped view itself, so onViewClicked has to tell controls apart by
    // that view. For example, a tap on ll_office arrives with the ll_office view. The debouncing
    // base class suppresses rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBuildingName = Utils.findRequiredViewAsType(source, R.id.et_building_name, "field 'etBuildingName'", AppCompatEditText.class);
    target.tilBuildingName = Utils.findRequiredViewAsType(source, R.id.til_building_name, "field 'tilBuildingName'", TextInputLayout.class);
    target.etFlatNo = Utils.findRequiredViewAsType(source, R.id.et_flat_no, "field 'etFlatNo'", AppCompatEditText.class);
    target.tilFlatLabel = Utils.findRequiredViewAsType(source, R.id.til_flat_label, "field 'tilFlatLabel'", TextInputLayout.class);
    Utils.findRequiredViewAsType(source, R.id.tv_tag_label, "field 'tvTagLabel'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.tag_scroll_view, "field 'tagScrollView'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", AppCompatButton.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tick image and the row for each tag (home, office, hotel, other) are bound as pairs, and
    // each row forwards taps to onViewClicked like the buttons do.
    target.ivTickHome = Utils.findRequiredViewAsType(source, R.id.iv_tick_home, "field 'ivTickHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTickOffice = Utils.findRequiredViewAsType(source, R.id.iv_tick_office, "field 'ivTickOffice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_office, "field 'llOffice' and method 'onViewClicked'");
    target.llOffice = Utils.castView(view, R.id.ll_office, "field 'llOffice'", LinearLayout.class);
    llOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTickHotel = Utils.findRequiredViewAsType(source, R.id.iv_tick_hotel, "field 'ivTickHotel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_hotel, "field 'llHotel' and method 'onViewClicked'");
    target.llHotel = Utils.castView(view, R.id.ll_hotel, "field 'llHotel'", LinearLayout.class);
    llHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTickOther = Utils.findRequiredViewAsType(source, R.id.iv_tick_other, "field 'ivTickOther'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_other, "field 'llOther' and method 'onViewClicked'");
    target.llOther = Utils.castView(view, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    llOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", AppCompatTextView.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", AppCompatTextView.class);
    target.tvHotel = Utils.findRequiredViewAsType(source, R.id.tv_hotel, "field 'tvHotel'", AppCompatTextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", AppCompatTextView.class);
    target.tilReach = Utils.findRequiredViewAsType(source, R.id.til_reach, "field 'tilReach'", TextInputLayout.class);
    // The resource id and the field name differ here, with et_reach feeding
    // etDeliveryInstructions, so renaming either side must keep this pairing.
    target.etDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.et_reach, "field 'etDeliveryInstructions'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cross, "field 'ivCross' and method 'onViewClicked'");
    Utils.castView(view, R.id.iv_cross, "field 'ivCross'", AppCompatImageView.class);
    ivCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This last presence check runs after every listener is attached, so a layout missing the
    // nested scroll view fails binding with listeners already set.
    Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    LocationAddressBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.etBuildingName = null;
    target.tilBuildingName = null;
    target.etFlatNo = null;
    target.tilFlatLabel = null;
    target.btnContinue = null;
    target.ivTickHome = null;
    target.llHome = null;
    target.ivTickOffice = null;
    target.llOffice = null;
    target.ivTickHotel = null;
    target.llHotel = null;
    target.ivTickOther = null;
    target.llOther = null;
    target.tvHome = null;
    target.tvOffice = null;
    target.tvHotel = null;
    target.tvOther = null;
    target.tilReach = null;
    target.etDeliveryInstructions = null;

    // Listeners are removed through the views held here, which covers clickable views the sheet
    // never stored. Each anonymous listener captures the sheet, so one left attached would keep
    // the sheet reachable from its view.
    tvChangeLocationView.setOnClickListener(null);
    tvChangeLocationView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llOfficeView.setOnClickListener(null);
    llOfficeView = null;
    llHotelView.setOnClickListener(null);
    llHotelView = null;
    llOtherView.setOnClickListener(null);
    llOtherView = null;
    ivCrossView.setOnClickListener(null);
    ivCrossView = null;
  }
}
