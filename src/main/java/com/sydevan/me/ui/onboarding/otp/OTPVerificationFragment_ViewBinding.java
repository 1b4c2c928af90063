/*
 * Binds the fragment's views by id and sends clicks on the verify, resend, email-code and back
 * views to the fragment's onViewClicked. The fragment keeps the instance returned by
 * ButterKnife.bind as its Unbinder and calls unbind in onDestroyView, which clears every field and
 * listener set here. Required lookups throw when a view is missing or has the wrong type, so a
 * mismatched layout fails while the view is being created.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class OTPVerificationFragment_ViewBinding implements Unbinder {
    public OTPVerificationFragment target;

    /**
     * The clickable views are kept so that unbind can detach their listeners, even the back view,
     * which has no field on the fragment.
     */
    public View btVerifyView;
    public View tvResendView;
    public View tvEmailOtpView;
    public View ivBackView;

    public OTPVerificationFragment_ViewBinding(final OTPVerificationFragment target, View source) {
        this.target = target;

        View view;
        target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", AppCompatEditText.class);
        target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", AppCompatEditText.class);
        target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", AppCompatEditText.class);
        target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'onViewClicked'");
        target.btVerify = Utils.castView(view, R.id.bt_verify, "field 'btVerify'", AppCompatButton.class);
        btVerifyView = view;
        // The debouncing listener drops a click that arrives before an earlier one has been
        // released, so a double tap does not send two verification requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
        target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", AppCompatTextView.class);
        tvResendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_email_otp, "field 'tvOtpEmail' and method 'onViewClicked'");
        target.tvOtpEmail = Utils.castView(view, R.id.tv_email_otp, "field 'tvOtpEmail'", AppCompatTextView.class);
        tvEmailOtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Only its click is bound; the fragment has no field for the back view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * A second call throws because target is already null; target is cleared before the fields, so
     * any later call fails immediately.
     */
    @Override
    public void unbind() {
        OTPVerificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et1 = null;
        target.et2 = null;
        target.et3 = null;
        target.et4 = null;
        target.btVerify = null;
        target.tvTimer = null;
        target.tvResend = null;
        target.tvDetail = null;
        target.tvOtpEmail = null;

        // Listeners are removed so that the views no longer hold this binding or the fragment.
        btVerifyView.setOnClickListener(null);
        btVerifyView = null;
        tvResendView.setOnClickListener(null);
        tvResendView = null;
        tvEmailOtpView.setOnClickListener(null);
        tvEmailOtpView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
