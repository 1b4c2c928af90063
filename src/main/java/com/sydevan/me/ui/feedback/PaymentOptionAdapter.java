/*
 * Renders a list of payment methods as selectable rows in a RecyclerView, each with an icon, a
 * name, an optional offer with expandable terms, a selection indicator and, for the
 * pay-on-delivery method, a cash or credit sub-choice. Selection state lives in the shared methods
 * list itself: each MethodsData carries a defaultValue flag (exactly one row set to 1 by
 * setDefaultPosition), a termsOpen flag, and PaymentModes with their own defaultPayment flags.
 * Clicks handled in ViewHolder change those flags and call notifyDataSetChanged, and
 * onBindViewHolder rebuilds each row purely from the flags, the verified field and preference
 * values. The listener is cast to PaymentOptionsHandler when the selected row is bound and when a
 * row is clicked, and that handler is told about selections and promotion mismatches.
 */
package com.sydevan.me.ui.feedback;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.PaymentModes;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.AnimationAssetLoader;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.BaseViewHolder;
import app.shared.common.core.support.util.FontLoader;
import app.core.common.shared.support.misc.LambdaClickListener;
import app.shared.common.core.support.util.PaymentOptionsHandler;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;

public class PaymentOptionAdapter extends RecyclerView.Adapter<PaymentOptionAdapter.ViewHolder>
{
    /**
     * When false, the pay-on-delivery row is drawn disabled with a verify prompt and cannot show
     * the animated tick; it is fixed for the adapter's lifetime.
     */
    public final boolean verified;
    /**
     * Stored by reference, so the flags this adapter changes on its elements (defaultValue,
     * termsOpen and each mode's defaultPayment) are visible to whoever passed the list in.
     */
    public List<MethodsData> methods;
    public PaymentActionListener listener;
    /**
     * May be null; only a deal whose coupon type is binPromotion changes the preselection and the
     * click handling.
     */
    public Deal deal;

    public PaymentOptionAdapter(List<MethodsData> methods, boolean verified, Deal deal, PaymentActionListener listener)
    {
        this.listener = listener;
        this.methods = methods;
        this.deal = deal;

        // A bin promotion preselects the method the deal names. The coupon type matches
        // case-insensitively, so "BINPROMOTION" also counts.
        if (deal != null && deal.getCouponType() != null && deal.getCouponType().equalsIgnoreCase("binPromotion"))
        {

            for (int i = 0; i < this.methods.size(); i++)
            {
                // The loop stops at the first matching index. If no method matches, the
                // defaultValue flags stay as the data supplied them.
                if (this.methods.get(i).getId() != null && this.methods.get(i).getId() == deal.getPaymentMethod())
                {
                    setDefaultPosition(i);
                    break;
                }
            }
        }
        this.verified = verified;
    }

    @Override
    public int getItemCount()
    {
        // methods must not be null; the row count is read live, so list changes need a notify call
        // to show up.
        return methods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos)
    {
        final MethodsData methodsData = methods.get(pos);

        // The name comes from CountryUtils for the method's raw name. When that returns null,
        // tvName is left unchanged.
        if (CountryUtils.getPaymentMethodName(methodsData.getName()) != null)
            holder.tvName.setText(CountryUtils.getPaymentMethodName(methodsData.getName()));
        // The animated tick is shown only for the default, active row whose id is not the
        // cash-on-delivery id, and whose id is either not the pay-on-delivery id or the user is
        // verified. For example, a default pay-on-delivery row with verified false falls to the
        // else branch and shows an unchecked radio button.
        if (methodsData.getDefaultValue() == 1 && methodsData.getActive() == 1)
        {
            if (methodsData.getId() != null && !methodsData.getId().equals(PrefManager.getInstance().getCashOnDelivery())
                    && (!this.methods.get(pos).getId().equals(PrefManager.getInstance().getPayOnDelivery()) || verified))
            {
                holder.rbPayment.setVisibility(View.GONE);
                holder.rbPayment.setChecked(true);
                holder.lottieCheckbox.setVisibility(View.VISIBLE);
                // Resetting progress to 0 before playing restarts the tick animation from its
                // first frame each time the row is bound.
                holder.lottieCheckbox.setProgress(0);
                holder.lottieCheckbox.playAnimation();
                ((PaymentOptionsHandler) listener).onMethodSelected(methods, methodsData);
                holder.clPaymentContainer.setBackground(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.bg_payment_selected));
            }
            else
            {
                holder.rbPayment.setVisibility(View.VISIBLE);
                holder.rbPayment.setChecked(false);
                holder.lottieCheckbox.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.rbPayment.setChecked(false);
            holder.rbPayment.setVisibility(View.VISIBLE);
            holder.lottieCheckbox.setVisibility(View.GONE);
            holder.clPaymentContainer.setBackground(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.bg_payment_options));
        }

