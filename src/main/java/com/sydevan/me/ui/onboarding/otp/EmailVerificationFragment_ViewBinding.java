/*
 * Connects EmailVerificationFragment to its layout. The constructor looks up required views by id,
 * stores the back button, toolbar title, email field and submit button on the fragment, and sends
 * debounced back and submit clicks to onViewClicked. unbind nulls the title, email and submit
 * fields, detaches both listeners and throws if called again.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;

public class EmailVerificationFragment_ViewBinding implements Unbinder {
    public EmailVerificationFragment target;

    public View viewIvBack;

    public View viewBtSubmit;

    /**
     * A missing id or a wrong view type fails here, inside ButterKnife.bind in onCreateView,
     * before onViewCreated reads any field.
     */
    public EmailVerificationFragment_ViewBinding(final EmailVerificationFragment target, View source) {
        this.target = target;

        View view;
        // The back view is found and then cast, because it needs both a fragment field and a click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // These views are only checked for presence and type; the fragment keeps no reference to them.
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        Utils.findRequiredViewAsType(source, R.id.tv_email_label, "field 'tvEmailLabel'", AppCompatTextView.class);
        Utils.findRequiredViewAsType(source, R.id.tv_otp_label, "field 'tvOtpLabel'", AppCompatTextView.class);
        // The email field is stored because onViewCreated fills it in and onViewClicked reads its
        // text.
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
        Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", AppCompatButton.class);
        viewBtSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is kept in a local so the fields can still be cleared after this.target is
        // nulled, which makes a second call throw.
        EmailVerificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvToolbarTitle = null;
        target.etEmail = null;
        target.btSubmit = null;

        // Listeners are removed through the binding's own View fields, which stay set after the
        // fragment's fields are cleared.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtSubmit.setOnClickListener(null);
        viewBtSubmit = null;
    }
}
