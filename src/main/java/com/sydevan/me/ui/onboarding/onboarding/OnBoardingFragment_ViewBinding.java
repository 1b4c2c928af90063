/*
 * Connects OnBoardingFragment to the views of an inflated layout. The constructor looks up each
 * required view by id and stores typed references in the fragment's fields. It also gives the
 * clickable views debounced listeners, and every listener calls the fragment's single
 * onViewClicked(View), which has to tell the sources apart by view id. The binding keeps its own
 * View fields for the clickable views so unbind can detach those listeners later. unbind nulls the
 * fragment's fields and the listeners, and it can run only once: a second call throws.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;

public class OnBoardingFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and the null value is how unbind detects that bindings were
     * already cleared.
     */
    public OnBoardingFragment target;

    /**
     * Each of these View fields holds a clickable view apart from the fragment's fields, so unbind
     * can remove listeners without reading the fragment.
     */
    public View viewEtMobileNumber;

    public View viewBtSelect;

    public View viewIvFlag;

    public View viewIvDropDown;

    public View viewTvCountryCode;

    /**
     * The skip/continue, terms, Facebook and Google views have no field on the fragment, so these
     * binding fields are the only references to them here.
     */
    public View viewTvSkipContinue;

    public View viewTvTC;

    public View viewTvFacebook;

    public View viewTvGoogle;

    /**
     * Every lookup uses a "required" helper, so a missing id or a wrong view type fails here
     * during construction, and the quoted description names the member in that error.
     */
    public OnBoardingFragment_ViewBinding(final OnBoardingFragment target, View source) {
        this.target = target;

        View view;
        target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", AppCompatRadioButton.class);
        target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", AppCompatRadioButton.class);
        target.tlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tl_phone_number, "field 'tlPhoneNumber'", TextInputLayout.class);
        // The view is found as a plain View and then cast, because it is both stored in a fragment
        // field and given a click listener; castView reports a type mismatch using the same id and
        // description.
        view = Utils.findRequiredView(source, R.id.et_mobile_number, "field 'etMobileNumber' and method 'onViewClicked'");
        target.etMobileNumber = Utils.castView(view, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
        viewEtMobileNumber = view;
        // The debouncing listener drops a click that arrives before the previous click's debounce
        // resets, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_select, "field 'btSelect' and method 'onViewClicked'");
        target.btSelect = Utils.castView(view, R.id.bt_select, "field 'btSelect'", AppCompatButton.class);
        viewBtSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are only checked for presence and type; the fragment keeps no reference to them.
        Utils.findRequiredViewAsType(source, R.id.rg_language, "field 'rgLanguage'", RadioGroup.class);
        Utils.findRequiredViewAsType(source, R.id.tv_chanage_language_english, "field 'tvLoginTittleLang'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.tv_chanage_language_arabic, "field 'tvLoginTittleLangArabic'", TextView.class);
        Utils.findRequiredView(source, R.id.v_3, "field 'view3'");
        view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onViewClicked'");
        target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
        viewIvFlag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_drop_down, "field 'ivDropDown' and method 'onViewClicked'");
        // The cast only checks the view's type; the result is not stored on the fragment.
        Utils.castView(view, R.id.iv_drop_down, "field 'ivDropDown'", AppCompatImageView.class);
        viewIvDropDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
        target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
        viewTvCountryCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views only need click handling, so they are looked up without a cast.
        view = Utils.findRequiredView(source, R.id.tv_skip_continue, "method 'onViewClicked'");
        viewTvSkipContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_t_c, "method 'onViewClicked'");
        viewTvTC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_facebook, "method 'onViewClicked'");
        viewTvFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_google, "method 'onViewClicked'");
        viewTvGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the fragment's members
        // can still be cleared after the guard.
        OnBoardingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes any later unbind call hit the guard above.
        this.target = null;

        target.rbArabic = null;
        target.rbEnglish = null;
        target.tlPhoneNumber = null;
        target.etMobileNumber = null;
        target.btSelect = null;
        target.ivFlag = null;
        target.tvCountryCode = null;

        // Removing each listener drops the anonymous listener, and with it the reference to the
        // fragment, from the view.
        viewEtMobileNumber.setOnClickListener(null);
        viewEtMobileNumber = null;
        viewBtSelect.setOnClickListener(null);
        viewBtSelect = null;
        viewIvFlag.setOnClickListener(null);
        viewIvFlag = null;
        viewIvDropDown.setOnClickListener(null);
        viewIvDropDown = null;
        viewTvCountryCode.setOnClickListener(null);
        viewTvCountryCode = null;
        viewTvSkipContinue.setOnClickListener(null);
        viewTvSkipContinue = null;
        viewTvTC.setOnClickListener(null);
        viewTvTC = null;
        viewTvFacebook.setOnClickListener(null);
        viewTvFacebook = null;
        viewTvGoogle.setOnClickListener(null);
        viewTvGoogle = null;
    }
}
