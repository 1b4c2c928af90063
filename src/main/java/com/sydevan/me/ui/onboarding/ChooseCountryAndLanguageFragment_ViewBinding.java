/*
 * Fills the fragment's three view fields by looking up their IDs under the given root view, and
 * clears them again on unbind. The lookup fails when a view is missing or has the wrong type, and
 * the error names the field. unbind works once: target is set to null, so a second call throws.
 */
package com.sydevan.me.ui.onboarding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class ChooseCountryAndLanguageFragment_ViewBinding implements Unbinder {
  public ChooseCountryAndLanguageFragment target;

  public ChooseCountryAndLanguageFragment_ViewBinding(ChooseCountryAndLanguageFragment target,
      View source) {
    this.target = target;

    target.btSelectContinue = Utils.findRequiredViewAsType(source, R.id.bt_select_continue, "field 'btSelectContinue'", AppCompatButton.class);
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", AppCompatRadioButton.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    ChooseCountryAndLanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSelectContinue = null;
    target.rbArabic = null;
    target.rbEnglish = null;
  }
}
