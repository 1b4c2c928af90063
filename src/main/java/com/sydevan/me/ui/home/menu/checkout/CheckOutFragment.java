/*
 * Runs the checkout screen: shows the user, the default address or store, the cart lines and
 * billing totals, and lets the user choose now or a slot and a payment method. The amounts and
 * cart hash come from the arguments and are replaced when the view model reports a re-validated
 * cart. The pay button checks the choices and then takes one of three paths: the wallet pre-check,
 * cash placed at once, or an unpaid order for card or redirect. After an online order, either the
 * one-click poller or the host's payment page reports back, and proceedWithOrder is called again
 * offline to finish. Finishing clears the coupon and cart and hands the order id to the host. A
 * failure cancels the unpaid order.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.googlepayment.PaymentDataModel;
import com.kfc.jordan.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.ActionListener;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.AddressItem;
import app.core.common.shared.support.misc.CartViewModel;
import app.core.common.shared.support.misc.CheckOutCartObserver;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.OneClickPaymentPoller;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.util.Injector;

/**
 * Checkout: who orders, where it goes, what is in it, when (now or a chosen slot), how it is paid,
 * then the order itself. Cash on delivery places the order at once; card, redirect and wallet
 * payments place it unpaid and hand over to the payment page or the one-click status document.
 */
public class CheckOutFragment extends BaseFragment implements ActionListener {
    public static final String TAG = "CheckOutFragment";
    /**
     * These argument keys are written by newInstance and read back in onViewCreated; amounts and
     * VAT travel as JSON strings.
     */
    public static final String ARG_AMOUNTS = "AMOUNTS";
    public static final String ARG_VAT = "VAT";
    public static final String ARG_DATA = "data";
    public static final String ARG_HASH = "HASH";
    public static final String ARG_FIRESTORE = "FIRESTORE_ENABLE";
    /** orderMode: the order is for now. */
    public static final int ORDER_NOW = 1;
    /** orderMode: the order is for a chosen slot later. */
    public static final int ORDER_LATER = 2;

    // Views bound by CheckOutFragment_ViewBinding.
    public ConstraintLayout clCheckoutContainer;
    public ConstraintLayout clMakePayment;
    public ConstraintLayout clMakePaymentFast;
    public ConstraintLayout container;
    public ConstraintLayout clPaymentMethod;
    public ConstraintLayout clSelectedPaymentOption;
    public AppCompatImageView ivPayment;
    public AppCompatTextView tvPaymentName;
    public AppCompatTextView tvClSelectedPaymentOption;
    public AppCompatImageView ivCard;
    public AppCompatTextView tvCardBankName;
    public AppCompatTextView tvCardNumber;
    public AppCompatImageView ivCardLogo;
    public AppCompatTextView tvSaveCard;
    public AppCompatImageView ivLogo;
    public AppCompatTextView tvSamsung;
    public AppCompatTextView tvPaidAmount;
    public AppCompatTextView tvTotal;
    public AppCompatTextView tvMakePaymentFast;
    public AppCompatTextView tvToolbarTitle;
    public AppCompatTextView tvName;
    public AppCompatTextView tvNumber;
    public AppCompatTextView tvAddressTag;
    public AppCompatImageView ivSubtypeImage;
    public AppCompatTextView tvSubtypeLabel;
    public AppCompatTextView tvDeliveryInstruction;
    public ConstraintLayout clDeliveryInstructions;
    public AppCompatImageView ivAddressImage;
    public AppCompatTextView tvAddressLabel;
    public AppCompatTextView tvStoreName;
    public AppCompatTextView tvAddress;
    public AppCompatCheckBox cbContactlessDelivery;
    public AppCompatTextView tvTotalItems;
    public AppCompatTextView tvDetail;
    public AppCompatTextView tvTotalAmount;
    public LinearLayout llAmountDetailItems;
    public AppCompatRadioButton rbCard;
    public AppCompatTextView tvMakePayment;
    public AppCompatTextView tvAddressType;
    public AppCompatImageView ivAddressType;
    public AppCompatTextView tvNow;
    public AppCompatTextView tvFuture;
    public AppCompatTextView tvSelectTimeLabel;
    public RadioButton rbNow;
    public RadioButton rbFuture;
    public ConstraintLayout clAdvanceOrder;
    public AppCompatTextView tvNowDeactiveLabel;
    public AppCompatTextView tvPayModeSelected;
    public AppCompatTextView tvPaySelectedSmall;
    public AppCompatTextView tvLandmark;
    public AppCompatTextView tvAddInstructions;
    public AppCompatTextView tvEditInstructions;
    public AppCompatImageView ivAddInstruction;
    public AppCompatEditText etInstruction;
    public ChipGroup chipContainer;
    public AppCompatTextView tvCounter;
    public View vDotted;
    public AppCompatTextView tvFollowInstructions;
    public ChipGroup prefetchedChipContainer;
    public View vDivider;
    public AppCompatCheckBox cbSaveInstructions;
    public AppCompatTextView tvInstructionsDone;
    public ConstraintLayout clInstructionContainer;
    public AppCompatTextView tvOrderApplicable;
    public AppCompatTextView tvABTestMsg;
    public RelativeLayout rlOtherPayment;
    /**
     * Its listener is detached while bindSelectedPayment sets it, so only the user's taps reach
     * changeLightningPay.
     */
    public SwitchCompat switchView;
    public AppCompatTextView tvCardPayTerms;
    public AppCompatImageView ivCardTerms;
    public LinearLayout llLightningPayOption;
    public LottieAnimationView lottieCardCheck;
    public CheckBox cbCutlery;
    public CheckBox cbKetchup;
    public RelativeLayout rlCutlery;
    public RelativeLayout rlKetchup;
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvDescription;
    public LottieAnimationView ivLottie;
    public FlexboxLayout flGoGreen;
    public AppCompatTextView tvOptionalGoGreenTitle;
    public AppCompatTextView tvOptionalGoGreenDescription;
    public LottieAnimationView ivOptionalGoGreenLottie;
    public AppCompatTextView tvCount;
    public AppCompatImageView ivDownArrow;
    public ConstraintLayout goGreenContainer;
    public ConstraintLayout optionalGoGreenContainer;
    public AppCompatTextView tvFoChange;
    public AppCompatImageView ivDisWave;
    public AppCompatImageView ivDropDown;
    public AppCompatTextView tvBinDiscount;

