/*
 * Builds and shows the app's dialogs, bottom sheets and anchored popups, including country choice,
 * item removal, add-ons, free items, payment methods, order-later slots, failures, updates and
 * coupon messages, plus small click handlers that other screens call. Most dialogs follow one
 * pattern: inflate a layout, center the window at a fraction of the screen width, fill in texts,
 * wire each button to a ConfirmCallback method, then show. Static fields hold state shared across
 * calls: the latest dialog, sheet and popup, the free-item choices, the add-on flags and the
 * picked slot, so each new show replaces the previous reference. Many show methods only forward to
 * another one with fixed arguments, and ConfirmCallback's default methods chain so an implementer
 * can override any name in a chain and still receive the answer.
 */
package app.core.common.shared.support.misc;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.FreeItemDbDto;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.CouponConfig;
import com.sydevan.me.data.model.DeliveryBreakupModel;
import com.sydevan.me.data.model.DiscountItemResponse;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.AddOnItemsAdapter;
import com.sydevan.me.ui.adapter.AdvanceOrderDateTimeAdapter;
import com.sydevan.me.ui.adapter.TimeSlotAdapter;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import app.common.core.shared.support.helpers.DateSelectionHandler;
import app.core.shared.common.support.util.TimeSlotSelectionHandler;
import app.shared.common.core.support.util.PaymentOptionsHandler;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.kfc.jordan.R;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.util.AppDialog;
import com.torlevex.countrymanager.model.CountriesData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Holds only static methods and fields plus nested callback types. The static fields are shared by
 * every screen, so a new dialog, sheet or popup replaces the reference that the dismiss helpers
 * act on.
 */
public class DialogHelper {

    /**
     * The free-item choice currently marked in the free-item sheet. Each row tap replaces it, and
     * confirm hands it to the callback.
     */
    public static FreeItems selectedFreeItems;
    /**
     * The selection the free-item sheet opened with. In update mode, confirm compares its first
     * item's id with selectedFreeItems so that an unchanged choice is not reported.
     */
    public static FreeItems lastFreeItems;
    /**
     * Set by showPaymentMethodSheet and showAdvanceOrderSheet and read by dismissCurrentSheet,
     * isNoDialogShowing and showOrderNotPlacedDialog. Only the most recently shown of those sheets
     * is held.
     */
    public static AppBottomSheetDialog currentSheet;
    /**
     * Reset to false each time the add-on sheet opens and passed to onProceed as its second
     * argument.
     */
    public static boolean checkBoxChecked;
    /**
     * Reset to false when the add-on sheet opens. While it is false, proceed hands onProceed a
     * null map instead of the selected add-ons.
     */
    public static boolean adapterSelectionEnabled;
    /**
     * The latest dialog built by showMinimumAmountDialog, showSimpleMinimumDialog or
     * showOrderNotPlacedDialog. Each of those calls overwrites it.
     */
    public static Dialog currentDialog;
    /**
     * The latest popup from showInfoPopup, showDeliveryBreakupPopup or showTaxesPopup.
     * dismissPopupWindow closes it, and each popup's cross button also goes through this field.
     */
    public static PopupWindow popupWindow;
    public static String savedText;
    public static long savedTime;

    public interface SheetCallback {
    }


    /**
     * Country sheet for a pickup that cannot be served. It reports the chosen country through
     * callback and logs an analytics event tagged with origin when the sheet closes without a
     * choice.
     */
    public static void showNonServiceablePickupSheet(Context activity, String title, String desc, List val,
                                                     boolean specificCountry, ContrySpecificValidation selectedCountry,
                                                     CountryCallback callback, String origin) {
        // Stores the list before the sheet is built, so it is saved even when the user closes the
        // sheet without picking.
        PrefManager.getInstance().saveCountryList(val);

        AppBottomSheetDialog sheet = new AppBottomSheetDialog(activity, R.style.BottomSheetDialog);
        sheet.setContentView(R.layout.bottomsheet_change_country_non_servicable_pickup);

        // A one-element array lets the lambdas below change the flag, since a captured local must
        // be effectively final. The country view's callback sets it, and the dismiss and cancel
        // listeners read it to decide whether to log.
        final boolean[] hasSelectedCountry = {false};
        RelativeLayout parentView = sheet.findViewById(R.id.rl_country);
        final AppCompatImageView close = sheet.findViewById(R.id.iv_cross);
        // Clears the background of the sheet's design container so that only the layout's own
        // background shows.
        sheet.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        close.setOnClickListener(view -> sheet.dismiss());

        // Expanding at creation makes the sheet open fully instead of at its peek height.
        BottomSheetBehavior mbottomBehavior = BottomSheetBehavior.from(sheet.findViewById(R.id.design_bottom_sheet));
        mbottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


        // On Android, cancel() runs the cancel listener and then dismisses, so a back press or
        // outside tap logs both labels. The close button calls dismiss() and logs only "Outside".
        sheet.setOnDismissListener(dialog -> {
            if (!hasSelectedCountry[0]) {
                AnalyticsLogger.logCountryChange(origin, selectedCountry.getCountry(), "Outside");
            }
        });
        sheet.setOnCancelListener(dialog -> {
            if (!hasSelectedCountry[0]) {
                AnalyticsLogger.logCountryChange(origin, selectedCountry.getCountry(), "Not now");
            }
        });

        // Creates the shared CountryHelper on first use; later calls reuse that instance.
        if (CountryHelper.instance == null) {
            CountryHelper.instance = new CountryHelper(null);
        }
        CountryHelper countryHelper = CountryHelper.instance;
        // The country view receives the texts, the localized button labels, the tick-mark asset
        // JSON, the image base URL and the style map. Its callback reports the picked country data
        // and whether a click produced it.
        countryHelper.addNonServiceableView(parentView, title, desc,
                ResourceProvider.Companion.getInstance(App.context).getString(R.string.change_country),
                ResourceProvider.Companion.getInstance(App.context).getString(R.string.not_now), specificCountry,
                selectedCountry.getShortCountryName(), selectedCountry.getCountry(), readTickMarkJson(activity),
                PrefManager.getInstance().getImageBaseUrl(), buildStyleMap(true),
                false, (data, issClick) -> {
                    // Marks the choice before dismissing, so the dismiss listener that the dismiss
                    // triggers skips its analytics event.
                    hasSelectedCountry[0] = true;
                    sheet.dismiss();
                    // Because of the && grouping, only null data that came from a click sends
                    // null. Every other case, including null data without a click, is matched
                    // against val by CountryUtils.findCountryByData.
                    if (data == null && issClick)
                        callback.onCountrySelected(null);
                    else
                        callback.onCountrySelected(CountryUtils.findCountryByData(val, data));
                });

        sheet.show();
    }

    /**
     * Country picker sheet with a three-column grid. Done reports the choice through
     * countyListener, which decides whether callback hears about it.
     */
    public static void showChangeCountrySheet(Context activity, String title, String desc, String buttonText, List<ContrySpecificValidation> val, boolean canShowDismissDialog, boolean specificCountry,
                                              boolean shouldChangeLanguage, boolean isPaymentInitiated, CountryCallback callback) {

        // A null list shows nothing at all. An empty list still shows the sheet but leaves the
        // saved preferences unchanged.
        if (val != null) {
            if (!val.isEmpty()) {
                PrefManager.getInstance().saveCountryValidations(val);
                PrefManager.getInstance().saveCountryList(val);
            }
            List<ContrySpecificValidation> data = new ArrayList<>(val);
            AppBottomSheetDialog sheet = new AppBottomSheetDialog(activity, R.style.BottomSheetDialog);
            sheet.setContentView(R.layout.bottomsheet_change_country);
            final AppCompatImageView close = sheet.findViewById(R.id.iv_cross);
            RelativeLayout parentView = sheet.findViewById(R.id.rl_country);
            sheet.getWindow().findViewById(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);

            close.setOnClickListener(view -> sheet.dismiss());

            BottomSheetBehavior mbottomBehavior = BottomSheetBehavior.from(sheet.findViewById(R.id.design_bottom_sheet));
            mbottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            if (CountryHelper.instance == null) {
                CountryHelper.instance = new CountryHelper(null);
            }
            CountryHelper countryHelper = CountryHelper.instance;
            String tickMarkJson = readTickMarkJson(activity);
            String language = PrefManager.getInstance().getLanguage();
            HashMap<String, Integer> styleMap = buildStyleMap(false);
            String imageBaseUrl = PrefManager.getInstance().getImageBaseUrl();

            // Receives the outcome from CountryHelper.onDoneClick. Both of its methods close the
            // sheet first.
            CountryChangeListener countyListener = new CountryChangeListener() {
                @Override
                public void onCountryChanged(CountriesData data) {
                    sheet.dismiss();
                    // Groups as (data != null && the country code differs) ||
                    // shouldChangeLanguage. Picking a different country, or any pick while
                    // shouldChangeLanguage is set, reports a country. The same country with
                    // isPaymentInitiated reports null, and otherwise only the sheet closes.
                    if (data != null && !PrefManager.getInstance().getCountryCode().equalsIgnoreCase(data.countryCode) || shouldChangeLanguage) {
                        // The cartPurge analytics event is logged only when the caller allows the
                        // dismiss dialog.
                        if (canShowDismissDialog) {
                            Bundle bundle = new Bundle();
                            bundle.putString("EventCategory", "cartPurge");
                            bundle.putString("EventLabel", "switchedCountry");
                            Bundle purgeBundle = new Bundle();
                            purgeBundle.putString("EventCategory", "cartPurge");
                            purgeBundle.putString("EventLabel", "switchedCountry");
                            FirebaseAnalytics firebaseAnalytics = App.firebaseAnalytics;
                            firebaseAnalytics.logEvent("cartPurge", purgeBundle);
                        }
                        // Records the change time before the callback runs, so code reached from
                        // the callback can read the new value.
                        PrefManager.getInstance().setCountryChangeTime(System.currentTimeMillis());
                        callback.onCountrySelected(CountryUtils.findCountryByData(val, data));
                    } else if (isPaymentInitiated) {
                        callback.onCountrySelected(null);
                    }
                }

                @Override
                public void dismiss() {
                    sheet.dismiss();
                }
            };
            // The list comes from CountryHelper's JSON parsed with Gson. When that JSON is null or
            // parses to an empty list, the sheet shows only its layout, without the grid or the
            // Done button.
            String countrySpecificListJson = countryHelper.countrySpecificListJson;
            if (countrySpecificListJson != null) {
                Gson gson = new Gson();
                Type type = new CountryListTypeToken().getType();
                List countriesList = (List) gson.fromJson(countrySpecificListJson, type);
                if (countriesList != null && !countriesList.isEmpty()) {
                    ChangeCountryBinding binding = ChangeCountryBinding.inflate(LayoutInflater.from(parentView.getContext()));
                    Button doneButton = binding.btnDone;
                    doneButton.setText(buttonText);
                    // Each text style is read from styleMap, with a CountryStyles default when the
                    // key is absent. buildStyleMap supplies all three keys, so the defaults apply
                    // only to maps that lack them.
                    Integer doneStyle = styleMap.get("BUTTON_DONE_STYLE");
                    doneButton.setTextAppearance(doneStyle == null ? CountryStyles.ChangeCountryDoneStyle : doneStyle);
                    TextView titleView = binding.tvTitle;
                    titleView.setText(title);
                    Integer titleStyle = styleMap.get("TITLE_STYLE");
                    titleView.setTextAppearance(titleStyle == null ? CountryStyles.ChangeCountryTitleStyle : titleStyle);
                    TextView descView = binding.tvDescription;
                    descView.setText(desc);
                    Integer descStyle = styleMap.get("DESCRIPTION_STYLE");
                    descView.setTextAppearance(descStyle == null ? CountryStyles.ChangeCountryDescStyle : descStyle);
                    if (CountryPreferences.instance == null) {
                        CountryPreferences.instance = new CountryPreferences(null);
                    }
                    countryHelper.applyStyles(binding, language, CountryPreferences.instance.getCountry(), styleMap, false);
                    if (CountryPreferences.instance == null) {
                        CountryPreferences.instance = new CountryPreferences(null);
                    }
                    String selectedCountry = CountryPreferences.instance.getCountry();
                    // The stored country, or an empty string when there is none, is the key
                    // CountryComparator uses to order the list before it reaches the adapter.
                    String sortKey = selectedCountry == null ? "" : selectedCountry;
                    Collections.sort(countriesList, new CountryComparator(sortKey));
                    String tickMark = tickMarkJson != null ? tickMarkJson : "";
                    CountrySelectionHandler selectionHandler = new CountrySelectionHandler(binding, countryHelper, language, styleMap, false,
                            shouldChangeLanguage, canShowDismissDialog);
                    CountryAdapter countryAdapter = new CountryAdapter(countriesList, specificCountry, shouldChangeLanguage, tickMark, styleMap,
                            imageBaseUrl, language, false, false, false, selectionHandler);
                    RecyclerView countriesView = binding.rvCountries;
                    Context listContext = countriesView.getContext();
                    countriesView.setLayoutManager(new GridLayoutManager(listContext, 3));
                    binding.rvCountries.setAdapter(countryAdapter);
                    // Done passes the adapter and countyListener to CountryHelper.onDoneClick,
                    // which reads the adapter's choice and answers through the listener.
                    binding.btnDone.setOnClickListener(view -> CountryHelper.onDoneClick(countyListener, countryAdapter, view));
                    // The inflated root goes into the rl_country container of the sheet's layout.
                    parentView.addView(binding.root);
                }
            }
            sheet.show();
        }
    }

