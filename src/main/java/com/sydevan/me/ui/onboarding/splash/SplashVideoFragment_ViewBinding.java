/*
 * Connects SplashVideoFragment's view fields and its click handler to an inflated layout, and
 * undoes that in unbind. The constructor finds each view by id in the source view, casts it and
 * assigns it to the matching field on the target. The four clickable views get a
 * DebouncingOnClickListener that forwards to onViewClicked, and they are also kept in fields here
 * so unbind can detach those listeners. unbind nulls the target's fields and may run only once.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.jordan.R;

public class SplashVideoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so a second unbind can be detected.
   */
  public SplashVideoFragment target;

  public View loginView;

  public View tandcView;

  public View skipLoginView;

  public View changeCountryView;

  /**
   * Each required lookup throws IllegalStateException when the id is missing from source or the
   * view has the wrong type; the quoted strings name the field and method for that message.
   */
  public SplashVideoFragment_ViewBinding(final SplashVideoFragment target, View source) {
    this.target = target;

    View view;
    target.playerView = Utils.findRequiredViewAsType(source, R.id.pv, "field 'playerView'", PlayerView.class);
    target.tvLoginDesLabel = Utils.findRequiredViewAsType(source, R.id.tv_login_des_label, "field 'tvLoginDesLabel'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tandc, "field 'tvTandc' and method 'onViewClicked'");
    target.tvTandc = Utils.castView(view, R.id.tv_tandc, "field 'tvTandc'", AppCompatTextView.class);
    tandcView = view;
    // The debouncing listener ignores clicks that follow too closely on one it has just
    // dispatched, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_login, "field 'tvSkipLogin' and method 'onViewClicked'");
    target.tvSkipLogin = Utils.castView(view, R.id.tv_skip_login, "field 'tvSkipLogin'", AppCompatTextView.class);
    skipLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChooseLangLabel = Utils.findRequiredViewAsType(source, R.id.tv_choose_lang_label, "field 'tvChooseLangLabel'", AppCompatTextView.class);
    target.clConstraint = Utils.findRequiredViewAsType(source, R.id.cl_constraint, "field 'clConstraint'", ConstraintLayout.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", RadioButton.class);
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", RadioButton.class);
    target.rgChooseLang = Utils.findRequiredViewAsType(source, R.id.rg_choose_lang, "field 'rgChooseLang'", RadioGroup.class);
    target.tvFingerLabel = Utils.findRequiredViewAsType(source, R.id.tv_finger_label, "field 'tvFingerLabel'", AppCompatTextView.class);
    target.tvDealsLabel = Utils.findRequiredViewAsType(source, R.id.tv_deals_label, "field 'tvDealsLabel'", AppCompatTextView.class);
    target.tvEasyLabel = Utils.findRequiredViewAsType(source, R.id.tv_easy_label, "field 'tvEasyLabel'", AppCompatTextView.class);
    // The result is only used to require that the layout holds this view; the local variable is
    // overwritten by the next lookup.
    view = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
    target.ivLines = Utils.findRequiredViewAsType(source, R.id.iv_lines, "field 'ivLines'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_country, "field 'tvChangeLangauge' and method 'onViewClicked'");
    target.tvChangeLangauge = Utils.castView(view, R.id.tv_change_country, "field 'tvChangeLangauge'", AppCompatTextView.class);
    changeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCountyFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivCountyFlag'", AppCompatImageView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    target.tvChooseLangArLabel = Utils.findRequiredViewAsType(source, R.id.tv_choose_lang_ar_label, "field 'tvChooseLangArLabel'", AppCompatTextView.class);
    // As with iv_logo, this lookup only requires the container to exist in the layout.
    view = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashVideoFragment target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the guard above.
    this.target = null;

    target.playerView = null;
    target.tvLoginDesLabel = null;
    target.tvTandc = null;
    target.tvSkipLogin = null;
    target.tvLogin = null;
    target.tvChooseLangLabel = null;
    target.clConstraint = null;
    target.rbEnglish = null;
    target.rbArabic = null;
    target.rgChooseLang = null;
    target.tvFingerLabel = null;
    target.tvDealsLabel = null;
    target.tvEasyLabel = null;
    target.ivLines = null;
    target.tvChangeLangauge = null;
    target.ivCountyFlag = null;
    target.tvCountryCode = null;
    target.tvChooseLangArLabel = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment through the
    // anonymous classes after unbind.
    tandcView.setOnClickListener(null);
    tandcView = null;
    skipLoginView.setOnClickListener(null);
    skipLoginView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    changeCountryView.setOnClickListener(null);
    changeCountryView = null;
  }
}