    /**
     * Set in onCreateView and used in onDestroyView to null the bound views. Code that can run
     * after that, such as bindSelectedPayment and setCartItemsBridge, checks a view for null
     * first.
     */
    public Unbinder unbinder;
    /**
     * The hosting activity, set in onAttach. All navigation, the payment page, the wallet request
     * and the order-placed hand-off go through it.
     */
    public CheckOutHost listener;
    public CartViewModel cartViewModel;
    /** Where the default (selected) delivery address or store is kept. */
    public PrefManager addressManager;
    public boolean isArabic;
    /** ORDER_NOW or ORDER_LATER. */
    public int orderMode = ORDER_NOW;
    /** True while the chosen payment is paid online (card, redirect, wallet), false for cash. */
    public boolean isOrderOnline;
    /** Set once the cart items have reached this screen. */
    public boolean cartLoaded;
    /** The answer of the last order request, kept for the one-click payment status. */
    public Data checkoutData;
    /**
     * Filled only by setCartItemsBridge, which stores a copy of the list it receives.
     */
    public List<AddressItem> cartItems = new ArrayList<>();
    /**
     * The billing lines, taken from the arguments and replaced when checkoutUpdate fires. The
     * entry of type TOTAL is the amount charged and shown as the total.
     */
    public List<Amount> amounts = new ArrayList<>();
    public Amount vat;
    public int dataState;
    /**
     * The cart hash sent with the wallet pre-check and the order. It is refreshed together with
     * the amounts.
     */
    public String hash;
    /**
     * Decides how an online payment is followed: when true, the one-click poller waits on the
     * order; when false, the order's redirect URL is opened.
     */
    public boolean firestoreEnable;
    /**
     * Filled by loadPaymentMethods. While it is empty, the payment options tap reloads the methods
     * instead of opening the sheet.
     */
    public List<MethodsData> paymentMethods = new ArrayList<>();
    public List<SavedCard> savedCards = new ArrayList<>();
    /**
     * Set through setPaymentSelection or handleCardPayment. makePayment refuses to go on while
     * this is null.
     */
    public MethodsData selectedMethod;
    /**
     * The saved card paid with. It is null for methods chosen without a card, and then the card
     * box and one-click switch are hidden.
     */
    public SavedCard selectedCard;
    /**
     * Sent with the order as makeDefaultPaymentMethod.
     */
    public boolean saveCard;
    /** The chosen slot ("yyyy-MM-dd HH:mm") when orderMode is ORDER_LATER. */
    public String advanceTime;
    /**
     * The slots from the last successful openSlots, replaced on each fetch.
     */
    public List<SlotResponse> slots;
    /**
     * Created on the first one-click wait and reused after that; onDestroyView stops it.
     */
    public OneClickPaymentPoller poller;