    /**
     * Maps the seven style keys that the country views look up to this app's style resources. Both
     * country sheets call it and get the same entries.
     */
    public static HashMap<String, Integer> buildStyleMap(boolean isNonServiceablePickupSheet) {
        HashMap<String, Integer> styleResourceMap = new HashMap<>();
        styleResourceMap.put("TITLE_STYLE", R.style.titleTextStyle);
        styleResourceMap.put("DESCRIPTION_STYLE", R.style.descriptionTextStyle);
        styleResourceMap.put("COUNTRY_TEXT_STYLE", R.style.ChangeCountryCountryTextStyle);
        styleResourceMap.put("BUTTON_DONE_STYLE", R.style.BottomsheetDialogConfirm);
        styleResourceMap.put("BUTTON_DISMISS_STYLE", R.style.BottomsheetDialogDismiss);
        styleResourceMap.put("CART_DROP_TEXT_STYLE", R.style.cartDropTextStyle);
        styleResourceMap.put("NEED_LOCAL_NUMBER_TEXT_STYLE", R.style.localNumberTextStyle);
        return styleResourceMap;
    }

    /**
     * Reads the whole tickMark.json asset as UTF-8 text. When the asset cannot be opened or read,
     * it returns an empty string, which showChangeCountrySheet passes through as the tick mark.
     */
    public static String readTickMarkJson(Context activity) {
        try {
            InputStream is = activity.getAssets().open("tickMark.json");
            return kotlin.io.TextStreamsKt.readText(new InputStreamReader(is, kotlin.text.Charsets.UTF_8));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * When Delete goes down in an empty field, focus moves to next. It returns false on every
     * path, so the key event is never consumed and normal deletion handling still runs.
     */
    public static boolean onBackspaceInField(final AppCompatEditText view, final AppCompatEditText next, View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN) && view.getText().toString().isEmpty()) {
            next.requestFocus();
            return false;
        }
        return false;
    }

    /**
     * Remove-item sheet with the product's picture. Cancel and the cross close it silently; only
     * confirm calls onConfirm, and a null callback is allowed.
     */
    public static void showRemoveItemSheet(Context context, String productId, ConfirmCallback callback) {
        AppBottomSheetDialog sheet = new AppBottomSheetDialog(context);
        sheet.setContentView(R.layout.bottomsheet_remove_item);
        AppCompatImageView productImage = sheet.findViewById(R.id.iv_product_image);
        sheet.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        // The product picture is loaded using a cached image record for productId, looked up on
        // the IO scheduler and delivered on the main thread.
        ImageDao signatureDao = AppComponent.get().database.imageDao();
        // A record found loads through loadImage with its signature. Completion loads through
        // loadProductImage with the fixed signature "0", and an error is only printed.
        signatureDao.findImage(productId).subscribeOn(IoScheduler.IO).observeOn(AndroidSchedulers.mainThread()).subscribe(signature -> loadImage(productImage, productId, signature), throwable -> throwable.printStackTrace(), () -> loadProductImage(productId, productImage));
        Button cancel = sheet.findViewById(R.id.btn_cancel);
        Button confirm = sheet.findViewById(R.id.btn_confirm);
        ImageView cross = (AppCompatImageView) sheet.findViewById(R.id.iv_cross);
        cancel.setOnClickListener(view -> {
            sheet.cancel();
        });

        // Cancels first, then calls onConfirm. Cancel also dismisses, so the sheet is closing when
        // the callback runs.
        confirm.setOnClickListener(view -> {
            sheet.cancel();
            if (callback != null) {
                callback.onConfirm();
            }
        });

        cross.setOnClickListener(view -> sheet.dismiss());

        sheet.show();
    }

