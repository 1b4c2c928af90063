/*
 * Connects each view field of PaymentOptionAdapter.ViewHolder to its view in an inflated payment
 * option row, and later releases those references. The constructor does every lookup at once
 * against the row's root view and writes straight into the holder's public fields; unbind reverses
 * this by nulling the same fields. The holder's ButterKnife.bind call creates this binding object,
 * and unbind can succeed only once per instance.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.jordan.R;

/**
 * Implements Unbinder so the owner can release all of the holder's view references through one
 * call.
 */
public class PaymentOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; it is null afterwards, which is how a second
     * unbind call is detected.
     */
    public PaymentOptionAdapter.ViewHolder target;

    /**
     * Each lookup searches source's view hierarchy for the id and casts the view to the given
     * class. The quoted field text only labels the error raised when a required view is missing or
     * has another type, so a layout without any of these ids fails here, when the holder is
     * created, rather than later in onBindViewHolder.
     */
    public PaymentOptionAdapter$ViewHolder_ViewBinding(PaymentOptionAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", AppCompatTextView.class);
        target.tvTc = Utils.findRequiredViewAsType(source, R.id.tv_tc, "field 'tvTc'", AppCompatTextView.class);
        // The ll_discount LinearLayout goes into the field named clDiscount; the declared field
        // type, not its name, must match the view in the layout.
        target.clDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'clDiscount'", LinearLayout.class);
        target.tvTcDetail = Utils.findRequiredViewAsType(source, R.id.tv_tc_detail, "field 'tvTcDetail'", AppCompatTextView.class);
        target.llTc = Utils.findRequiredViewAsType(source, R.id.ll_tc, "field 'llTc'", LinearLayout.class);
        target.tvPaymentDown = Utils.findRequiredViewAsType(source, R.id.tv_payment_down, "field 'tvPaymentDown'", AppCompatTextView.class);
        target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", AppCompatTextView.class);
        target.rbPayment = Utils.findRequiredViewAsType(source, R.id.rb_payment, "field 'rbPayment'", RadioButton.class);
        target.lottieCheckbox = Utils.findRequiredViewAsType(source, R.id.lottie_checkbox, "field 'lottieCheckbox'", LottieAnimationView.class);
        // These two lookups store nothing. They only require that ll_payment_container and v_ccod
        // exist in the row, and unbind has no field to clear for them.
        Utils.findRequiredViewAsType(source, R.id.ll_payment_container, "field 'llPaymentContainer'", LinearLayout.class);
        Utils.findRequiredView(source, R.id.v_ccod, "field 'vCcod'");
        target.cbCash = Utils.findRequiredViewAsType(source, R.id.cb_cash, "field 'cbCash'", AppCompatCheckBox.class);
        target.cbCredit = Utils.findRequiredViewAsType(source, R.id.cb_credit, "field 'cbCredit'", AppCompatCheckBox.class);
        target.tvCcodWarning = Utils.findRequiredViewAsType(source, R.id.tv_ccod_warning, "field 'tvCcodWarning'", AppCompatTextView.class);
        target.clPaymentContainer = Utils.findRequiredViewAsType(source, R.id.cl_payment_container, "field 'clPaymentContainer'", ConstraintLayout.class);
        target.clPaymentModeContainer = Utils.findRequiredViewAsType(source, R.id.cl_payment_mode_container, "field 'clPaymentModeContainer'", ConstraintLayout.class);
        target.tvPaymentSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPaymentSelected'", AppCompatTextView.class);
        target.tvCashError = Utils.findRequiredViewAsType(source, R.id.tv_cash_error, "field 'tvCashError'", AppCompatTextView.class);
        target.tvCreditError = Utils.findRequiredViewAsType(source, R.id.tv_credit_error, "field 'tvCreditError'", AppCompatTextView.class);
        target.tvCbCredit = Utils.findRequiredViewAsType(source, R.id.tv_cb_credit, "field 'tvCbCredit'", AppCompatTextView.class);
        target.tvCbCash = Utils.findRequiredViewAsType(source, R.id.tv_cb_cash, "field 'tvCbCash'", AppCompatTextView.class);
        target.consCash = Utils.findRequiredViewAsType(source, R.id.cons_cash, "field 'consCash'", ConstraintLayout.class);
        target.consCredit = Utils.findRequiredViewAsType(source, R.id.cons_credit, "field 'consCredit'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        PaymentOptionAdapter.ViewHolder target = this.target;
        // Reading the reference and then nulling this.target makes a repeated call fail with
        // IllegalStateException instead of clearing a holder that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each stored field lets the row's views be garbage collected even if the holder
        // object outlives them. A field added to the constructor needs a matching line here.
        target.ivImage = null;
        target.tvName = null;
        target.tvDiscount = null;
        target.tvTc = null;
        target.clDiscount = null;
        target.tvTcDetail = null;
        target.llTc = null;
        target.tvPaymentDown = null;
        target.tvVerify = null;
        target.rbPayment = null;
        target.lottieCheckbox = null;
        target.cbCash = null;
        target.cbCredit = null;
        target.tvCcodWarning = null;
        target.clPaymentContainer = null;
        target.clPaymentModeContainer = null;
        target.tvPaymentSelected = null;
        target.tvCashError = null;
        target.tvCreditError = null;
        target.tvCbCredit = null;
        target.tvCbCash = null;
        target.consCash = null;
        target.consCredit = null;
    }
}