    /**
     * Amounts and VAT are stored as Gson JSON. A null VAT stays null both ways. A null amounts
     * list becomes the text "null", which parses back to null and leaves the empty default in
     * place.
     */
    public static CheckOutFragment newInstance(List<Amount> amounts, Amount vat, int dataState, String hash, boolean firestoreEnable) {
        CheckOutFragment fragment = new CheckOutFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString(ARG_AMOUNTS, gson.toJson(amounts));
        args.putString(ARG_VAT, vat == null ? null : gson.toJson(vat));
        args.putInt(ARG_DATA, dataState);
        args.putString(ARG_HASH, hash);
        args.putBoolean(ARG_FIRESTORE, firestoreEnable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the payment chosen in the payment sheet and shows it on the screen.
     */
    public static void setPaymentSelection(CheckOutFragment fragment, MethodsData method, SavedCard card, boolean save) {
        fragment.selectedMethod = method;
        fragment.selectedCard = card;
        fragment.saveCard = save;
        fragment.isOrderOnline = method != null && !fragment.isCash(method);
        fragment.bindSelectedPayment();
    }

    /**
     * Receives the cart lines from CheckOutCartObserver: the item count and names.
     */
    public static void setCartItemsBridge(CheckOutFragment fragment, List cartItems) {
        // The copy is kept even when the view is unbound; only the labels are skipped then.
        fragment.cartItems = new ArrayList<>((List<AddressItem>) cartItems);
        if (fragment.tvTotalItems == null) return;
        // The count adds up quantities, not lines. For example, lines of quantity 2 and 1 give "3"
        // with the plural string, while a total of 0 or 1 uses the singular one.
        int count = 0;
        StringBuilder names = new StringBuilder();
        for (AddressItem item : fragment.cartItems) {
            count += item.cartItem.quantity;
            // Names are joined with ", ", and each line adds its product name once whatever its
            // quantity.
            if (names.length() > 0) names.append(", ");
            names.append(item.getProduct().getName());
        }
        fragment.tvTotalItems.setText(String.format(Locale.ENGLISH, "%d %s", count,
                fragment.getString(count > 1 ? R.string.items : R.string.item)));
        fragment.tvDetail.setText(names);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement CheckOutHost; every navigation goes through it.
        if (context instanceof CheckOutHost) {
            listener = (CheckOutHost) context;
        } else {
            throw new IllegalStateException("Host must implement CheckOutHost");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        // Binding here, before onViewCreated, lets every bound view be used there.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read each time the view is created, so a rebuilt view starts again
        // from the values passed to newInstance.
        Bundle args = getArguments();
        if (args != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Amount>>() { }.getType();
            List<Amount> list = gson.fromJson(args.getString(ARG_AMOUNTS), listType);
            // A missing or "null" amounts string keeps the empty list, so bindAmounts draws no
            // rows and a total of 0.
            if (list != null) amounts = list;
            vat = args.getString(ARG_VAT) == null ? null : gson.fromJson(args.getString(ARG_VAT), Amount.class);
            dataState = args.getInt(ARG_DATA);
            hash = args.getString(ARG_HASH);
            firestoreEnable = args.getBoolean(ARG_FIRESTORE);
        }
        // isArabic chooses between the store's Arabic and English name in bindAddress.
        isArabic = PrefManager.getInstance().isArabic();
        addressManager = PrefManager.getInstance();
        tvToolbarTitle.setText(R.string.checkout);

        // This view model is shared with other fragments of the same activity that get
        // CartViewModel this way, such as edit cart.
        cartViewModel = new ViewModelProvider(requireActivity(), Injector.getInstance().getViewModelFactory()).get(CartViewModel.class);
        // bindAddress needs addressManager, which is set above. selectNow makes "now" the starting
        // order mode, so no slot is kept until one is chosen.
        bindUser();
        bindAddress();
        bindAmounts();
        selectNow();
        // Cart lines come from Room; the observer also starts the reorder countdown.
        cartViewModel.getCartItems().observe(getViewLifecycleOwner(), new CheckOutCartObserver(this));
        // A cart validated again while checkout is open (explore menu) refreshes the totals.
        cartViewModel.checkoutUpdate.observe(getViewLifecycleOwner(), event -> {
            // All three values are read from the same event, so amounts, VAT and hash stay in step
            // before the totals are redrawn.
            if (event != null && event.getData() != null) {
                amounts = event.peekContent().getAmounts();
                vat = event.peekContent().getVat();
                hash = event.peekContent().getHash();
                bindAmounts();
            }
        });
        // Loaded last; its answer may preselect a payment method and redraw the payment row.
        loadPaymentMethods();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The poller is stopped before the views are released below, so no payment callback from
        // it reaches this fragment afterwards.
        if (poller != null) {
            poller.removeListener();
            poller.cancelWait();
            poller.cancelRetry();
        }
        // This nulls the bound views, so callbacks that arrive later must check them for null.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * The single click handler of the bound views.
     */
    public void onViewClicked(View view) {
        // Every bound click arrives here and is told apart by view id. An id not listed here does
        // nothing.
        int id = view.getId();
        if (id == R.id.iv_back) {
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.tv_change) {
            listener.openSavedAddresses(true);
        } else if (id == R.id.tv_edit) {
            listener.openEditCart();
        } else if (id == R.id.tv_amount_paid || id == R.id.tv_total_amount || id == R.id.cons_amount_drop_down) {
            // A detail block that is gone or invisible opens, and a visible one closes. The arrow
            // is turned 180 degrees while it is open.
            boolean open = llAmountDetailItems.getVisibility() != View.VISIBLE;
            llAmountDetailItems.setVisibility(open ? View.VISIBLE : View.GONE);
            ivDropDown.setRotation(open ? 180f : 0f);
        } else if (id == R.id.tv_now) {
            selectNow();
        } else if (id == R.id.tv_future) {
            // Tapping "later" does not change the mode yet. ORDER_LATER is set only when a slot
            // comes back through onSlotSelected.
            openSlots();
        } else if (id == R.id.tv_cl_selected_payment_option || id == R.id.tv_pay_using || id == R.id.iv_arrow
                || id == R.id.rl_other_payment || id == R.id.tv_fo_change || id == R.id.tv_save_card
                || id == R.id.iv_logo || id == R.id.tv_samsung) {
            showPaymentOptions();
        } else if (id == R.id.cl_make_payment || id == R.id.tv_make_payment || id == R.id.cl_make_payment_fast) {
            makePayment();
        }
    }

    public void bindUser() {
        UserModel user = PrefManager.getInstance().getUser();
        if (user != null) {
            tvName.setText(user.getName());
            // Country code and number are joined by a space, with empty parts left out, so a user
            // with only a number shows no leading space.
            tvNumber.setText(TextUtils.join(" ", nonEmpty(user.getcCode(), user.getPhnNo())));
        }
    }

    /**
     * Delivery shows the saved address; store, carhop, dine-in and drive-thru show the store.
     */
    public void bindAddress() {
        SavedAddress savedAddress = addressManager.getDefaultAddress();
        // Without a default address nothing is redrawn, and the views keep whatever they showed.
        if (savedAddress == null) return;
        // Delivery type 2 with an address part draws the delivery form. Any other case with a
        // store draws the store form, including type 2 with no address part. With neither, nothing
        // changes.
        if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
            tvAddressLabel.setText(R.string.delivery_address);
            tvAddressType.setText(savedAddress.getAddress().addressType);
            tvStoreName.setVisibility(View.GONE);
            // The address parts are joined by ", " with empty ones left out.
            tvAddress.setText(TextUtils.join(", ", nonEmpty(savedAddress.getAddress().flatNum,
                    savedAddress.getAddress().buildingName, savedAddress.getAddress().street, savedAddress.getAddress().description)));
            tvLandmark.setText(savedAddress.getAddress().howToReach);
            clDeliveryInstructions.setVisibility(View.VISIBLE);
        } else if (savedAddress.getStore() != null) {
            tvAddressLabel.setText(R.string.store_address);
            tvAddressType.setText(orderModeName(savedAddress.getStore().getAddressSubType()));
            tvStoreName.setVisibility(View.VISIBLE);
            tvStoreName.setText(isArabic ? savedAddress.getStore().getNameAr() : savedAddress.getStore().getNameEn());
            tvAddress.setText(savedAddress.getStore().getAddress());
            clDeliveryInstructions.setVisibility(View.GONE);
        }
    }

    /** The order mode's name in the app's language, from the config's address types (as home's order-mode strip names it); its code when the config has none. */
    private String orderModeName(String type) {
        // Config entries without sub types are skipped. The first sub type whose code matches,
        // ignoring case, supplies the name; a null type never matches and is returned as it is.
        for (com.sydevan.me.data.model.AddressTypeConfig config : PrefManager.getInstance().getAddressTypeConfigs()) {
            if (config.getSubType() == null) continue;
            for (com.sydevan.me.data.model.AddressSubType mode : config.getSubType()) {
                if (mode.getType().equalsIgnoreCase(type)) return mode.getLocalizedName();
            }
        }
        return type;
    }

    /**
     * One row per amount, labelled from the country's label map; TOTAL also fills the pay button.
     */
    public void bindAmounts() {
        // Old rows are removed first, so repeated calls, such as the one on checkoutUpdate, redraw
        // the rows instead of appending to them.
        llAmountDetailItems.removeAllViews();
        float total = 0f;
        for (Amount amount : amounts) {
            // TOTAL gets no row and its value fills the three total views. With no TOTAL entry the
            // totals show 0, and with two the later one is shown.
            if ("TOTAL".equalsIgnoreCase(amount.getType())) {
                total = amount.getAmount();
                continue;
            }
            View row = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing, llAmountDetailItems, false);
            TextView label = row.findViewById(R.id.tv_item_info);
            TextView value = row.findViewById(R.id.tv_item_amount);
            label.setText(amountLabel(amount.getType()));
            // Only the action "subtract" adds a minus sign. For example, [SUBTOTAL 10, DISCOUNT
            // subtract 2, TOTAL 8] gives the rows "10" and "- 2", with every total showing 8.
            String sign = "subtract".equalsIgnoreCase(amount.getAction()) ? "- " : "";
            value.setText(formatPrice(sign, amount.getAmount()));
            llAmountDetailItems.addView(row);
        }
        tvTotalAmount.setText(formatPrice("", total));
        tvPaidAmount.setText(formatPrice("", total));
        tvTotal.setText(formatPrice("", total));
    }

    public String amountLabel(String type) {
        // The raw type is returned when there are no country constants, no label map or no entry
        // for the type.
        if (CountryUtils.getCountryConstants() != null && CountryUtils.getCountryConstants().getCartAmountHashmap() != null) {
            String label = CountryUtils.getCountryConstants().getCartAmountHashmap().get(type);
            if (label != null) return label;
        }
        return type;
    }

    public String formatPrice(String sign, float value) {
        // The format string takes the sign, the formatted number and the currency, in that order.
        // Locale.ENGLISH keeps String.format's own digits Western even when the app is in Arabic.
        return String.format(Locale.ENGLISH, getString(R.string.format_product_price), sign,
                StringUtils2.formatPrice(value), PrefManager.getInstance().getCurrency());
    }

    /**
     * Order now: no slot is kept.
     */
    public void selectNow() {
        orderMode = ORDER_NOW;
        // Clearing the slot matters because placeOrder sends a time only in ORDER_LATER and
        // makePayment checks for one only then.
        advanceTime = null;
        rbNow.setChecked(true);
        rbFuture.setChecked(false);
        tvSelectTimeLabel.setText(R.string.now);
    }

    /**
     * Order later: the slots of the selected address are fetched and offered in a sheet; the
     * chosen slot comes back through onSlotSelected.
     */
    public void openSlots() {
        SavedAddress savedAddress = addressManager.getDefaultAddress();
        showLoader();
        cartViewModel.fetchSlots(addressId(savedAddress), orderType(savedAddress)).observe(getViewLifecycleOwner(), result -> {
            // The loader is hidden on every answer, including a null one.
            hideLoader();
            if (result == null) return;
            // A successful answer with no slots is treated like no answer: the no-slots dialog
            // shows unless a failure response is present, in which case its error is shown
            // instead.
            if (result.isSuccessful() && result.getData() != null && !result.getData().isEmpty()) {
                slots = result.getData();
                DialogHelper.showAdvanceOrderSheet(getContext(), slots, this::onSlotSelected);
            } else if (result.getFailureResponse() != null) {
                showError(result.getFailureResponse());
            } else {
                DialogHelper.showOopsSimpleDialog(getContext(), getString(R.string.no_slots_available), null);
            }
        });
    }

    public void onSlotSelected(String slot) {
        // An empty or null slot changes nothing, so the current mode and any earlier slot stay.
        if (StringUtils2.isNullOrEmpty(slot)) return;
        orderMode = ORDER_LATER;
        advanceTime = slot;
        rbNow.setChecked(false);
        rbFuture.setChecked(true);
        tvSelectTimeLabel.setText(slot);
    }

    public void loadPaymentMethods() {
        SavedAddress savedAddress = addressManager.getDefaultAddress();
        // Only a store address passes its sub type; a delivery address or no address passes null.
        String subType = savedAddress != null && savedAddress.getStore() != null ? savedAddress.getStore().getAddressSubType() : null;
        cartViewModel.fetchPaymentMethods(PrefManager.getInstance().getCartId(), addressId(savedAddress), subType)
                .observe(getViewLifecycleOwner(), result -> {
                    if (result == null) return;
                    if (result.isSuccessful() && result.getData() != null) {
                        paymentMethods = result.getData().getMethods() == null ? new ArrayList<>() : result.getData().getMethods();
                        savedCards = result.getData().getCards() == null ? new ArrayList<>() : result.getData().getCards();
                        // The card method is the one the saved cards are paid with ("Saved Cards" in the sheet).
                        for (MethodsData method : paymentMethods) {
                            // Every CARD method is stored in turn, so with several the last id is
                            // kept. onOptionSelected looks that id up to pay with a saved card.
                            if ("CARD".equalsIgnoreCase(method.getType())) PrefManager.getInstance().setCardPaymentId(method.getId());
                        }
                        // The method the server marks as default (and active) is preselected.
                        for (MethodsData method : paymentMethods) {
                            // Only the first method flagged default with active equal to 1 is
                            // preselected.
                            if (method.getDefaultValue() == 1 && method.getActive() == 1) {
                                setPaymentSelection(this, method, null, false);
                                break;
                            }
                        }
                        // A reorder is paid as the earlier order was (its countdown places it with that method).
                        for (MethodsData method : paymentMethods) {
                            // Matching needs both the REORDER_DATA argument and the
                            // REORDER_PAYMENT_METHOD pref, which reads -1 when unset. There is no
                            // break, so the last match wins, and a match overrides the default
                            // chosen above.
                            if (getArguments() != null && getArguments().containsKey("REORDER_DATA") && method.getId() != null
                                    && method.getId() == PrefManager.getInstance().preferences.getInt("REORDER_PAYMENT_METHOD", -1)) {
                                setPaymentSelection(this, method, null, false);
                            }
                        }
                        // setPaymentSelection has already redrawn. This call also draws the
                        // "select" prompt when no method was picked.
                        bindSelectedPayment();
                    } else if (result.getFailureResponse() != null) {
                        showError(result.getFailureResponse());
                    }
                });
    }

    public void bindSelectedPayment() {
        // The early return covers calls that come after onDestroyView, when the bound views are
        // null.
        if (tvPaymentName == null) return;
        if (selectedMethod == null) {
            tvPaymentName.setText(null);
            tvClSelectedPaymentOption.setText(R.string.select_payment_method);
            return;
        }
        String name = CountryUtils.getPaymentMethodName(selectedMethod.getName());
        tvPaymentName.setText(name != null ? name : selectedMethod.getName());
        tvClSelectedPaymentOption.setText(R.string.change);
        // The card box needs a card number of at least four characters and shows only the last
        // four, so a 16-digit number shows its final four digits.
        if (selectedCard != null && selectedCard.getCardNo() != null && selectedCard.getCardNo().length() >= 4) {
            container.setVisibility(View.VISIBLE);
            tvCardBankName.setText(selectedCard.getIssuerName());
            tvCardNumber.setText(selectedCard.getCardNo().substring(selectedCard.getCardNo().length() - 4));
            // The one-click switch of the chosen card: its lightning pay flag, changed on the server.
            llLightningPayOption.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked, so setting the switch from the card's
            // flag does not call changeLightningPay and send a change to the server.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(selectedCard.getEnableLightningPayInNextPay() == 1);
            switchView.setOnCheckedChangeListener((button, isChecked) -> changeLightningPay(isChecked ? 1 : 0));
        } else {
            container.setVisibility(View.GONE);
            llLightningPayOption.setVisibility(View.GONE);
        }
    }

    /**
     * The one-click switch: turns lightning pay on (1) or off (0) for the chosen saved card.
     */
    public void changeLightningPay(int status) {
        // The card's local flag is set before the request is sent, so a redraw shows the new state
        // at once.
        selectedCard.setEnableLightningPayInNextPay(status);
        cartViewModel.changeLightningPay(status, selectedCard.getToken()).observe(getViewLifecycleOwner(), result -> {
            if (result != null && !result.isSuccessful() && result.getFailureResponse() != null) showError(result.getFailureResponse());
        });
    }

    public void showPaymentOptions() {
        // When no methods are loaded yet, a tap reloads them instead of opening the sheet, and the
        // user taps again once they arrive.
        if (paymentMethods.isEmpty()) {
            loadPaymentMethods();
            return;
        }
        DialogHelper.showPaymentMethodSheet(getContext(), paymentMethods, savedCards, isNumberVerified(),
                PrefManager.getInstance().getDeal(), new CheckoutListener(this));
    }

    public boolean isCash(MethodsData method) {
        // A method counts as cash when its id, as text, equals either the cash-on-delivery or the
        // pay-on-delivery id kept in prefs. A null id is never cash.
        return method.getId() != null && (method.getId().toString().equals(PrefManager.getInstance().getCashOnDelivery())
                || method.getId().toString().equals(PrefManager.getInstance().getPayOnDelivery()));
    }

    public boolean isNumberVerified() {
        UserModel user = PrefManager.getInstance().getUser();
        // phnVerified must be exactly 1, and no stored user counts as not verified.
        return user != null && user.phnVerified == 1;
    }

    /**
     * The pay button: checks that a payment and, for a later order, a slot were chosen, then goes
     * by the kind of payment.
     */
    public void makePayment() {
        // The checks run in this order: a payment method, then a slot for a later order, then a
        // route chosen by the kind of method.
        if (selectedMethod == null) {
            DialogHelper.showOopsSimpleDialog(getContext(), getString(R.string.select_payment_method), null);
            return;
        }
        if (orderMode == ORDER_LATER && StringUtils2.isNullOrEmpty(advanceTime)) {
            DialogHelper.showOopsSimpleDialog(getContext(), getString(R.string.select_time_slot), null);
            return;
        }
        // The wallet is recognized by the GOOGLE_PAY_ID pref, with 5 used when the key is absent.
        // It is checked before cash, so that id always goes through the pre-check.
        if (selectedMethod.getId() != null && selectedMethod.getId() == PrefManager.getInstance().prefs.getInt("GOOGLE_PAY_ID", 5)) {
            preCheckAddress();
        } else if (isCash(selectedMethod)) {
            placeOrder(null);
        } else {
            // Every other method is treated as card or redirect, with whichever card was chosen,
            // which may be null.
            handleCardPayment(selectedCard, selectedMethod);
        }
    }

    /**
     * Google Pay: the server first checks the address and cart; only then is the wallet asked.
     * The wallet's answer (PaymentDataModel) goes with the order.
     */
    public void preCheckAddress() {
        SavedAddress savedAddress = addressManager.getDefaultAddress();
        showLoader();
        cartViewModel.preCheck(addressId(savedAddress), orderType(savedAddress), selectedMethod.getId(),
                PrefManager.getInstance().getCartId(), PrefManager.getInstance().getMenuId(),
                PrefManager.getInstance().getMenuUpdatedAt(), PrefManager.getInstance().getCouponCode(), hash)
                .observe(getViewLifecycleOwner(), result -> {
                    // The loader is hidden on every answer. The wallet is asked for totalAmount,
                    // which is the TOTAL entry or 0.
                    hideLoader();
                    if (result == null) return;
                    if (result.isSuccessful()) {
                        listener.requestGooglePay(this, totalAmount());
                    } else if (result.getFailureResponse() != null) {
                        showError(result.getFailureResponse());
                    }
                });
    }

    /**
     * The wallet's answer: a token places the order with it; no token leaves the order unplaced.
     */
    public void onGooglePayResult(String token) {
        // An empty token counts as a failure. onNoonPayUrlFailed cancels only an order already
        // held in checkoutData, which this path has not placed yet.
        if (StringUtils2.isNullOrEmpty(token)) {
            onNoonPayUrlFailed();
        } else {
            placeOrder(new PaymentDataModel(token));
        }
    }

    /**
     * The payment sheet's choice: cash on delivery places the order at once; card and redirect
     * payments create it unpaid, then the payment page (or the one-click status document) decides.
     */
    public void handleCardPayment(SavedCard card, MethodsData method) {
        selectedCard = card;
        selectedMethod = method;
        // isOrderOnline is set again here so it matches the method even when setPaymentSelection
        // was not used.
        isOrderOnline = !isCash(method);
        placeOrder(null);
    }

    public void placeOrder(PaymentDataModel paymentData) {
        // Every order field is read fresh from prefs and the views when the order is placed.
        SavedAddress savedAddress = addressManager.getDefaultAddress();
        CartValidateForCheckoutModel model = new CartValidateForCheckoutModel();
        model.setCartId(PrefManager.getInstance().getCartId());
        model.setCurMenuId(PrefManager.getInstance().getMenuId());
        model.curMenuTemplateId = PrefManager.getInstance().getMenuTempId();
        model.setMenuUpdatedAt(PrefManager.getInstance().getMenuUpdatedAt());
        model.setCouponCode(PrefManager.getInstance().getCouponCode());
        model.setAddressId(addressId(savedAddress));
        model.setOrderType(orderType(savedAddress));
        // Coordinates are sent only when the saved address has an address part; a store-only
        // address sends none.
        if (savedAddress != null && savedAddress.getAddress() != null) {
            model.setLat((float) savedAddress.getAddress().lat);
            model.setLng((float) savedAddress.getAddress().lng);
        }
        model.setPaymentMethodId(selectedMethod.getId());
        model.setMakeDefaultPaymentMethod(saveCard);
        model.paymentData = paymentData;
        // The instruction text is sent as typed, or null when the field has no text.
        model.setDeliveryInstructions(etInstruction.getText() == null ? null : etInstruction.getText().toString());
        model.setContactLessDelivery(cbContactlessDelivery.isChecked() ? 1 : 0);
        model.foodInstruction = t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger.joinInstructions(PrefManager.getInstance().getCurrentUserInstructions());
        // The cart's go-green choices: the optional ones kept in prefs, then the fixed cutlery/ketchup ones.
        model.goGreenOptions = new ArrayList<>();
        if (PrefManager.getInstance().getGoGreenOptions() != null) model.goGreenOptions.addAll(PrefManager.getInstance().getGoGreenOptions());
        com.sydevan.me.data.model.GoGreenConfig fixedGoGreen = cartViewModel.getGoGreenConfig();
        if (fixedGoGreen != null && fixedGoGreen.getGoGreenOptions() != null) model.goGreenOptions.addAll(fixedGoGreen.getGoGreenOptions());
        // Only a later order sends a time, as epoch milliseconds from slotMillis; an order for now
        // sends null.
        model.advanceTime = orderMode == ORDER_LATER ? slotMillis(advanceTime) : null;
        model.cartHash = hash;
        // On success the loader is left up: proceedWithOrder or the paths it leads to hide it, and
        // it stays visible while the one-click poller waits.
        showLoader();
        cartViewModel.placeOrder(model).observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;
            if (result.isSuccessful() && result.getData() != null) {
                // The answer is kept before proceeding, so the retry, cancel and payment-result
                // paths can find the order id.
                checkoutData = result.getData();
                proceedWithOrder(checkoutData, isOrderOnline);
            } else {
                hideLoader();
                if (result.getFailureResponse() != null) showError(result.getFailureResponse());
            }
        });
    }

