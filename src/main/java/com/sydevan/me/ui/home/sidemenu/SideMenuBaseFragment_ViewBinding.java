/*
 * Binds the side menu's views to fields of a SideMenuBaseFragment and wires five clickable views
 * to the fragment's single onViewClicked handler. The constructor looks up every required view in
 * the given source layout and stores the ones the fragment keeps. It also keeps its own references
 * to the clickable views so that unbind can detach their listeners later. unbind must be called at
 * most once: it clears the fragment's view fields, removes the click listeners and drops the
 * target, and a second call throws.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class SideMenuBaseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the binding as already cleared and makes a
   * later unbind throw.
   */
  public SideMenuBaseFragment target;

  /**
   * Each view field below is kept only so unbind can remove the click listener it was given, since
   * the fragment's own fields are nulled first.
   */
  public View viewRlGuestLogin;

  public View viewIvKfcCr;

  public View viewRlLogin;

  public View viewTvLanguage;

  public View viewTvContact;

  public SideMenuBaseFragment_ViewBinding(final SideMenuBaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view is not of
    // the given class; the quoted text names the field in that error message.
    target.rvSideMenu = Utils.findRequiredViewAsType(source, R.id.rv_side_menu, "field 'rvSideMenu'", RecyclerView.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", AppCompatTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", AppCompatTextView.class);
    // The result is not stored, so this lookup only makes the layout fail fast if the view is
    // missing or of the wrong type.
    Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'ivSettings'", AppCompatImageView.class);
    // The view is found and cast in two steps so the same reference can be assigned to the
    // fragment, remembered here and given a listener; the message names both the field and the
    // click method for error reporting.
    view = Utils.findRequiredView(source, R.id.rl_guest_login, "field 'rlGuestLogin' and method 'onViewClicked'");
    target.rlGuestLogin = Utils.castView(view, R.id.rl_guest_login, "field 'rlGuestLogin'", RelativeLayout.class);
    viewRlGuestLogin = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views forward to the same onViewClicked with the tapped view, so the
        // fragment must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onViewClicked'");
    target.rlLogin = Utils.castView(view, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    viewRlLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tvLanguage' and method 'onViewClicked'");
    target.tvLanguage = Utils.castView(view, R.id.tv_language, "field 'tvLanguage'", AppCompatTextView.class);
    viewTvLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", AppCompatTextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    Utils.findRequiredView(source, R.id.v, "field 'v'");
    Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", AppCompatTextView.class);
    viewTvContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tvFooter'", AppCompatImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", AppCompatTextView.class);
    // The fragment field named rlSideMenuContainer is filled from a ConstraintLayout id, so its
    // declared type must accept a ConstraintLayout.
    target.rlSideMenuContainer = Utils.findRequiredViewAsType(source, R.id.cl_side_menu_container, "field 'rlSideMenuContainer'", ConstraintLayout.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.side_menu_container, "field 'sideMenuContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_kfc_cr, "field 'ivKfcCr' and method 'onViewClicked'");
    target.ivKfcCr = Utils.castView(view, R.id.iv_kfc_cr, "field 'ivKfcCr'", AppCompatImageView.class);
    viewIvKfcCr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fragment's bound fields and removes every listener set in the constructor, so the
   * views no longer reference the fragment through the anonymous listeners.
   */
  @Override
  public void unbind() {
    SideMenuBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the null check instead
    // of touching already-cleared views.
    this.target = null;

    target.rvSideMenu = null;
    target.tvImage = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rlGuestLogin = null;
    target.rlLogin = null;
    target.tvText = null;
    target.tvLanguage = null;
    target.ivFlag = null;
    target.tvContact = null;
    target.tvVersion = null;
    target.rlSideMenuContainer = null;
    target.tvCountryName = null;
    target.ivKfcCr = null;

    // Listeners are removed through the stored view references because the fragment's matching
    // fields were set to null just above.
    viewRlGuestLogin.setOnClickListener(null);
    viewRlGuestLogin = null;
    viewRlLogin.setOnClickListener(null);
    viewRlLogin = null;
    viewTvLanguage.setOnClickListener(null);
    viewTvLanguage = null;
    viewTvContact.setOnClickListener(null);
    viewTvContact = null;
    viewIvKfcCr.setOnClickListener(null);
    viewIvKfcCr = null;
  }
}
