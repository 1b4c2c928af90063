/*
 * Binds SavedAddressFragment's views by id using ButterKnife, and sends clicks on the back button,
 * the current-location label and the add-address label to onViewClicked through debouncing
 * listeners. unbind undoes this in order: it clears the fragment's view fields, detaches the three
 * listeners, and then runs the base binding's unbind.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.kfc.jordan.R;

public class SavedAddressFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  public SavedAddressFragment target;

  public View ivBackView;

  public View tvCurrentLocView;

  public View tvAddAddressLabelView;

  /**
   * The base binding runs first. Each required lookup fails with the quoted field description when
   * the id is missing or the view has the wrong type. tvCurrentLoc and clSavedAddressContainer are
   * checked but never stored on the fragment.
   */
  public SavedAddressFragment_ViewBinding(SavedAddressFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSavedAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_saved_address_label, "field 'tvSavedAddressLabel'", AppCompatTextView.class);
    target.rvSavedAddress = Utils.findRequiredViewAsType(source, R.id.rv_saved_address, "field 'rvSavedAddress'", RecyclerView.class);
    target.tvRecentAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_recent_address_label, "field 'tvRecentAddressLabel'", AppCompatTextView.class);
    target.rvRecentAddress = Utils.findRequiredViewAsType(source, R.id.rv_recent_address, "field 'rvRecentAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_current_loc, "field 'tvCurrentLoc' and method 'onViewClicked'");
    TextView tvCurrentLoc = Utils.castView(view, R.id.tv_current_loc, "field 'tvCurrentLoc'", TextView.class);
    tvCurrentLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ConstraintLayout clSavedAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_saved_address_container, "field 'clSavedAddressContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address_label, "field 'tvAddAddressLabel' and method 'onViewClicked'");
    target.tvAddAddressLabel = Utils.castView(view, R.id.tv_add_address_label, "field 'tvAddAddressLabel'", AppCompatTextView.class);
    tvAddAddressLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SavedAddressFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSavedAddressLabel = null;
    target.rvSavedAddress = null;
    target.tvRecentAddressLabel = null;
    target.rvRecentAddress = null;
    target.tvAddAddressLabel = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // click classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCurrentLocView.setOnClickListener(null);
    tvCurrentLocView = null;
    tvAddAddressLabelView.setOnClickListener(null);
    tvAddAddressLabelView = null;

    // The base class unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