    /**
     * After the order request: an online payment goes to its page (or waits on the one-click
     * document); otherwise the order is placed and the host shows its status.
     */
    public void proceedWithOrder(Data data, boolean online) {
        checkoutData = data;
        // Online orders are not finished here. onPaymentResult or retryNoonpayOrder calls this
        // again with online set to false once payment is confirmed, and only that second call
        // clears the cart.
        if (online) {
            if (firestoreEnable) {
                // The poller is created once, using the database name from prefs or "secondary"
                // when unset, and then reused. Its callback is pointed at this fragment every
                // time.
                if (poller == null) poller = new OneClickPaymentPoller(PrefManager.getInstance().prefs.getString("FIRESTORE_DB_NAME", "secondary"));
                poller.callback = this;
                poller.listen(data.getOrderId());
            } else if (!StringUtils2.isNullOrEmpty(data.getRedirectUrl())) {
                openNoonPayRedirection(data.getRedirectUrl());
            } else {
                onNoonPayUrlFailed();
            }
            return;
        }
        hideLoader();
        // The coupon and cart are cleared before the host is told, so the next screen starts from
        // an empty cart.
        PrefManager.getInstance().setCouponCode(null);
        cartViewModel.clearCart();
        listener.onOrderPlaced(data.getOrderId());
    }