    /**
     * Loads through Glide using productId as the model. The record's encodedBitmap becomes an
     * ObjectKey signature, so a changed value makes Glide fetch again instead of reusing the
     * cached result. The placeholder and error drawables are both placeholder_bg.
     */
    public static void loadImage(AppCompatImageView image, String productId, CachedImage imageSignature) {
        // Uses the application context, which ties the request to the app's lifecycle rather than
        // to the view's activity.
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> builder = ImageLoader.with(
                image.getContext().getApplicationContext()).load(productId)
                .error(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.placeholder_bg)).signature(new com.bumptech.glide.signature.ObjectKey(imageSignature.encodedBitmap));
        builder.placeholder(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.placeholder_bg)).into(image);
    }

    /**
     * Builds a record whose url is productId and whose signature is "0", so every product loaded
     * this way shares that signature value. The throws clause lets it serve as the Rx completion
     * action above.
     */
    public static void loadProductImage(String productId, AppCompatImageView view) throws Exception {
        CachedImage imageSignature = new CachedImage();
        imageSignature.url = productId;
        imageSignature.encodedBitmap = "0";
        loadImage(view, productId, imageSignature);
    }

    /**
     * Concatenates the base URL and path with no separator. For example, base ".../img/" with path
     * "a.png" gives ".../img/a.png", so the separator must come from one side.
     */
    public static void loadImageWithBaseUrl(AppCompatImageView image, String path) {
        ImageLoader.with(image.getContext().getApplicationContext()).load(PrefManager.getInstance().getImageBaseUrl() + path)
                .error(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.placeholder_bg))
                .placeholder(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.placeholder_bg)).into(image);
    }


    /**
     * Yes/No dialog about removing an item whose customization is already in the cart. Each button
     * calls its callback method, when a callback is given, before closing.
     */
    public static void showRemoveItemDialog(Context context, ConfirmCallback callback) {
        AppDialog dialog = new AppDialog(context);
        dialog.setContentView(R.layout.dialog_view);
        TextView contentHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView contentMsg = dialog.findViewById(R.id.tv_dialog_msg);
        TextView positiveButton = dialog.findViewById(R.id.btn_positive);
        TextView negativeButton = dialog.findViewById(R.id.btn_negative);

        contentHeader.setText(App.context.getString(R.string.remove_item));
        contentMsg.setText(App.context.getString(R.string.customization_present_in_cart_msg));


        negativeButton.setText(App.context.getString(R.string.no));
        positiveButton.setText(App.context.getString(R.string.yes));
        positiveButton.setOnClickListener(view -> {
            if (callback != null)
                callback.onConfirm();
            dialog.dismiss();
        });
        negativeButton.setOnClickListener(view -> {
            if (callback != null)
                callback.onCancel();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * onConfirm passes through onRetryRequested, onPositiveClick, onRetry, onPlayStore and
     * onOpenPlayStore to an empty refresh. onCancel passes through onLocateMeCancelled,
     * onNegativeClick and onDismiss to an empty onConfirmUseLocation. For example, a class that
     * overrides only onNegativeClick is reached from any dialog's cancel button. Overriding
     * onConfirm or onCancel itself stops the chain there.
     */
    public interface ConfirmCallback {
        default void onConfirm() { onRetryRequested(); }

        default void onCancel() { onLocateMeCancelled(); }

        // The location screens name the same two answers differently; each implements one name of
        // each chain, and the dialog's onConfirm/onCancel reach it.
        default void onRetryRequested() { onPositiveClick(); }

        default void onPositiveClick() { onRetry(); }

        default void onRetry() { onPlayStore(); }

        // The rate-us sheet's confirm button (to the Play Store) on the feedback screens.
        default void onPlayStore() { onOpenPlayStore(); }

        default void onOpenPlayStore() { refresh(); }

        // The carhop screen's answer to the dialog of a store that cannot take the order (411).
        default void refresh() { }

        default void onLocateMeCancelled() { onNegativeClick(); }

        default void onNegativeClick() { onDismiss(); }

        default void onDismiss() { onConfirmUseLocation(); }

        default void onConfirmUseLocation() { }
    }

    /**
     * Receives the val entry that matches the picked country, or null where the country sheets
     * choose to send null.
     */
    public interface CountryCallback {
        void onCountrySelected(ContrySpecificValidation data);
    }

    /**
     * onProceed gets the selected add-ons keyed by id, or null, plus checkBoxChecked. onDoNotAsk
     * runs when the checkbox changes. onDismissed runs on every dismissal of the sheet, including
     * the one after proceed.
     */
    public interface AddOnSheetCallback {
        void onProceed(HashMap<Integer, ProductLinks> addOnsSelectedIds, boolean checkChecked);

        void onDoNotAsk();

        void onDismissed();
    }

    /**
     * onApply receives the position handed to showBinPromotionDialog, unchanged.
     */
    public interface DealCallback {

        void onApply(Integer position);
    }

    public interface DealSheetListener {
    }


    /**
     * Add-on sheet listing the product links of every bundle option. Proceed hands the selected
     * links to the callback, and the sheet is returned so the caller can hold it.
     */
    public static AppBottomSheetDialog showAddOnSheet(String header, String subHeader, Context activity, List<BundleProductOptions> items, AddOnSheetCallback callback) {
        AppBottomSheetDialog sheet = new AppBottomSheetDialog(activity);
        sheet.setContentView(R.layout.bottomsheet_add_on);
        // Both flags are static, so they are reset here to keep a previous sheet's values from
        // leaking into this one.
        checkBoxChecked = false;
        adapterSelectionEnabled = false;
        RecyclerView rv_add_ons = sheet.findViewById(R.id.rv_add_ons);
        AppCompatButton btn_proceed = sheet.findViewById(R.id.btn_proceed);
        AppCompatCheckBox cb_do_not_ask = sheet.findViewById(R.id.cb_do_not_ask);
        AppCompatTextView tv_dialog_header = sheet.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tv_dialog_sub_header = sheet.findViewById(R.id.tv_dialog_sub_header);
        final AppCompatImageView close = sheet.findViewById(R.id.iv_cross);


        tv_dialog_header.setText(header);
        tv_dialog_sub_header.setText(subHeader);

        // Set before the sheet is shown so that AppBottomSheetDialog can apply it.
        sheet.fullHeight = true;
        sheet.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        // The peek height is set on show because the design container exists only once the sheet
        // is laid out.
        sheet.setOnShowListener(dialog -> {
            AppBottomSheetDialog d = (AppBottomSheetDialog) dialog;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Peeking at the full display height makes the sheet open with all its content
                // visible, not collapsed.
                behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            }
        });

        // Flattens every option's links into one list in option order, and this list becomes the
        // adapter's items.
        ArrayList<ProductLinks> ProdLinksList = new ArrayList<>();

        for (BundleProductOptions productOptions : items) {
            ProdLinksList.addAll(productOptions.getProductLinksList());
        }

        // The adapter receives the proceed button wrapped in ButtonListener.
        ButtonListener addOnAdapterListener = new ButtonListener(btn_proceed);
        AddOnItemsAdapter itemsAdapter = new AddOnItemsAdapter(ProdLinksList, addOnAdapterListener);
        if (rv_add_ons != null) {
            rv_add_ons.setLayoutManager(new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false));
            rv_add_ons.setAdapter(itemsAdapter);
        }

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    HashMap<Integer, ProductLinks> addOnsSelectedIds = null;

                    // When adapterSelectionEnabled is false, the map stays null and onProceed
                    // receives null.
                    if (adapterSelectionEnabled) {
                        addOnsSelectedIds = new HashMap<>();
                        if (itemsAdapter.items.size() > 0) {
                            for (int i = 0; i < itemsAdapter.items.size(); i++) {
                                // Keeps items whose selected value is 1, and the first item of
                                // each id wins. For example, ids 7 (selected), 9 (not selected)
                                // and 7 (selected) give {7: the first 7}.
                                if (itemsAdapter.items.get(i).getSelected() == 1 && !addOnsSelectedIds.containsKey(itemsAdapter.items.get(i).getId())) {
                                    addOnsSelectedIds.put(itemsAdapter.items.get(i).getId(), itemsAdapter.items.get(i));
                                }
                            }
                        }
                    }
                    callback.onProceed(addOnsSelectedIds, checkBoxChecked);

                }
                // Cancel runs whether or not there is a callback. It also dismisses the sheet,
                // which fires onDismissed.
                sheet.cancel();
            }
        });

        // Calls the callback without a null check, unlike proceed, so callers pass a non-null
        // callback.
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismissed();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.cancel();
            }
        });
        // Fires on any change of checked state, checking or unchecking. It calls onDoNotAsk and
        // closes the sheet, which then also calls onDismissed.
        cb_do_not_ask.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                callback.onDoNotAsk();
                sheet.cancel();
            }
        });
        sheet.show();
        return sheet;
    }


    /** A confirmation with a title, a message and two buttons (the address sheet's "pin moved" check). */
    public static void showConfirmationDialog(Context context, String header, String msg, String okButtonTxt, String dismissButtonTxt, boolean showDismiss, ConfirmCallback callback) {
        // Forwards with every argument unchanged.
        showMinimumAmountDialog(context, header, msg, okButtonTxt, dismissButtonTxt, showDismiss, callback);
    }

    // The drive-thru screen's names for the dialogs below and above.
    public static void showMenuChangeDialog(Context context, String header, String msg, String okButtonTxt, String dismissButtonTxt, boolean showDismiss, ConfirmCallback callback) {
        showMinimumAmountDialog(context, header, msg, okButtonTxt, dismissButtonTxt, showDismiss, callback);
    }

    /**
     * Forwards with the dismiss button always shown.
     */
    public static void showRationaleDialog(Context context, String header, String msg, String okButtonTxt, String dismissButtonTxt, ConfirmCallback callback) {
        showMinimumAmountDialog(context, header, msg, okButtonTxt, dismissButtonTxt, true, callback);
    }

    /**
     * Shows the location-permission rationale dialog.
     */
    public static void showUseLocationDialog(Context context, ConfirmCallback callback) {
        showLocationPermissionDialog(context, callback);
    }

    /**
     * Shows the location sheet.
     */
    public static void showPermissionDeniedDialog(Context context, ConfirmCallback callback) {
        showLocationSheet(context, callback);
    }

    /**
     * Shows the "oops" dialog, which falls back to a default message when msg is empty.
     */
    public static void showErrorActionDialog(Context context, String msg, ConfirmCallback callback) {
        showFeelFreeDialog(context, msg, callback);
    }

    /**
     * Shows the two-button "oops" dialog: change calls onConfirm and explore menu calls onCancel.
     */
    public static void showConflictDialog(Context context, String msg, ConfirmCallback callback) {
        showOopsDialogWithExplore(context, msg, callback);
    }

    // The carhop screen's names for the dialogs below and above.
    public static void showUnauthorizedDialog(Context context, String msg, ConfirmCallback callback) {
        showFeelFreeDialog(context, msg, callback);
    }

    /**
     * Forwards with the dismiss button always shown.
     */
    public static void showQrMessageDialog(Context context, String header, String msg, String okButtonTxt, String dismissButtonTxt, ConfirmCallback callback) {
        showMinimumAmountDialog(context, header, msg, okButtonTxt, dismissButtonTxt, true, callback);
    }

    /**
     * Shows the message with an OK button that only closes it.
     */
    public static void showInfoDialog(Context context, String header, String msg) {
        showMessageDialog(context, header, msg);
    }

    /**
     * Same as showChangeCountrySheet with every argument unchanged.
     */
    public static void showCountrySelectionSheet(Context activity, String title, String desc, String buttonText, List<ContrySpecificValidation> val, boolean canShowDismissDialog, boolean specificCountry,
                                                 boolean shouldChangeLanguage, boolean isPaymentInitiated, CountryCallback callback) {
        showChangeCountrySheet(activity, title, desc, buttonText, val, canShowDismissDialog, specificCountry, shouldChangeLanguage, isPaymentInitiated, callback);
    }

    /**
     * Shows the single-button dialog, whose OK calls onConfirm.
     */
    public static void showServiceUnavailableDialog(Context context, String header, String msg, String okButtonTxt, ConfirmCallback callback) {
        showSimpleMinimumDialog(context, header, msg, okButtonTxt, callback);
    }

    /** A message with a title and an OK button that only closes it. */
    public static void showMessageDialog(Context context, String header, String msg) {
        // Both methods are overridden with empty bodies, so the default chains never run and OK
        // only closes the dialog.
        showSimpleMinimumDialog(context, header, msg, context.getString(R.string.ok), new ConfirmCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** An alert with a single dismiss button: the negative one, answering through onCancel. */
    public static Dialog showAlertDialog(Context context, String header, String msg, String label, ConfirmCallback callback) {
        // Builds the two-button dialog with an empty positive label, then hides that button on the
        // already-shown dialog.
        Dialog dialog = showAlertDialog(context, header, msg, "", label, callback);
        dialog.findViewById(R.id.btn_positive).setVisibility(View.GONE);
        return dialog;
    }

    /**
     * Same as showChangeCountrySheet with every argument unchanged.
     */
    public static void showSelectCountryDialog(Context activity, String title, String desc, String buttonText, List<ContrySpecificValidation> val, boolean canShowDismissDialog, boolean specificCountry,
                                               boolean shouldChangeLanguage, boolean isPaymentInitiated, CountryCallback callback) {
        showChangeCountrySheet(activity, title, desc, buttonText, val, canShowDismissDialog, specificCountry, shouldChangeLanguage, isPaymentInitiated, callback);
    }

    public static void showCountryChangeDialog(Context activity, String title, String desc, List val, boolean specificCountry,
                                               ContrySpecificValidation selectedCountry, CountryCallback callback) {
        // Uses a fixed analytics origin for the drive-thru pickup screen.
        showNonServiceablePickupSheet(activity, title, desc, val, specificCountry, selectedCountry, callback, "Pickup (Drive Thru)");
    }

    /**
     * Same as the overload above, with the caller's origin for the analytics event.
     */
    public static void showCountryChangeDialog(Context activity, String title, String desc, List val, boolean specificCountry,
                                               ContrySpecificValidation selectedCountry, CountryCallback callback, String origin) {
        showNonServiceablePickupSheet(activity, title, desc, val, specificCountry, selectedCountry, callback, origin);
    }

    /**
     * Centered dialog with a header, a message, an OK button and an optional dismiss button. OK
     * calls onConfirm and dismiss calls onCancel; callback must not be null.
     */
    public static void showMinimumAmountDialog(Context context, String header, String msg, String okButtonTxt, String dismissButtonTxt, boolean showDismiss, ConfirmCallback callback) {
        currentDialog = new Dialog(context);
        // The lambdas capture this local rather than the static field, so each button closes its
        // own dialog even after a later call has replaced currentDialog.
        Dialog dialog = currentDialog;
        currentDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = currentDialog.getWindow();
        // Takes the window's layout parameters from StringUtils.prepareWindowParams, then
        // overrides gravity, width and height.
        WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
        wlp.gravity = Gravity.CENTER;
        // The width is 90% of the screen width. For example, 1080 px gives 972 px after the cast
        // drops any fraction.
        wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        TextView tvMsg = currentDialog.findViewById(R.id.tv_msg);
        Button okButton = currentDialog.findViewById(R.id.btn_explore_menu);
        TextView dismissButton = currentDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = currentDialog.findViewById(R.id.tv_header);

        tv_header.setText(header);
        tvMsg.setText(msg);
        // When hidden, the button still receives its text, so it only takes effect if shown.
        dismissButton.setVisibility(showDismiss ? View.VISIBLE : View.GONE);
        okButton.setText(okButtonTxt);
        dismissButton.setText(dismissButtonTxt);
        okButton.setOnClickListener(view -> {
            callback.onConfirm();
            dialog.dismiss();
        });
        dismissButton.setOnClickListener(view -> {
            callback.onCancel();
            dialog.dismiss();
        });

        // Neither back nor an outside tap closes the dialog, so the user must answer through a
        // button.
        currentDialog.setCancelable(false);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
    }

    /**
     * Country-change confirmation whose texts come from its layout. A null activity shows nothing,
     * and a null callback is allowed.
     */
    public static void showChangeCountryConfirmation(Context activity, ConfirmCallback callback) {
        if (activity != null) {

            Dialog dialog = StringUtils.createDialog(activity, R.layout.dialog_change_country_confirmation);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            Button okButton = dialog.findViewById(R.id.btn_explore_menu);
            TextView dismissButton = dialog.findViewById(R.id.tv_dismiss);

            dismissButton.setOnClickListener(view -> {
                if (callback != null)
                    callback.onCancel();
                dialog.dismiss();
            });

            okButton.setOnClickListener(v -> {
                if (callback != null)
                    callback.onConfirm();
                dialog.dismiss();
            });
            dialog.show();

        }

    }


    /**
     * Rating sheet. For a five-star rating it offers later (onCancel) and sure (onConfirm).
     * Otherwise it hides later and shows "got it" with a feedback message, and that button still
     * calls onConfirm.
     */
    public static void showRateOnPlayStoreSheet(Context context, ConfirmCallback callback, boolean is5Star) {

        AppBottomSheetDialog sheet = new AppBottomSheetDialog(context);
        sheet.setContentView(R.layout.bottomsheet_rate_on_playstore);
        AppCompatTextView tv_desc = sheet.findViewById(R.id.tv_desc);
        AppCompatButton btn_later = sheet.findViewById(R.id.btn_later);
        AppCompatButton btn_sure = sheet.findViewById(R.id.btn_sure);
        if (!is5Star)
        {
            btn_later.setVisibility(View.GONE);
            btn_sure.setText(R.string.got_it);
            tv_desc.setText(R.string.we_value_feedback);
        }

        btn_later.setOnClickListener(v ->
                cancelAndDismissOnClose(callback, sheet, v));
        btn_sure.setOnClickListener(v ->
                confirmAndDismissOnClick(callback, sheet, v));

        // Only the buttons can close the sheet.
        sheet.setCancelable(false);
        sheet.setCanceledOnTouchOutside(false);
        sheet.show();


    }

    public static void setCountText(int count, AppCompatTextView view) {
        view.setText(String.valueOf(count));
    }

    /**
     * Applies one visibility value to the text, the list and the extra view together.
     */
    public static void setViewsVisibility(int visibility, AppCompatTextView textView, RecyclerView recyclerView, View view) {
        textView.setVisibility(visibility);
        recyclerView.setVisibility(visibility);
        view.setVisibility(visibility);
    }

    /**
     * Bin promotion dialog for the chosen payment method. Proceed calls onApply(position), while
     * the discount button and the cross only close it. A null deal shows nothing.
     */
    public static void showBinPromotionDialog(Context context, Deal deal, Integer position, String paymentName, float discount, DealCallback callback) {
        if (deal != null) {
            // Prefers the short payment-method name and falls back to the full name when the short
            // one is null.
            String displayName = CountryUtils.getShortPaymentMethodName(paymentName);
            if (displayName == null) {
                displayName = CountryUtils.getPaymentMethodName(paymentName);
            }
            Dialog dialog = StringUtils.createDialog(context, R.layout.dialog_bin_promotion_alert);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
            params.gravity = Gravity.CENTER;
            // Takes the screen width from CountryUtils here, while the other dialogs use
            // UiUtilsKt.
            params.width = (int) (CountryUtils.getScreenWidth() * 0.9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            LinearLayout getDiscountButton = dialog.findViewById(R.id.btn_get_discount);
            TextView proceedButton = dialog.findViewById(R.id.btn_bin_proceed);
            AppCompatTextView alertLabel = dialog.findViewById(R.id.tv_alert_label);
            TextView getDiscountLabel = dialog.findViewById(R.id.tv_get_dis_label);
            ImageView cross = dialog.findViewById(R.id.iv_cross);
            getDiscountLabel.setText(String.format(ResourceProvider.Companion.getInstance(App.context).getString(R.string.s_pay_via), deal.getCardType()));
            // The pattern uses no grouping, at most two decimals and no trailing zeros. For
            // example, 10f gives "10", 12.5f gives "12.5" and 3.456f gives "3.46", each followed
            // by a space and the currency symbol.
            String discountText = new DecimalFormat("####0.##").format(discount) + " " + AppComponent.get().currency.getSymbol();
            alertLabel.setText(String.format(ResourceProvider.Companion.getInstance(App.context).getString(R.string.s_selecting_bin_alert), displayName, deal.getCouponCode(), discountText));
            proceedButton.setText(String.format(ResourceProvider.Companion.getInstance(App.context).getString(R.string.s_proceed_with), displayName));
            // The text is read back after formatting and trimmed, so the span indexes below refer
            // to the trimmed string that replaces the label's text.
            String alertText = alertLabel.getText().toString().trim();
            String couponCode = deal.getCouponCode();
            SpannableString spannable = new SpannableString(alertText);
            if (!StringUtils2.isNullOrEmpty(alertText) && !StringUtils2.isNullOrEmpty(couponCode) && !StringUtils2.isNullOrEmpty(discountText)) {
                ForegroundColorSpan couponSpan = new ForegroundColorSpan(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.black));
                int couponIndex = alertText.indexOf(couponCode);
                // The first span runs from the start through the end of the coupon code. For "Pay
                // with X using ABC and save 5 $", ABC starts at 17, so the span covers [0, 20).
                spannable.setSpan(couponSpan, 0, couponCode.length() + couponIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan middleSpan = new ForegroundColorSpan(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.c_263238));
                int couponIndexAgain = alertText.indexOf(couponCode);
                // The middle span starts one past the coupon and ends one before the discount
                // text. In the same example that is [21, 29), with the discount starting at 30.
                spannable.setSpan(middleSpan, couponCode.length() + couponIndexAgain + 1, alertText.indexOf(discountText) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The last span colors the discount text through the end: [30, 33) in that
                // example.
                spannable.setSpan(new ForegroundColorSpan(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.c_e0383d)), alertText.indexOf(discountText), alertText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            alertLabel.setText(spannable);
            getDiscountButton.setOnClickListener(view -> dialog.dismiss());
            // Cancels before calling onApply, so the dialog is already closing when the deal is
            // applied.
            proceedButton.setOnClickListener(view -> {
                dialog.cancel();
                if (callback != null) {
                    callback.onApply(position);
                }
            });
            cross.setOnClickListener(view -> dialog.dismiss());
            dialog.show();
        }
    }


    /**
     * Popup with a message, shown below the anchor view and stored in popupWindow so that
     * dismissPopupWindow can close it.
     */
    public static void showInfoPopup(View view, String msg) {
        LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_dpod_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable and outside-touchable, together with the set background, let a tap outside
        // close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        final AppCompatTextView tv_msg = popupView.findViewById(R.id.tv_msg);
        final AppCompatImageView cross = popupView.findViewById(R.id.iv_cross);

        tv_msg.setText(msg);

        cross.setOnClickListener(view1 -> popupWindow.dismiss());
        // Shifts the popup 8 px left and dpToPixels(2) up, which is 136 dp (272 px at density 2),
        // and aligns it to the end edge in right-to-left layouts and the start edge otherwise.
        popupWindow.showAsDropDown(view, -8, -dpToPixels(2, view.getContext()), PrefManager.getInstance().isRtl() ? Gravity.END : Gravity.START);
    }


    /**
     * Two-button dialog that is not cancelable. Each button closes the dialog before calling the
     * callback, which must not be null, and the dialog is returned to the caller.
     */
    public static Dialog showAlertDialog(Context context, String header, String msg, String positiveLabel, String negativeLabel, ConfirmCallback callback) {
        Dialog dialog = StringUtils.createDialog(context, R.layout.dialog_view);
        // Changes the window's animation style in place on the current attributes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogTheme;
        TextView contentHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView contentMsg = dialog.findViewById(R.id.tv_dialog_msg);
        TextView positiveButton = dialog.findViewById(R.id.btn_positive);
        TextView negativeButton = dialog.findViewById(R.id.btn_negative);

        contentHeader.setText(header);
        contentMsg.setText(msg);
        negativeButton.setText(negativeLabel);
        positiveButton.setText(positiveLabel);
        positiveButton.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onConfirm();
        });
        negativeButton.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onCancel();
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Dialog for when no store is available, with a single button. The button closes the dialog,
     * then calls onCancel if a callback is given.
     */
    public static Dialog showNoStoreDialog(Context context, String header, String msg, String buttonText, ConfirmCallback callback) {
        Dialog dialog = StringUtils.createDialog(context, R.layout.dialog_view_no_store);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        TextView contentHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView contentMsg = dialog.findViewById(R.id.tv_dialog_msg);
        Button negativeButton = dialog.findViewById(R.id.btn_negative);
        contentHeader.setText(header);
        contentMsg.setText(msg);
        negativeButton.setText(buttonText);
        negativeButton.setOnClickListener(view -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * "Oops" dialog with only the change button, which calls onConfirm when a callback is given.
     * setCancelable is not called here, unlike showMinimumAmountDialog.
     */
    public static void showOopsSimpleDialog(Context activity, String msg, ConfirmCallback callback) {
        Dialog dialog = StringUtils.createDialog(activity, R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        TextView msgTextview = dialog.findViewById(R.id.tv_msg);
        Button btn = dialog.findViewById(R.id.btn_explore_menu);
        TextView dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView txt = dialog.findViewById(R.id.tv_header);
        txt.setText(activity.getString(R.string.oops));
        msgTextview.setText(msg);
        btn.setText(activity.getString(R.string.change));
        dismiss.setVisibility(View.GONE);
        btn.setText(activity.getString(R.string.change));
        btn.setOnClickListener(view -> {
            if (callback != null)
                callback.onConfirm();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * "Oops" dialog with only the layout's button. A null or empty msg shows the
     * feel-free-to-explore text instead.
     */
    public static void showFeelFreeDialog(Context activity, String msg, ConfirmCallback callback) {
        Dialog dialog = StringUtils.createDialog(activity, R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        TextView msgTextview = dialog.findViewById(R.id.tv_msg);

        Button btn = dialog.findViewById(R.id.btn_explore_menu);
        TextView dismiss = dialog.findViewById(R.id.tv_dismiss);

        AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
        tv_header.setText(activity.getString(R.string.oops));

        if (StringUtils2.isNullOrEmpty(msg)) {
            msgTextview.setText(activity.getString(R.string.feel_free_to_explore_menu));
        } else
            msgTextview.setText(msg);

        dismiss.setVisibility(View.GONE);
        btn.setOnClickListener(view -> {
            if (callback != null)
                callback.onConfirm();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * "Oops" dialog with only the change button, which calls onConfirm when a callback is given.
     */
    public static void showOopsDialog(Context activity, String msg, ConfirmCallback callback) {
        Dialog dialog = StringUtils.createDialog(activity, R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        TextView msgTextview = dialog.findViewById(R.id.tv_msg);
        Button btn = dialog.findViewById(R.id.btn_explore_menu);
        TextView dismiss = dialog.findViewById(R.id.tv_dismiss);

        AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
        tv_header.setText(activity.getString(R.string.oops));
        msgTextview.setText(msg);
        dismiss.setVisibility(View.GONE);
        btn.setText(activity.getString(R.string.change));
        btn.setOnClickListener(view -> {
            if (callback != null)
                callback.onConfirm();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Offer dialog built from a server config. The shimmer area reports "ENABLE", later reports
     * "LATER", the underlined link reports "DISABLE", and the cross calls onClose; each one logs
     * an analytics event and closes the dialog.
     */
    public static void showLightningPayDialog(final Context context, LightningPopup rawPaymentConfig, String screenName, LightningPopupListener lightningListener) {
        if (context != null) {
            final Dialog dialog = StringUtils.createDialog(context, R.layout.layout_dialog_lightning_pay);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
            params.gravity = Gravity.CENTER;
            params.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            final TextView dialogMessage = dialog.findViewById(R.id.tv_dialog_msg);
            final ImageView cross = dialog.findViewById(R.id.iv_cross);
            final AppCompatTextView txtEnable = dialog.findViewById(R.id.txt_enable);
            final TextView txtActive = dialog.findViewById(R.id.text_active);
            final AppCompatTextView btnLater = dialog.findViewById(R.id.btn_later);
            final AppCompatTextView btnNoRemind = dialog.findViewById(R.id.btn_no_remind_me);
            final TextView title = dialog.findViewById(R.id.tv_dialog_header);
            final ShimmerFrameLayout shimmerFrameLayout = dialog.findViewById(R.id.shimmer_layout);
            final AppCompatImageView imgLightning = dialog.findViewById(R.id.iv_error);
            String imageBaseUrl = PrefManager.getInstance().getImageBaseUrl();
            ImageLoader.with(context.getApplicationContext()).load(imageBaseUrl.concat(rawPaymentConfig.getImage())).into(imgLightning);
            title.setText(rawPaymentConfig.getTitle());
            // Actions are read by index: 0 is the enable area, 1 is later and 2 is the
            // don't-remind link, so the config needs at least three actions.
            txtEnable.setText(rawPaymentConfig.getAction().get(0).getTitle());
            txtActive.setText(rawPaymentConfig.getAction().get(0).getDescription());
            btnLater.setText(rawPaymentConfig.getAction().get(1).getTitle());
            btnNoRemind.setText(rawPaymentConfig.getAction().get(2).getTitle());
            // ORs the underline flag into the existing paint flags, so the flags already set are
            // kept.
            btnNoRemind.setPaintFlags(btnNoRemind.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            SpannableStringBuilder descText = new SpannableStringBuilder();
            String lpyDesc = rawPaymentConfig.getDescription();
            // Replaces ${lightningAmount} with the stored maximum amount, formatted, or 0 when
            // none is stored, and ${currency} with the stored currency.
            lpyDesc = lpyDesc.replace("${lightningAmount}", "" + StringUtils2.formatPrice(PrefManager.getInstance().prefs.getFloat("LIGHTNING_PAY_MAX_AMOUNT", 0)));
            lpyDesc = lpyDesc.replace("${currency}", PrefManager.getInstance().getCurrency());

            descText.append(lpyDesc);
            dialogMessage.setText(descText);
            btnLater.setOnClickListener(v -> onLightningPayLaterClick(lightningListener, btnLater, dialog, v));
            cross.setOnClickListener(v -> {
                if (lightningListener != null) {
                    lightningListener.onClose();
                }
                AnalyticsLogger.logEvent("Popup click", "Close");
                dialog.dismiss();
            });
            shimmerFrameLayout.setOnClickListener(v -> {
                if (lightningListener != null) {
                    lightningListener.onAction("ENABLE");
                }
                AnalyticsLogger.logEvent("Popup click", txtEnable.getText().toString());
                dialog.dismiss();
            });
            // Besides reporting "DISABLE", it saves the disabled flag in preferences.
            btnNoRemind.setOnClickListener(v -> {
                if (lightningListener != null) {
                    lightningListener.onAction("DISABLE");
                }
                PrefManager.getInstance().setLightningPayDisabled(true);
                AnalyticsLogger.logEvent("Popup click", btnNoRemind.getText().toString());
                dialog.dismiss();
            });
            // The view event is logged before the dialog is shown, once per call.
            AnalyticsLogger.logEvent("Popup view", screenName);
            dialog.show();
        }
    }

    /**
     * Reports "LATER", saves the current time under MAYBE_LATER_TIMESTAMP, logs the button's text
     * and closes the dialog.
     */
    public static void onLightningPayLaterClick(LightningPopupListener lightningListener, AppCompatTextView btnLater, Dialog dialog, View v) {
        if (lightningListener != null) {
            lightningListener.onAction("LATER");
        }
        PrefManager manager = PrefManager.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // apply() writes the preference in the background, so the call returns without waiting for
        // the disk.
        manager.prefs.edit().putLong("MAYBE_LATER_TIMESTAMP", currentTimeMillis).apply();
        AnalyticsLogger.logEvent("Popup click", btnLater.getText().toString());
        dialog.dismiss();
    }

    /**
     * onAction receives "ENABLE", "LATER" or "DISABLE" from the dialog's buttons; onClose is
     * called only by the cross.
     */
    public interface LightningPopupListener {
        void onAction(String action);
        void onClose();
    }

    public interface FreeItemCallback {
        void onItemSelected(FreeItems selectedFreeItem);
        void onDismissed();
        void onCancelled();
    }

    /**
     * Free-item sheet with one radio row per item. It returns null and shows nothing when context,
     * freeItems or either language list is null.
     */
    public static AppBottomSheetDialog showFreeItemSheet(Context context, FreeItems lastSelection, FreeItems freeItems, boolean isUpdate, FreeItemCallback freeItemAdapterListener) {
        if (context == null || freeItems == null || freeItems.getArFreeItemDbDtoList() == null || freeItems.getEnFreeItemDbDtoList() == null)
            return null;
        FreeItems initialSelection;
        // With no previous choice, the first English and first Arabic items start selected, so
        // both lists must be non-empty in that case.
        if (lastSelection == null) {
            initialSelection = new FreeItems(freeItems.getEnFreeItemDbDtoList().get(0), freeItems.getArFreeItemDbDtoList().get(0));
        } else {
            initialSelection = lastSelection;
        }
        // Both static fields start at the same object, so a confirm in update mode with no tap
        // reports nothing.
        selectedFreeItems = initialSelection;
        lastFreeItems = initialSelection;
        String language = PrefManager.getInstance().getLanguage();
        if (LanguageHelper.instance == null) {
            LanguageHelper.instance = new LanguageHelper();
        }
        // Matches "En" case-sensitively and runs before any getFreeItemDbDtoList call below.
        freeItems.setEng(language.equals("En") ? 1 : 0);
        AppBottomSheetDialog sheet = new AppBottomSheetDialog(context);
        // The behavior is expanded before the content is set.
        sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        sheet.setContentView(R.layout.bottomsheet_free_item);
        sheet.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        AppCompatButton cancel = sheet.findViewById(R.id.btn_cancel);
        AppCompatButton confirm = sheet.findViewById(R.id.btn_confirm);
        AppCompatImageView cross = (AppCompatImageView) sheet.findViewById(R.id.iv_cross);
        TextView tvCongratsDes = sheet.findViewById(R.id.tv_congrats_des);
        TextView title = sheet.findViewById(R.id.tv_title);
        tvCongratsDes.setText(context.getString(R.string.discount_item_congrats_des));
        title.setText(context.getString(R.string.discount_item_title));
        // Update mode relabels confirm as update-cart. Otherwise cancel is relabeled as delete.
        if (isUpdate) {
            confirm.setText(context.getString(R.string.update_cart));
        } else {
            cancel.setText(context.getString(R.string.delete));
        }

        // Cancel also dismisses, so the dismiss listener's onDismissed runs for it as well.
        cancel.setOnClickListener(view -> {
            sheet.cancel();
            freeItemAdapterListener.onCancelled();
        });
        confirm.setOnClickListener(view -> {
            sheet.cancel();
            if (isUpdate) {
                // In update mode, when both selections have a first item, only a changed id is
                // reported. For example, opened with id 12: tapping 15 reports it, and tapping
                // back to 12 reports nothing.
                if (lastFreeItems != null && selectedFreeItems != null
                        && lastFreeItems.getFreeItemDbDtoList().size() > 0 && selectedFreeItems.getFreeItemDbDtoList().size() > 0) {
                    if (lastFreeItems.getFreeItemDbDtoList().get(0).getId() != selectedFreeItems.getFreeItemDbDtoList().get(0).getId())
                        freeItemAdapterListener.onItemSelected(selectedFreeItems);
                    return;
                }
            }
            // Reached outside update mode, or when either selection is null or empty.
            freeItemAdapterListener.onItemSelected(selectedFreeItems);
        });

        sheet.setOnDismissListener(dialogInterface -> {
            freeItemAdapterListener.onDismissed();
        });
        LinearLayout llFreeItem = sheet.findViewById(R.id.ll_free_item);
        // Removes any views already in the container before the rows are added.
        if ((llFreeItem != null ? llFreeItem.getChildCount() : 0) > 0) {
            llFreeItem.removeAllViews();
        }
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < freeItems.getFreeItemDbDtoList().size(); i++) {
            FreeItemDbDto item = freeItems.getFreeItemDbDtoList().get(i);
            // Each offered item's quantity is forced to 1.
            item.setQty(1);
            View freeItemView = LayoutInflater.from(llFreeItem.getContext()).inflate(R.layout.layout_free_item_new, llFreeItem, false);
            View viewDivider = freeItemView.findViewById(R.id.view_divider);
            AppCompatTextView tvName = (AppCompatTextView) freeItemView.findViewById(R.id.tv_name);
            AppCompatTextView tvPrice = (AppCompatTextView) freeItemView.findViewById(R.id.tv_price);
            AppCompatTextView tvFreePrice = (AppCompatTextView) freeItemView.findViewById(R.id.tv_free);
            AppCompatImageView itemImage = (AppCompatImageView) freeItemView.findViewById(R.id.iv_image);
            // The last row has no divider.
            if (i == freeItems.getFreeItemDbDtoList().size() - 1) {
                viewDivider.setVisibility(View.GONE);
            } else {
                viewDivider.setVisibility(View.VISIBLE);
            }

            ImageLoader.with(itemImage.getContext()
                    .getApplicationContext()).load(PrefManager.getInstance().getMenuImageBaseUrl() + item.getImage()).placeholder(R.drawable.placeholder_bg).into(itemImage);

            tvName.setText(item.getName());

            // When both prices are 0, the row shows only the free label. Otherwise tvPrice shows
            // the strike-out price and tvFree the final price, each with the currency symbol.
            if (item.getFinalPrice() == 0.0 && item.getStrikeOutPrice() == 0.0) {
                tvPrice.setVisibility(View.GONE);
                tvFreePrice.setText(ResourceProvider.Companion.getInstance(App.context).getString(R.string.free));
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.context).getString(R.string.txt_product_price), StringUtils2.formatPrice(item.getStrikeOutPrice()), AppComponent.get().currency.getSymbol()));
                tvFreePrice.setText(String.format(ResourceProvider.Companion.getInstance(App.context).getString(R.string.txt_product_price), StringUtils2.formatPrice(item.getFinalPrice()), AppComponent.get().currency.getSymbol()));
            }
            // A row tap checks the row whose item id equals the tapped view's tag and unchecks
            // every other row. viewList is filled by the time a tap happens.
            freeItemView.setOnClickListener(view -> {
                for (int j = 0; j < freeItems.getFreeItemDbDtoList().size(); j++) {
                    RadioButton rbCheckBox = viewList.get(j).findViewById(R.id.rb_free_item);
                    if (freeItems.getFreeItemDbDtoList().get(j).getId() == (int) view.getTag()) {
                        // Tapping the already-checked row keeps the selection as it is, but the
                        // button is still refreshed.
                        if (!rbCheckBox.isChecked()) {
                            rbCheckBox.setChecked(true);
                            // Each language falls back to the other one when its list has no item at this position.
                            FreeItemDbDto enItem = null;
                            if (freeItems.getEnFreeItemDbDtoList() != null && j < freeItems.getEnFreeItemDbDtoList().size()) {
                                enItem = freeItems.getEnFreeItemDbDtoList().get(j);
                            } else if (freeItems.getArFreeItemDbDtoList() != null && j < freeItems.getArFreeItemDbDtoList().size()) {
                                enItem = freeItems.getArFreeItemDbDtoList().get(j);
                            }
                            FreeItemDbDto arItem = null;
                            if (freeItems.getArFreeItemDbDtoList() != null && j < freeItems.getArFreeItemDbDtoList().size()) {
                                arItem = freeItems.getArFreeItemDbDtoList().get(j);
                            } else if (freeItems.getEnFreeItemDbDtoList() != null && j < freeItems.getEnFreeItemDbDtoList().size()) {
                                arItem = freeItems.getEnFreeItemDbDtoList().get(j);
                            }
                            selectedFreeItems = new FreeItems(enItem, arItem);
                        }
                        updateFreeItemButton(confirm, selectedFreeItems);

                    } else {
                        rbCheckBox.setChecked(false);
                    }
                }
            });
            cross.setOnClickListener(view -> {
                sheet.dismiss();
            });
            // The tag carries the item id that the click handler compares against.
            freeItemView.setTag(item.getId());
            viewList.add(freeItemView);
            llFreeItem.addView(freeItemView);
        }
        // Sets the button state for the initial selection, then checks the row whose id matches
        // that selection's first item.
        updateFreeItemButton(confirm, selectedFreeItems);
        if (selectedFreeItems != null && selectedFreeItems.getFreeItemDbDtoList().size() > 0) {
            for (int i = 0; i < freeItems.getFreeItemDbDtoList().size(); i++) {
                if (selectedFreeItems.getFreeItemDbDtoList().get(0).getId() == freeItems.getFreeItemDbDtoList().get(i).getId()) {
                    ((RadioButton) viewList.get(i).findViewById(R.id.rb_free_item)).setChecked(true);
                    break;
                }
            }
        }
        sheet.show();
        return sheet;
    }


    /**
     * Enables the button with the active style when the selection has at least one item. Otherwise
     * it disables the button with the inactive style.
     */
    public static void updateFreeItemButton(AppCompatButton confirm, FreeItems selectedFreeItems) {
        if (selectedFreeItems != null && selectedFreeItems.getFreeItemDbDtoList().size() > 0) {
            confirm.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.customize_btn_cont_bg));
            confirm.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.white));
            confirm.setEnabled(true);
        } else {
            confirm.setEnabled(false);
            confirm.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.select_background));
            confirm.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.login_select_text_color));
        }
    }

    /**
     * Same as updateFreeItemButton, except that any non-null entry counts as a selection.
     */
    public static void updateDiscountItemButton(AppCompatButton confirm, CartEntry selectedItem) {
        if (selectedItem != null) {
            confirm.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.customize_btn_cont_bg));
            confirm.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.white));
            confirm.setEnabled(true);
        } else {
            confirm.setEnabled(false);
            confirm.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.select_background));
            confirm.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.login_select_text_color));
        }
    }

    /**
     * callback must be a DiscountItemSheetCallback.
     */
    public static void onDiscountItemCancelClick(AppBottomSheetDialog sheet, CartItemCallback callback, View view) {
        sheet.cancel();
        DiscountItemSheetCallback itemCallback = (DiscountItemSheetCallback) callback;
        // Marking the sheet as handled keeps onDiscountItemSheetDismiss from removing the coupon a
        // second time.
        itemCallback.handled[0] = true;
        CartFragment.removeCouponAndRevalidate(itemCallback.fragment);
    }

    /**
     * Confirm for the discount-item sheet: adds the chosen entry to the cart as a discount item
     * priced with the fragment's deal.
     */
    public static void onDiscountItemConfirmClick(AppBottomSheetDialog sheet, CartItemCallback callback, CartEntry[] selectedItem, View view) {
        sheet.cancel();
        CartEntry item = selectedItem[0];
        DiscountItemSheetCallback itemCallback = (DiscountItemSheetCallback) callback;
        PrefManager prefManager = AppComponent.get().prefManager;
        // The key has the form language#menuId#COUNTRY#categoryId#productId. For example, "En",
        // menu 3, country "ae", category 7 and product 1001 give "En#3#AE#7#1001".
        String menuKey = prefManager.getLanguage() + "#" + prefManager.getMenuId() + "#" + prefManager.getCountryCode().toUpperCase();
        String productKey = menuKey + "#" + itemCallback.fragment.discountItemResponse.getCategoryId() + "#" + item.product.getId();
        // Set before the response check, so the dismiss listener never removes the coupon after
        // confirm.
        itemCallback.handled[0] = true;
        DiscountItemResponse response = itemCallback.fragment.discountItemResponse;
        if (response != null) {
            item.product.setCatId(response.getCategoryId());
            item.product.setIsDiscountItem(1);
            item.product.setLangMenuIdCatIdProductId(productKey);
            CartFragment fragment = itemCallback.fragment;
            ProductDbDto product = item.product;
            float discountAmount = fragment.deal.getDiscountAmount().floatValue();
            // Adds one unit with the deal's discount amount converted to float.
            fragment.cartViewModel.repository2.addToCart(product, 1, null, null, 1, discountAmount);
        }
    }

    /**
     * Runs on every dismissal of the discount-item sheet. It clears the fragment's reference to
     * the sheet and removes the coupon when neither button handled the close, for example after a
     * swipe away.
     */
    public static void onDiscountItemSheetDismiss(CartItemCallback callback, DialogInterface dialogInterface) {
        DiscountItemSheetCallback itemCallback = (DiscountItemSheetCallback) callback;
        CartFragment fragment = itemCallback.fragment;
        fragment.freeItemSheet = null;
        if (!itemCallback.handled[0]) {
            CartFragment.removeCouponAndRevalidate(fragment);
        }
    }

    /**
     * Same selection pattern as the free-item rows. views is parallel to items by index, and the
     * tag carries the product id as an Integer.
     */
    public static void onDiscountItemSelected(List items, List views, CartEntry[] selectedItem, AppCompatButton confirm, View view) {
        for (int i = 0; i < items.size(); i++) {
            RadioButton rbItem = (RadioButton) ((View) views.get(i)).findViewById(R.id.rb_free_item);
            if (((CartEntry) items.get(i)).product.getId() == ((Integer) view.getTag()).intValue()) {
                if (!rbItem.isChecked()) {
                    rbItem.setChecked(true);
                    selectedItem[0] = (CartEntry) items.get(i);
                }
                updateDiscountItemButton(confirm, selectedItem[0]);
            } else {
                rbItem.setChecked(false);
            }
        }
    }

    /**
     * Two-button "oops" dialog: change calls onConfirm and explore menu calls onCancel. A null
     * activity shows nothing.
     */
    public static void showOopsDialogWithExplore(Context activity, String msg, ConfirmCallback callback) {
        if (activity != null) {
            Dialog dialog = StringUtils.createDialog(activity, R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            TextView msgTextview = dialog.findViewById(R.id.tv_msg);
            Button btn = dialog.findViewById(R.id.btn_explore_menu);
            TextView dismiss = dialog.findViewById(R.id.tv_dismiss);

            AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
            tv_header.setText(activity.getString(R.string.oops));
            msgTextview.setText(msg);
            btn.setText(activity.getString(R.string.change));
            dismiss.setText(activity.getString(R.string.explore_menu));
            dismiss.setOnClickListener(view -> {
                if (callback != null) callback.onCancel();
                dialog.dismiss();
            });
            btn.setOnClickListener(view -> {
                if (callback != null) callback.onConfirm();
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Like showMinimumAmountDialog, but always hides the dismiss button; OK calls onConfirm, and
     * callback must not be null.
     */
    public static void showSimpleMinimumDialog(Context context, String header, String msg, String okButtonTxt, ConfirmCallback callback) {
        currentDialog = new Dialog(context);
        Dialog dialog = currentDialog;
        currentDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = currentDialog.getWindow();
        WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        TextView tvMsg = currentDialog.findViewById(R.id.tv_msg);
        Button okButton = currentDialog.findViewById(R.id.btn_explore_menu);
        TextView dismissButton = currentDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = currentDialog.findViewById(R.id.tv_header);

        tv_header.setText(header);
        tvMsg.setText(msg);
        dismissButton.setVisibility(View.GONE);
        okButton.setText(okButtonTxt);
        okButton.setOnClickListener(view -> {
            callback.onConfirm();
            dialog.dismiss();
        });

        currentDialog.setCancelable(false);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
    }

    /**
     * Popup listing delivery charge parts, each with its localized label and its value followed by
     * the currency symbol. Stored in popupWindow.
     */
    public static void showDeliveryBreakupPopup(View view, String msg, List<DeliveryBreakupModel> breakupModels, boolean isLangEng) {
        LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_dpod_breakup_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        final AppCompatTextView tv_msg = popupView.findViewById(R.id.tv_msg);
        LinearLayout ll_container = popupView.findViewById(R.id.ll_container);
        RelativeLayout rl_container = popupView.findViewById(R.id.rl_container);
        final AppCompatImageView cross = popupView.findViewById(R.id.iv_cross);

        tv_msg.setText(msg);

        // Removes any views already in the container before the rows are added.
        ll_container.removeAllViews();

        for (DeliveryBreakupModel breakupModel : breakupModels) {
            View child = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_dpod_sub_view, ll_container, false);
            AppCompatTextView breakupInfo = child.findViewById(R.id.tv_taxes_info_charge);
            AppCompatTextView breakupMsg = child.findViewById(R.id.tv_taxes_info);

            breakupMsg.setText(breakupModel.getLabel().getLocalizedName(isLangEng));
            breakupInfo.setText(String.format("%s %s", StringUtils2.formatPrice(breakupModel.getValue()), AppComponent.get().currency.getSymbol()));

            AppCompatImageView priceIncrease = child.findViewById(R.id.iv_price_increase);
            priceIncrease.setVisibility(View.GONE);

            // A "discount" type gets the discount color and any other type black. Only "surcharge"
            // shows the increase icon, and case is ignored in both checks.
            if (!StringUtils2.isNullOrEmpty(breakupModel.getType())) {
                int type = "discount".equalsIgnoreCase(breakupModel.getType())
                        ? R.color.price_discount
                        : R.color.black;
                breakupInfo.setTextColor(ColorUtils.getColor(breakupInfo.getContext(), type));
                AppCompatImageView increaseImage = child.findViewById(R.id.iv_price_increase);
                increaseImage.setVisibility("surcharge".equalsIgnoreCase(breakupModel.getType()) ? View.VISIBLE : View.GONE);
            } else {
                breakupInfo.setTextColor(ColorUtils.getColor(breakupInfo.getContext(), R.color.black));
                AppCompatImageView increaseImage = child.findViewById(R.id.iv_price_increase);
                increaseImage.setVisibility(View.GONE);
            }

            ll_container.addView(child);
        }

        // In right-to-left layouts, adds a right margin of 60 raw pixels, not dp.
        if (PrefManager.getInstance().isRtl()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_container.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rl_container.setLayoutParams(params);
        }

        cross.setOnClickListener(view1 -> popupWindow.dismiss());
        // The lift grows with the number of rows. One row gives dpToPixels(2) = 136 dp, two rows
        // 165 dp, three rows 196 dp, and four or more rows 50 dp.
        popupWindow.showAsDropDown(view, -8, -dpToPixels(breakupModels.size() + 1, view.getContext()), PrefManager.getInstance().isRtl() ? Gravity.END : Gravity.START);
    }

    /**
     * App update dialog. Type 1 is a forced update that cannot be cancelled and has only the
     * update button. Type 3 hides skip. Any other value keeps all three buttons and the layout's
     * message.
     */
    public static void showUpdateDialog(Context context, int updateType) {
        Dialog dialog = StringUtils.createDialog(context, R.layout.dialog_update_available);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
        window.setAttributes(wlp);

        final AppCompatTextView tv_update = dialog.findViewById(R.id.tv_update);
        final TextView tv_next_time = dialog.findViewById(R.id.tv_next_time);
        final TextView tv_dialog_msg = dialog.findViewById(R.id.tv_dialog_msg);
        final TextView tv_skip = dialog.findViewById(R.id.tv_skip);

        switch (updateType)
        {
            case 1:
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                tv_next_time.setVisibility(View.GONE);
                tv_skip.setVisibility(View.GONE);
                // The message is replaced only when the country state has a value. Otherwise the
                // layout's text stays.
                if (AppComponent.get().countryState.getValue() != null) {
                    tv_dialog_msg.setText(AppComponent.get().countryState.getValue().data.getErrorMessages().getOtherErrorMsg().getForceUpdate());
                }
                break;
            case 3:
                tv_skip.setVisibility(View.GONE);
                if (AppComponent.get().countryState.getValue() != null) {
                    tv_dialog_msg.setText(AppComponent.get().countryState.getValue().data.getErrorMessages().getOtherErrorMsg().getSkipUpdate());
                }
                break;
        }

        tv_update.setOnClickListener(view -> {
            // A forced update keeps the dialog open after sending the user to the store.
            if (updateType != 1)
                dialog.cancel();
            UiUtilsKt.openPlayStore(tv_update.getContext(), "com.example.orderapp");
            AnalyticsLogger.logAppUpdateClick(updateType, "Update");
        });

        tv_skip.setOnClickListener(view -> {
            dialog.cancel();
            AnalyticsLogger.logAppUpdateClick(updateType, "Dismiss");
        });

        tv_next_time.setOnClickListener(view -> {
            dialog.cancel();
            AnalyticsLogger.logAppUpdateClick(updateType, "Dismiss");
        });

        dialog.show();
    }

    /**
     * Informational dialog with a got-it button that only closes it. A null context shows nothing.
     */
    public static void showServiceOperationalDialog(Context context, String header, String msg) {
        if (context != null) {
            Dialog dialog = StringUtils.createDialog(context, R.layout.dialog_qr_alert);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            TextView tvHeader = dialog.findViewById(R.id.tv_header);
            TextView tvMsg = dialog.findViewById(R.id.tv_msg);
            Button btnStore = dialog.findViewById(R.id.btn_select_store);
            Button btnCancel = dialog.findViewById(R.id.btn_cacel);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tvHeader.setText(header);
            // Joins the two localized strings around msg with single spaces.
            tvMsg.setText(String.format("%s %s %s", ResourceProvider.Companion.getInstance(App.context).getString(R.string.we_are_operational_for), msg, ResourceProvider.Companion.getInstance(App.context).getString(R.string.services_at_moment)));
            btnCancel.setVisibility(View.GONE);
            btnStore.setText(ResourceProvider.Companion.getInstance(App.context).getString(R.string.got_it));
            btnStore.setOnClickListener(view -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Coupon success dialog. Its dismiss listener calls onCancel for a coupon code and onConfirm
     * otherwise, on any dismissal; callback must not be null. A null context or config shows
     * nothing.
     */
    public static void showPaymentSuccessDialog(Context context, final CouponConfig couponConfig, boolean isCouponCode, float discount, boolean isDiscountItem, ConfirmCallback callback) {

        if (context == null || couponConfig == null)
            return;

        final Dialog dialog = StringUtils.createDialog(context, R.layout.layout_payment_success_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        // This dialog is 80% of the screen width, not the 90% used elsewhere.
        params.width = (int) (UiUtilsKt.getScreenWidth() * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

        AppCompatTextView tvpayMsg = dialog.findViewById(R.id.tv_success_msg);
        TextView toWTitle = dialog.findViewById(R.id.tv_woohoo);
        AppCompatTextView couponGot = dialog.findViewById(R.id.tv_got_it);

        // The discount-item text is the default message and stays when no config section overrides
        // it.
        String message = ResourceProvider.Companion.getInstance(context).getString(R.string.offer_applied_disc_item);
        tvpayMsg.setText(message);

        // The home config applies only when the dialog is not for a coupon code. With a coupon
        // code and no cart config, the defaults stay.
        if (couponConfig.getCouponHome() != null && !isCouponCode) {

            if (!(StringUtils2.isNullOrEmpty(couponConfig.getCouponHome().getDescription()))) {
                tvpayMsg.setText(couponConfig.getCouponHome().getDescription());
            }
            if (!StringUtils2.isNullOrEmpty(couponConfig.getCouponHome().getTitle())) {

                toWTitle.setText(couponConfig.getCouponHome().getTitle());
            }
            if (!(StringUtils2.isNullOrEmpty(couponConfig.getCouponHome().getActionName()))) {
                StringUtils.setResourceText(ResourceProvider.Companion, App.context, R.string.menu, couponGot);

            }

        }
        else if (isCouponCode && couponConfig.getCouponPopupCart() != null) {

            if (isDiscountItem) {
                StringUtils.setResourceText(ResourceProvider.Companion, App.context, R.string.offer_applied_disc_item, tvpayMsg);
            } else {
                if (!(StringUtils2.isNullOrEmpty(couponConfig.getCouponPopupCart().getDescription()))) {
                    String title = couponConfig.getCouponPopupCart().getDescription();
                    // Replaces ${DISCOUNT} with the formatted discount, a space and the stored
                    // currency.
                    if (title.contains("${DISCOUNT}"))
                        title = title.replace("${DISCOUNT}", String.format("%s %s", StringUtils2.formatPrice(discount), PrefManager.getInstance().getCurrency()));
                    tvpayMsg.setText(title);
                }
            }
            if (!StringUtils2.isNullOrEmpty(couponConfig.getCouponPopupCart().getTitle())) {

                toWTitle.setText(couponConfig.getCouponPopupCart().getTitle());
            }
            if (!(StringUtils2.isNullOrEmpty(couponConfig.getCouponPopupCart().getActionName()))) {

                StringUtils.setResourceText(ResourceProvider.Companion, App.context, R.string.got_it, couponGot);

            }
        }
        couponGot.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.setOnDismissListener(dialog1 -> {
            if (isCouponCode)
                callback.onCancel();
            else
                callback.onConfirm();
        });
        dialog.show();
    }

    /**
     * Popup listing tax amounts with the currency symbol, shown below the anchor and stored in
     * popupWindow.
     */
    public static void showTaxesPopup(View view, List<Amount> amountList, HashMap<String, String> orderTaxLabels, String itemInfo, boolean showTaxationBtn) {
        LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_taxes_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        final AppCompatTextView tv_msg = popupView.findViewById(R.id.tv_item_info);
        LinearLayout ll_container = popupView.findViewById(R.id.ll_container);
        RelativeLayout rl_container = popupView.findViewById(R.id.rl_container);
        final AppCompatImageView cross = popupView.findViewById(R.id.iv_cross);

        tv_msg.setText(itemInfo);

        ll_container.removeAllViews();
        for (Amount amount : amountList) {
            View child = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_taxes_sub_view, ll_container, false);
            AppCompatTextView taxesInfo = child.findViewById(R.id.tv_taxes_info);
            String type = amount.getType();

            // A label found in orderTaxLabels for the amount's type replaces the raw type. For
            // example, {"VAT": "Value added tax"} shows "Value added tax".
            if (orderTaxLabels != null) {
                String labelText = orderTaxLabels.get(type);
                if (labelText != null)
                    type = labelText;
            }

            taxesInfo.setText(type);
            AppCompatTextView taxesInfoCharge = child.findViewById(R.id.tv_taxes_info_charge);
            taxesInfoCharge.setText(String.format("%s %s", StringUtils2.formatPrice(amount.getAmount()), AppComponent.get().currency.getSymbol()));
            ll_container.addView(child);
        }

        // Logs the taxation click event only when showTaxationBtn is set.
        if (showTaxationBtn) {
            Bundle bundle = StringUtils.bundleOf("EventCategory", "Taxation");
            App.firebaseAnalytics.logEvent("TaxationClick", bundle);
        }
        if (PrefManager.getInstance().isRtl()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_container.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rl_container.setLayoutParams(params);
        }

        cross.setOnClickListener(view1 -> popupWindow.dismiss());
        // Lifts by dpToPixels of the row count. One row gives 90 dp, four rows 196 dp, and zero or
        // five or more rows 50 dp.
        popupWindow.showAsDropDown(view, -8, -dpToPixels(amountList.size(), view.getContext()), PrefManager.getInstance().isRtl() ? Gravity.END : Gravity.START);
    }

    /**
     * Maps a count to a fixed dp offset, then multiplies by the display density and rounds. For
     * example, a count of 3 at density 2.75 gives 165 × 2.75 = 453.75, which rounds to 454 px.
     */
    public static int dpToPixels(int col, Context context) {
        int xOffset = 0;
        switch (col) {
            case 1:
                xOffset = 90;
                break;
            case 2:
                // 68 × 2 gives 136 dp.
                xOffset = 68 * col;
                break;
            case 3:
                xOffset = 165;
                break;
            case 4:
                xOffset = 196;
                break;
            // Any count outside 1–4, including 0 and negatives, gives 50 dp.
            default:
                xOffset = 50;
        }
        return Math.round(xOffset * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Same as onBackspaceInField: Delete in an empty field moves focus to next, and the event is
     * never consumed.
     */
    public static boolean onBackspaceInFieldAlt(final AppCompatEditText view, final AppCompatEditText next, View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN) && view.getText().toString().isEmpty()) {
            next.requestFocus();
            return false;
        }
        return false;
    }

    /**
     * Same as onBackspaceInField: Delete in an empty field moves focus to next, and the event is
     * never consumed.
     */
    public static boolean onBackspaceInFieldThird(final AppCompatEditText view, final AppCompatEditText next, View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN) && view.getText().toString().isEmpty()) {
            next.requestFocus();
            return false;
        }
        return false;
    }

    /**
     * Calls onCancel when a callback is given, then dismisses. The view parameter is not read; it
     * matches a click listener's signature.
     */
    public static void cancelAndDismissOnClose(ConfirmCallback callback, Dialog dialog, View view) {
        if (callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }

    /**
     * Calls onConfirm when a callback is given, then dismisses. The view parameter is not read.
     */
    public static void confirmAndDismissOnClick(ConfirmCallback callback, Dialog dialog, View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }

    /**
     * Stops the checkout countdown, closes currentSheet and shows the order-not-placed message.
     * currentSheet must be set and callback2 must be a CheckOutReorderCallback.
     */
    public static void showOrderNotPlacedDialog(CountDownTimer mCountDownTimer, ActionCallback2 callback2, View view) {
        mCountDownTimer.cancel();
        currentSheet.dismiss();
        CheckOutReorderCallback checkoutCallback = ((CheckOutReorderCallback) callback2);
        CheckOutFragment checkOutFragment = checkoutCallback.checkOutFragment;
        // Flags the checkout fragment's cart as loaded.
        checkOutFragment.cartLoaded = true;
        FragmentActivity activity = checkOutFragment.getActivity();
        String title = checkoutCallback.checkOutFragment.getString(R.string.uh_oh);
        String msg = checkoutCallback.checkOutFragment.getString(R.string.your_order_has_not_been_placed);
        String okText = checkoutCallback.checkOutFragment.getString(R.string.ok_got_it);
        // Stored in currentDialog like the other minimum-amount dialogs. The single button only
        // dismisses it, and back and outside taps are ignored.
        currentDialog = new Dialog(activity);
        Dialog dialog = currentDialog;
        currentDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = currentDialog.getWindow();
        WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        TextView msgTextview = currentDialog.findViewById(R.id.tv_msg);
        Button btn = currentDialog.findViewById(R.id.btn_explore_menu);
        TextView dismiss = currentDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = currentDialog.findViewById(R.id.tv_header);
        tv_header.setText(title);
        msgTextview.setText(msg);
        dismiss.setVisibility(View.GONE);
        btn.setText(okText);
        btn.setOnClickListener(view1 -> dialog.dismiss());
        currentDialog.setCancelable(false);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
    }

    /**
     * Logs the cancel event, then dismisses the sheet.
     */
    public static void onCancellationTimerCancel(AppBottomSheetDialog sheet, View view) {
        AnalyticsLogger.logEvent("CancellationTimer", "Cancel");
        sheet.dismiss();
    }

    public static void dismissPopupWindow() {
        PopupWindow window = popupWindow;
        // Acts only on a popup that is showing. The field keeps its reference afterwards.
        if (window != null && window.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** Closes the popup and the current sheet; screens call it when they pause. */
    public static void dismissDialogs() {
        dismissPopupWindow();
        dismissCurrentSheet();
    }

    /**
     * Acts only on a sheet that is showing. The field keeps its reference afterwards.
     */
    public static void dismissCurrentSheet() {
        Dialog sheet = currentSheet;
        if (sheet != null && sheet.isShowing()) {
            currentSheet.dismiss();
        }
    }

    /**
     * Checks only currentSheet, so currentDialog and the popup do not count. Returns true before
     * any sheet has been stored.
     */
    public static boolean isNoDialogShowing() {
        Dialog sheet = currentSheet;
        return sheet == null || !sheet.isShowing();
    }

    public interface ActionCallback2 {
    }

    public interface ActionCallback {
    }

    /**
     * Dialogs pass isFromAlert false and a null identifier. onAttributeAction and
     * onSecondAttributeAction pass true and the response's identifier.
     */
    public interface AttributesCallback {
        void onAttribute(FailureResponse.Attribute attribute, boolean isFromAlert, List<FailureIdentifier> identifier);
    }

    /** The sheet that sends the user to the location settings (see showLocationSheet). */
    public static void showLocationSettingsDialog(Context activity, ConfirmCallback callback) {
        showLocationSheet(activity, callback);
    }

    /**
     * Location sheet: OK calls onConfirm and not-sure calls onCancel, each before closing the
     * sheet. A null callback is allowed.
     */
    public static void showLocationSheet(Context activity, ConfirmCallback callback) {
        AppBottomSheetDialog sheet = new AppBottomSheetDialog(activity);
        sheet.setContentView(R.layout.bottomsheet_location);
        Button btnNotSure = sheet.findViewById(R.id.btn_not_sure);
        Button btnOk = sheet.findViewById(R.id.btn_ok);
        btnNotSure.setOnClickListener(view -> {
            if (callback != null)
                callback.onCancel();
            sheet.cancel();
        });

        btnOk.setOnClickListener(view -> {
            if (callback != null)
                callback.onConfirm();
            sheet.cancel();
        });
        sheet.show();
    }

    /**
     * Location permission rationale with OK (onConfirm) and not-sure (onCancel). Each button calls
     * its method before closing.
     */
    public static void showLocationPermissionDialog(Context context, ConfirmCallback callback) {
        AppDialog dialog = new AppDialog(context);
        dialog.setContentView(R.layout.dialog_view);
        TextView contentHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView contentMsg = dialog.findViewById(R.id.tv_dialog_msg);
        TextView positiveButton = dialog.findViewById(R.id.btn_positive);
        TextView negativeButton = dialog.findViewById(R.id.btn_negative);

        contentHeader.setText(App.context.getString(R.string.location_permission_header));
        contentMsg.setText(App.context.getString(R.string.permission_rationale));
        negativeButton.setText(App.context.getString(R.string.not_sure));
        positiveButton.setText(App.context.getString(R.string.ok));
        positiveButton.setOnClickListener(view -> {
            if (callback != null)
                callback.onConfirm();
            dialog.dismiss();
        });
        negativeButton.setOnClickListener(view -> {
            if (callback != null)
                callback.onCancel();
            dialog.dismiss();
        });
        dialog.show();
    }

    public interface AddOnItemListener {
    }

    /** The add-on sheet's listener: the sheet's proceed button, which the add-on list relabels. */
    public static class ButtonListener implements AddOnItemListener {
        public final Button button;

        public ButtonListener(Button button) {
            this.button = button;
        }
    }

    public interface CartItemCallback {
    }

    /**
     * Fills the caller's dialog from a failure response. The header is in English when the stored
     * language is "En", ignoring case, and in Arabic otherwise. The first attribute labels notify
     * and the second labels pre-order.
     */
    public static void showFridayPrayerDialog(Dialog dialog, FailureResponse failureResponse, Context activity, AttributesCallback callback) {
        if (activity != null) {
            dialog.setContentView(R.layout.dialog_friday_prayer);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            TextView msgTextview = dialog.findViewById(R.id.tv_msg);
            TextView txtTitle = dialog.findViewById(R.id.tv_title);
            AppCompatTextView txtTiming = dialog.findViewById(R.id.tv_timing);
            Button btnNotIfy = dialog.findViewById(R.id.btn_notify);
            Button btnPreOrder = dialog.findViewById(R.id.btn_pre_order);
            if (failureResponse.getHeading() != null) {
                String langLabel = AppComponent.get().prefManager.getLanguage();
                if (LanguageHelper.instance == null) {
                    LanguageHelper.instance = new LanguageHelper();
                }
                boolean isEng = langLabel.equalsIgnoreCase("En");
                txtTitle.setText(isEng ? failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());
            }
            msgTextview.setText(failureResponse.getMessage());
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0) {
                String langLabel = AppComponent.get().prefManager.getLanguage();
                if (LanguageHelper.instance == null) {
                    LanguageHelper.instance = new LanguageHelper();
                }
                boolean isEng = langLabel.equalsIgnoreCase("En");

                btnNotIfy.setText(isEng ? failureResponse.getAttributesList().get(0).getEn() : failureResponse.getAttributesList().get(0).getAr());
            }
            // Always closes the dialog, but reports the first attribute only when there is a
            // callback and at least one attribute.
            btnNotIfy.setOnClickListener(v -> {
                if (callback != null && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0)
                    callback.onAttribute(failureResponse.getAttributesList().get(0), false, null);
                dialog.dismiss();
            });
            // With fewer than two attributes, the pre-order button is hidden and gets no click
            // handler.
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 1) {
                String langLabel = AppComponent.get().prefManager.getLanguage();
                if (LanguageHelper.instance == null) {
                    LanguageHelper.instance = new LanguageHelper();
                }
                boolean isEng = langLabel.equalsIgnoreCase("En");
                btnPreOrder.setText(isEng ? failureResponse.getAttributesList().get(1).getEn() : failureResponse.getAttributesList().get(1).getAr());
                btnPreOrder.setOnClickListener(v -> {
                    if (callback != null)
                        callback.onAttribute(failureResponse.getAttributesList().get(1), false, null);
                    dialog.dismiss();
                });
            } else {
                btnPreOrder.setVisibility(View.GONE);
            }
            dialog.show();
        }

    }

    /**
     * Failure dialog on the minimum-amount layout. OK reports attribute 0 and dismiss reports
     * attribute 1, each with an analytics event when module is non-empty.
     */
    public static void showFailureDialog(FailureResponse failureResponse, Context activity, String module, AttributesCallback callback) {
        if (activity != null) {
            //Reuse the minimum dialog , as same content is there
            Dialog dialog = StringUtils.createDialog(activity, R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            TextView msgTextview = dialog.findViewById(R.id.tv_msg);
            Button okButton = dialog.findViewById(R.id.btn_explore_menu);
            TextView dismissButton = dialog.findViewById(R.id.tv_dismiss);
            TextView txtTitle = dialog.findViewById(R.id.tv_header);
            // The header is in English when the stored language is "En", ignoring case, and in
            // Arabic otherwise. Without a heading, the layout's header stays.
            if (failureResponse.getHeading() != null) {
                String langLabel = AppComponent.get().prefManager.getLanguage();
                if (LanguageHelper.instance == null) {
                    LanguageHelper.instance = new LanguageHelper();
                }
                boolean isEng = langLabel.equalsIgnoreCase("En");
                txtTitle.setText(isEng ? failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());
            }
            msgTextview.setText(failureResponse.getMessage());
            // With no attributes, OK keeps the layout's text and its click only closes the dialog.
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0) {
                String langLabel = AppComponent.get().prefManager.getLanguage();
                if (LanguageHelper.instance == null) {
                    LanguageHelper.instance = new LanguageHelper();
                }
                boolean isEng = langLabel.equalsIgnoreCase("En");
                okButton.setText(isEng ? failureResponse.getAttributesList().get(0).getEn() : failureResponse.getAttributesList().get(0).getAr());
            }
            okButton.setOnClickListener(view -> {
                if (callback != null && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0) {
                    if (!StringUtils2.isNullOrEmpty(module) && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0
                            && failureResponse.getAttributesList().get(0) != null) {
                        AnalyticsLogger.logFailureAction(module, failureResponse.getAttributesList().get(0).getAction());
                    }

                    callback.onAttribute(failureResponse.getAttributesList().get(0), false, null);
                }
                dialog.dismiss();
            });
            // With fewer than two attributes, the dismiss button is hidden.
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 1) {
                String langLabel = AppComponent.get().prefManager.getLanguage();
                if (LanguageHelper.instance == null) {
                    LanguageHelper.instance = new LanguageHelper();
                }
                boolean isEng = langLabel.equalsIgnoreCase("En");
                dismissButton.setText(isEng ? failureResponse.getAttributesList().get(1).getEn() : failureResponse.getAttributesList().get(1).getAr());
                dismissButton.setOnClickListener(view -> {
                    if (callback != null) {

                        if (!StringUtils2.isNullOrEmpty(module) && failureResponse != null && failureResponse.getAttributesList() != null &&
                                failureResponse.getAttributesList().size() > 1 && failureResponse.getAttributesList().get(1) != null) {
                            AnalyticsLogger.logFailureAction(module, failureResponse.getAttributesList().get(1).getAction());
                        }

                        callback.onAttribute(failureResponse.getAttributesList().get(1), false, null);
                    }
                    dialog.dismiss();
                });
            } else {
                dismissButton.setVisibility(View.GONE);
            }
            // Logs a showing event with an empty action, before any button event.
            if (!StringUtils2.isNullOrEmpty(module)) {
                AnalyticsLogger.logFailureAction(module, "");
            }
            dialog.show();
        }
    }

    /**
     * Two-button dialog that cannot be cancelled. title fills tv_header, header fills tv_msg,
     * cancel calls onCancel and OK calls onConfirm, each before closing.
     */
    public static void showQrAlertDialog(Context context, String title, String header, String cancelText, String okText, ConfirmCallback callback) {
        if (context != null) {
            Dialog dialog = StringUtils.createDialog(context, R.layout.dialog_qr_alert);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            TextView contentHeader = dialog.findViewById(R.id.tv_header);
            TextView contentMsg = dialog.findViewById(R.id.tv_msg);
            Button btn_select_store = dialog.findViewById(R.id.btn_select_store);
            Button btn_cacel = dialog.findViewById(R.id.btn_cacel);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            contentHeader.setText(title);
            contentMsg.setText(header);
            btn_cacel.setText(cancelText);
            btn_select_store.setText(okText);

            btn_cacel.setOnClickListener(view -> {
                if (callback != null)
                    callback.onCancel();
                dialog.dismiss();
            });
            btn_select_store.setOnClickListener(view -> {
                if (callback != null)
                    callback.onConfirm();
                dialog.dismiss();
            });

            dialog.show();
        }
    }

    /**
     * Dialog for a phone number that is already in use. Proceed calls onConfirm and change-number
     * calls onCancel.
     */
    public static void showNumberExistsDialog(Context activity, String phnNumb, String cCodeSelected, ConfirmCallback callback) {
        AppDialog dialog = new AppDialog(activity);
        dialog.setContentView(R.layout.dialog_number_already_exit);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = StringUtils.prepareWindowParams(Gravity.NO_GRAVITY, window);
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tvDialogHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        Button btnChangeNo = dialog.findViewById(R.id.btn_change_number);
        Button btnProceed = dialog.findViewById(R.id.btn_proceed);

        String langLabel = PrefManager.getInstance().getLanguage();
        if (LanguageHelper.instance == null) {
            LanguageHelper.instance = new LanguageHelper();
        }
        boolean isEng = langLabel.equalsIgnoreCase("En");
        // The English text formats the number and cCodeSelected joined with a space into the
        // already-added string.
        if (isEng) {
            String tvValue = StringUtils.join(phnNumb, " ", cCodeSelected);
            tvMsg.setText(String.format(ResourceProvider.Companion.getInstance(App.context).getString(R.string.already_added_number), tvValue));
        } else {
            // For other languages, the text is built as another_number, a newline, the code, the
            // number without "+", then "+ " and the already-added string. If building it throws,
            // for example when phnNumb is null, the layout's text stays.
            try {
                tvMsg.setText(ResourceProvider.Companion.getInstance(App.context).getString(R.string.another_number) + "\n " + cCodeSelected + " " + phnNumb.replace("+", "") + "+ " + ResourceProvider.Companion.getInstance(App.context).getString(R.string.already_added_number));
            } catch (Exception e) {

            }
        }
        btnProceed.setOnClickListener(view -> {
            if (callback != null)
                callback.onConfirm();
            dialog.dismiss();
        });
        btnChangeNo.setOnClickListener(view -> {
            if (callback != null)
                callback.onCancel();
            dialog.dismiss();
        });
        dialog.show();
    }

    public interface PaymentMethodCallback {
    }

    /**
     * Reports the first attribute with isFromAlert true and the response's identifier, when both
     * exist. The sheet is always dismissed.
     */
    public static void onAttributeAction(AttributesCallback attributesCallback, FailureResponse failureResponse, AppBottomSheetDialog sheet, View v) {
        if (attributesCallback != null && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0) {
            attributesCallback.onAttribute(failureResponse.getAttributesList().get(0), true, failureResponse.getIdentifier());
        }
        sheet.dismiss();

    }

    /**
     * Reads the second attribute without a size check, so the response must carry at least two
     * attributes.
     */
    public static void onSecondAttributeAction(AttributesCallback attributesCallback, FailureResponse failureResponse, AppBottomSheetDialog sheet, View v) {
        if (attributesCallback != null) {
            attributesCallback.onAttribute(failureResponse.getAttributesList().get(1), true, failureResponse.getIdentifier());
        }
        sheet.dismiss();
    }

    /**
     * Acts only when a gateway or a card has been picked. Otherwise the sheet stays open. callback
     * must be a CheckOutFragment.CheckoutListener.
     */
    public static void onPaymentMethodConfirm(MethodsData[] selectedGateway, SavedCard[] selectedCard, PaymentMethodCallback callback, AppCompatCheckBox cb_do_not_ask, AppBottomSheetDialog sheet, View view) {
        if (selectedGateway[0] != null || selectedCard[0] != null) {
            MethodsData gateway = selectedGateway[0];
            // The checkbox state is passed along as the save-card choice.
            boolean shouldSaveCard = cb_do_not_ask.isChecked();
            SavedCard card = selectedCard[0];
            CheckOutFragment.CheckoutListener listener = (CheckOutFragment.CheckoutListener) callback;
            // The selection is applied only while the fragment's activity is alive and its view
            // exists.
            if (listener.checkOutFragment.getActivity() != null && !listener.checkOutFragment.getActivity().isFinishing() && listener.checkOutFragment.getView() != null) {
                CheckOutFragment.setPaymentSelection(listener.checkOutFragment, gateway,
                        card, shouldSaveCard);

                // The Google Pay id comes from preferences, with 5 when absent. That gateway goes
                // to the address check, and any other gateway goes to card payment.
                if (gateway != null && gateway.getId() == PrefManager.getInstance().prefs.getInt("GOOGLE_PAY_ID", 5)) {
                    listener.checkOutFragment.preCheckAddress();
                } else if (listener.checkOutFragment.getActivity() != null && !listener.checkOutFragment.getActivity().isFinishing() && listener.checkOutFragment.isAdded()) {
                    CheckOutFragment checkOutFragment = listener.checkOutFragment;
                    // With a card but no gateway, only the selection is stored and no payment
                    // starts.
                    if (checkOutFragment.clMakePayment != null && gateway != null) {
                        checkOutFragment.handleCardPayment(card, gateway);
                    }
                }
            }
            // Dismissed whenever something was picked, even if the fragment was gone.
            sheet.dismiss();
        }
    }

    /**
     * The checkout payment sheet: the methods of the cart and the saved cards; confirm hands the
     * picked method and card to onPaymentMethodConfirm.
     */
    public static AppBottomSheetDialog showPaymentMethodSheet(Context context, List<MethodsData> methods, List<SavedCard> cards,
                                                              boolean verified, Deal deal, PaymentMethodCallback callback) {
        AppBottomSheetDialog sheet = new AppBottomSheetDialog(context);
        sheet.setContentView(R.layout.bottomsheet_payment_options);
        // One-element arrays shared by the handler, which fills them, and by confirm, which reads
        // them.
        MethodsData[] selectedGateway = new MethodsData[1];
        SavedCard[] selectedCard = new SavedCard[1];
        PaymentOptionsHandler handler = new PaymentOptionsHandler(callback, sheet, selectedGateway, selectedCard);
        RecyclerView rvMethods = sheet.findViewById(R.id.rv_payment_options);
        rvMethods.setLayoutManager(new LinearLayoutManager(context));
        rvMethods.setAdapter(new PaymentOptionAdapter(methods, verified, deal, handler));
        RecyclerView rvCards = sheet.findViewById(R.id.rv_saved_cards);
        AppCompatTextView tvSavedCards = sheet.findViewById(R.id.tv_saved_cards);
        // With no saved cards, the heading and the list are hidden and the heading gets no click
        // handler.
        if (cards == null || cards.isEmpty()) {
            tvSavedCards.setVisibility(View.GONE);
            rvCards.setVisibility(View.GONE);
        } else {
            rvCards.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvCards.setAdapter(new SaveCardsAdapter(cards, -1, true, deal, handler));
            // Tapping the saved-cards heading reports "Saved Cards" and closes the sheet.
            tvSavedCards.setOnClickListener(v -> onSavedCardsClick(callback, sheet, v));
        }
        AppCompatCheckBox cbDoNotAsk = sheet.findViewById(R.id.cb_do_not_ask);
        AppCompatButton confirm = sheet.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(v -> onPaymentMethodConfirm(selectedGateway, selectedCard, callback, cbDoNotAsk, sheet, v));
        // Stored so that dismissCurrentSheet and isNoDialogShowing can reach this sheet.
        currentSheet = sheet;
        sheet.show();
        return sheet;
    }

    /** The slot picked in the order-later sheet, and the day it belongs to. */
    public static String selectedSlot;
    public static String slotBase;

    /**
     * The order-later sheet: the days with slots, the slots of the picked day (the server's
     * default day first), and confirm, which hands the picked slot to the callback.
     */
    public static AppBottomSheetDialog showAdvanceOrderSheet(Context context, List<SlotResponse> days, SlotCallback callback) {
        AppBottomSheetDialog sheet = new AppBottomSheetDialog(context);
        sheet.setContentView(R.layout.bottomsheet_advance_order);
        // Cleared so that a slot picked in an earlier sheet cannot be confirmed here.
        selectedSlot = null;
        AppCompatTextView tvSlotTime = sheet.findViewById(R.id.tv_slot_time);
        TimeSlotAdapter slotAdapter = new TimeSlotAdapter(new TimeSlotSelectionHandler(tvSlotTime));
        List<com.sydevan.me.data.model.slotresponse.Date> dates = new ArrayList<>();
        // Stays 0 when no day is flagged as the default. When several days are flagged, the last
        // wins; for example, flags on days 1 and 3 choose day 3.
        int defaultDay = 0;
        for (int i = 0; i < days.size(); i++) {
            dates.add(days.get(i).getDate());
            if (Boolean.TRUE.equals(days.get(i).getDate().getDefault())) defaultDay = i;
        }
        DateSelectionHandler dateHandler = new DateSelectionHandler(days, slotAdapter);
        AdvanceOrderDateTimeAdapter dateAdapter = new AdvanceOrderDateTimeAdapter(dates, dateHandler);
        // Clears every default flag and then sets only the chosen day's, so exactly one day is
        // marked. days must be non-empty.
        AdvanceOrderDateTimeAdapter.clearDefaults(dateAdapter);
        dates.get(defaultDay).setDefault(Boolean.TRUE);
        // Loads the default day's slots before the sheet is shown.
        dateHandler.onDateSelected(defaultDay);
        RecyclerView rvDates = sheet.findViewById(R.id.rv_dates);
        rvDates.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvDates.setAdapter(dateAdapter);
        RecyclerView rvSlots = sheet.findViewById(R.id.rv_slots);
        // Slots are laid out three per row.
        rvSlots.setLayoutManager(new GridLayoutManager(context, 3));
        rvSlots.setAdapter(slotAdapter);
        AppCompatButton confirm = sheet.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(v -> {
            // Nothing happens until a slot has been picked.
            if (selectedSlot != null) {
                callback.onSlotSelected(selectedSlot);
                sheet.dismiss();
            }
        });
        // Stored so that dismissCurrentSheet and isNoDialogShowing can reach this sheet.
        currentSheet = sheet;
        sheet.show();
        return sheet;
    }

    /**
     * Receives the slot string held in selectedSlot.
     */
    public interface SlotCallback {
        void onSlotSelected(String slot);
    }

    /**
     * Reports the "Saved Cards" option to the checkout listener, then closes the sheet. callback
     * must be a CheckOutFragment.CheckoutListener.
     */
    public static void onSavedCardsClick(PaymentMethodCallback callback, AppBottomSheetDialog sheet, View view) {
        ((CheckOutFragment.CheckoutListener) callback).onOptionSelected("Saved Cards");
        sheet.dismiss();

    }

    /**
     * Applies the deal's coupon in the cart fragment reached through the CartDealCallback
     * listener, then refreshes the cart list and logs the click.
     */
    public static void onApplyDealClick(boolean[] handled, Dialog dialog, DealSheetListener listener, Deal deal, View view) {
        // Setting handled before dismissing lets the dismiss path tell an apply apart from a plain
        // close.
        handled[0] = true;
        dialog.dismiss();
        CartDealCallback dealCallback = (CartDealCallback) listener;
        CartFragment fragment = dealCallback.fragment;
        fragment.deal = deal;
        fragment.applyCouponCode(deal.getCouponCode());
        int couponPosition = dealCallback.fragment.cartAdapter.findCouponPosition();
        // Only when the coupon row sits past position 1 does the list scroll to it, mark the
        // coupon applied and refresh the row just before it.
        if (couponPosition > 1) {
            Objects.requireNonNull(dealCallback.fragment.rvCart.getLayoutManager()).smoothScrollToPosition(dealCallback.fragment.rvCart, new RecyclerView.State(), couponPosition);
            CartAdapter adapter = dealCallback.fragment.cartAdapter;
            adapter.couponApplied = true;
            adapter.notifyItemChanged(couponPosition - 1);
        }
        CartFragment cartFragment = dealCallback.fragment;
        // Resubmits the cart items, coupon, deal response, free items, instructions and go-green
        // settings, so the list reflects the applied coupon.
        cartFragment.cartAdapter.submitCartItems(cartFragment.cartItems, cartFragment.addOnsItem, cartFragment.couponCode, dealCallback.dealResponse,
                cartFragment.selectedFreeItems, cartFragment.cartViewModel.instructionModel, cartFragment.goGreenConfig, cartFragment.optionalGoGreen);
        dealCallback.fragment.cartViewModel.logCouponEvent(deal.getCouponCode(), "ClickedonApply", null);
        cartFragment.refreshCartIfReady();
    }

    /**
     * Marks the sheet handled, cancels the dialog and calls the deal listener's onCancel.
     */
    public static void onDealCancelClick(boolean[] handled, Dialog dialog, DealSheetListener listener, View view) {
        handled[0] = true;
        dialog.cancel();
        ((CartDealCallback) listener).onCancel();
    }

    /**
     * Shows the surprise coupon's details and logs the terms click with its coupon code.
     */
    public static void onDealTermsClick(DealSheetListener listener, View view) {
        CartDealCallback dealCallback = (CartDealCallback) listener;
        dealCallback.fragment.host.showDealDetails(dealCallback.dealResponse.getSurpriseCoupon());
        dealCallback.fragment.cartViewModel.logCouponEvent(dealCallback.dealResponse.getSurpriseCoupon().getCouponCode(), "ClickedonViewT&C", null);
    }

    /**
     * A card is the default only when its value is exactly 1.
     */
    public static boolean isDefaultCard(SavedCard savedCard) {
        return savedCard.getDefaultValue() == 1;
    }

    public interface AddOnAdapterListener {
    }

    /**
     * Calls onCancel when a callback is given, then dismisses.
     */
    public static void cancelAndDismissSheet(ConfirmCallback callback, AppDialog sheet, View view) {
        if (callback != null) {
            callback.onCancel();
        }
        sheet.dismiss();
    }

    /**
     * Calls onConfirm when a callback is given, then dismisses.
     */
    public static void confirmAndDismissSheet(ConfirmCallback callback, AppDialog sheet, View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        sheet.dismiss();

    }

    /**
     * Calls onCancel when a callback is given, then dismisses.
     */
    public static void cancelAndDismissAlert(ConfirmCallback callback, AppDialog sheet, View view) {
        if (callback != null) {
            callback.onCancel();
        }
        sheet.dismiss();
    }

    /**
     * Calls onConfirm when a callback is given, then dismisses.
     */
    public static void confirmAndDismissAlert(ConfirmCallback callback, AppDialog sheet, View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        sheet.dismiss();
    }

    /**
     * Dismisses first, then calls onConfirm with no null check, so callback must be set.
     */
    public static void confirmDialogOnClick(Dialog dialog, ConfirmCallback callback, View v) {
        dialog.dismiss();
        callback.onConfirm();
    }

    /**
     * Same order as confirmDialogOnClick: dismiss, then onConfirm on a non-null callback.
     */
    public static void confirmDialogDismiss(Dialog dialog, ConfirmCallback callback, View v) {
        dialog.dismiss();
        callback.onConfirm();
    }

    /**
     * Calls onConfirm when a callback is given, then dismisses.
     */
    public static void confirmAndDismissDialog(ConfirmCallback callback, Dialog dialog, View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }

    /**
     * Calls onCancel when a callback is given, then dismisses.
     */
    public static void cancelAndDismissDialog(ConfirmCallback callback, Dialog dialog, View view) {
        if (callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }

    // ---- The dine-in screen's names for the dialogs above ----

    /** The store cannot take the order (code 411): see showFeelFreeDialog. */
    public static void showRetryDialog(Context activity, String msg, ConfirmCallback callback) {
        showFeelFreeDialog(activity, msg, callback);
    }

    /** The no-store dialog: see showNoStoreDialog. */
    public static Dialog showInfoDialog(Context context, String header, String msg, String buttonText, ConfirmCallback callback) {
        return showNoStoreDialog(context, header, msg, buttonText, callback);
    }

    /** The QR reader's question (scan again or cancel): see showQrAlertDialog. */
    public static void showConfirmDialog(Context context, String title, String header, String cancelText, String okText, ConfirmCallback callback) {
        showQrAlertDialog(context, title, header, cancelText, okText, callback);
    }

    /**
     * Same as showChangeCountrySheet with every argument unchanged.
     */
    public static void showCountrySelectionDialog(Context activity, String title, String desc, String buttonText, List<ContrySpecificValidation> val, boolean canShowDismissDialog, boolean specificCountry,
                                                  boolean shouldChangeLanguage, boolean isPaymentInitiated, CountryCallback callback) {
        showChangeCountrySheet(activity, title, desc, buttonText, val, canShowDismissDialog, specificCountry, shouldChangeLanguage, isPaymentInitiated, callback);
    }

    /** The order type is not offered in the new country: see showServiceUnavailableDialog. */
    public static void showUnavailableDialog(Context context, String header, String msg, String okButtonTxt, ConfirmCallback callback) {
        showServiceUnavailableDialog(context, header, msg, okButtonTxt, callback);
    }
}
