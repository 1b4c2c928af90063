/*
 * Binds the home screen's views, found under the given root, into the fragment's fields and sends
 * clicks on most of them to the fragment's single onViewsClicked handler through debounced
 * listeners. The constructor first lets the side-menu base binding bind its own views, then looks
 * up each view by id here. A lookup fails with an exception if a required view is missing or has
 * another type, so the layout and this class must change together. Every view that gets a listener
 * is also kept in one of this binding's view fields, which is how unbind finds the listeners
 * again. Unbind nulls the fragment's fields, removes those listeners, drops the references and
 * only then runs the base unbind.
 */
package com.sydevan.me.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment_ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

public class HomeFragment_ViewBinding extends SideMenuBaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  public HomeFragment target;

  /**
   * These view fields exist only so unbind can remove the click listeners set in the constructor;
   * the fragment never reads them.
   */
  public View viewTvTag;

  public View viewTvAddress;

  public View viewIvMenu;

  public View viewBtnChangeLocation;

  public View viewFbCart;

  public View viewTvDeliverTo;

  public View viewIvPromoClose;

  public View viewClPromo;

  public View viewClToolbar;

  public View viewBtnRetry;

  public View viewClScanQr;

  public View viewSource;

  public View viewTvCountryName;

  public View viewIvFlag;

  public View viewBtnChangeCountry;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The base binding runs before any lookup here, so views it binds are already set on the
    // fragment when this constructor continues.
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the exception message if the id is not found under
    // the root.
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onViewsClicked'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", AppCompatTextView.class);
    viewTvTag = view;
    // The debounced listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onViewsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAdress' and method 'onViewsClicked'");
    target.tvAdress = Utils.castView(view, R.id.tv_address, "field 'tvAdress'", AppCompatTextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewsClicked'");
    // The cast result is not stored on the fragment; the call only checks that the view is an
    // ImageView before the listener is attached.
    Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    // Views bound without a listener get no view field here, because unbind only has to null the
    // fragment's field for them.
    target.frameDeliveryType = Utils.findRequiredViewAsType(source, R.id.frame_delivery_type, "field 'frameDeliveryType'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_change_location, "field 'btnChangeLocation' and method 'onViewsClicked'");
    target.btnChangeLocation = Utils.castView(view, R.id.btn_change_location, "field 'btnChangeLocation'", AppCompatButton.class);
    viewBtnChangeLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fb_cart, "field 'fbCart' and method 'onViewsClicked'");
    target.fbCart = Utils.castView(view, R.id.fb_cart, "field 'fbCart'", FloatingActionButton.class);
    viewFbCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_deliver_to, "field 'tvDeliverTo' and method 'onViewsClicked'");
    target.tvDeliverTo = Utils.castView(view, R.id.tv_deliver_to, "field 'tvDeliverTo'", AppCompatTextView.class);
    viewTvDeliverTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.ivPromoBanner = Utils.findRequiredViewAsType(source, R.id.iv_promo_banner, "field 'ivPromoBanner'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_promo_close, "field 'ivPromoClose' and method 'onViewsClicked'");
    target.ivPromoClose = Utils.castView(view, R.id.iv_promo_close, "field 'ivPromoClose'", AppCompatImageView.class);
    viewIvPromoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_promo, "field 'clPromo' and method 'onViewsClicked'");
    target.clPromo = Utils.castView(view, R.id.cl_promo, "field 'clPromo'", ConstraintLayout.class);
    viewClPromo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_toolbar, "field 'clToolbar' and method 'onViewsClicked'");
    // As with the menu icon, the toolbar is only type-checked and made clickable; the fragment
    // gets no field for it.
    Utils.castView(view, R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
    viewClToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.rlNoInternetError = Utils.findRequiredViewAsType(source, R.id.rl_no_internet_error, "field 'rlNoInternetError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewsClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", AppCompatButton.class);
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_scan_qr, "field 'clScanQR' and method 'onViewsClicked'");
    target.clScanQR = Utils.castView(view, R.id.cl_scan_qr, "field 'clScanQR'", ConstraintLayout.class);
    viewClScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    // This lookup only requires the floating menu to exist and be a TabLayout; nothing keeps the
    // result.
    Utils.findRequiredViewAsType(source, R.id.ll_floating_menu, "field 'tbFloatingMenu'", TabLayout.class);
    target.consContent = Utils.findRequiredViewAsType(source, R.id.cons_content, "field 'consContent'", ConstraintLayout.class);
    // The root itself gets a listener, which also makes it clickable, so taps that land on empty
    // areas of this screen are handled here instead of passing to views behind it.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Clicks on the root view are consumed without any action.
      }
    });
    // Only a click route is bound for the country views and button, so the fragment holds no field
    // for them and onViewsClicked must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_country_name, "method 'onViewsClicked'");
    viewTvCountryName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flag, "method 'onViewsClicked'");
    viewIvFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_country, "method 'onViewsClicked'");
    viewBtnChangeCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind, or unbind after the fields were cleared, fails here rather than calling
    // setOnClickListener on null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the rest of the cleanup means an exception further down still
    // leaves this binding marked as unbound.
    this.target = null;

    target.tvTag = null;
    target.tvAdress = null;
    target.frameDeliveryType = null;
    target.btnChangeLocation = null;
    target.rvHome = null;
    target.fbCart = null;
    target.tvCartCount = null;
    target.tvDeliverTo = null;
    target.ivPromoBanner = null;
    target.ivPromoClose = null;
    target.clPromo = null;
    target.rlNoInternetError = null;
    target.btnRetry = null;
    target.tbDeliveryType = null;
    target.clScanQR = null;
    target.consContent = null;

    // Each listener captures the fragment, so removing it stops the views from keeping the
    // fragment reachable after unbind.
    viewTvTag.setOnClickListener(null);
    viewTvTag = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewBtnChangeLocation.setOnClickListener(null);
    viewBtnChangeLocation = null;
    viewFbCart.setOnClickListener(null);
    viewFbCart = null;
    viewTvDeliverTo.setOnClickListener(null);
    viewTvDeliverTo = null;
    viewIvPromoClose.setOnClickListener(null);
    viewIvPromoClose = null;
    viewClPromo.setOnClickListener(null);
    viewClPromo = null;
    viewClToolbar.setOnClickListener(null);
    viewClToolbar = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
    viewClScanQr.setOnClickListener(null);
    viewClScanQr = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewTvCountryName.setOnClickListener(null);
    viewTvCountryName = null;
    viewIvFlag.setOnClickListener(null);
    viewIvFlag = null;
    viewBtnChangeCountry.setOnClickListener(null);
    viewBtnChangeCountry = null;

    // The base unbind runs last, the reverse of the constructor, so the base clears its own
    // bindings after this class has finished with its views.
    super.unbind();
  }
}