    /**
     * Asks the server again for the order's payment state (one-click retry).
     */
    public void retryNoonpayOrder() {
        // Without an order there is nothing to ask about, so this fails at once.
        if (checkoutData == null) {
            onNoonPayUrlFailed();
            return;
        }
        cartViewModel.paymentStatus(checkoutData.getOrderId()).observe(getViewLifecycleOwner(), result -> {
            // PAID or COD finishes the order. Any other status, a failure or a null answer
            // schedules a retry through the poller with 5, or fails when there is no poller.
            if (result != null && result.isSuccessful() && result.getData() != null
                    && ("PAID".equalsIgnoreCase(result.getData().getPaymentStatus()) || "COD".equalsIgnoreCase(result.getData().getPaymentStatus()))) {
                proceedWithOrder(checkoutData, false);
            } else if (poller != null) {
                poller.scheduleRetry(5);
            } else {
                onNoonPayUrlFailed();
            }
        });
    }

    /**
     * The payment did not go through: the unpaid order is cancelled and the user is told.
     */
    public void onNoonPayUrlFailed() {
        hideLoader();
        // Only an order that exists is cancelled. The dialog is shown only while the fragment is
        // attached, because getString needs an attached fragment.
        if (checkoutData != null) {
            cartViewModel.cancelPayment(checkoutData.getOrderId());
        }
        if (getActivity() != null && isAdded()) {
            DialogHelper.showOopsSimpleDialog(getContext(), getString(R.string.your_order_has_not_been_placed), null);
        }
    }

