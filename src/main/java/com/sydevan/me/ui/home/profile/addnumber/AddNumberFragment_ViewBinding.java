/*
 * Connects an AddNumberFragment to its inflated layout. The constructor looks up six views by id
 * and writes them into the fragment's fields. It then finds the select button, the back icon and
 * the country row, and sends clicks from all three to the fragment's single onViewClicked handler.
 * Those three clickable views are also kept here so that unbind can detach their listeners later.
 * The constructor runs once per binding, and unbind may run only once after it.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;

public class AddNumberFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set to null by the first unbind, which is how a second
     * unbind is detected.
     */
    public AddNumberFragment target;

    /**
     * Kept only so that unbind can remove the click listener from this view and drop the
     * reference.
     */
    public View selectButtonView;

    public View backView;

    public View countryView;

    public AddNumberFragment_ViewBinding(final AddNumberFragment target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
        target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
        target.tlMobileNumber = Utils.findRequiredViewAsType(source, R.id.tl_mobile_number, "field 'tlMobileNumber'", TextInputLayout.class);
        // findRequiredView throws instead of returning null when the id is absent, and the
        // description string goes into that exception's message. A layout without bt_select
        // therefore fails here, during construction.
        view = Utils.findRequiredView(source, R.id.bt_select, "field 'btSelect' and method 'onViewClicked'");
        // castView checks that the view is an AppCompatButton. The same view then serves as both
        // the fragment's btSelect field and a click source.
        target.btSelect = Utils.castView(view, R.id.bt_select, "field 'btSelect'", AppCompatButton.class);
        selectButtonView = view;
        // All three listeners call the same fragment method, so the fragment must tell the clicks
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon gets only a click listener, with no field on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_country, "method 'onViewClicked'");
        countryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddNumberFragment target = this.target;
        // A second call finds target already null and fails here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.tvCountryCode = null;
        target.tvDescription = null;
        target.etMobileNumber = null;
        target.ivFlag = null;
        target.tlMobileNumber = null;
        target.btSelect = null;

        // Removing the listener drops the anonymous listener's hold on target, so the view no
        // longer keeps the fragment reachable.
        selectButtonView.setOnClickListener(null);
        selectButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
        countryView.setOnClickListener(null);
        countryView = null;
    }
}