        // The icon is loaded from a remote image path built from the lowercased method name, with
        // placeholder_bg used both while loading and on error. No load happens when the name is
        // null or empty.
        if (!StringUtils2.isNullOrEmpty(methodsData.getName()))
        {
            GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
            params.imageName = String.format("https://images.example/cmsimages/imagestemp/py_method_%s.png", methodsData.getName().toLowerCase());
            params.url = String.format("https://images.example/cmsimages/imagestemp/py_method_%s.png", methodsData.getName().toLowerCase());
            params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
            params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
            params.useEtag = false;
            params.load(holder.ivImage);
        }

        // The terms panel follows the row's termsOpen flag, which the discount tap handler in
        // ViewHolder toggles. Later branches can hide it again.
        if (this.methods.get(pos).isTermsOpen())
            holder.llTc.setVisibility(View.VISIBLE);
        else
            holder.llTc.setVisibility(View.GONE);
        // Active rows reset alpha to 1 and re-enable the row, undoing dimming that a recycled view
        // may still carry from an inactive or mode-less row.
        if (methodsData.getActive() == 1)
        {

            holder.tvName.setAlpha(1f);
            holder.tvPaymentDown.setAlpha(1f);
            holder.ivImage.setAlpha(1f);
            holder.itemView.setEnabled(true);

            holder.tvPaymentDown.setVisibility(View.GONE);
            if (!StringUtils2.isNullOrEmpty(methodsData.getOffer()))
            {
                holder.clDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscount.setVisibility(View.VISIBLE);

                // With an offer but no terms, the span starts at the offer's length, which is the
                // builder's full length.
                if (!StringUtils2.isNullOrEmpty(methodsData.getOffer()) && StringUtils2.isNullOrEmpty(methodsData.getTerms()))
                {
                    SpannableStringBuilder builder = new SpannableStringBuilder(methodsData.getOffer());
                    builder.setSpan(FontLoader.getFont(holder.tvDiscount.getContext(), R.font.rubik_bold), methodsData.getOffer().length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.tvDiscount.setText(builder);

                }
                else
                {
                    // With terms, six spaces and the payment_t_c label are appended, and only that
                    // appended tail is made bold and coloured. For an offer of "10% off" (7
                    // characters), both spans run from index 7 to 13 plus the label's length.
                    SpannableStringBuilder builder = new SpannableStringBuilder(methodsData.getOffer());
                    String tc = StringUtils.newBuilder("      ").append(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.payment_t_c)).toString();

                    builder.append(tc);
                    builder.setSpan(FontLoader.getFont(holder.tvDiscount.getContext(), R.font.rubik_bold), methodsData.getOffer().length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.colorTermsText)), methodsData.getOffer().length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvDiscount.setText(builder);
                }
                // The terms text goes into tvTcDetail, which sits inside llTc and so appears only
                // while that row's terms are open.
                if (!StringUtils2.isNullOrEmpty(methodsData.getTerms()))
                {
                    holder.tvTc.setVisibility(View.GONE);
                    holder.tvTcDetail.setText(methodsData.getTerms());
                }

                else holder.tvTc.setVisibility(View.GONE);
            }
            else
            {
                // With no offer, the terms panel is hidden even if termsOpen was set above.
                holder.tvDiscount.setVisibility(View.GONE);
                holder.tvTc.setVisibility(View.GONE);
                holder.llTc.setVisibility(View.GONE);
            }
            // The rest of this branch handles the pay-on-delivery method. Every other active
            // method goes to the else at the end of it.
            if (this.methods.get(pos).getId().equals(PrefManager.getInstance().getPayOnDelivery()))
            {
                // For an unverified user, the row is disabled, the radio button and tick are
                // hidden, and the verify prompt and message replace the mode chooser. Tapping
                // tvVerify starts verification.
                if (!verified)
                {
                    holder.tvVerify.setVisibility(View.VISIBLE);
                    holder.tvPaymentDown.setVisibility(View.VISIBLE);
                    StringUtils.setTextRes(ResourceProvider.Companion, App.appContext, R.string.please_verify_number, holder.tvPaymentDown);
                    holder.rbPayment.setEnabled(false);
                    holder.rbPayment.setVisibility(View.GONE);
                    holder.lottieCheckbox.setVisibility(View.GONE);
                    holder.itemView.setEnabled(false);
                    holder.tvPaymentDown.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.colorVerifyNumber));
                    holder.clPaymentContainer.setBackground(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.bg_payment_options));
                    holder.clPaymentModeContainer.setVisibility(View.GONE);
                }
                else
                {
                    holder.tvVerify.setVisibility(View.GONE);
                    holder.tvPaymentDown.setVisibility(View.GONE);
                    holder.tvPaymentDown.setText(null);
                    holder.rbPayment.setEnabled(true);
                    // The radio button is hidden for the default row because the tick animation
                    // shown above stands in for it.
                    holder.rbPayment.setVisibility((methodsData.getDefaultValue() == 1) ? View.GONE : View.VISIBLE);
                    holder.tvPaymentDown.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.red));

                    // The cash or credit chooser applies only when this row is the selected one
                    // and has at least one payment mode.
                    if (this.methods.get(pos).getPaymentModes() != null && this.methods.get(pos).getPaymentModes().size() > 0 && methodsData.getDefaultValue() == 1)
                    {
                        List<PaymentModes> modes = this.methods.get(pos).getPaymentModes();
                        holder.tvPaymentSelected.setVisibility(View.VISIBLE);
                        // A single active mode is shown only as summary text. A single inactive
                        // mode adds nothing here, and the no-active-mode check below dims the row.
                        if (modes.size() == 1)
                        {
                            if (modes.get(0).getActive() == 1)
                            {
                                holder.clPaymentModeContainer.setVisibility(View.GONE);
                                holder.tvPaymentSelected.setVisibility(View.VISIBLE);
                                StringUtils.bindPaymentMode(modes.get(0),holder.tvPaymentSelected);
                            }
                        }
                        else
                        {
                            // With two or more modes, index 0 is treated as cash and index 1 as
                            // credit, and modes past index 1 are not shown. The warning text comes
                            // from the PAYMENT_METHOD_CHANGE_WARNING preference, with the
                            // payment_warning_warning string as the fallback.
                            holder.clPaymentModeContainer.setVisibility(View.VISIBLE);
                            StringUtils.bindPaymentMode(modes.get(0),holder.tvCbCash);
                            StringUtils.bindPaymentMode(modes.get(1),holder.tvCbCredit);
                            holder.tvCcodWarning.setVisibility(View.VISIBLE);
                            holder.tvCcodWarning.setText(PrefManager.getInstance().preferences.getString("PAYMENT_METHOD_CHANGE_WARNING", ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.payment_warning_warning)));

                            if (modes.get(0).getActive() == 1)
                            {
                                holder.cbCash.setEnabled(true);
                                // The default is checked before this bind attaches its change
                                // listener, so the setChecked call is not routed through the
                                // selectCash lambda created just below.
                                if (modes.get(0).getDefaultPayment() == 1)
                                {
                                    holder.cbCash.setChecked(true);
                                    StringUtils.bindPaymentMode(modes.get(0),holder.tvPaymentSelected);
                                }
                                // All three cash targets lead to selectCash. The container and the
                                // label pass the opposite of the current check state, while the
                                // checkbox passes its new state.
                                holder.consCash.setOnClickListener(v -> selectCash(modes, holder, !holder.cbCash.isChecked()));
                                holder.tvCbCash.setOnClickListener(v -> selectCash(modes, holder, !holder.cbCash.isChecked()));
                                holder.cbCash.setOnCheckedChangeListener((buttonView, isChecked) -> selectCash(modes, holder, isChecked));

                            }
                            else
                            {
                                // An inactive cash mode disables its checkbox and shows the
                                // not-available text. That text is written to both error views,
                                // but only the cash error is made visible here.
                                holder.cbCash.setEnabled(false);
                                holder.tvCashError.setVisibility(View.VISIBLE);
                                holder.tvCashError.setText(PrefManager.getInstance().getPaymentNotAvailableText());
                                holder.tvCreditError.setText(PrefManager.getInstance().getPaymentNotAvailableText());
                                holder.tvCbCash.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.colorPaymentModeDisabled));
                            }


                            if (modes.get(1).getActive() == 1)
                            {
                                holder.cbCredit.setEnabled(true);
                                if (modes.get(1).getDefaultPayment() == 1)
                                {
                                    holder.cbCredit.setChecked(true);
                                    StringUtils.bindPaymentMode(modes.get(1),holder.tvPaymentSelected);
                                }
                                else if (modes.get(0).getActive() == 0 && modes.get(0).getDefaultPayment() == 0)
                                {
                                    holder.cbCredit.setChecked(true);
                                    StringUtils.bindPaymentMode(modes.get(1),holder.tvPaymentSelected);
                                }
                                holder.consCredit.setOnClickListener(v -> selectCredit(modes, holder, !holder.cbCredit.isChecked()));
                                holder.tvCbCredit.setOnClickListener(v -> selectCredit(modes, holder, !holder.cbCredit.isChecked()));
                                holder.cbCredit.setOnCheckedChangeListener((buttonView, isChecked) -> selectCredit(modes, holder, isChecked));
                            }
                            else
                            {
                                holder.cbCredit.setEnabled(false);
                                holder.tvCreditError.setVisibility(View.VISIBLE);
                                holder.tvCashError.setText(PrefManager.getInstance().getPaymentNotAvailableText());
                                holder.tvCreditError.setText(PrefManager.getInstance().getPaymentNotAvailableText());
                                holder.tvCbCredit.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.colorPaymentModeDisabled));
                            }
                        }
                    }
                    else
                    {
                        // A pay-on-delivery row that is not selected, or that has no modes, shows
                        // neither the chooser nor the summary and gets the plain background.
                        holder.clPaymentModeContainer.setVisibility(View.GONE);
                        holder.clPaymentContainer.setBackground(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.bg_payment_options));
                        holder.tvPaymentSelected.setVisibility(View.GONE);
                    }
                }

                // Dim the option when it has payment modes but none of them is active
                boolean noActiveMode = false;
                // A null modes list leaves noActiveMode false. An empty list leaves it true,
                // because the loop never runs to clear it. This check runs for verified and
                // unverified users alike.
                if (methodsData.getPaymentModes() != null)
                {
                    noActiveMode = true;
                    for (PaymentModes paymentModes : methodsData.getPaymentModes())
                    {
                        if (paymentModes.getActive() == 1)
                        {
                            noActiveMode = false;
                            break;
                        }
                    }
                }
                // Dimming overrides any tick chosen earlier with an unchecked radio button.
                // Disabling itemView keeps row taps from reaching the ViewHolder click listener.
                if (noActiveMode)
                {
                    holder.tvName.setAlpha(0.4f);
                    holder.tvPaymentDown.setAlpha(0.4f);
                    holder.ivImage.setAlpha(0.4f);
                    holder.rbPayment.setChecked(false);
                    holder.rbPayment.setVisibility(View.VISIBLE);
                    holder.lottieCheckbox.setVisibility(View.GONE);
                    holder.itemView.setEnabled(false);
                    holder.tvPaymentSelected.setVisibility(View.GONE);
                    holder.clPaymentContainer.setBackground(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.bg_payment_options));
                }
            }
            else
            {
                // Other active methods hide the pay-on-delivery-only views that a recycled row may
                // still show.
                holder.tvVerify.setVisibility(View.GONE);
                holder.clPaymentModeContainer.setVisibility(View.GONE);
                holder.tvPaymentSelected.setVisibility(View.GONE);
                holder.tvCcodWarning.setVisibility(View.GONE);
            }

        }
        else
        {
            // An inactive row stays enabled; the ViewHolder click handler ignores inactive methods
            // by checking the active flag itself.
            holder.tvDiscount.setVisibility(View.GONE);
            holder.tvTc.setVisibility(View.GONE);
            holder.llTc.setVisibility(View.GONE);
            holder.clDiscount.setVisibility(View.GONE);
            holder.tvPaymentDown.setVisibility(View.VISIBLE);
            holder.tvName.setAlpha(0.4f);
            holder.tvPaymentDown.setAlpha(0.4f);
            holder.ivImage.setAlpha(0.4f);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The row is inflated from item_payment_option without attaching it to the parent, since
        // RecyclerView adds it. Views and listeners are bound once, in the ViewHolder constructor.
        View view = StringUtils.inflate(parent, R.layout.item_payment_option, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Declares no methods. The adapter casts the listener to PaymentOptionsHandler, so any other
     * implementation throws ClassCastException when the selected row is bound, a row is tapped, or
     * verification is requested.
     */
    public interface PaymentActionListener
    {
    }

    /**
     * The flags are set before the checkboxes, which matters because setChecked re-enters the
     * listeners. For example, when cash is checked, cbCredit.setChecked(false) calls selectCredit
     * with false, which sees cash already as default 1 and leaves credit unchecked. The checkbox
     * changes end the recursion once nothing changes. The choice is kept only in the PaymentModes
     * flags and the summary text; the handler is not called.
     */
    public final void selectCash(List<PaymentModes> modes, ViewHolder holder, boolean isChecked)
    {
        if (isChecked)
        {
            modes.get(0).setDefaultPayment(1);
            modes.get(1).setDefaultPayment(0);
            holder.cbCredit.setChecked(false);
            holder.cbCash.setChecked(true);
            StringUtils.bindPaymentMode(modes.get(0),holder.tvPaymentSelected);
        }
        else
        {
            // Keep one mode selected at all times
            if (modes.get(1).getDefaultPayment() == 0)
                holder.cbCash.setChecked(true);

        }
    }

    /**
     * Mirrors selectCash with the indexes swapped: index 1 becomes the default, and its flags are
     * written before the checkboxes so that the re-entrant selectCash call with false leaves cash
     * unchecked.
     */
    public final void selectCredit(List<PaymentModes> modes, ViewHolder holder, boolean isChecked)
    {
        if (isChecked)
        {
            modes.get(0).setDefaultPayment(0);
            modes.get(1).setDefaultPayment(1);
            holder.cbCredit.setChecked(true);
            holder.cbCash.setChecked(false);
            StringUtils.bindPaymentMode(modes.get(1),holder.tvPaymentSelected);
        }
        else
        {
            // Keep one mode selected at all times
            if (modes.get(0).getDefaultPayment() == 0)
                holder.cbCredit.setChecked(true);
        }
    }

    /**
     * The holder is an inner class, so its click handlers read the adapter's current methods, deal
     * and listener.
     */
    public class ViewHolder extends BaseViewHolder
    {
        @BindView(R.id.iv_image)
        public AppCompatImageView ivImage;
        @BindView(R.id.tv_name)
        public AppCompatTextView tvName;
        @BindView(R.id.tv_discount)
        public AppCompatTextView tvDiscount;
        @BindView(R.id.tv_tc)
        public AppCompatTextView tvTc;
        @BindView(R.id.ll_discount)
        public LinearLayout clDiscount;
        @BindView(R.id.tv_tc_detail)
        public AppCompatTextView tvTcDetail;
        @BindView(R.id.ll_tc)
        public LinearLayout llTc;
        @BindView(R.id.tv_payment_down)
        public AppCompatTextView tvPaymentDown;
        @BindView(R.id.tv_verify)
        public AppCompatTextView tvVerify;
        @BindView(R.id.rb_payment)
        public RadioButton rbPayment;
        @BindView(R.id.lottie_checkbox)
        public LottieAnimationView lottieCheckbox;
        @BindView(R.id.cb_cash)
        public AppCompatCheckBox cbCash;
        @BindView(R.id.cb_credit)
        public AppCompatCheckBox cbCredit;
        @BindView(R.id.tv_ccod_warning)
        public AppCompatTextView tvCcodWarning;
        @BindView(R.id.cl_payment_container)
        public ConstraintLayout clPaymentContainer;
        @BindView(R.id.cl_payment_mode_container)
        public ConstraintLayout clPaymentModeContainer;
        @BindView(R.id.tv_pay_mode_selected)
        public AppCompatTextView tvPaymentSelected;
        @BindView(R.id.tv_cash_error)
        public AppCompatTextView tvCashError;
        @BindView(R.id.tv_credit_error)
        public AppCompatTextView tvCreditError;
        @BindView(R.id.tv_cb_credit)
        public AppCompatTextView tvCbCredit;
        @BindView(R.id.tv_cb_cash)
        public AppCompatTextView tvCbCash;
        @BindView(R.id.cons_cash)
        public ConstraintLayout consCash;
        @BindView(R.id.cons_credit)
        public ConstraintLayout consCredit;

        public ViewHolder(@NonNull View view)
        {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new LambdaClickListener(v ->
            {
                // Taps on a row whose adapter position is no longer known, for example during
                // removal, are ignored.
                int pos = getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (methods.get(pos).getActive() == 1)
                {
                    // A bin promotion is tied to one payment method
                    if (deal != null && deal.getCouponType() != null && deal.getCouponType().equalsIgnoreCase("binPromotion") && deal.getPaymentMethod() != methods.get(pos).getId())
                    {
                        if (listener != null)
                            ((PaymentOptionsHandler) listener).onPromotionMethodMismatch(deal, methods.get(pos).getId(), methods.get(pos).getName());
                        return;
                    }
                    // The flags are updated before the handler is notified, and rebinding every
                    // row then moves the tick and clears the old selection's visuals.
                    setDefaultPosition(pos);
                    ((PaymentOptionsHandler) listener).onMethodSelected(methods, methods.get(pos));
                    notifyDataSetChanged();
                }
            }));

            // The tick animation's JSON is loaded once per holder from an asset named by a
            // preference. If the result is empty, the animation view is left as the layout defines
            // it.
            String json = AnimationAssetLoader.loadJson(UiUtilsKt.getFileName(PrefManager.getInstance().getTickmarkLottieName()),App.appContext);
            if (!StringUtils2.isNullOrEmpty(json))
                lottieCheckbox.setAnimationFromJson(json, UiUtilsKt.getFileName(PrefManager.getInstance().getTickmarkLottieName()));
            tvDiscount.setOnClickListener(v ->
            {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Only rows with terms can toggle. Opening one row closes every other row's terms,
                // so at most one panel is open, and the full rebind applies the new llTc
                // visibility.
                if (!StringUtils2.isNullOrEmpty(methods.get(getBindingAdapterPosition()).getTerms()))
                {
                    methods.get(getBindingAdapterPosition()).setTermsOpen(!methods.get(getBindingAdapterPosition()).isTermsOpen());
                    for (int i = 0; i < methods.size(); i++)
                    {
                        if (i != getBindingAdapterPosition())  methods.get(i).setTermsOpen(false);
                    }
                    notifyDataSetChanged();
                }
            });

            tvVerify.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The handler's checkoutCallback must be a CheckOutFragment.CheckoutListener.
                    // Verification is requested with "COD", and the handler's dialog is dismissed
                    // afterwards.
                    PaymentOptionsHandler handler = (PaymentOptionsHandler) listener;
                    ((CheckOutFragment.CheckoutListener) handler.checkoutCallback).onVerifyRequested("COD");
                    handler.dialog.dismiss();
                }
            });
        }
    }

    /**
     * Exactly one row gets defaultValue 1 and all others 0. For example, position 2 of 4 gives 0,
     * 0, 1, 0, while an out-of-range position such as -1 clears every row.
     */
    public final void setDefaultPosition(int position)
    {
        for (int i = 0; i < methods.size(); i++)
        {
            if (i == position) methods.get(i).setDefaultValue(1);
            else methods.get(i).setDefaultValue(0);
        }
    }

}
