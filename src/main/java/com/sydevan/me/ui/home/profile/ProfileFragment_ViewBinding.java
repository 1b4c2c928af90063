/*
 * Binds the profile screen's views into a ProfileFragment using ButterKnife helpers, and sends
 * taps on its clickable views to the fragment's shared onViewClicked handler. The constructor
 * finds each view in the inflated root by id. Where the fragment keeps a typed field, it casts the
 * view into that field. For each clickable view it adds a debouncing click listener that passes on
 * the tapped view. Clickable views are also kept in this object's own fields, because unbind must
 * later remove their listeners. unbind is meant to run once, when the fragment's view goes away;
 * it clears every fragment field and listener this object set.
 */
package com.sydevan.me.ui.home.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Target of the bindings; it is non-null from construction until unbind, and unbind uses its
   * null value to detect a second call.
   */
  public ProfileFragment fragment;

  /**
   * Each of these View fields holds a clickable view found in the constructor, so unbind can
   * remove its listener later; they are filled whether or not the fragment keeps the view itself.
   */
  public View ivBackView;

  public View btSaveView;

  public View tvFavView;

  public View tvAddressesView;

  public View tvOrdersView;

  public View tvSupportView;

  public View tvLogoutView;

  public View tvAddNewNumberView;

  public View tvEditProfileView;

  public View tvCompleteProfileView;

  public View btCancelView;

  public View tvDeleteAccView;

  public View tvSaveCardsView;

  public ProfileFragment_ViewBinding(final ProfileFragment fragment, View view) {
    this.fragment = fragment;
    // findRequiredView throws if the id is absent from the root, naming the field and method in
    // its message; the view it returns is both cast into the fragment and made clickable.
    View view2 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    fragment.ivBack = Utils.castView(view2, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view2;
    // doClick receives the tapped view, so the shared onViewClicked can tell the views apart by
    // id; the anonymous listener holds the fragment, which is why unbind removes it.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // Views bound only as fields get no listener and no field in this class, so unbind only has to
    // null the fragment's field for them.
    fragment.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    Toolbar toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.tvImage = Utils.findRequiredViewAsType(view, R.id.tv_image, "field 'tvImage'", AppCompatTextView.class);
    fragment.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    fragment.llNumber = Utils.findRequiredViewAsType(view, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    fragment.tvEmail = Utils.findRequiredViewAsType(view, R.id.tv_email, "field 'tvEmail'", AppCompatTextView.class);
    AppCompatTextView tvEdit = Utils.findRequiredViewAsType(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
    fragment.etName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'etName'", TextInputEditText.class);
    fragment.tlName = Utils.findRequiredViewAsType(view, R.id.il_name, "field 'tlName'", TextInputLayout.class);
    fragment.nsContainer = Utils.findRequiredViewAsType(view, R.id.ns_container, "field 'nsContainer'", NestedScrollView.class);
    fragment.tlNumber = Utils.findRequiredViewAsType(view, R.id.il_number, "field 'tlNumber'", LinearLayout.class);
    fragment.etEmail = Utils.findRequiredViewAsType(view, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    fragment.tlEmail = Utils.findRequiredViewAsType(view, R.id.il_email, "field 'tlEmail'", TextInputLayout.class);
    View view3 = Utils.findRequiredView(view, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    fragment.btSave = Utils.castView(view3, R.id.bt_save, "field 'btSave'", AppCompatButton.class);
    btSaveView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.clProfile = Utils.findRequiredViewAsType(view, R.id.cl_profile, "field 'clProfile'", ConstraintLayout.class);
    View view4 = Utils.findRequiredView(view, R.id.tv_fav, "field 'tvFav' and method 'onViewClicked'");
    // castView throws if the found view is not of the given class; the fragment has no field for
    // this view, but the view is still kept for unbinding.
    AppCompatTextView tvFav = Utils.castView(view4, R.id.tv_fav, "field 'tvFav'", AppCompatTextView.class);
    tvFavView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.tv_addresses, "field 'tvAddresses' and method 'onViewClicked'");
    AppCompatTextView tvAddresses = Utils.castView(view5, R.id.tv_addresses, "field 'tvAddresses'", AppCompatTextView.class);
    tvAddressesView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.tv_orders, "field 'tvOrders' and method 'onViewClicked'");
    AppCompatTextView tvOrders = Utils.castView(view6, R.id.tv_orders, "field 'tvOrders'", AppCompatTextView.class);
    tvOrdersView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.tv_support, "field 'tvSupport' and method 'onViewClicked'");
    AppCompatTextView tvSupport = Utils.castView(view7, R.id.tv_support, "field 'tvSupport'", AppCompatTextView.class);
    tvSupportView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    View view8 = Utils.findRequiredView(view, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    AppCompatTextView tvLogout = Utils.castView(view8, R.id.tv_logout, "field 'tvLogout'", AppCompatTextView.class);
    tvLogoutView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    View view9 = Utils.findRequiredView(view, R.id.tv_add_new_number, "field 'tvAddNewNumber' and method 'onViewClicked'");
    fragment.tvAddNewNumber = Utils.castView(view9, R.id.tv_add_new_number, "field 'tvAddNewNumber'", AppCompatTextView.class);
    tvAddNewNumberView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    View view10 = Utils.findRequiredView(view, R.id.tv_edit_profile, "field 'tvEditProfile' and method 'onViewClicked'");
    fragment.tvEditProfile = Utils.castView(view10, R.id.tv_edit_profile, "field 'tvEditProfile'", AppCompatTextView.class);
    tvEditProfileView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    View view11 = Utils.findRequiredView(view, R.id.tv_complete_profile, "field 'tvCompleteProfile' and method 'onViewClicked'");
    fragment.tvCompleteProfile = Utils.castView(view11, R.id.tv_complete_profile, "field 'tvCompleteProfile'", AppCompatTextView.class);
    tvCompleteProfileView = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    View view12 = Utils.findRequiredView(view, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    fragment.btCancel = Utils.castView(view12, R.id.bt_cancel, "field 'btCancel'", AppCompatButton.class);
    btCancelView = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // view12 is reused here; the delete-account and saved-cards views have only a click binding,
    // so the description names the method alone and no cast is made.
    view12 = Utils.findRequiredView(view, R.id.tv_delete_acc, "method 'onViewClicked'");
    tvDeleteAccView = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view12 = Utils.findRequiredView(view, R.id.tv_save_cards, "method 'onViewClicked'");
    tvSaveCardsView = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field to a local lets the check and the clearing act on one reference; a second
    // unbind throws instead of doing nothing.
    ProfileFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first marks the binding as used up for the check above.
    this.fragment = null;
    // Nulls only the fragment fields this binding assigned, so the fragment no longer refers to
    // views of the old hierarchy.
    fragment.tvToolbarTitle = null;
    fragment.tvImage = null;
    fragment.tvName = null;
    fragment.llNumber = null;
    fragment.tvEmail = null;
    fragment.etName = null;
    fragment.tlName = null;
    fragment.nsContainer = null;
    fragment.tlNumber = null;
    fragment.etEmail = null;
    fragment.tlEmail = null;
    fragment.btSave = null;
    fragment.clProfile = null;
    fragment.tvAddNewNumber = null;
    fragment.tvEditProfile = null;
    fragment.tvCompleteProfile = null;
    fragment.btCancel = null;

    // Removing each listener cuts the view's link back to the fragment through the anonymous
    // listener, then the view reference itself is released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    tvFavView.setOnClickListener(null);
    tvFavView = null;
    tvAddressesView.setOnClickListener(null);
    tvAddressesView = null;
    tvOrdersView.setOnClickListener(null);
    tvOrdersView = null;
    tvSupportView.setOnClickListener(null);
    tvSupportView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvAddNewNumberView.setOnClickListener(null);
    tvAddNewNumberView = null;
    tvEditProfileView.setOnClickListener(null);
    tvEditProfileView = null;
    tvCompleteProfileView.setOnClickListener(null);
    tvCompleteProfileView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    tvDeleteAccView.setOnClickListener(null);
    tvDeleteAccView = null;
    tvSaveCardsView.setOnClickListener(null);
    tvSaveCardsView = null;
  }
}