    public void openNoonPayRedirection(String url) {
        hideLoader();
        listener.openPaymentPage(url);
    }

    /**
     * The payment page's answer (through the host's ActivityCallbacks).
     */
    public void onPaymentResult(boolean success) {
        // A success with no order kept is treated as a failure.
        if (success && checkoutData != null) {
            proceedWithOrder(checkoutData, false);
        } else {
            onNoonPayUrlFailed();
        }
    }

    public float totalAmount() {
        // This returns the first TOTAL entry, or 0 when there is none. bindAmounts shows the last
        // one, so the two differ only when there are two TOTAL entries.
        for (Amount amount : amounts) {
            if ("TOTAL".equalsIgnoreCase(amount.getType())) return amount.getAmount();
        }
        return 0f;
    }

    public static String addressId(SavedAddress savedAddress) {
        if (savedAddress == null) return null;
        // Delivery type 2 with an address part uses the address id. Anything else uses the store
        // id, which is null when there is no store.
        if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) return savedAddress.getAddress().id;
        return savedAddress.getStore() == null ? null : savedAddress.getStore().getId();
    }

    public static String orderType(SavedAddress savedAddress) {
        // A missing address counts as DELIVERY, and a store without a sub type counts as STORE.
        if (savedAddress == null || savedAddress.getDeliveryType() == 2) return "DELIVERY";
        return savedAddress.getStore() == null || savedAddress.getStore().getAddressSubType() == null
                ? "STORE" : savedAddress.getStore().getAddressSubType();
    }

    /**
     * The order carries the chosen slot as epoch milliseconds; a slot that is not a
     * "yyyy-MM-dd HH:mm" time is sent as it is.
     */
    public static String slotMillis(String slot) {
        try {
            // The slot is parsed in the device's default time zone. A null slot throws inside
            // parse, is caught, and comes back as null.
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(slot).getTime());
        } catch (java.text.ParseException | NullPointerException e) {
            return slot;
        }
    }

    private static List<String> nonEmpty(String... parts) {
        // Keeps only non-null, non-empty parts, in their order, so joins never produce stray
        // separators.
        List<String> list = new ArrayList<>();
        for (String part : parts) if (!TextUtils.isEmpty(part)) list.add(part);
        return list;
    }

    /**
     * The payment sheet's listener: DialogHelper.onPaymentMethodConfirm and PaymentOptionAdapter
     * reach the screen through checkOutFragment.
     */
    public static class CheckoutListener implements DialogHelper.PaymentMethodCallback {
        /**
         * This is the fragment that the sheet's choices are written into.
         */
        public final CheckOutFragment checkOutFragment;

        public CheckoutListener(CheckOutFragment checkOutFragment) {
            this.checkOutFragment = checkOutFragment;
        }

        /**
         * "Saved Cards" selects the card payment with the first saved card.
         */
        public void onOptionSelected(String option) {
            // Only "Saved Cards" with at least one saved card does anything. It finds the method
            // whose id loadPaymentMethods stored as the card payment id, then selects it with the
            // first saved card and with save off; when no method has that id, nothing is selected.
            if ("Saved Cards".equalsIgnoreCase(option) && !checkOutFragment.savedCards.isEmpty()) {
                for (MethodsData method : checkOutFragment.paymentMethods) {
                    if (method.getId() != null && method.getId() == PrefManager.getInstance().getCardPaymentId()) {
                        setPaymentSelection(checkOutFragment, method, checkOutFragment.savedCards.get(0), false);
                        return;
                    }
                }
            }
        }

        /**
         * Pay on delivery needs a verified number: the host has it verified in onboarding, which
         * comes back to checkout.
         */
        public void onVerifyRequested(String mode) {
            // The mode is passed to the host unchanged.
            checkOutFragment.listener.openNumberVerification(mode);
        }
    }

    /**
     * What the hosting activity does for checkout.
     */
    public interface CheckOutHost {
        /**
         * The hosting activity implements this interface, and onAttach refuses any context that
         * does not.
         */
        void onCartEmpty();

        void openSavedAddresses(boolean forCheckout);

        void openEditCart();

        void openPaymentPage(String url);

        void requestGooglePay(CheckOutFragment fragment, float amount);

        void onOrderPlaced(String orderId);

        /** Opens onboarding to verify the user's number (screen CheckOutFragment, the given mode). */
        void openNumberVerification(String mode);
    }
}
