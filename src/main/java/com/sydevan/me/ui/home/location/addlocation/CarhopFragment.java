/*
 * Lets the user choose a store for carhop pickup by scanning a store QR code, typing a store code,
 * or picking a city and then a store from two autocomplete lists, then sends that store with a
 * required delivery instruction to the cart. The integer mode picks the layout: mode 2 shows the
 * QR scanner through showQrScanner, while modes 1, 3 and 4 show the drop-down layout through
 * showManualInputLayout. Observers registered in onViewCreated on the activity-shared
 * CarhopViewModel feed pickup locations, store lists, cart updates and request failures into the
 * handler methods. A location fix is checked against the current country, by geofence polygon or
 * by reverse geocoding, before the nearest store is looked up, and a mismatch opens a country
 * change sheet whose confirmation switches country and reloads pickup data. The host activity must
 * implement CarhopHost, which onAttach enforces.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;
import com.torlevex.qr.model.QRConfigErrors;
import com.torlevex.qr.ui.QRCodeReaderView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.AddressItem;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.BannerAdapter;
import app.core.common.shared.support.misc.BannerController;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.CameraPermissionViewModel;
import app.core.common.shared.support.misc.CarhopViewModel;
import app.core.common.shared.support.misc.ConflictDialogListener2;
import app.core.common.shared.support.misc.CountryListener;
import app.core.common.shared.support.misc.CountryResult;
import app.core.common.shared.support.misc.DeliveryInstructionsWatcher;
import app.core.common.shared.support.misc.DependencyFactory;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.FetchedListener;
import app.core.common.shared.support.misc.GeoUtils;
import app.core.common.shared.support.util.InputConfig;
import app.core.common.shared.support.util.LocationCallback;
import t.tc.mtm.slky.cegcp.wstuiw.LocationHelper;
import app.core.common.shared.support.misc.LocationRepository;
import app.core.common.shared.support.misc.ManualStoreWatcher;
import app.core.common.shared.support.misc.PostLayoutRunnable2;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.ResultCallback;
import app.core.common.shared.support.misc.StoreListCallback;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;
import app.core.common.shared.support.misc.UnauthorizedDialogListener;
import app.core.common.shared.support.misc.ViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.KeyedFactory;
import androidx.lifecycle.ViewModelStore;

public class CarhopFragment extends LocationBaseFragment implements
        PickupStoreAdapter.PickupStoreListener,
        LocationCallback,
        DialogHelper.ConfirmCallback,
        FetchedListener,
        CountryListener,
        QRCodeReaderView.QRCodeListener,
        KFCAutoCompleteView.AutoCompleteListener,
        DialogHelper.CountryCallback {

    @BindView(R.id.cl_manual_container)
    public ConstraintLayout clManualContainer;

    @BindView(R.id.rb_pickup_pickup)
    public AppCompatRadioButton rbPickupPickup;

    /**
     * City list holding PickupLocation items; picks and id changes come back through
     * onItemSelected and onIdChanged keyed by this view's own id.
     */
    @BindView(R.id.et_city_auto)
    public KFCAutoCompleteView etCityAuto;

    @BindView(R.id.ll_manual_input_container)
    public LinearLayout llManualInputContainer;

    @BindView(R.id.ll_drop_down)
    public ConstraintLayout llDropDown;

    /**
     * Store list holding Store items of the chosen city; it is refilled by populateStoreList and
     * emptied whenever the city changes or the QR layout is shown.
     */
    @BindView(R.id.et_store_auto)
    public KFCAutoCompleteView etStoreAuto;

    /**
     * Shows the chosen store; its visibility doubles as the "a store is chosen" signal read by
     * updateProceedButton.
     */
    @BindView(R.id.rv_stores)
    public RecyclerView rvStores;

    @BindView(R.id.cl_pickup_container)
    public ConstraintLayout clPickupContainer;

    @BindView(R.id.cl_pickup_delivery_container)
    public ConstraintLayout cl_pickup_delivery_container;

    /**
     * Camera QR reader; this fragment is its scan listener and receives decoded codes in
     * onQrScanned.
     */
    @BindView(R.id.qr_code_view)
    public QRCodeReaderView qrCodeView;
    @BindView(R.id.cl_pickup_scroll_container)
    public ConstraintLayout clPickupScrollContainer;

    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    public AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.iv_carhop)
    public AppCompatImageView ivCarhop;
    @BindView(R.id.tv_pickup_carhop_radio_subtitle)
    public AppCompatTextView tvPickupCarhopRadioSubtitle;
    @BindView(R.id.tv_pickup_carhop_radio_title)
    public AppCompatTextView tvPickupCarhopRadioTitle;
    @BindView(R.id.tv_pickup_pickup_radio_subtitle)
    public AppCompatTextView tvPickupPickupRadioSubtitle;
    @BindView(R.id.tv_pickup_pickup_radio_title)
    public AppCompatTextView tvPickupPickupRadioTitle;
    @BindView(R.id.btn_pickup_proceed)
    public AppCompatButton btnPickupProceed;

    @BindView(R.id.til_delivery_instructions)
    public TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.tv_delivery_instruction_title)
    public AppCompatTextView tvDeliveryInstructionTitle;
    @BindView(R.id.tv_delivery_instructions)
    public AppCompatEditText tvDeliveryInstructions;

    @BindView(R.id.nested_scroll)
    public NestedScrollView nestedScroll;

    @BindView(R.id.tv_store_detail_title)
    public AppCompatTextView tvStoreDetailTitle;

    @BindView(R.id.rv_banner)
    public RecyclerView rvBanner;

    @BindView(R.id.frame_use_scan_qr)
    public FrameLayout frameUseScanQr;

    /**
     * Typed store code; while enabled it is in input state, and once submitted it is disabled
     * until the user taps the change action.
     */
    @BindView(R.id.et_manual_store)
    public AppCompatEditText etManualStore;

    /**
     * Its text records which action a tap performs: the change label, the select-from-list label,
     * or submit when the field is enabled and filled.
     */
    @BindView(R.id.tv_manual_submit)
    public AppCompatTextView tvManualSubmit;

    @BindView(R.id.tv_store_pickup_title)
    public AppCompatTextView tvStorePickupTitle;

    @BindView(R.id.tv_store_pickup_subtitle)
    public AppCompatTextView tvStorePickupSubtitle;

    @BindView(R.id.tv_manual_store_label)
    public TextView tvManualStoreLabel;

    @BindView(R.id.iv_pickup)
    public AppCompatImageView ivPickup;

    /**
     * Event time, in uptime milliseconds, of the last unavailable-feature message, used to
     * debounce repeated taps.
     */
    public long lastTouchTime = 0L;

    /**
     * Consumes every touch by returning true, so disabled store pickup controls do not react; on
     * each finger lift it shows a message at most once per 300 ms. Example: lifts at 5000 and 5200
     * ms show one message, since 5200 − 5000 = 200 is not above 300; a lift at 5400 shows another.
     */
    public final View.OnTouchListener unavailableClickListener = (v, e) -> {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            long eventTime = e.getEventTime();
            if (eventTime - lastTouchTime > 300) {
                showMessage(ResourceProvider.instance.with(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
                lastTouchTime = eventTime;
            }
        }
        return true;
    };

    /**
     * When true, onPickupLocationsLoaded starts a location permission request; onCountryValidated
     * sets it to false so the pickup reload after a country switch does not start a new location
     * lookup from that handler.
     */
    public boolean shouldFetchLocation = true;
    /**
     * Set by the use-my-location controls; onNearestStoreResult reads it to decide whether to log
     * outcomes and show the not-found dialog, and onDismiss to log the location action.
     */
    public boolean useMyLocation = false;
    /**
     * Source tag passed to selectStoreForCart; selectStore sets it to "manual" for any non-null
     * store, and onNearestStoreResult sets it to "UseMyLocation".
     */
    public String selectionSource = "manual";
    /**
     * Defaults to true when the IS_FOR_SCAN argument is absent; onViewCreated uses it to start in
     * mode 2 (scanner) or mode 1 (drop-down).
     */
    public boolean isForScan = true;

    /**
     * Latest value from pickupCountryData, passed to the QR view when a typed store code matches
     * no store.
     */
    public String pickupCountry;

    public CarhopViewModel viewModel2;

    public PickupStoreAdapter storeAdapter;

    /**
     * Created at the end of onViewCreated; showQrScanner reads its banner count to decide whether
     * to delay, and onResume sets its callback.
     */
    public BannerController bannerController;

    /**
     * Locations that have at least one store, carhop or not; typed store codes are searched in
     * this list, while the city list only gets carhop locations.
     */
    public List<PickupLocation> pickupLocations;

    /**
     * Read from arguments in onCreate and forwarded unchanged to host navigation and to
     * setSelectedStore.
     */
    public boolean isForCheckout, isForCart;

    /**
     * QR intent kept while a country change is confirmed; onCountryValidated replays it through
     * intentEvents, and showCountryChangeDialog sets it to null so a sheet opened from a location
     * check does not replay an older scan.
     */
    public Intent pendingIntent;

    /**
     * Context from onAttach, used for drawables, colors and sp conversion.
     */
    public Context context;

    public CameraPermissionViewModel permissionViewModel;

    public BannerAdapter bannerAdapter;


    public CarhopHost host;

    /**
     * Store that the proceed button submits; null means nothing is chosen and proceed does
     * nothing.
     */
    public Store selectedStore;

    /**
     * Delivery zones from configStore.countries; the proceed flow skips the menu change dialog
     * only when this is non-null and empty, and a non-empty list is passed as a flag to the
     * country sheet and the view model.
     */
    public List<AddressItem> deliveryZones;


    /**
     * In code, mode 1 shows the banner row and hides the manual code box, modes 3 and 4 show the
     * manual box and hide banners (mode 3 also focuses it), and mode 2 is the scanner; several
     * handlers check for 2 before switching.
     */
    public int mode; // 1 for Left Banner +Drop Down; 2 for QR; 3 for Ban+Manual promo; 4 or MAnual Left Drop Down
    public List<PickupLocation> allPickupLocations;
    /**
     * Non-null while the no-store dialog is open, so showStoreNotFoundDialog does not stack a
     * second one.
     */
    public Dialog storeNotFoundDialog;

    /**
     * Request code for the login screen; a successful result fetches the last known location in
     * onActivityResult.
     */
    private static final int LOGIN_REQUEST_CODE = 9001;

    private static final int REQUEST_CODE_LOCATION = 100;

    private static final int REQUEST_CODE_CAMERA = 101;

    /**
     * Writes the three flags under the keys onCreate reads; the scan flag uses the upper-case key
     * IS_FOR_SCAN while the other two use their field names.
     */
    public static CarhopFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan) {

        Bundle args = new Bundle();
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("isForCart", isForCart);
        args.putBoolean("IS_FOR_SCAN", isForScan);
        CarhopFragment fragment = new CarhopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static entry point that only forwards to updateProceedButton on the given fragment.
     */
    public static void refreshProceedButton(CarhopFragment fragment) {
        fragment.updateProceedButton();
    }

    /**
     * Called with a location fix; it is ignored, with the loader hidden, when the view is gone,
     * the location is null or the QR scanner is active (mode 2).
     */
    @Override
    public void onLocationResult(Location location) {
        if (getView() != null && location != null && mode != 2) {
            // Stops updates first so this one fix drives the store lookup and no further fixes
            // arrive while the country check runs.
            LocationHelper.instance.with(requireActivity()).stopLocationUpdates();
            showMessageLoader();
            ContrySpecificValidation validation = CountryUtils.findCountryByCode(PrefManager.getInstance().getCountry2());
            double fetchedLat = location.getLatitude();
            double fetchedLon = location.getLongitude();
            LatLng currLocation = new LatLng(fetchedLat, fetchedLon);


            // Without a known current country the flow ends with the loader hidden. With the
            // polygon flag on and geofence coordinates present, the fix is tested against that
            // polygon; otherwise the loose path asks the view model to reverse geocode.
            if (validation != null) {
                // STRICT POLYGON MODE
                if (PrefManager.getInstance().isCountryPolygonEnabled()
                        && validation.getCountryGeoFenceCoords() != null) {
                    List<LatLng> geoFenceCoords = CountryUtils.getGeoFenceLatLngs(validation);
                    boolean isInside = GeoUtils.isInsidePolygon(
                            currLocation.latitude,
                            currLocation.longitude,
                            geoFenceCoords,
                            true
                    );

                    if (isInside) {
                        findNearestStore(location);
                    } else {
                        // Out of polygon
                        ContrySpecificValidation targetCountry = CountryUtils.findCountryByLocation(currLocation);
                        // Outside the polygon, the sheet offers the country that contains the fix,
                        // or the current country again when none contains it; passing the location
                        // makes showCountryChangeDialog log coordinates.
                        if (targetCountry != null) {
                            showCountryChangeDialog(validation, CountryUtils.findCountryByLocation(currLocation), null, location);
                        } else {
                            showCountryChangeDialog(validation, validation, null, location);
                        }
                    }
                }

                // LOOSE GEOCODER MODE
                else {
                    // The observer is tied to the view lifecycle, so a result arriving after the
                    // view is destroyed is not delivered.
                    viewModel2.getCountryByLocation(location.getLatitude(), location.getLongitude())
                            .observe(getViewLifecycleOwner(), countryResult ->
                                    resolveCountryForLocation(validation, location, countryResult)
                            );
                }
            } else {
                hideLoader();
            }
        } else {
            hideLoader();

        }
    }

    /**
     * Decides from a reverse geocode result. A blank address opens the change sheet for the
     * current country and logs coordinates. Otherwise the nearest store is looked up only when the
     * detected code equals, ignoring case, both the current country's short name and the stored
     * short code. Example: current "XX", detected "xx", stored "XX" gives findNearestStore;
     * detected "YY" with a known country YY opens the sheet targeting YY.
     */
    public void resolveCountryForLocation(ContrySpecificValidation current, Location location, CountryResult countryResult) {
        if (!StringUtils2.isBlankString(countryResult.address)) {
            if (!(current != null && countryResult.countryCode != null && countryResult.countryCode.equalsIgnoreCase(current.getShortCountryName())
                    && PrefManager.getInstance().getCountryCodeShort().equalsIgnoreCase(countryResult.countryCode))) {
                // current country unknown or detected country differs from it
                if (countryResult.countryCode != null && CountryUtils.findCountryByShortName(countryResult.countryCode) != null) {
                    // Known detected country: loader hidden and the sheet targets that country;
                    // the second lookup repeats the first one, so the null check after it passes.
                    hideLoader();
                    ContrySpecificValidation targetCountry = CountryUtils.findCountryByShortName(countryResult.countryCode);
                    if (targetCountry != null) {
                        showCountryChangeDialog(current, targetCountry, countryResult, null);
                    }

                } else {
                    // Detected code is missing or unknown, so the sheet offers the current country
                    // again.
                    showCountryChangeDialog(current, current, countryResult, null);
                }
            } else {
                findNearestStore(location);
            }
        } else {
            showCountryChangeDialog(current, current, countryResult, location);
        }
    }

    /**
     * Opens the country change sheet; current must be non-null because its full name is formatted
     * into the message, and callers here pass the already validated country.
     */
    public final void showCountryChangeDialog(ContrySpecificValidation current, ContrySpecificValidation target, CountryResult countryResult, Location location) {
        pendingIntent = null;
        hideLoader();
        if (location != null) {
            String.format(Locale.ENGLISH, "%f %f", location.getLatitude(), location.getLongitude());
        }
        // Choosing a country in the sheet calls onCountryChanged, which runs confirmCountryChange.
        DialogHelper.showNonServiceablePickupSheet(getActivity(),
                getString(R.string.change_country),
                String.format(getString(R.string.non_operational_country_msg), current.getFullCountryName()),
                AppComponent.getInstance().configStore.getConfig().countries.getContrySpecificValidation(),
                false,
                target,
                this::onCountryChanged,
                "Pickup(CarHop)");

        // With no location the detected country code is logged, so countryResult must be non-null
        // in that case; with a location, its coordinates are logged instead.
        if (location == null) {
            viewModel2.logCountryDetection(
                    "Pickup(CarHop)",
                    countryResult.countryCode
            );
        } else {
            viewModel2.logLocationCoordinates(
                    "Pickup(CarHop)",
                    location.getLatitude(),
                    location.getLongitude()
            );

        }
    }

    /**
     * The framework recreates fragments through this constructor, so every setting has to come
     * from the arguments set in newInstance.
     */
    public CarhopFragment() {
        // Required empty public constructor
    }

    /**
     * Changes only the background drawable; the button stays enabled and onViewClicked does the
     * real checks. It looks enabled when the store row is visible and the trimmed instructions are
     * non-blank.
     */
    public final void updateProceedButton() {
        if (rvStores.getVisibility() == View.VISIBLE && !StringUtils2.isBlankString(tvDeliveryInstructions.getText().toString().trim())) {
            btnPickupProceed.setBackground(ContextCompat.getDrawable(context, R.drawable.confirm_address_btn_enabled));
        } else {
            btnPickupProceed.setBackground(ContextCompat.getDrawable(context, R.drawable.confirm_address_btn_disabled));
        }
    }

    /**
     * One click handler for all bound controls; the switch on view id groups the QR, manual code,
     * back, use-my-location and proceed actions.
     */
    @OnClick({R.id.btn_pickup_proceed, R.id.btn_use_my_current_location, R.id.frame_use_my_location, R.id.iv_gps, R.id.ll_use_my_location, R.id.et_manual_store, R.id.ll_manual_input_container, R.id.frame_use_scan_qr, R.id.iv_qr, R.id.ll_scan_qr, R.id.tv_scan_qr, R.id.iv_back, R.id.tv_manual_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The submit control has three roles: submit the typed code when the field is enabled
            // and non-blank, return from the scanner to the list when it shows the
            // select-from-list label, and otherwise act as change by clearing and unlocking the
            // field.
            case R.id.tv_manual_submit:
                if (etManualStore.isEnabled() && !StringUtils2.isBlankString(etManualStore.getText().toString().trim())) {
                    // The field is locked and the control turns into a change action before the
                    // lookup, so the lock stays even when the code is not found.
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    // Searches the typed code in pickupLocations and returns the matching location
                    // and store as a pair, or null when no store matches.
                    Pair<PickupLocation, Store> locAndStorePair = viewModel2.findStoreByCode(etManualStore.getText().toString().trim(), this.pickupLocations);

                    if (locAndStorePair == null) {
                        AnalyticsLogger.logScanQr("Carhop", "InValidStoreID", "EnterStoreID", 0, null);
                        qrCodeView.showInvalidStore(pickupCountry);
                    } else if (locAndStorePair.second.getServices() != null) {
                        // Only a store whose carhop flag is 1 is accepted; other stores show the
                        // QR view's store error and are logged as invalid.
                        if (locAndStorePair.second.getServices().getCarHop() == 1) {
                            this.etCityAuto.setText(locAndStorePair.first.getLocalizedName());
                            // populateStoreList resets the selection, so it must run before
                            // selectStore; reversing them would leave no store chosen.
                            populateStoreList(locAndStorePair.first);
                            selectStore(locAndStorePair.second);
                            rvStores.setVisibility(View.VISIBLE);
                            this.etStoreAuto.setText(locAndStorePair.second.getLocalizedName());
                            this.etStoreAuto.setAutoCompleteList(new ArrayList<>(viewModel2.filterStores(locAndStorePair.first.getStores())));
                            updateProceedButton();
                            AnalyticsLogger.logScanQr("Carhop", "ValidStoreID", "EnterStoreID", locAndStorePair.second.getStoreId(), null);
                        } else {
                            AnalyticsLogger.logScanQr("Carhop", "InValidStoreID", "EnterStoreID", 0, null);
                            qrCodeView.showStoreError(1, 0, 0, 0, getString(R.string.carhop), permissionViewModel.getClientId(), permissionViewModel.getClientSecret());
                        }
                    }
                } else {
                    // The state is read back from the control's label, so these string resources
                    // must match what showQrScannerNow and the submit branch set.
                    if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                        // Select-from-list acts only from the scanner, moving to mode 4 so the
                        // manual box shows without auto focus.
                        if (mode == 2) {
                            mode = 4;
                            showManualInputLayout();
                            tvManualSubmit.setVisibility(View.GONE);
                        }
                    } else {
                        etManualStore.setText(null);
                        etManualStore.setEnabled(true);
                        focusManualStoreInput();
                        tvManualSubmit.setVisibility(View.GONE);
                    }
                }
                break;
            // Every QR entry point switches to mode 2 before the scanner is shown, so
            // onLocationResult ignores fixes that arrive during scanning.
            case R.id.tv_scan_qr:
            case R.id.ll_scan_qr:
            case R.id.iv_qr:
            case R.id.frame_use_scan_qr:
                mode = 2;
                showQrScanner();
                viewModel2.logQrScanClick("Carhop");
                break;
            // From the scanner, a tap on the manual box moves to mode 3, switches layout and
            // focuses the field; in other modes it only focuses it.
            case R.id.ll_manual_input_container:
            case R.id.et_manual_store:
                if (mode == 2) {
                    mode = 3;
                    showManualInputLayout();
                    focusManualStoreInput();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    focusManualStoreInput();
                }
                break;

            case R.id.iv_back:
                hideKeyboard();
                host.goHome();
                break;

            // Marks the flow as user-initiated, then asks for location permission; the outcome
            // comes back through onPermissionResult and onPermissionAction.
            case R.id.ll_use_my_location:
            case R.id.iv_gps:
            case R.id.btn_use_my_current_location:
            case R.id.frame_use_my_location:
                useMyLocation = true;
                shouldFetchLocation = true;
                StringUtils2.requestLocationPermission(getActivity(), this);
                break;
            // Proceed does nothing without a chosen store. Non-blank instructions (after trim) are
            // stored untrimmed and the store is tagged PICKUP/CARHOP; blank ones put the view
            // model's error on the input layout.
            case R.id.btn_pickup_proceed:
                if (selectedStore != null) {
                    boolean isValid = false;
                    if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null && tvDeliveryInstructions.getText().toString().trim().length() > 0) {
                        selectedStore.setDeliveryInstructions(tvDeliveryInstructions.getText().toString());
                        isValid = true;
                    }
                    if (isValid) {
                        selectedStore.setAddressType("PICKUP");
                        selectedStore.setAddressSubType("CARHOP");
                    } else {
                        tilDeliveryInstructions.setError(viewModel2.getInstructionsError());
                    }
                    if (isValid) {
                        selectedStore.setAddressType("PICKUP");
                        selectedStore.setAddressSubType("CARHOP");
                        // The menu change dialog appears when the store's menu id or menu template
                        // id differs from the current one and deliveryZones is null or non-empty.
                        // Example: store menu 7, current 5, deliveryZones null gives the dialog;
                        // with an empty deliveryZones list the store goes straight to the cart.
                        if ((selectedStore.getMenuId() != viewModel2.getMenuId() || selectedStore.getMenuTempId() != viewModel2.getMenuTempId()) && (deliveryZones == null || deliveryZones.size() != 0)) {
                            DialogHelper.showMinimumAmountDialog(getActivity(), viewModel2.getMenuChangeTitle(), viewModel2.getMenuChangeMessage(),
                                    viewModel2.getMenuChangeYes(), viewModel2.getMenuChangeNo(), true, new DialogHelper.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // Confirming resets the menu sync and then sends the
                                            // store with the same arguments as the no-dialog
                                            // branch; dismissing leaves the selection as it was.
                                            showMessageLoader();
                                            viewModel2.repository.resetMenuSync();
                                            viewModel2.selectStoreForCart(selectedStore, 1, selectionSource);
                                        }

                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                        } else {
                            showMessageLoader();
                            viewModel2.selectStoreForCart(selectedStore, 1, selectionSource);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPresenterReady() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Logs only after onViewCreated has set the permission view model, using store id 0 since no
     * store is involved.
     */
    @Override
    public void trackEvent(String currentScreenName, String actionName, String contentName, String buttonName) {
        if (this.permissionViewModel != null) {
            AnalyticsLogger.logScanQr(currentScreenName, actionName, contentName, 0, buttonName);
        }
    }

    /**
     * Clears the chosen store and hides its row and title, so the proceed button goes back to the
     * disabled look.
     */
    public final void resetStoreSelection() {
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        updateProceedButton();
    }

    /**
     * Empties the store input and selection, then fills the store list with the view model's
     * filtered stores of the given city and tells the view model the list is loaded.
     */
    public final void populateStoreList(PickupLocation pickupLocation) {
        etStoreAuto.clear();
        resetStoreSelection();
        List<Store> stores = viewModel2.filterStores(pickupLocation.getStores());

        this.etStoreAuto.setAutoCompleteList(new ArrayList<>(stores));
        viewModel2.onStoreListLoaded();

    }

    /**
     * A null city is ignored; selectStore(null) hides the keyboard and store views after the list
     * has been refilled.
     */
    private void onPickupLocationAutoCompleteAction(PickupLocation pickupLocation) {
        if (pickupLocation != null) {
            populateStoreList(pickupLocation);
            selectStore(null);
            List<Store> stores = viewModel2.filterStores(pickupLocation.getStores());
            this.etStoreAuto.setAutoCompleteList(new ArrayList<>(stores));

        }
    }

    /**
     * Autocomplete callback; viewId is the id stored on each view in onViewCreated, and items of
     * the wrong type are ignored.
     */
    @Override
    public void onItemSelected(Object object, int viewId) {
        switch (viewId) {
            case R.id.et_store_auto:
                if (object instanceof Store) {
                    selectedStore = (Store) object;
                    // isAdded guards against touching views when the pick arrives after the
                    // fragment is detached.
                    if (null != selectedStore && isAdded()) {
                        rvStores.setVisibility(View.VISIBLE);
                        selectStore(selectedStore);
                    }
                }
                break;
            case R.id.et_city_auto:
                if (object instanceof PickupLocation) {
                    onPickupLocationAutoCompleteAction((PickupLocation) object);
                }
                break;
        }
    }

    /**
     * Copies the saved address id onto the chosen store and hands it to the host with the checkout
     * and cart flags; nothing happens if either value is null.
     */
    public final void saveAddressStore(Address address) {
        if (null != address && null != selectedStore) {
            selectedStore.setId(address.id);
            host.setSelectedStore(selectedStore, isForCheckout, isForCart);
        }
    }

    /**
     * Sets or clears the chosen store. A non-null store is handed to the view model as a one-item
     * list at position 0 with type CARHOP, and the store row is shown; null hides the row.
     */
    public final void selectStore(Store selectedStore) {
        this.selectedStore = selectedStore;
        UiUtilsKt.hideKeyboard(getActivity());
        if (this.selectedStore != null) {

            viewModel2.prepareStoreSelection();
            ArrayList<Store> stores = new ArrayList<>();
            stores.add(selectedStore);
            viewModel2.setStoreList(stores, 0, "CARHOP");
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);

            updateProceedButton();

        } else {
            tvStoreDetailTitle.setVisibility(View.GONE);
            rvStores.setVisibility(View.GONE);
            updateProceedButton();

        }

        // A non-null pick marks the source as manual, so a later manual pick overrides the
        // UseMyLocation source set by onNearestStoreResult.
        if (this.selectedStore != null) {
            selectionSource = "manual";
        }
    }

    /**
     * Confirm callback from DialogHelper dialogs opened with this fragment as the callback; it
     * only shows progress.
     */
    @Override
    public void onConfirm() {
        showProgress();
    }

    /**
     * Logs the location action only when the flow began from a use-my-location control.
     */
    @Override
    public void onDismiss() {
        if (useMyLocation) {
            viewModel2.logLocationAction("UseMyLocation", "Pickup(CarHop)");
        }
    }

    /**
     * Handles the nearest store lookup; events already marked handled are skipped, and location
     * must be non-null because it is read for logging.
     */
    public void onNearestStoreResult(Location location, Event<Result<BaseResponse<NearestStore>>> event) {
        hideLoader();
        if (null != event && !event.isAlreadyHandled()) {
            Result<BaseResponse<NearestStore>> result = event.getData();
            if (result.isSuccessful()) {
                NearestStore nearestStore = result.getData().getData();
                // A returned store sets the city and store selections by id; a city or area id of
                // 0 with a user-started lookup opens the not-found dialog and logs not
                // serviceable.
                if (nearestStore != null) {
                    applyNearestStore(nearestStore);
                    if (useMyLocation && (nearestStore.getCityId() == 0 || nearestStore.getAreaId() == 0)) {
                        showStoreNotFoundDialog();
                        viewModel2.logLocationResult(
                                5,
                                "IsNotServiceable",
                                true,
                                new LatLng(location.getLatitude(), location.getLongitude()),
                                "Pickup(CarHop)"
                        );
                    }
                    if (useMyLocation) {
                        viewModel2.logLocationResult(
                                5,
                                "IsServiceable",
                                true,
                                new LatLng(location.getLatitude(), location.getLongitude()),
                                "Pickup(CarHop)"
                        );
                    }
                    selectionSource = "UseMyLocation";
                } else {
                    if (result.getData() != null) {
                        showMessage(result.getData().getMessage());
                    } else {
                        showMessage(ResourceProvider.instance.with(App.appContext).getString(R.string.txt_something_went_wrong));
                    }

                    viewModel2.logLocationResult(
                            5,
                            "IsNotServiceable",
                            true,
                            new LatLng(location.getLatitude(), location.getLongitude()),
                            "Pickup(CarHop)"
                    );


                }
            } else {


                if (result.getData() != null) {
                    showMessage(result.getData().getMessage());
                } else {
                    showMessage(ResourceProvider.instance.with(App.appContext).getString(R.string.txt_something_went_wrong));
                }
            }
        }
    }

    /**
     * Selects the city by city id and the store by area id in the two autocomplete views, skipping
     * views that are null.
     */
    public final void applyNearestStore(NearestStore nearestStore) {
        if (etCityAuto != null) {
            etCityAuto.setSelectedId(nearestStore.getCityId());
        }
        if (etStoreAuto != null) {
            etStoreAuto.setSelectedId(nearestStore.getAreaId());
        }
    }

    /**
     * Loader is hidden only for unhandled events. Code 411 shows the unauthorized dialog, 409
     * (HTTP conflict) shows the dialog with an explore action, and any other code goes to
     * showError.
     */
    public void onRequestFailed(Event<FailureResponse> failureResponse) {
        if (null != failureResponse && !failureResponse.isAlreadyHandled()) {
            hideLoader();
            FailureResponse failure = failureResponse.getData();
            if (failure != null) {
                if (failure.getCode() == 411) {
                    String message = failure.getMessage();
                    DialogHelper.showUnauthorizedDialog(getActivity(), message, new UnauthorizedDialogListener(this));
                } else if (failure.getCode() == HttpURLConnection.HTTP_CONFLICT) {
                    String message = failure.getMessage();
                    DialogHelper.showOopsDialogWithExplore(getActivity(), message, new ConflictDialogListener2(this));
                } else {
                    showError(failure);
                }

            }
        }
    }

    /**
     * Shows at most one no-store dialog; on dismiss the field is reset and the city input cleared,
     * so the next empty result can show it again.
     */
    public final void showStoreNotFoundDialog() {
        if (this.storeNotFoundDialog == null) {
            storeNotFoundDialog = DialogHelper.showNoStoreDialog(getActivity(), getString(R.string.oops),
                    getString(R.string.error_pick_up_no_store_found),
                    getString(R.string.dismiss),
                    new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onDismiss() {
                            storeNotFoundDialog = null;
                            if (etCityAuto != null) {
                                etCityAuto.clear();
                            }
                        }
                    });
        }

    }

    /**
     * Rebuilds both location lists from a new pickup load. Example: A has 2 stores with one
     * carhop, B has none, C has 1 non-carhop store; B is dropped, pickupLocations becomes [A, C]
     * and the city list gets only [A].
     */
    public void onPickupLocationsLoaded(Event<List<PickupLocation>> event) {
        if (event != null && !event.isAlreadyHandled()) {
            List<PickupLocation> pickupLocations = event.getData();
            hideLoader();
            if (StringUtils2.isLocationPermissionGranted(getActivity()) && StringUtils2.isLocationPermissionGranted(getActivity())) {
                // A location lookup starts only when permission is granted and shouldFetchLocation
                // is still true.
                if (shouldFetchLocation) {
                    StringUtils2.requestLocationPermission(getActivity(), this);
                }
            }


            // Cleared first so repeated loads replace the city list instead of appending to it.
            allPickupLocations.clear();
            // Empty locations are removed from the event's own list before it is copied, so the
            // list must be mutable.
            pickupLocations.removeIf(pickupLocation -> pickupLocation.getStores().size() == 0);
            this.pickupLocations = new ArrayList<>(pickupLocations);
            // keep only the locations that have at least one carhop store
            List<PickupLocation> carhopLocations;
            // Only locations with at least one store whose carhop flag is 1 are kept. A store
            // without services counts as no carhop store.
            if (pickupLocations.size() > 0) {
                carhopLocations = new ArrayList<>();
                for (PickupLocation pickupLocation : pickupLocations) {
                    for (Store store : pickupLocation.getStores()) {
                        if (store.getServices() != null && store.getServices().getCarHop() == 1) {
                            carhopLocations.add(pickupLocation);
                            break;
                        }
                    }
                }
            } else {
                carhopLocations = new ArrayList<>(pickupLocations);
            }
            allPickupLocations.addAll(carhopLocations);

            // The city view gets a copy, so later changes to allPickupLocations do not reach it.
            this.etCityAuto.setAutoCompleteList(new ArrayList<>(allPickupLocations));
        }
    }

    /**
     * Pushes the store list into the adapter; a null or empty list also opens the no-store dialog
     * and clears the chosen store.
     */
    private void onStoreListActionUpdated(Event<List<Store>> event) {
        if (event != null && !event.isAlreadyHandled()) {
            List<Store> stores = event.getData();
            storeAdapter.submitList(stores);
            if (stores == null || stores.size() == 0) {
                showStoreNotFoundDialog();

                resetStoreSelection();

            }
        }
    }

    /**
     * Runs for every cart update event without checking whether it was handled; the address id is
     * copied onto the store before the view model refresh.
     */
    public void onCartUpdated(Event<Address> event) {
        if (event != null) {
            PrefManager.getInstance().setDeepLinkDetails("");
            hideLoader();
            saveAddressStore(event.getData());
            viewModel2.refreshAfterCartUpdate();
        }

    }

    /**
     * A store id change drops the current choice; a city change also empties the store list, since
     * its stores belong to the old city.
     */
    @Override
    public void onIdChanged(int viewId) {
        switch (viewId) {
            case R.id.et_store_auto:
                if (null != selectedStore && isAdded()) {
                    resetStoreSelection();
                }
                break;
            case R.id.et_city_auto:
                etStoreAuto.setAutoCompleteList(null);
                etStoreAuto.clear();
                resetStoreSelection();
                break;
        }
    }

    /**
     * The keyboard is shown 200 ms after the focus request, giving the focus change time to take
     * effect first.
     */
    public final void focusManualStoreInput() {

        etManualStore.requestFocus();
        etManualStore.setCursorVisible(true);
        etManualStore.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
    }

    /**
     * Both branches set the same 8 dp margins. Large sets 14 sp on the submit control and the
     * field; small sets 11 sp on the control only, so the field keeps its last size. pxToSp
     * converts the dimension back, since TextView.setTextSize(float) takes sp.
     */
    public final void applyManualLayoutSize(boolean isLarge) {
        ConstraintLayout.LayoutParams manualParams = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ConstraintLayout.LayoutParams promoParams = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();

        if (isLarge) {
            manualParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            manualParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            promoParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            promoParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14), context));
            etManualStore.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14), context));
        } else {
            manualParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            manualParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            promoParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            promoParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_11), context));
        }
        // Setting the params again makes the views lay out with the new margins.
        llManualInputContainer.setLayoutParams(manualParams);
        tvManualStoreLabel.setLayoutParams(promoParams);
    }

    /**
     * Empties both autocomplete inputs and their lists and clears the chosen store.
     */
    public final void clearAutoCompleteInputs() {
        etCityAuto.clear();
        etCityAuto.setAutoCompleteList(null);
        etStoreAuto.clear();
        etStoreAuto.setAutoCompleteList(null);
        resetStoreSelection();
    }

    /**
     * With banners present the scanner is shown 50 ms later on a new Handler; the keyboard is
     * hidden first in both cases.
     */
    public final void showQrScanner() {
        UiUtilsKt.hideKeyboard(getActivity());
        if (bannerController != null && bannerController.bannerCount > 0) {
            new Handler().postDelayed(this::showQrScannerNow, 50);
        } else {
            showQrScannerNow();
        }
    }

    /**
     * Swaps to the scanner: hides banners, drop-downs, instructions and proceed, empties both
     * lists and the manual field, then starts scanning with a config built from the permission
     * view model's client id and secret.
     */
    public final void showQrScannerNow() {
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        etStoreAuto.clear();
        etCityAuto.clear();
        etStoreAuto.setAutoCompleteList(null);
        llDropDown.setVisibility(View.GONE);
        tvStorePickupSubtitle.setVisibility(View.GONE);
        tvDeliveryInstructionTitle.setVisibility(View.GONE);
        cl_pickup_delivery_container.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        // With focus off, a tap on the field reaches onViewClicked, which switches to mode 3
        // instead of opening the keyboard.
        etManualStore.setFocusable(false);
        tvManualSubmit.setVisibility(View.VISIBLE);
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clManualContainer.setVisibility(View.VISIBLE);
        resetStoreSelection();
        // The scan listener must be set before scanning starts so decoded codes reach onQrScanned.
        qrCodeView.scanListener = this;
        qrCodeView.scanMode = 1;
        this.qrCodeView.startScanning(getActivity(), this.permissionViewModel.isPermanentlyDenied(),
                CountryUtils.buildAppConfig(
                        permissionViewModel.getClientId(),
                        permissionViewModel.getClientSecret()

                ));


        // Reset height to wrap content
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        // The scanner layout lets the scroll view wrap its content, while showManualInputLayout
        // sets height 0, which ConstraintLayout treats as match constraints.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(layoutParams);
        this.qrCodeView.initCamera(getActivity());
        applyManualLayoutSize(false);
    }

    /**
     * Swaps to the drop-down layout and stops scanning; manual field focus is restored so it can
     * be typed into again.
     */
    public final void showManualInputLayout() {
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlueBackground));
        hideKeyboard();
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        tvDeliveryInstructionTitle.setVisibility(View.VISIBLE);
        cl_pickup_delivery_container.setVisibility(View.VISIBLE);
        btnPickupProceed.setVisibility(View.VISIBLE);
        tvStorePickupSubtitle.setVisibility(View.VISIBLE);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);

        qrCodeView.stopScanning();

        // Mode 1 shows banners and hides the manual box; modes 3 and 4 show the manual box and
        // hide banners, with mode 3 also focusing the field. Other values leave both as they were.
        if (mode == 1) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.VISIBLE);
        } else if (mode == 3) {
            clManualContainer.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);
            focusManualStoreInput();
        } else if (mode == 4) {
            clManualContainer.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        layoutParams.height = 0;
        nestedScroll.setLayoutParams(layoutParams);
        applyManualLayoutSize(true);
        // Both autocomplete views are reset on every switch to this layout.
        etCityAuto.reset();
        etStoreAuto.reset();
    }

    /**
     * Keeps the context and requires the activity to implement CarhopHost, throwing otherwise.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof CarhopFragment.CarhopHost) {
            host = (CarhopFragment.CarhopHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeAdapter = new PickupStoreAdapter(this);
        // Each flag is read only when its key is present, so an absent IS_FOR_SCAN keeps the
        // field's default of true.
        if (getArguments() != null) {
            if (getArguments().containsKey("isForCheckout")) {
                isForCheckout = getArguments().getBoolean("isForCheckout", false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("isForPickStore")) {
                getArguments().getBoolean("isForPickStore", false);
            }
            if (getArguments().containsKey("IS_FOR_SCAN")) {
                isForScan = getArguments().getBoolean("IS_FOR_SCAN", false);
            }
        }
        // Created here, before the view exists, so observers that fill it in onViewCreated find a
        // list.
        bannerAdapter = new BannerAdapter();
        allPickupLocations = new ArrayList<>();
    }

    /**
     * The observer is tied to the view lifecycle; the location is kept so the result handler can
     * log coordinates.
     */
    public final void findNearestStore(Location location) {
        viewModel2.getNearestStore(
                location.getLatitude(),
                location.getLongitude()
        ).observe(
                getViewLifecycleOwner(),
                result -> onNearestStoreResult(location, result)
        );
    }

    /**
     * When the keyboard opens and the manual field lacks focus, the bottom padding grows by the
     * keyboard height and, 100 ms later, the drop-down scrolls into view. Example: height 800 px
     * gives padding 800 and a scroll to the drop-down's y. On close the padding returns to 20 dp
     * and the view scrolls to the top.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        Log.i("DeliveryPickupFragment",
                "onKeyboardHeightChanged in pixels: " + height
                        + " "
                        + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape")
        );
        if (nestedScroll != null) {
            if (height > 0) {
                // With the manual field focused the handler returns early, so only the drop-down
                // inputs trigger padding and scrolling.
                if (etManualStore.hasFocus()) {
                    return;
                }
                clPickupScrollContainer.setPadding(0, 0, 0, height);
                nestedScroll.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        nestedScroll.smoothScrollTo(0, (int) llDropDown.getY());
                    }
                }, 100);
            } else {
                clPickupScrollContainer.setPadding(
                        0,
                        0,
                        0,
                        UiUtilsKt.dpToPx(20, App.appContext)
                );
                nestedScroll.smoothScrollTo(0, 0);
            }
        }
    }

    /**
     * Releases the QR view and both autocomplete views and stops location updates when the view
     * goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        qrCodeView.release();
        etStoreAuto.release();
        etCityAuto.release();
        LocationHelper.instance.with(requireActivity()).stopLocationUpdates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login fetches the last location; any other result hides the loader.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            LocationHelper locationHelper = LocationHelper.instance.with(requireActivity());
            locationHelper.requestLastLocation(this);
        } else {
            hideLoader();
        }
        // Code 102 is the app settings screen opened by handleCameraPermission, so camera
        // permission is checked again; every other code, login included, also goes to the QR view.
        if (102 == requestCode) {
            updateCameraPermission();
        } else {
            qrCodeView.handleActivityResult(requestCode, data);
        }

    }

    /**
     * The permanently denied flag is set whenever camera permission is not held, and it is
     * recalculated here after each return from settings or a permission prompt.
     */
    public final void updateCameraPermission() {
        if (permissionViewModel != null) {
            permissionViewModel.setPermanentlyDenied(
                    !StringUtils2.hasPermissions(getActivity(), Arrays.asList(new String[]{Manifest.permission.CAMERA}))
            );
        }
    }

    /**
     * Scanning restarts only when the scanner is on screen; bannerController is set in
     * onViewCreated, which runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (qrCodeView.getVisibility() == View.VISIBLE) {
            if (this.permissionViewModel != null) {
                qrCodeView.startScanning(getActivity(), this.permissionViewModel.isPermanentlyDenied(),
                        CountryUtils.buildAppConfig(
                                permissionViewModel.getClientId(),
                                permissionViewModel.getClientSecret()

                        ));
            }
        }

        bannerController.callback = this;
    }

    /**
     * Matches onResume so the camera is not held while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (qrCodeView != null) {
            qrCodeView.stopScanning();
        }
    }

    /**
     * Wires view models, observers, input limits, the first layout (scanner or drop-down),
     * listeners and the pickup subtype options, in that order.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        AppComponent component = AppComponent.getInstance();
        LocationRepository repository = new LocationRepository(component);
        DependencyFactory factory = new DependencyFactory(repository);
        // Scoped to the activity, so other fragments in the same activity share this instance and
        // its data.
        viewModel2 = new ViewModelProvider(getActivity(), factory).get(CarhopViewModel.class);
        viewModel2.initialize(getActivity(), CarhopFragment.class.getSimpleName());
        viewModel2.setScreenName(CarhopFragment.class.getSimpleName());
        // fragment-scoped lookup of the camera permission view model, reusing a stored instance when present
        ViewModelProvider.Factory viewModelFactory = AppInitializer.getInstance().getFactory();
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = CameraPermissionViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key copies the prefix ViewModelProvider uses, so this finds the same instance a
        // plain provider lookup in this fragment would.
        String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel storedViewModel = viewModelStore.get(key);
        if (CameraPermissionViewModel.class.isInstance(storedViewModel)) {
            if (viewModelFactory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) viewModelFactory).onRequery(storedViewModel);
            }
        } else {
            storedViewModel = viewModelFactory instanceof KeyedFactory
                    ? ((KeyedFactory) viewModelFactory).create(key, CameraPermissionViewModel.class)
                    : ((ViewModelFactory) viewModelFactory).create(CameraPermissionViewModel.class);
            // Putting a new instance under an occupied key replaces the old one, which the store
            // clears itself so its resources do not stay alive.
            viewModelStore.put(key, storedViewModel);
        }
        // The QR text and config error observers are attached before init and initConfig run.
        permissionViewModel = (CameraPermissionViewModel) storedViewModel;
        permissionViewModel.qrCodeData.observe(getViewLifecycleOwner(), s -> {
            qrCodeView.setScanText(s);
        });
        permissionViewModel.configErrorsData.observe(getViewLifecycleOwner(), this::onQrConfigErrors);
        permissionViewModel.init();
        permissionViewModel.initConfig();
        // Each observer below is tied to the view lifecycle and stops when the view is destroyed.
        viewModel2.pickupCountryData.observe(getViewLifecycleOwner(), s -> {
            this.pickupCountry = s;
        });
        viewModel2.pickupLocationsData.observe(getViewLifecycleOwner(), this::onPickupLocationsLoaded);
        viewModel2.requestFailedData.observe(getViewLifecycleOwner(), this::onRequestFailed);
        viewModel2.cartUpdateData.observe(getViewLifecycleOwner(), this::onCartUpdated);

        viewModel2.storesData.observe(getViewLifecycleOwner(), this::onStoreListActionUpdated);
        viewModel2.getBannerGroup("PICKUP_BANNER_GROUP").observe(getViewLifecycleOwner(), this::onBannersChanged);

        // Delivery instructions get a length filter of 20 characters when the language is exactly
        // "En" and 10 for any other value; the comparison is case-sensitive.
        String language = viewModel2.repository.components2.prefManager.getLanguage();
        if (InputConfig.instance == null) {
            InputConfig.instance = new InputConfig();
        }
        this.tvDeliveryInstructions.setFilters(new InputFilter[]{new InputFilter.LengthFilter(language.equals("En") ? 20 : 10)});
        // Always enabled; updateProceedButton only changes how it looks.
        this.btnPickupProceed.setEnabled(true);
        updateProceedButton();

        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        rvStores.setVisibility(View.GONE);
        StringUtils.setLocalizedText(ResourceProvider.instance, App.appContext, R.string.txt_store_pickup_title_carhop, this.tvStorePickupTitle);
        StringUtils.setLocalizedText(ResourceProvider.instance, App.appContext, R.string.txt_pickup_store_title, this.tvStoreDetailTitle);
        rvBanner.getContext();
        rvBanner.setLayoutManager(new LinearLayoutManager(rvBanner.getContext(), 0, false));
        rvBanner.setAdapter(bannerAdapter);
        // Sets the mode before showing its layout, since showManualInputLayout reads mode to pick
        // the manual box or the banners.
        if (isForScan) {
            mode = 2;
            showQrScanner();
        } else {
            mode = 1;
            showManualInputLayout();
        }
        // The stored viewId is what onItemSelected and onIdChanged switch on.
        int cityViewId = this.etCityAuto.getId();
        this.etCityAuto.listener = this;
        this.etCityAuto.viewId = cityViewId;
        int storeViewId = this.etStoreAuto.getId();
        this.etStoreAuto.listener = this;
        this.etStoreAuto.viewId = storeViewId;
        this.etCityAuto.setCountryFlag(CountryUtils.getCountryFlagUrl(AppComponent.getInstance().prefManager.getCountry1(),
                AppComponent.getInstance().prefManager.getCountry2()));
        // The QR entry control is shown only when the view model reports QR scan enabled.
        if (viewModel2.isQrScanEnabled()) {
            frameUseScanQr.setVisibility(View.VISIBLE);
        } else {
            frameUseScanQr.setVisibility(View.GONE);
        }

        // Both watchers receive this fragment, so typing can update its state.
        tvDeliveryInstructions.addTextChangedListener(new DeliveryInstructionsWatcher(this));
        etManualStore.addTextChangedListener(new ManualStoreWatcher(this));
        tilDeliveryInstructions.setHint(viewModel2.getDeliveryInstructionsHint());
        tvPickupDeliveryInstructionHelper.setText(viewModel2.getDeliveryInstructionsHelper());


        // Observed with the fragment as owner, not the view lifecycle owner, so this observer
        // lasts until the fragment is destroyed.
        AppComponent.getInstance().configStore.countries.observe(this, this::onDeliveryZonesLoaded);


        // Waits 300 ms, then shows the loader if the cart is loading and resets sync, but only if
        // the fragment is still attached.
        new Handler().postDelayed(() -> {
            if (isAdded() && getActivity() != null) {

                if (viewModel2.isCartLoading()) {
                    showMessageLoader();
                }
                viewModel2.resetSync();
            }
        }, 300);


        AddressTypeConfig addressTypeConfig = null;
        // No break, so with several PICKUP configs the last one wins.
        for (AddressTypeConfig config : PrefManager.getInstance().getAddressTypeConfigs()) {
            if (config.getType().equals("PICKUP")) {
                addressTypeConfig = config;
            }
        }
        if (addressTypeConfig != null) {
            for (AddressSubType subType : addressTypeConfig.getSubType()) {
                switch (subType.getType()) {
                    case "CARHOP":
                        // A disabled CARHOP subtype hides the carhop option's title, subtitle and
                        // icon.
                        if (!subType.isEnable()) {
                            tvPickupCarhopRadioSubtitle.setVisibility(View.GONE);
                            tvPickupCarhopRadioTitle.setVisibility(View.GONE);
                            ivCarhop.setVisibility(View.GONE);
                        }
                        break;
                    case "STORE":
                        // A disabled STORE subtype dims the store option to 0.8 alpha, disables
                        // it, and attaches the listener that shows the unavailable message.
                        if (!subType.isEnable()) {
                            rbPickupPickup.setEnabled(false);
                            tvPickupPickupRadioSubtitle.setEnabled(false);
                            tvPickupPickupRadioTitle.setEnabled(false);
                            ivPickup.setEnabled(false);
                            ivPickup.setAlpha(0.8f);
                            rbPickupPickup.setAlpha(0.8f);
                            tvPickupPickupRadioTitle.setAlpha(0.8f);

                            ivPickup.setOnTouchListener(unavailableClickListener);
                            rbPickupPickup.setOnTouchListener(unavailableClickListener);
                            tvPickupPickupRadioTitle.setOnTouchListener(unavailableClickListener);
                            tvPickupPickupRadioSubtitle.setOnTouchListener(unavailableClickListener);
                        }
                        break;
                    default:
                        break;
                }
            }

        }

        // showQrScanner, called earlier in this method, sees this field still null and so shows
        // the scanner without delay.
        bannerController = new BannerController(getActivity());
        // Posted so the runnable runs after the container has been laid out.
        clPickupContainer.post(new PostLayoutRunnable2(this));

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_delivery_pickup;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location and camera results are forwarded to the helper, which calls back
        // onPermissionAction or onPermissionResult; the camera flag is refreshed first.
        if (requestCode == REQUEST_CODE_LOCATION) {
            StringUtils2.onRequestPermissionResult(getActivity(), requestCode, permissions, grantResults, CarhopFragment.this);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            updateCameraPermission();
            StringUtils2.onRequestPermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Location fetches the last known location with this fragment as callback; camera starts
     * scanning unless the activity is finishing or camera access is missing.
     */
    @Override
    public void onPermissionAction(int requestCode) {
        if (requestCode == REQUEST_CODE_LOCATION) {
            LocationHelper locationHelper = LocationHelper.instance.with(requireActivity());
            locationHelper.requestLastLocation(this);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (getActivity().isFinishing() || !StringUtils2.hasCameraAccess(getActivity())) {
                return;
            }
            this.qrCodeView.startScanning(getActivity(), this.permissionViewModel.isPermanentlyDenied(),
                    CountryUtils.buildAppConfig(
                            permissionViewModel.getClientId(),
                            permissionViewModel.getClientSecret()

                    ));
        }
    }

    /**
     * For location, a true hasAccess shows an explanation dialog whose confirm asks the system for
     * fine and coarse location, and false shows the location sheet; camera goes to
     * handleCameraPermission.
     */
    @Override
    public void onPermissionResult(boolean hasAccess, int requestCode) {
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (hasAccess) {
                DialogHelper.showLocationPermissionDialog(getActivity(), new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{
                                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                },
                                REQUEST_CODE_LOCATION);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            } else {
                DialogHelper.showLocationSheet(getActivity(), CarhopFragment.this);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            handleCameraPermission(hasAccess);
        }
    }

    /**
     * Permanently denied opens this app's details screen with code 102, rechecked in
     * onActivityResult; otherwise a true hasAccess opens app settings and false asks for the
     * camera permission.
     */
    @Override
    public void handleCameraPermission(boolean hasAccess) {
        if (permissionViewModel.isPermanentlyDenied()) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 102);
        } else if (hasAccess) {
            StringUtils2.openAppSettings(getActivity());
        } else {
            StringUtils2.requestCameraPermission(getActivity(), this);
        }
    }

    /**
     * Handled events are skipped; the event data is cast to a list, set as the adapter's banners,
     * and the whole adapter is refreshed.
     */
    public void onBannersChanged(Event bannerEvent) {
        if (bannerEvent != null && !bannerEvent.isAlreadyHandled()) {
            BannerAdapter adapter = this.bannerAdapter;
            if (adapter != null) {
                adapter.banners = (List) bannerEvent.getData();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hands config errors straight to the QR view.
     */
    public void onQrConfigErrors(QRConfigErrors errors) {
        qrCodeView.configErrors = errors;
    }

    /**
     * Only the NO_INTERNET_ERROR code, ignoring case, reaches the host; other errors are ignored
     * here.
     */
    public final void handleSyncError(HomeMenuSyncProgressModel model) {
        if ("NO_INTERNET_ERROR".equalsIgnoreCase(model.getError())) {
            host.onNoInternet();
        }
    }

    /**
     * While syncing, progress is shown. When sync ends, the menu sync observers set up in
     * onCountryValidated are removed, inputs are cleared, sync is reset, and the loader stays
     * until getUsers emits.
     */
    public void onSyncProgress(HomeMenuSyncProgressModel model) {
        if (model.isProgress()) {
            showSyncProgress();
        } else {
            hideSyncProgress();
            handleSyncError(model);
            AppComponent.getInstance().menuHomeSync.removeObservers(getViewLifecycleOwner());
            clearAutoCompleteInputs();
            showMessageLoader();
            viewModel2.resetSync();
            viewModel2.getUsers().observe(getViewLifecycleOwner(), list -> hideLoader());
        }
    }

    /**
     * Order type this screen reports for tab handling.
     */
    @Override
    public String getSelectedType() {
        return "CARHOP";
    }

    /**
     * Opens the menu for the chosen tab type with the current flags; unknown types open nothing,
     * but openTab is still called.
     */
    @Override
    public void onTabTypeChanged(String type) {
        hideKeyboard();
        switch (type) {
            case "STORE":
                host.openStoreMenu(isForCheckout, isForCart, false);
                break;
            case "DELIVERY":
                host.openDeliveryMenu(isForCheckout, isForCart);
                break;
            case "DINEIN":
                host.openDineInMenu(isForCheckout, isForCart, false);
                break;
            case "DRIVETHRU":
                host.openDriveThruMenu(isForCheckout, isForCart, false);
                break;
        }

        host.openTab(CarhopFragment.class.getSimpleName());
    }

    /**
     * Delegates opening the picked location to CountryUtils.
     */
    @Override
    public void onLocationSelected(com.sydevan.me.data.model.Location location) {
        CountryUtils.openLocation(location, getActivity());
    }

    /**
     * Lets the QR view start an activity through this fragment, so the result arrives in
     * onActivityResult.
     */
    @Override
    public void startIntentForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the QR view's confirm dialog: dismiss calls the callback's onCancel and confirm calls
     * its onConfirm.
     */
    @Override
    public void showConfirmDialog(String title, String message, String positive, String negative, QRCodeReaderView.QRCodeCallback callback) {
        DialogHelper.showQrMessageDialog(getContext(), title, message, positive, negative, new DialogHelper.ConfirmCallback() {
            @Override
            public void onDismiss() {
                callback.onCancel();
            }

            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    @Override
    public void showAlert(String title, String message) {
        DialogHelper.showInfoDialog(getContext(), title, message);
    }

    /**
     * A tap on an adapter row picks that store and hands the adapter's full list and the row
     * position to the view model.
     */
    @Override
    public void onStoreSelected(Store store, int position) {
        this.selectedStore = store;
        viewModel2.setStoreList(storeAdapter.storeList, position, "CARHOP");
    }

    /**
     * Handles a decoded QR code; only codes whose intent carries a countryId extra do anything.
     */
    @Override
    public void onQrScanned(String url) {
        if (getView() != null && isAdded()) {
            hideLoader();
        }
        Intent intent = StringUtils2.parseQrIntent(url);
        if (intent.hasExtra("countryId")) {
            String countryId = intent.getStringExtra("countryId");
            // Same country as the app, compared ignoring case: go home and post the intent for
            // handling there.
            if (countryId != null && countryId.equalsIgnoreCase(viewModel2.getCountry())) {
                host.goHome();
                viewModel2.intentEvents.setValue(new Event<>(intent));
            } else {
                // Another country: switch to the drop-down layout and offer a country change;
                // picking one keeps the intent in pendingIntent so onCountryValidated can replay
                // it after the switch.
                mode = 1;
                showManualInputLayout();
                ContrySpecificValidation target = CountryUtils.findCountryById(countryId);
                DialogHelper.showNonServiceablePickupSheet(getActivity(), getString(R.string.change_country),
                        String.format(getString(R.string.non_operational_country_msg),
                                CountryUtils.findCountryByCode(viewModel2.getCountry()).getFullCountryName()),
                        AppComponent.getInstance().configStore.getConfig().countries.getContrySpecificValidation(), false,
                        target, new DialogHelper.CountryCallback() {
                            @Override
                            public void onCountrySelected(ContrySpecificValidation selected) {
                                pendingIntent = intent;
                                confirmCountryChange(selected);
                            }
                        }, "Pickup(CarHop)");
            }
        }
    }

    /**
     * Opens the country selection sheet only after the remote config has loaded; a non-empty
     * deliveryZones list is passed as a flag.
     */
    @Override
    public void onChangeCountryClicked() {
        viewModel2.trackEvent("ChangeCountryOnPickup", "ClickOnChangeCountry");
        if (AppComponent.getInstance().configStore.getConfig() != null) {
            DialogHelper.showCountrySelectionSheet(getActivity(), getString(R.string.select_country),
                    getString(R.string.pickup_des_country_change), getString(R.string.done),
                    AppComponent.getInstance().configStore.getConfig().countries.getContrySpecificValidation(),
                    deliveryZones != null && deliveryZones.size() > 0, false, false, false, this::onCountryChanged);
        }
    }

    /**
     * Both country callbacks end in confirmCountryChange.
     */
    @Override
    public void onCountrySelected(ContrySpecificValidation contrySpecificValidation) {
        onCountryChanged(contrySpecificValidation);
    }

    public void onCountryChanged(ContrySpecificValidation contrySpecificValidation) {
        confirmCountryChange(contrySpecificValidation);
    }

    /**
     * Both lookups answer synchronously through the callback with CountryUtils results.
     */
    @Override
    public void lookupLocation(String locationName, ResultCallback callback) {
        callback.onResult(CountryUtils.findLocation(locationName));
    }

    @Override
    public void lookupSuggestions(String query, ResultCallback callback) {
        callback.onResult(CountryUtils.findSuggestions(query));
    }


    /**
     * Stores the latest delivery zones for the proceed and country change flows.
     */
    private void onDeliveryZonesLoaded(List<AddressItem> model) {
        this.deliveryZones = model;
    }

    /**
     * The loader appears before the view check, so without a view the loader stays on. With a
     * view, the upper-cased country code is switched and the result goes to onCountryValidated
     * after tracking.
     */
    public final void confirmCountryChange(ContrySpecificValidation contrySpecificValidation) {
        showMessageLoader();
        if (getView() == null) {
            return;
        }
        String type = "ChangeCountryOnPickup";
        viewModel2.switchCountry(contrySpecificValidation.getCountry().toUpperCase())
                .observe(getViewLifecycleOwner(), userModel -> {
                    viewModel2.trackCountryChangeWithLocation(
                            viewModel2.getCountry(),
                            contrySpecificValidation.getCountry(),
                            type,
                            "Confirm",
                            false);
                    onCountryValidated(contrySpecificValidation, userModel);
                });
    }

    @Override
    public void switchToStoreList() {
        if (this.mode == 2) {
            this.mode = 4;
            this.showManualInputLayout();
        }
    }

    /**
     * A null user shows a generic error. Otherwise it saves the country, refreshes the flag,
     * resets the host location and reloads pickups, then moves into checkout or home sync, replays
     * any pending QR intent and checks the CARHOP subtype.
     */
    public final void onCountryValidated(ContrySpecificValidation country, UserModel user) {
        hideLoader();
        if (user != null) {
            AppComponent.getInstance().prefManager.setCountryName(country.getCountry());
            etCityAuto.setCountryFlag(CountryUtils.getCountryFlagUrl(AppComponent.getInstance().prefManager.getCountry1(),
                    AppComponent.getInstance().prefManager.getCountry2()));
            host.resetLocation();

            // Set before the pickup reload so onPickupLocationsLoaded does not start a location
            // lookup for this reload.
            shouldFetchLocation = false;
            if (viewModel2 != null) {
                viewModel2.getPickupAddresses().observe(getViewLifecycleOwner(), constants -> {
                    hideLoader();
                    // Without location permission the host gets the pickup count and no location;
                    // with it, the last location is fetched through StoreListCallback with the
                    // loaded list.
                    if (!StringUtils2.isLocationPermissionGranted(getActivity())) {
                        host.showNearbyStores(constants != null ? constants.size() : 0, null);
                    } else {
                        StoreListCallback storeListCallback = new StoreListCallback(this, constants);
                        LocationHelper locationHelper = LocationHelper.instance.with(requireActivity());
                        locationHelper.requestLastLocation(storeListCallback);
                    }
                });
            }

            // Checkout clears the default address and sets checkout mode; otherwise the global
            // loading flag is set and menu sync is observed through onSyncProgress.
            if (isForCheckout) {
                // remove default address
                viewModel2.repository.clearDefaultAddress();
                host.setCheckoutMode(true);
            } else {
                AppComponent.getInstance().setLoading(true, "");
                AppComponent.getInstance().menuHomeSync.observe(getViewLifecycleOwner(), this::onSyncProgress);
            }
            host.refreshCart();

            viewModel2.setDeliveryZonesPresent(deliveryZones != null && deliveryZones.size() > 0);
            host.showProgress();
            // Replays the QR intent that started this country change.
            if (pendingIntent != null) {
                host.goHome();
                viewModel2.intentEvents.setValue(new Event<>(pendingIntent));
            }
            boolean isSubTypePickup = false;
            if (viewModel2 != null) {
                List<AddressTypeConfig> addressTypeConfigs = viewModel2.repository.components2.prefManager.getAddressTypeConfigs();
                // The labelled break stops at the first CARHOP subtype inside a PICKUP config; if
                // none is found the flag stays false and the unavailable dialog is shown.
                configLoop:
                for (AddressTypeConfig addressTypeConfig : addressTypeConfigs) {
                    if (addressTypeConfig.getType().equals("PICKUP")) {
                        List<AddressSubType> subTypes = addressTypeConfig.getSubType();
                        for (AddressSubType addressSubType : subTypes) {
                            if (addressSubType.getType().equalsIgnoreCase("CARHOP")) {
                                isSubTypePickup = addressSubType.isEnable();
                                break configLoop;
                            }
                        }
                    }
                }
                // When carhop is off for the new country, confirming the dialog resets the cache,
                // refreshes the cart and returns home, and the early return skips setFinished.
                if (!isSubTypePickup) {
                    DialogHelper.showSimpleMinimumDialog(
                            getActivity(),
                            StringUtils2.getDialogTitle(getString(R.string.carhop)),
                            StringUtils2.getDialogMessage(getString(R.string.carhop)),
                            getString(R.string.ok),
                            new DialogHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    try {
                                        hideKeyboard();
                                        viewModel2.resetCache();
                                        host.refreshCart();
                                        host.goHome();
                                        host.setCheckoutModeDefault(isForCheckout, isForCart, false);
                                    } catch (Exception ignored) {

                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });

                    return;
                }
            }
            // Reached only when carhop is enabled, marking the country change as finished.
            if (viewModel2 != null) {
                viewModel2.setFinished(true);
            }
        } else {
            // User Model is not returned
            showMessage(getString(R.string.txt_something_went_wrong));
        }
    }

    /**
     * Callbacks the host activity must provide; onAttach rejects an activity that does not
     * implement this.
     */
    public interface CarhopHost extends BaseHost {

        void showNearbyStores(int count, Location location);

        void setSelectedStore(Store selectedStore, boolean isForCheckout, boolean isFromCart);

        void onNoInternet();

        void showProgress();

        void hideProgress();

        void setCheckoutModeDefault(boolean isForCheckout, boolean isFromCart, boolean login);

        void refreshCart();

        void openStoreMenu(boolean isForCheckout, boolean isForCart, boolean isForDineIn);

        void openDineInMenu(boolean isForCheckout, boolean isForCart, boolean isForDineIn);

        void openDriveThruMenu(boolean isForCheckout, boolean isForCart, boolean isForDineIn);

        void openDeliveryMenu(boolean isForCheckout, boolean isForCart);

        void setCheckoutMode(boolean isForCheckout);

        void resetLocation();

        /** The store could not take the order (411): the host starts over. */
        void refresh();

        /** The screen with this tag is now on top of the order-type tabs. */
        void openTab(String tag);

    }

}
