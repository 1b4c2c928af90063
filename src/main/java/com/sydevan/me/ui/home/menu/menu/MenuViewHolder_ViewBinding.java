/*
 * Fills MenuViewHolder's view fields from a menu row's root view and nulls them again on unbind.
 * Every lookup is required and typed, except three views that are bound as plain View. No click
 * listeners are set here, so unbinding only clears references.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.SeeMoreTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.kfc.jordan.R;

public class MenuViewHolder_ViewBinding implements Unbinder {

  public MenuViewHolder target;

  /**
   * source is the row's root view. Each lookup throws if the id is missing or the view has a
   * different type, so every row layout must contain all 19 ids.
   */
  public MenuViewHolder_ViewBinding(MenuViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", AppCompatImageView.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", AppCompatCheckBox.class);
    // The view must be an instance of the custom AddToCartView class, not just a plain text view.
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", AddToCartView.class);
    target.tvPrevious = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tvPrevious'", AppCompatTextView.class);
    target.tvCustomization = Utils.findRequiredViewAsType(source, R.id.tv_customization, "field 'tvCustomization'", TextView.class);
    // Bound as a plain View with no type check, like vHeaderOne and vheaderTwo below.
    target.vFadeOver = Utils.findRequiredView(source, R.id.v_fade_over, "field 'vFadeOver'");
    target.llEditContainer = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEditContainer'", LinearLayout.class);
    target.llCustumizationEditContainer = Utils.findRequiredViewAsType(source, R.id.ll_customize_edit, "field 'llCustumizationEditContainer'", LinearLayout.class);
    target.tvdots = Utils.findRequiredViewAsType(source, R.id.tv_dots, "field 'tvdots'", AppCompatTextView.class);
    // The view must be a SeeMoreTextView, the util class imported above.
    target.tvBevDescription = Utils.findRequiredViewAsType(source, R.id.tv_beverages_description, "field 'tvBevDescription'", SeeMoreTextView.class);
    target.llSpicyContainer = Utils.findRequiredViewAsType(source, R.id.ll_spicy_container, "field 'llSpicyContainer'", FlexboxLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", AppCompatTextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", AppCompatTextView.class);
    target.vHeaderOne = Utils.findRequiredView(source, R.id.v_header_one, "field 'vHeaderOne'");
    target.vheaderTwo = Utils.findRequiredView(source, R.id.v_header_two, "field 'vheaderTwo'");
  }

  @Override
  public void unbind() {
    MenuViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 19 fields set in the constructor so the holder no longer references the row's
    // views.
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.ivItemImage = null;
    target.ivFav = null;
    target.tvAddToCart = null;
    target.tvPrevious = null;
    target.tvCustomization = null;
    target.vFadeOver = null;
    target.llEditContainer = null;
    target.llCustumizationEditContainer = null;
    target.tvdots = null;
    target.tvBevDescription = null;
    target.llSpicyContainer = null;
    target.tvDiscount = null;
    target.tvCategory = null;
    target.vHeaderOne = null;
    target.vheaderTwo = null;
  }
}
