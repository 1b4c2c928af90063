/*
 * Connects a checkout screen's layout to the fields and click handler of a CheckOutFragment. The
 * constructor looks up each required view by id inside the given root view and stores it on the
 * target fragment. Nineteen clickable views get debounced listeners that all forward to the single
 * target.onViewClicked method. The binding keeps those nineteen views itself so that unbind can
 * detach their listeners after nulling every view field it set on the fragment. Binding and
 * unbinding must happen in that order, and unbind may run only once per instance.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.ChipGroup;
import com.kfc.jordan.R;

/**
 * Holds the fragment being bound plus one reference per clickable view. The fragment's view fields
 * stay populated from construction until unbind clears them.
 */
public class CheckOutFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null value means this binding
   * has already been released. It is public but is not expected to be reassigned from outside.
   */
  public CheckOutFragment target;

  /**
   * Kept only so unbind can remove the click listener. The fragment's own clMakePayment field
   * holds the same view cast to ConstraintLayout.
   */
  public View clMakePaymentView;

  public View clMakePaymentFastView;

  public View tvClSelectedPaymentOptionView;

  public View tvSaveCardView;

  public View ivLogoView;

  public View tvSamsungView;

  /**
   * Some of these kept views, such as ivBack, tvChange, tvEdit, tvAmountPaid, tvPayUsing, ivArrow
   * and consAmountDropDown, are never stored on the fragment. This field is then the only
   * reference to them outside the view hierarchy.
   */
  public View ivBackView;

  public View tvChangeView;

  public View tvEditView;

  public View tvAmountPaidView;

  public View tvTotalAmountView;

  public View tvMakePaymentView;

  public View tvPayUsingView;

  public View ivArrowView;

  public View tvNowView;

  public View tvFutureView;

  public View rlOtherPaymentView;

  public View tvFoChangeView;

  /**
   * Last of the nineteen listener-owning views. Every one of them is set in the constructor and
   * dereferenced without a null check in unbind.
   */
  public View consAmountDropDownView;

  /**
   * Each lookup searches the subtree rooted at source, so source must be the inflated checkout
   * layout containing every id below. If any id is missing or has an incompatible type, the
   * library throws at that step and the remaining fields stay unset.
   */
  public CheckOutFragment_ViewBinding(final CheckOutFragment target, View source) {
    this.target = target;

    // The quoted description is used only to build the error message when the lookup fails. It
    // does not affect which view is found.
    target.clCheckoutContainer = Utils.findRequiredViewAsType(source, R.id.cl_checkout_container, "field 'clCheckoutContainer'", ConstraintLayout.class);
    // Reused scratch variable for the clickable views. Each view is captured into its own listener
    // and its own field before the variable is overwritten by the next lookup.
    View view;
    // A plain lookup is used here, not the typed one, because the same untyped reference is needed
    // both for the cast field and for the listener-owner field.
    view = Utils.findRequiredView(source, R.id.cl_make_payment, "field 'clMakePayment' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a ConstraintLayout, for example if
    // the layout declares a different widget type for cl_make_payment.
    target.clMakePayment = Utils.castView(view, R.id.cl_make_payment, "field 'clMakePayment'", ConstraintLayout.class);
    clMakePaymentView = view;
    // The debouncing listener swallows a click that arrives before the library re-enables clicks
    // on the main thread. A quick double tap on the payment button therefore reaches onViewClicked
    // once instead of starting two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so onViewClicked has to tell the nineteen
        // sources apart by examining that view, typically its id.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the button above. Both payment containers share one handler, so the fragment
    // decides between them from the passed view.
    view = Utils.findRequiredView(source, R.id.cl_make_payment_fast, "field 'clMakePaymentFast' and method 'onViewClicked'");
    target.clMakePaymentFast = Utils.castView(view, R.id.cl_make_payment_fast, "field 'clMakePaymentFast'", ConstraintLayout.class);
    clMakePaymentFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field named container is bound to the save_card id, not to a generic container id. Code
    // that uses container is therefore working with the save-card layout.
    target.container = Utils.findRequiredViewAsType(source, R.id.save_card, "field 'container'", ConstraintLayout.class);
    // Non-clickable views use the typed lookup and are written straight onto the fragment. They
    // get no listener, so unbind only needs to null them.
    target.clPaymentMethod = Utils.findRequiredViewAsType(source, R.id.cl_payment_method, "field 'clPaymentMethod'", ConstraintLayout.class);
    target.clSelectedPaymentOption = Utils.findRequiredViewAsType(source, R.id.cl_selected_payment_option, "field 'clSelectedPaymentOption'", ConstraintLayout.class);
    target.ivPayment = Utils.findRequiredViewAsType(source, R.id.iv_payment, "field 'ivPayment'", AppCompatImageView.class);
    target.tvPaymentName = Utils.findRequiredViewAsType(source, R.id.tv_payment_name, "field 'tvPaymentName'", AppCompatTextView.class);
    // This text view is clickable while its parent clSelectedPaymentOption, bound just above, is
    // not. Taps on the parent outside this text do not reach onViewClicked through this binding.
    view = Utils.findRequiredView(source, R.id.tv_cl_selected_payment_option, "field 'tvClSelectedPaymentOption' and method 'onViewClicked'");
    target.tvClSelectedPaymentOption = Utils.castView(view, R.id.tv_cl_selected_payment_option, "field 'tvClSelectedPaymentOption'", AppCompatTextView.class);
    tvClSelectedPaymentOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four card views below carry no listener here. Tapping the saved-card area registers as a
    // click only through tvSaveCard.
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    target.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", AppCompatImageView.class);
    // This view is stored on the fragment and also kept as tvSaveCardView. Nulling the fragment
    // field in unbind therefore does not stop the binding from reaching the view to clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_save_card, "field 'tvSaveCard' and method 'onViewClicked'");
    target.tvSaveCard = Utils.castView(view, R.id.tv_save_card, "field 'tvSaveCard'", AppCompatTextView.class);
    tvSaveCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logo image is clickable, so a tap on it reaches the same onViewClicked as the payment
    // buttons.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
    ivLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same clickable pattern as the logo above. The view is stored on the fragment as tvSamsung
    // and forwarded to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_samsung, "field 'tvSamsung' and method 'onViewClicked'");
    target.tvSamsung = Utils.castView(view, R.id.tv_samsung, "field 'tvSamsung'", AppCompatTextView.class);
    tvSamsungView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The amount and total text views are display-only here. tvTotalAmount further down is the
    // clickable amount view.
    target.tvPaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_paid_amount, "field 'tvPaidAmount'", AppCompatTextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", AppCompatTextView.class);
    target.tvMakePaymentFast = Utils.findRequiredViewAsType(source, R.id.tv_make_payment_fast, "field 'tvMakePaymentFast'", AppCompatTextView.class);
    // The back arrow exists only as a click source. Navigation back is therefore handled entirely
    // inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // The cast result is discarded. The call still throws if iv_back is not an AppCompatImageView,
    // so the type is checked even though no fragment field keeps it.
    Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // The toolbar is looked up only to enforce that it exists and has the Toolbar type. The
    // fragment receives no reference to it from this binding.
    Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", AppCompatTextView.class);
    // tvChange gets a listener but no fragment field. The fragment can recognise it only through
    // the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the toolbar, rl_user_info must be present as a ConstraintLayout or binding fails, but
    // the result is not stored.
    Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", ConstraintLayout.class);
    target.tvAddressTag = Utils.findRequiredViewAsType(source, R.id.tv_address_tag, "field 'tvAddressTag'", AppCompatTextView.class);
    // The edit link follows the same click-only pattern as tvChange: listener kept here, no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address and delivery-instruction views from here to tv_address are display fields the
    // fragment fills itself. None of them is clickable through this binding.
    target.ivSubtypeImage = Utils.findRequiredViewAsType(source, R.id.iv_subtype_image, "field 'ivSubtypeImage'", AppCompatImageView.class);
    target.tvSubtypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_subtype_label, "field 'tvSubtypeLabel'", AppCompatTextView.class);
    target.tvDeliveryInstruction = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction, "field 'tvDeliveryInstruction'", AppCompatTextView.class);
    target.clDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.cl_delivery_instructions, "field 'clDeliveryInstructions'", ConstraintLayout.class);
    target.ivAddressImage = Utils.findRequiredViewAsType(source, R.id.iv_address_image, "field 'ivAddressImage'", AppCompatImageView.class);
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_address_label, "field 'tvAddressLabel'", AppCompatTextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.cl_address_detail, "field 'clAddressDetail'", ConstraintLayout.class);
    // The contactless checkbox is bound without a listener, so its state changes are not routed to
    // onViewClicked. The fragment must read or observe it separately.
    target.cbContactlessDelivery = Utils.findRequiredViewAsType(source, R.id.cb_contactless_delivery, "field 'cbContactlessDelivery'", AppCompatCheckBox.class);
    Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", ConstraintLayout.class);
    target.tvTotalItems = Utils.findRequiredViewAsType(source, R.id.tv_total_items, "field 'tvTotalItems'", AppCompatTextView.class);
    // view_divider is checked only for presence, with no type check because the untyped lookup is
    // used, and it is not stored.
    Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.ll_item_info, "field 'llItemInfo'", ConstraintLayout.class);
    // This amount view is clickable but not stored on the fragment. It is one of the seven
    // click-only views whose references live only in this binding.
    view = Utils.findRequiredView(source, R.id.tv_amount_paid, "field 'tvAmountPaid' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_amount_paid, "field 'tvAmountPaid'", AppCompatTextView.class);
    tvAmountPaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike tvAmountPaid just above, this amount view is both stored on the fragment and
    // clickable.
    view = Utils.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount' and method 'onViewClicked'");
    target.tvTotalAmount = Utils.castView(view, R.id.tv_total_amount, "field 'tvTotalAmount'", AppCompatTextView.class);
    tvTotalAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llAmountDetailItems is a LinearLayout and is kept on the fragment, while its surrounding
    // ll_amount_detail, despite the ll prefix, must be a ConstraintLayout and is only validated.
    target.llAmountDetailItems = Utils.findRequiredViewAsType(source, R.id.ll_amount_detail_items, "field 'llAmountDetailItems'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.ll_amount_detail, "field 'llAmountDetail'", ConstraintLayout.class);
    // The radio group rg and rb_payment are validated but not stored. rbCard below is the only
    // radio button from this group kept on the fragment, and it must be an AppCompatRadioButton.
    Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    Utils.findRequiredViewAsType(source, R.id.cl_amount, "field 'clAmount'", ConstraintLayout.class);
    Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tvPaymentMethod'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.rb_payment, "field 'rbPayment'", RadioButton.class);
    Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'tvStars'", AppCompatTextView.class);
    target.rbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rbCard'", AppCompatRadioButton.class);
    // The main make-payment text is clickable as well as the clMakePayment container, so either
    // tap arrives at onViewClicked with a different view argument.
    view = Utils.findRequiredView(source, R.id.tv_make_payment, "field 'tvMakePayment' and method 'onViewClicked'");
    target.tvMakePayment = Utils.castView(view, R.id.tv_make_payment, "field 'tvMakePayment'", AppCompatTextView.class);
    tvMakePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay-using label and the arrow after it are separate click sources with no fragment
    // fields. Both are handled by the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_pay_using, "field 'tvPayUsing' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_pay_using, "field 'tvPayUsing'", AppCompatTextView.class);
    tvPayUsingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onViewClicked'");
    Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", AppCompatImageView.class);
    ivArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next arrow and the bottom container are validated only and get no listener. Only ivArrow
    // among the arrows is clickable.
    Utils.findRequiredViewAsType(source, R.id.iv_next_arrow, "field 'ivNextArrow'", AppCompatImageView.class);
    Utils.findRequiredViewAsType(source, R.id.cl_bottom_view, "field 'clBottomView'", ConstraintLayout.class);
    target.tvAddressType = Utils.findRequiredViewAsType(source, R.id.tv_address_type, "field 'tvAddressType'", AppCompatTextView.class);
    target.ivAddressType = Utils.findRequiredViewAsType(source, R.id.iv_address_type, "field 'ivAddressType'", AppCompatImageView.class);
    // tvNow and tvFuture are clickable labels, while rbNow and rbFuture below are bound without
    // listeners. Choosing a time by tapping the label goes through onViewClicked, and the fragment
    // has to update the radio buttons itself.
    view = Utils.findRequiredView(source, R.id.tv_now, "field 'tvNow' and method 'onViewClicked'");
    target.tvNow = Utils.castView(view, R.id.tv_now, "field 'tvNow'", AppCompatTextView.class);
    tvNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_future, "field 'tvFuture' and method 'onViewClicked'");
    target.tvFuture = Utils.castView(view, R.id.tv_future, "field 'tvFuture'", AppCompatTextView.class);
    tvFutureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields from here through tvABTestMsg are display or input views stored on the fragment
    // with no listeners attached by this binding.
    target.tvSelectTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_select_time_label, "field 'tvSelectTimeLabel'", AppCompatTextView.class);
    target.rbNow = Utils.findRequiredViewAsType(source, R.id.rb_now, "field 'rbNow'", RadioButton.class);
    target.rbFuture = Utils.findRequiredViewAsType(source, R.id.rb_future, "field 'rbFuture'", RadioButton.class);
    target.clAdvanceOrder = Utils.findRequiredViewAsType(source, R.id.cl_advance_order, "field 'clAdvanceOrder'", ConstraintLayout.class);
    target.tvNowDeactiveLabel = Utils.findRequiredViewAsType(source, R.id.tv_now_deactive_label, "field 'tvNowDeactiveLabel'", AppCompatTextView.class);
    target.tvPayModeSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
    target.tvPaySelectedSmall = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected_small, "field 'tvPaySelectedSmall'", AppCompatTextView.class);
    target.tvLandmark = Utils.findRequiredViewAsType(source, R.id.tv_landmark, "field 'tvLandmark'", AppCompatTextView.class);
    target.tvAddInstructions = Utils.findRequiredViewAsType(source, R.id.tv_add_instructions, "field 'tvAddInstructions'", AppCompatTextView.class);
    target.tvEditInstructions = Utils.findRequiredViewAsType(source, R.id.tv_edit_instructions, "field 'tvEditInstructions'", AppCompatTextView.class);
    target.ivAddInstruction = Utils.findRequiredViewAsType(source, R.id.iv_add_instruction, "field 'ivAddInstruction'", AppCompatImageView.class);
    // The instruction text field is bound as AppCompatEditText. Listening for text changes is left
    // to the fragment.
    target.etInstruction = Utils.findRequiredViewAsType(source, R.id.et_instruction, "field 'etInstruction'", AppCompatEditText.class);
    // Two chip groups are bound, chipContainer and prefetchedChipContainer. Both must be ChipGroup
    // instances or binding throws.
    target.chipContainer = Utils.findRequiredViewAsType(source, R.id.chip_container, "field 'chipContainer'", ChipGroup.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", AppCompatTextView.class);
    // vDotted and vDivider use the untyped lookup, so any View subclass satisfies them.
    target.vDotted = Utils.findRequiredView(source, R.id.v_dotted, "field 'vDotted'");
    target.tvFollowInstructions = Utils.findRequiredViewAsType(source, R.id.tv_follow_instructions, "field 'tvFollowInstructions'", AppCompatTextView.class);
    target.prefetchedChipContainer = Utils.findRequiredViewAsType(source, R.id.prefetched_chip_container, "field 'prefetchedChipContainer'", ChipGroup.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.cbSaveInstructions = Utils.findRequiredViewAsType(source, R.id.cb_save_instructions, "field 'cbSaveInstructions'", AppCompatCheckBox.class);
    target.tvInstructionsDone = Utils.findRequiredViewAsType(source, R.id.tv_instructions_done, "field 'tvInstructionsDone'", AppCompatTextView.class);
    target.clInstructionContainer = Utils.findRequiredViewAsType(source, R.id.cl_instruction_container, "field 'clInstructionContainer'", ConstraintLayout.class);
    target.tvOrderApplicable = Utils.findRequiredViewAsType(source, R.id.tv_order_applicable, "field 'tvOrderApplicable'", AppCompatTextView.class);
    target.tvABTestMsg = Utils.findRequiredViewAsType(source, R.id.tv_ab_test_msg, "field 'tvABTestMsg'", AppCompatTextView.class);
    // The other-payment row is clickable and stored as a RelativeLayout. A layout that changes it
    // to another container type would fail the cast here.
    view = Utils.findRequiredView(source, R.id.rl_other_payment, "field 'rlOtherPayment' and method 'onViewClicked'");
    target.rlOtherPayment = Utils.castView(view, R.id.rl_other_payment, "field 'rlOtherPayment'", RelativeLayout.class);
    rlOtherPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch is bound without a listener, so toggling it is not reported through
    // onViewClicked.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchCompat.class);
    target.tvCardPayTerms = Utils.findRequiredViewAsType(source, R.id.tv_card_pay_terms, "field 'tvCardPayTerms'", AppCompatTextView.class);
    target.ivCardTerms = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivCardTerms'", AppCompatImageView.class);
    target.llLightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'llLightningPayOption'", LinearLayout.class);
    // The Lottie animation views, here and at iv_lottie and iv_optional_lottie, are only bound.
    // Starting or stopping their animations is left to the fragment.
    target.lottieCardCheck = Utils.findRequiredViewAsType(source, R.id.lottie_card_check, "field 'lottieCardCheck'", LottieAnimationView.class);
    // The cutlery and ketchup checkboxes are plain CheckBox, not AppCompatCheckBox like the other
    // checkboxes, and their RelativeLayout rows carry no listeners here.
    target.cbCutlery = Utils.findRequiredViewAsType(source, R.id.cb_cutlery, "field 'cbCutlery'", CheckBox.class);
    target.cbKetchup = Utils.findRequiredViewAsType(source, R.id.cb_ketchup, "field 'cbKetchup'", CheckBox.class);
    target.rlCutlery = Utils.findRequiredViewAsType(source, R.id.rl_cutlery, "field 'rlCutlery'", RelativeLayout.class);
    target.rlKetchup = Utils.findRequiredViewAsType(source, R.id.rl_ketchup, "field 'rlKetchup'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.ivLottie = Utils.findRequiredViewAsType(source, R.id.iv_lottie, "field 'ivLottie'", LottieAnimationView.class);
    // The go-green container views from here through optional_go_green are display-only. There are
    // two parallel sets, one prefixed Optional, each with its own title, description and
    // animation.
    target.flGoGreen = Utils.findRequiredViewAsType(source, R.id.fl_go_green, "field 'flGoGreen'", FlexboxLayout.class);
    target.tvOptionalGoGreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_optional_title, "field 'tvOptionalGoGreenTitle'", AppCompatTextView.class);
    target.tvOptionalGoGreenDescription = Utils.findRequiredViewAsType(source, R.id.tv_optional_description, "field 'tvOptionalGoGreenDescription'", AppCompatTextView.class);
    target.ivOptionalGoGreenLottie = Utils.findRequiredViewAsType(source, R.id.iv_optional_lottie, "field 'ivOptionalGoGreenLottie'", LottieAnimationView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", AppCompatTextView.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", AppCompatImageView.class);
    target.goGreenContainer = Utils.findRequiredViewAsType(source, R.id.go_green, "field 'goGreenContainer'", ConstraintLayout.class);
    target.optionalGoGreenContainer = Utils.findRequiredViewAsType(source, R.id.optional_go_green, "field 'optionalGoGreenContainer'", ConstraintLayout.class);
    // tvFoChange is clickable and stored on the fragment. It is handled by the same onViewClicked
    // as tvChange.
    view = Utils.findRequiredView(source, R.id.tv_fo_change, "field 'tvFoChange' and method 'onViewClicked'");
    target.tvFoChange = Utils.castView(view, R.id.tv_fo_change, "field 'tvFoChange'", AppCompatTextView.class);
    tvFoChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The amount drop-down container is clickable but not stored, while the drop-down image inside
    // it, ivDropDown, is stored but not clickable.
    view = Utils.findRequiredView(source, R.id.cons_amount_drop_down, "field 'consAmountDropDown' and method 'onViewClicked'");
    Utils.castView(view, R.id.cons_amount_drop_down, "field 'consAmountDropDown'", ConstraintLayout.class);
    consAmountDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three bindings are display views. tvBinDiscount is the final lookup, so a missing
    // id here fails only after every earlier field has already been assigned.
    target.ivDisWave = Utils.findRequiredViewAsType(source, R.id.iv_dis_wave, "field 'ivDisWave'", AppCompatImageView.class);
    target.ivDropDown = Utils.findRequiredViewAsType(source, R.id.iv_drop_down, "field 'ivDropDown'", AppCompatImageView.class);
    target.tvBinDiscount = Utils.findRequiredViewAsType(source, R.id.tv_bin_discount, "field 'tvBinDiscount'", AppCompatTextView.class);
  }

  /**
   * Releases the binding. It throws if called twice, clears every fragment field the constructor
   * assigned, then detaches and drops the nineteen listener-owning views.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled before the clearing work, which makes a second
    // call hit the check below even if this call throws partway through.
    CheckOutFragment target = this.target;
    // A second unbind on the same instance is treated as a programming error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the constructor actually assigned are cleared. Views that were merely validated,
    // such as toolbar or rg, were never written to the fragment and need no clearing.
    target.clCheckoutContainer = null;
    target.clMakePayment = null;
    target.clMakePaymentFast = null;
    target.container = null;
    target.clPaymentMethod = null;
    target.clSelectedPaymentOption = null;
    target.ivPayment = null;
    target.tvPaymentName = null;
    target.tvClSelectedPaymentOption = null;
    target.ivCard = null;
    target.tvCardBankName = null;
    target.tvCardNumber = null;
    target.ivCardLogo = null;
    target.tvSaveCard = null;
    target.ivLogo = null;
    target.tvSamsung = null;
    target.tvPaidAmount = null;
    target.tvTotal = null;
    target.tvMakePaymentFast = null;
    target.tvToolbarTitle = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvAddressTag = null;
    target.ivSubtypeImage = null;
    target.tvSubtypeLabel = null;
    target.tvDeliveryInstruction = null;
    target.clDeliveryInstructions = null;
    target.ivAddressImage = null;
    target.tvAddressLabel = null;
    target.tvStoreName = null;
    target.tvAddress = null;
    target.cbContactlessDelivery = null;
    target.tvTotalItems = null;
    target.tvDetail = null;
    // tvAmountPaid has no line here because it was never stored on the fragment. Its listener is
    // removed through tvAmountPaidView below.
    target.tvTotalAmount = null;
    target.llAmountDetailItems = null;
    target.rbCard = null;
    target.tvMakePayment = null;
    target.tvAddressType = null;
    target.ivAddressType = null;
    target.tvNow = null;
    target.tvFuture = null;
    target.tvSelectTimeLabel = null;
    target.rbNow = null;
    target.rbFuture = null;
    target.clAdvanceOrder = null;
    target.tvNowDeactiveLabel = null;
    target.tvPayModeSelected = null;
    target.tvPaySelectedSmall = null;
    target.tvLandmark = null;
    target.tvAddInstructions = null;
    target.tvEditInstructions = null;
    target.ivAddInstruction = null;
    target.etInstruction = null;
    target.chipContainer = null;
    target.tvCounter = null;
    target.vDotted = null;
    target.tvFollowInstructions = null;
    target.prefetchedChipContainer = null;
    target.vDivider = null;
    target.cbSaveInstructions = null;
    target.tvInstructionsDone = null;
    target.clInstructionContainer = null;
    target.tvOrderApplicable = null;
    target.tvABTestMsg = null;
    target.rlOtherPayment = null;
    target.switchView = null;
    target.tvCardPayTerms = null;
    target.ivCardTerms = null;
    target.llLightningPayOption = null;
    target.lottieCardCheck = null;
    target.cbCutlery = null;
    target.cbKetchup = null;
    target.rlCutlery = null;
    target.rlKetchup = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivLottie = null;
    target.flGoGreen = null;
    target.tvOptionalGoGreenTitle = null;
    target.tvOptionalGoGreenDescription = null;
    target.ivOptionalGoGreenLottie = null;
    target.tvCount = null;
    target.ivDownArrow = null;
    target.goGreenContainer = null;
    target.optionalGoGreenContainer = null;
    target.tvFoChange = null;
    target.ivDisWave = null;
    target.ivDropDown = null;
    target.tvBinDiscount = null;

    // The anonymous listeners capture the fragment through the constructor's final target
    // parameter. Clearing them stops these views from keeping the fragment reachable after unbind.
    clMakePaymentView.setOnClickListener(null);
    clMakePaymentView = null;
    clMakePaymentFastView.setOnClickListener(null);
    clMakePaymentFastView = null;
    tvClSelectedPaymentOptionView.setOnClickListener(null);
    tvClSelectedPaymentOptionView = null;
    tvSaveCardView.setOnClickListener(null);
    tvSaveCardView = null;
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
    tvSamsungView.setOnClickListener(null);
    tvSamsungView = null;
    // ivBack, like the other click-only views, has no fragment field to null. Removing its
    // listener and dropping this reference is the only cleanup it needs.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvAmountPaidView.setOnClickListener(null);
    tvAmountPaidView = null;
    tvTotalAmountView.setOnClickListener(null);
    tvTotalAmountView = null;
    tvMakePaymentView.setOnClickListener(null);
    tvMakePaymentView = null;
    tvPayUsingView.setOnClickListener(null);
    tvPayUsingView = null;
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
    tvNowView.setOnClickListener(null);
    tvNowView = null;
    tvFutureView.setOnClickListener(null);
    tvFutureView = null;
    rlOtherPaymentView.setOnClickListener(null);
    rlOtherPaymentView = null;
    tvFoChangeView.setOnClickListener(null);
    tvFoChangeView = null;
    // The final pair of steps. After it, the binding holds no views and no fragment, and any later
    // unbind throws from the null check above.
    consAmountDropDownView.setOnClickListener(null);
    consAmountDropDownView = null;
  }
}
