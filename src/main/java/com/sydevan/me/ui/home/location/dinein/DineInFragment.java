/*
 * Runs the dine-in store picker. The user can pick a city and then a store from autocomplete
 * lists, type a store id, scan a QR code, or use the device location to find the nearest store,
 * and then save that store for the order. Screen state lives in fields such as pickupMode,
 * selectedStore, pickupLocations and cityList, and pickupMode (deeplink, QR, manual input,
 * location) decides what resetPickupLayout and showQrScanner display. Data arrives through
 * LiveData observers registered in onViewCreated, on a CarhopViewModel scoped to the activity and
 * a CameraPermissionViewModel kept in this fragment's own ViewModelStore. A location fix is
 * checked against the stored country, by geofence or by reverse lookup, before the nearest store
 * is fetched; a mismatch opens a country-change dialog whose outcome is applied by
 * handleCountryChangeResult.
 */
package com.sydevan.me.ui.home.location.dinein;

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
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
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
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;
import com.torlevex.qr.model.QRConfigErrors;
import com.torlevex.qr.ui.QRCodeReaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.AddressItem;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.KeyedFactory;
import app.core.common.shared.support.misc.BannerAdapter;
import app.core.common.shared.support.misc.BannerController;
import app.core.common.shared.support.misc.BaseHost;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.CameraPermissionViewModel;
import app.core.common.shared.support.misc.CarhopViewModel;
import app.core.common.shared.support.misc.ColorUtils;
import app.internal.shared.core.common.util.ConflictDialogAction;
import app.core.common.shared.support.misc.CountryListener;
import app.core.common.shared.support.misc.CountryResult;
import app.internal.shared.core.common.util.DeliveryInstructionWatcher;
import app.core.common.shared.support.misc.DependencyFactory;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.FetchedListener;
import app.core.common.shared.support.misc.GeoUtils;
import androidx.fragment.app.FragmentActivity;
import app.core.common.shared.support.misc.LocationCallback2;
import t.tc.mtm.slky.cegcp.wstuiw.LocationHelper;
import app.core.common.shared.support.misc.LocationRepository;
import app.internal.shared.core.common.util.LocationResultAction;
import app.internal.shared.core.common.util.ManualStoreWatcher;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import app.internal.shared.core.common.util.OnFailureRetryAction;
import app.core.common.shared.support.misc.PermissionRequester;
import app.internal.shared.core.common.util.PostLayoutAction;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.ResultCallback;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;

/**
 * Implements many callback interfaces so the store adapter, location helper, dialogs, QR reader
 * and autocomplete views can all report to this one fragment. Most overridden methods below are
 * entered from those components rather than called from inside this class.
 */
public class DineInFragment extends LocationBaseFragment implements PickupStoreAdapter.PickupStoreListener, LocationCallback2,
        DialogHelper.ConfirmCallback, FetchedListener, CountryListener, QRCodeReaderView.QRCodeListener, KFCAutoCompleteView.AutoCompleteListener, DialogHelper.CountryCallback {

    /**
     * Bundle keys written by newInstance and read back in onCreate. Because they live in the
     * arguments, the flags survive fragment recreation.
     */
    private static final String IS_FOR_CART = "isForCart";
    private static final String IS_FOR_SCAN = "isForScan";
    private static final String IS_FOR_CHECKOUT = "isForCheckout";
    /**
     * onActivityResult treats a RESULT_OK under this code as the location settings being switched
     * on, and requests a location fix again.
     */
    private static final int REQUEST_CHECK_SETTINGS = 9001;
    /**
     * Request codes passed to the permission helpers and to startActivityForResult;
     * onRequestPermissionsResult, onPermissionRationale and onActivityResult branch on them.
     */
    private static final int REQUEST_CODE_LOCATION = 100;
    private static final int REQUEST_CODE_CAMERA = 101;
    private static final int REQUEST_CODE_OPEN_APP_SETTING = 102;
    /**
     * Values for pickupMode. resetPickupLayout gives each mode its own layout, and QR mode also
     * blocks onLocationReceived from acting on a fix.
     */
    private static final int PICKUP_MODE_DEEPLINK = 1;
    private static final int PICKUP_MODE_QR = 2;
    private static final int PICKUP_MODE_INPUT = 3;
    private static final int PICKUP_MODE_LOCATION = 4;

    @BindView(R.id.qr_code_view)
    public QRCodeReaderView qrCodeView;
    @BindView(R.id.tv_store_pickup_title)
    public AppCompatTextView tvStorePickupTitle;
    @BindView(R.id.btn_pickup_proceed)
    public AppCompatButton btnPickupProceed;
    @BindView(R.id.et_manual_store)
    public AppCompatEditText etManualStore;
    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    public AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.tv_manual_store_label)
    public TextView tvManualStoreLabel;
    @BindView(R.id.tv_manual_submit)
    public AppCompatTextView tvManualSubmit;
    @BindView(R.id.ll_drop_down)
    public ConstraintLayout llDropDown;
    @BindView(R.id.cl_manual_container)
    public ConstraintLayout clManualContainer;
    @BindView(R.id.cl_pickup_container)
    public ConstraintLayout clPickupContainer;
    @BindView(R.id.cl_pickup_scroll_container)
    public ConstraintLayout clPickupScrollContainer;
    @BindView(R.id.cl_pickup_delivery_container)
    public ConstraintLayout clPickupDeliveryContainer;
    @BindView(R.id.til_delivery_instructions)
    public TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.frame_use_scan_qr)
    public FrameLayout frameUseScanQr;
    @BindView(R.id.rv_stores)
    public RecyclerView rvStores;
    @BindView(R.id.tv_delivery_instruction_title)
    public AppCompatTextView tvDeliveryInstructionTitle;
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    public AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
    @BindView(R.id.et_city_auto)
    public KFCAutoCompleteView etCityAuto;
    @BindView(R.id.et_store_auto)
    public KFCAutoCompleteView etStoreAuto;
    @BindView(R.id.tv_delivery_instructions)
    public AppCompatEditText tvDeliveryInstructions;
    @BindView(R.id.ll_manual_input_container)
    public LinearLayout llManualInputContainer;
    @BindView(R.id.rv_banner)
    public RecyclerView rvBanner;
    /**
     * Created in onCreate with this fragment as listener, so a tap on a store row comes back
     * through onStoreSelected.
     */
    public PickupStoreAdapter storeAdapter;
    /**
     * Set in onAttach from the attached context. Navigation, order updates and closing the screen
     * all go through it.
     */
    public DineInHost host;
    @BindView(R.id.tv_store_detail_title)
    public AppCompatTextView tvStoreDetailTitle;
    @BindView(R.id.nested_scroll)
    public NestedScrollView nestedScroll;
    /**
     * Deep-link intent from a QR code that names another country. handleCountryChangeResult
     * replays it once the country switch succeeds, and showNonOperationalCountry clears it so a
     * location-driven country change does not replay a stale scan.
     */
    public Intent pendingIntent;
    public CarhopViewModel viewModel;
    public CameraPermissionViewModel qrViewModel;
    public BannerAdapter bannerAdapter;
    /**
     * Holds the open no-store dialog so showNoStoreDialog never stacks a second one; its negative
     * callback sets it back to null.
     */
    public Dialog noStoreDialog;
    public BannerController bannerController;
    public boolean isForCheckout;
    public boolean isForCart;
    /**
     * Set to true only when the user taps one of the use-my-location controls. While it is true,
     * handleNearestStore shows the no-store dialog for an unserviceable result.
     */
    public boolean autoRequestLocation = false;
    /**
     * Defaults to true and is overwritten by the argument when present. onViewCreated uses it to
     * open either in QR mode or in deeplink mode.
     */
    public boolean isForScan = true;
    /**
     * When false, showPickupLocations skips its location permission request. A country change sets
     * it to false, and the location buttons set it back to true.
     */
    public boolean isLocationRequested = true;
    /**
     * Passed to saveStore as the source of the selection. It is "UseMyLocation" after a
     * nearest-store lookup and "manual" after any non-null selection in updateStoreSelection.
     */
    public String pickupSource = "manual";
    /**
     * Stays 0 until onViewCreated sets either the QR mode or the deeplink mode.
     */
    public int pickupMode;
    /**
     * Cities that have at least one dine-in store, built by showPickupLocations. It feeds the city
     * autocomplete.
     */
    public List<PickupLocation> cityList;
    /**
     * Every location with at least one store, including locations without dine-in, so that a typed
     * store id can still be found and reported as not offering dine-in.
     */
    public List<PickupLocation> pickupLocations;
    public Store selectedStore;
    /**
     * Saved addresses from the config repository observer; null until the first emission. The
     * proceed button uses an empty list here to skip the menu-change confirmation.
     */
    public List<AddressItem> addressItems;
    public long lastTouchTime = 0L;
    /**
     * Context captured in onAttach, used for color lookups and pixel-to-sp conversion.
     */
    public Context context;
    /**
     * Latest address label from the view model, passed to the invalid-store message when a typed
     * store id is not found.
     */
    public String selectedAddressLabel;


    /**
     * Packs the three flags into arguments instead of setting fields directly, so the values come
     * back when the system recreates the fragment.
     */
    public static DineInFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan) {
        Bundle args = new Bundle();
        args.putBoolean(IS_FOR_CHECKOUT, isForCheckout);
        args.putBoolean(IS_FOR_CART, isForCart);
        args.putBoolean(IS_FOR_SCAN, isForScan);
        DineInFragment fragment = new DineInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static bridge to updateProceedButton for code that holds only a fragment reference.
     */
    public static void refreshProceedButton(DineInFragment fragment) {
        fragment.updateProceedButton();
    }

    @Override
    public void onLocationReceived(Location location) {

        // Acts only while the view exists, a fix is present and the scanner is not the active
        // mode; a fix that arrives during QR scanning only hides the loader.
        if (getView() != null && location != null && pickupMode != PICKUP_MODE_QR) {
            // Stop location updates once location is obtained
            LocationHelper.Companion.getInstance(requireActivity()).stopLocationUpdates();
            showLoading();
            boolean isInsideCountryGeofence = false;
            // Get country-specific validation details from user preferences
            String country = PrefManager.getInstance().getCountryCode();
            ContrySpecificValidation contrySpecificValidation = CountryUtils.getCountryValidation(country);
            LatLng userLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // With no validation entry for the stored country code, the method only hides the
            // loader and fetches nothing.
            if (contrySpecificValidation != null) {
                // The geofence check runs only when it is enabled in preferences and the country
                // has polygon coordinates; otherwise the country is resolved from coordinates
                // through the view model and judged by handleCountryValidation.
                if (PrefManager.getInstance().isGeoFenceEnabled() && contrySpecificValidation.getCountryGeoFenceCoords() != null) {
                    // Check if user location is within the geofence of the current country
                    List<LatLng> latLngs = CountryUtils.getGeoFenceCoords(contrySpecificValidation);
                    isInsideCountryGeofence = GeoUtils.containsLocation(userLocation.latitude, userLocation.longitude, latLngs, true);
                    // Inside the polygon, the nearest store is fetched directly. Outside it, the
                    // change-country dialog preselects the country that contains the point, or the
                    // stored country if no configured country contains it. The location is passed
                    // on so tracking records the coordinates.
                    if (isInsideCountryGeofence) {
                        fetchStoreByLocation(location);
                    } else {
                        if (CountryUtils.getCountryForLocation(userLocation) != null) {   // user location is in another country
                            // Get country validation from coordinates and prompt user to switch
                            showNonOperationalCountry(contrySpecificValidation, CountryUtils.getCountryForLocation(userLocation), null, location);
                        } else { // user location is not is any country
                            showNonOperationalCountry(contrySpecificValidation, contrySpecificValidation, null, location);
                        }
                    }
                } else {
                    // Obtain country details from the ViewModel using latitude and longitude
                    viewModel.getCountryFromLocation(location.getLatitude(), location.getLongitude()).observe(getViewLifecycleOwner(), countryResultKC ->
                            handleCountryValidation(contrySpecificValidation, location, countryResultKC));
                }
            } else {
                hideLoading();
            }
        } else {
            hideLoading();  // Hide loading indicator
        }

    }

    /**
     * The enabled state follows only the visibility of the store list. Callers must set rvStores
     * visibility first, as clearStoreSelection and updateStoreSelection do.
     */
    public final void updateProceedButton() {
        if (rvStores.getVisibility() == View.VISIBLE) {
            btnPickupProceed.setEnabled(true);
        } else {
            btnPickupProceed.setEnabled(false);
        }
    }

    @Override
    public void openLocation(com.sydevan.me.data.model.Location location) {
        CountryUtils.openLocation(location, getActivity());
    }

    /**
     * Only the NO_INTERNET_ERROR error string, compared ignoring case, reaches the host; any other
     * error is dropped here.
     */
    public final void handleSyncError(HomeMenuSyncProgressModel homeMenuSyncProgressModel) {
        if ("NO_INTERNET_ERROR".equalsIgnoreCase(homeMenuSyncProgressModel.getError())) {
            host.showNoInternet();
        }
    }

    public final void fetchStoreByLocation(final Location location) {
        // Each call adds a new observer bound to the view lifecycle. The result goes to
        // handleNearestStore together with the original fix, which is needed for tracking.
        viewModel.getNearestStore(location.getLatitude(), location.getLongitude()).observe(getViewLifecycleOwner(), storeResultEvent -> handleNearestStore(location, storeResultEvent));
    }

    /**
     * Restores the manual-selection layout: blue background, scanner hidden and stopped, both
     * autocompletes cleared, and the store list of the second field emptied. The mode then decides
     * whether the manual id box or the banner strip shows. In QR mode neither branch runs, so
     * those two views keep their previous visibility.
     */
    public final void resetPickupLayout() {
        clPickupContainer.setBackgroundColor(ColorUtils.getColor(context, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        etCityAuto.clearInput();
        etStoreAuto.clearInput();
        etStoreAuto.setAutoCompleteList(null);
        tvDeliveryInstructionTitle.setVisibility(View.VISIBLE);
        clPickupDeliveryContainer.setVisibility(View.VISIBLE);
        btnPickupProceed.setVisibility(View.VISIBLE);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        qrCodeView.stopScanning();
        if (pickupMode == PICKUP_MODE_DEEPLINK) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.VISIBLE);
        } else if (pickupMode == PICKUP_MODE_INPUT) {
            clManualContainer.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);
            // Only input mode pulls focus and the keyboard to the store-id field. Location mode
            // shows the field without focusing it.
            focusManualInput();
        } else if (pickupMode == PICKUP_MODE_LOCATION) {
            clManualContainer.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);
        }
        adjustManualInputLayout(true);
        // Height 0 here and WRAP_CONTENT in the scanner layout switch how the scroll area is
        // sized. Writing the params back through setLayoutParams is what makes the change take
        // effect.
        ViewGroup.LayoutParams recyclerViewLayoutParams = nestedScroll.getLayoutParams();
        recyclerViewLayoutParams.height = 0;
        nestedScroll.setLayoutParams(recyclerViewLayoutParams);
        // Refreshes both autocompletes after they were cleared above, so they redraw with empty
        // input.
        etCityAuto.refreshInput();
        etStoreAuto.refreshInput();
    }

    /**
     * Decides from a reverse-geocoded country what happens to a location fix. For example, with
     * stored short name "XX" and a geocoded code "xx", both case-insensitive checks pass and the
     * store fetch runs. A different code that the config knows preselects that country in the
     * dialog. An unknown code preselects the current country. An empty address opens the dialog
     * with the location, so tracking records coordinates instead of a code.
     */
    public void handleCountryValidation(ContrySpecificValidation selectedValidation, final Location location, CountryResult countryResultKC) {
        if (!StringUtils2.isEmpty(countryResultKC.address)) {
            if (selectedValidation != null && countryResultKC.countryCode != null && countryResultKC.countryCode.equalsIgnoreCase(selectedValidation.getShortCountryName()) && PrefManager.getInstance().getCountryShortName().equalsIgnoreCase(countryResultKC.countryCode)) {
                fetchStoreByLocation(location);
            } else {
                final ContrySpecificValidation currentSelectedValidation;
                if (countryResultKC.countryCode != null && CountryUtils.getCountryForCode(countryResultKC.countryCode) != null) {
                    hideLoading();
                    currentSelectedValidation = CountryUtils.getCountryForCode(countryResultKC.countryCode);
                    if (currentSelectedValidation != null) {
                      showNonOperationalCountry(selectedValidation, currentSelectedValidation, countryResultKC, null);
                    }
                } else {
                    showNonOperationalCountry(selectedValidation, selectedValidation, countryResultKC, null);
                }
            }
        } else {
            showNonOperationalCountry(selectedValidation, selectedValidation, countryResultKC, location);
        }
    }

    @Override
    public void fetchPlaceDetails(String placeId, final ResultCallback resultCallback) {
        resultCallback.onResult(CountryUtils.getPlaceDetails(placeId));
    }

    /**
     * Loading is hidden first on every path, so the spinner never stays up after a lookup. The
     * isAlreadyHandled check stops an event that was already consumed from being acted on again
     * when the observer is re-attached.
     */
    public void handleNearestStore(final Location location, Event resultEvent) {
        hideLoading();
        if (resultEvent != null && !resultEvent.isAlreadyHandled()) {
            Result result = (Result) resultEvent.getData();
            if (result.isSuccessful()) {
                // A successful Result wraps a BaseResponse whose payload is the NearestStore. Both
                // casts depend on the view model emitting exactly that shape.
                NearestStore nearestStore = (NearestStore) ((BaseResponse) result.getData()).getData();
                if (nearestStore != null) {
                    updateCityAreaFields(nearestStore);
                    // A city id or area id of 0 is treated as no serviceable store. The dialog
                    // appears only for an explicit use-my-location request, but the fields are
                    // updated and the source is set to UseMyLocation either way.
                    if (autoRequestLocation && (nearestStore.getCityId() == 0 || nearestStore.getAreaId() == 0)) {
                        //service not available
                        showNoStoreDialog();
                        viewModel.trackLocationStatus(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DineIn");
                    }
                    pickupSource = "UseMyLocation";
                } else {
                    // Without a NearestStore, the server message is shown when a response body
                    // exists; otherwise a generic error is shown. The unserviceable event is
                    // tracked as well.
                    if (result.getData() != null) {
                        showToast(((BaseResponse) result.getData()).getMessage());
                    } else {
                        showToast(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.txt_something_went_wrong));
                    }
                    viewModel.trackLocationStatus(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DineIn");
                }
            } else {
                if (result.getData() != null) {
                    showToast(((BaseResponse) result.getData()).getMessage());
                } else {
                    showToast(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.txt_something_went_wrong));
                }
            }
        }

    }

    /**
     * Replaces the whole banner list and redraws every item. If the adapter does not exist yet the
     * event is ignored, though it is not marked as handled here.
     */
    public void updateBanners(Event listEvent) {
        if (listEvent != null && !listEvent.isAlreadyHandled()) {
            if (bannerAdapter != null) {
                bannerAdapter.banners = (List) listEvent.getData();
                bannerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == REQUEST_CODE_LOCATION) {
            // After location permission is granted, one fix is requested and delivered to
            // onLocationReceived.
            LocationHelper.Companion.getInstance(requireActivity()).requestLocation(this::onLocationReceived);
        } else if (requestCode == REQUEST_CODE_CAMERA && !getActivity().isFinishing() && StringUtils2.hasCameraPermission(getActivity())) {
            qrCodeView.startScanning(getActivity(), qrViewModel.isPermissionDenied(), CountryUtils.buildQrConfig(qrViewModel.getCountryCode(), qrViewModel.getLanguageCode()));
        }
    }

    @Override
    public void onCountrySelected(ContrySpecificValidation selectedValidation) {
        changeCountry(selectedValidation);
    }

    /**
     * Builds the city list for dine-in. For example, given A with no stores, B with stores flagged
     * din 0 and din 1, and C with stores flagged din 0 only: A is removed, pickupLocations keeps B
     * and C, and cityList becomes [B]. The first matching store ends the inner loop, so a city is
     * added once at most.
     */
    public void showPickupLocations(Event listEvent) {
        if (listEvent != null && !listEvent.isAlreadyHandled()) {
            List<PickupLocation> pickupLocationList = (List<PickupLocation>) listEvent.getData();
            hideLoading();
            if (StringUtils2.hasLocationPermission(getActivity()) && StringUtils2.hasLocationPermission(getActivity()) && isLocationRequested) {
                StringUtils2.requestLocationPermission(getActivity(), this);
            }
            // Cleared first so each reload replaces the cities instead of appending to them.
            cityList.clear();
            // Removes stores-less locations from the list carried by the event itself, before both
            // copies are taken.
            pickupLocationList.removeIf(pickupLocation -> pickupLocation.getStores().size() == 0);
            pickupLocations = new ArrayList<>(pickupLocationList);
            List<PickupLocation> dineInLocations;
            if (pickupLocationList.size() > 0) {
                // Keep only locations with at least one store offering dine-in
                dineInLocations = new ArrayList<>();
                for (PickupLocation pickupLocation : pickupLocationList) {
                    for (Store store : pickupLocation.getStores()) {
                        if (store.getServices() != null && store.getServices().getDin() == 1) {
                            dineInLocations.add(pickupLocation);
                            break;
                        }
                    }
                }
            } else {
                dineInLocations = new ArrayList<>(pickupLocationList);
            }
            cityList.addAll(dineInLocations);
            etCityAuto.setAutoCompleteList(new ArrayList<>(cityList));
        }
    }

    /**
     * Code 411 shows a retry dialog and code 409 shows a conflict dialog, each wired back to this
     * fragment through its action object. Other codes go to showError. A null FailureResponse only
     * hides the loader.
     */
    public void handleFailure(Event failureResponseEvent) {
        if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
            hideLoading();
            FailureResponse failureResponse = (FailureResponse) failureResponseEvent.getData();
            if (failureResponse != null) {
                if (failureResponse.getCode() == 411) {
                    String msg = failureResponse.getMessage();
                    DialogHelper.showRetryDialog(getActivity(), msg, new OnFailureRetryAction(this));
                } else if (failureResponse.getCode() == 409) {
                    String msg = failureResponse.getMessage();
                    DialogHelper.showConflictDialog(getActivity(), msg, new ConflictDialogAction(this));
                } else {
                    showError(failureResponse);
                }
            }
        }
    }

    @Override
    public void onPermissionRationale(boolean isRequired, int requestCode) {
        // For location, when a rationale is required, an explanation dialog's positive button asks
        // again for fine and coarse location under the same request code. When it is not required,
        // the denied dialog gets this fragment as callback, so its positive button lands in
        // onPositiveClick.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (isRequired) {
                DialogHelper.showLocationPermissionDialog(getActivity(), new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onPositiveClick() {
                        String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                        PermissionRequester.requestPermissions(getActivity(), locationPermissions, REQUEST_CODE_LOCATION);
                    }

                });
            } else {
                DialogHelper.showPermissionDeniedDialog(getActivity(), this);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            handleCameraPermission(isRequired);
        }

    }

    /**
     * Receives the values from the qrViewModel observer and stores them on the scanner view.
     */
    public void setQrConfigErrors(QRConfigErrors qrConfigErrors) {
        qrCodeView.configErrors = qrConfigErrors;
    }

    @Override
    public void onIdChanged(int viewId) {

        switch (viewId) {
            case R.id.et_city_auto:
                etStoreAuto.setAutoCompleteList(null);
                etStoreAuto.clearInput();
                clearStoreSelection();
                break;
            case R.id.et_store_auto:
                if (selectedStore != null && isAdded()) {
                    clearStoreSelection();
                }
                break;
        }
    }

    /**
     * Observes the home menu sync started after a country change outside checkout. While it runs,
     * retry is shown. When it ends, the observer removes itself so it completes only once, clears
     * the selections and reloads pickup locations. The loader stays up until the sales types
     * arrive.
     */
    public void onSyncProgress(HomeMenuSyncProgressModel homeMenuSyncProgressModel) {
        if (homeMenuSyncProgressModel.isProgress()) {
            showRetry();
        } else {
            showEmptyState();
            handleSyncError(homeMenuSyncProgressModel);
            AppComponent.getInstance().menuHomeSync.removeObservers(getViewLifecycleOwner());
            clearSelections();
            showLoading();
            viewModel.loadPickupLocations();
            viewModel.fetchSalesTypes().observe(getViewLifecycleOwner(), salesTypes -> hideLoading());
        }
    }

    /**
     * Hides the keyboard and shows or hides the store card. A non-null store replaces the view
     * model's store list with just that store at index 0. Visibility is set before
     * updateProceedButton so the button follows it. handleNearestStore sets UseMyLocation after
     * its field updates, which overrides the "manual" set here.
     */
    public final void updateStoreSelection(Store store) {
        selectedStore = store;
        UiUtilsKt.hideSoftKeyboard(getActivity());
        if (store != null) {
            viewModel.clearStoreList();
            ArrayList<Store> stores = new ArrayList<Store>();
            stores.add(store);
            viewModel.selectStores(stores, 0, "DINEIN");
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
            updateProceedButton();
        } else {
            tvStoreDetailTitle.setVisibility(View.GONE);
            rvStores.setVisibility(View.GONE);
            updateProceedButton();
        }
        if (selectedStore != null) {
            pickupSource = "manual";
        }
    }

    @Override
    public void onPositiveClick() {
        hideLoader();
    }

    /**
     * The store selection is cleared before the new city's stores are loaded, so the proceed
     * button stays disabled until a store in this city is picked. onCitySelected notifies the view
     * model afterwards.
     */
    public final void selectLocation(PickupLocation pickupLocation) {

        etStoreAuto.clearInput();
        clearStoreSelection();
        List storesIds = viewModel.prepareStores(pickupLocation.getStores());
        etStoreAuto.setAutoCompleteList(new ArrayList<>(storesIds));
        viewModel.onCitySelected();
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        Log.i("DeliveryPickupFragment", "onKeyboardHeightChanged in pixels: " + height + " " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
        if (nestedScroll != null) {
            if (height > 0) {
                if (!etManualStore.hasFocus()) {
                    clPickupScrollContainer.setPadding(0, 0, 0, height);
                    nestedScroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nestedScroll.smoothScrollTo(0, (int) llDropDown.getY());
                        }
                    }, 100);
                }
            } else {
                clPickupScrollContainer.setPadding(0, 0, 0, UiUtilsKt.dpToPx(20, App.appContext));
                nestedScroll.smoothScrollTo(0, 0);
            }
        }
    }

    /**
     * Hides the list before updateProceedButton runs, so the button ends up disabled.
     */
    public final void clearStoreSelection() {
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
        updateProceedButton();
    }

    @Override
    public void fetchCityDetails(String cityId, final ResultCallback resultCallback) {
        resultCallback.onResult(CountryUtils.getCityDetails(cityId));
    }

    /**
     * The keyboard opens 200 ms after focus is requested, once the field has taken focus.
     */
    public final void focusManualInput() {
        etManualStore.requestFocus();
        etManualStore.setCursorVisible(true);
        etManualStore.postDelayed(() -> showSoftKeyboard(), 200);
    }

    /**
     * Shows the dialog only when none is held. The negative callback releases the reference and
     * empties the city field; the positive callback does nothing.
     */
    public final void showNoStoreDialog() {
        if (noStoreDialog == null) {
            noStoreDialog = DialogHelper.showInfoDialog(getActivity(), getString(R.string.oops), getString(R.string.error_pick_up_no_store_found), getString(R.string.dismiss), new DialogHelper.ConfirmCallback() {
                @Override
                public void onNegativeClick() {
                    noStoreDialog = null;
                    if (etCityAuto != null) {
                        etCityAuto.setText("");
                    }
                }

                @Override
                public void onPositiveClick() {

                }
            });
        }
    }

    @Override
    public void onQrRetry() {
        if (pickupMode == PICKUP_MODE_QR) {
            pickupMode = PICKUP_MODE_LOCATION;
            resetPickupLayout();
        }
    }

    @Override
    public void onItemSelected(Object object, int viewId) {
        switch (viewId) {
            case R.id.et_city_auto:
                if (object instanceof PickupLocation) {
                    PickupLocation pickupLocation = (PickupLocation) object;
                    if (pickupLocation != null) {
                        selectLocation(pickupLocation);
                        updateStoreSelection(null);
                    }
                }
                break;
            case R.id.et_store_auto:
                if (object instanceof Store) {
                    selectedStore = (Store) object;
                    if (selectedStore != null && isAdded()) {
                        rvStores.setVisibility(View.VISIBLE);
                        updateStoreSelection(selectedStore);
                    }
                }
                break;
        }
    }

    /**
     * The first validation's name goes into the message and the second is preselected in the
     * dialog. Tracking is by coordinates when a location is given, otherwise by the geocoded
     * country code. Every caller shown passes either a non-null location or a non-null country
     * result.
     */
    public final void showNonOperationalCountry(ContrySpecificValidation contrySpecificValidationUserLocation, ContrySpecificValidation contrySpecificValidationUser, CountryResult countryResultKC, Location location) {
        pendingIntent = null;
        hideLoading();
        FragmentActivity hostActivity = getActivity();

        String title = getString(R.string.change_country);
        String msg = String.format(getString(R.string.non_operational_country_msg), contrySpecificValidationUserLocation.getFullCountryName());
        List<ContrySpecificValidation> contrySpecificValidations = AppComponent.getInstance().configRepository.getConfig().data.getContrySpecificValidation();
        DialogHelper.CountryCallback listener = this::onCountrySelected;

        if (location != null) {
            String gpsCords = String.format(Locale.ENGLISH, "%f %f", location.getLatitude(), location.getLongitude());
        }
        DialogHelper.showCountryChangeDialog(hostActivity, title, msg, contrySpecificValidations, false, contrySpecificValidationUser, listener, "Pickup (Dine In)");

        if (location == null) {
            viewModel.trackNonOperationalCountry("Pickup (Dine In)", countryResultKC.countryCode);
        } else {
            viewModel.trackNonOperationalLocation("Pickup (Dine In)", location.getLatitude(), location.getLongitude());
        }

    }

    @Override
    public void startIntentForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * While the banner controller reports a positive height, the layout is built 50 ms later by
     * showQrScannerDelayed instead. That method does not check again, so there is at most one
     * deferral.
     */
    public final void showQrScanner() {
        UiUtilsKt.hideSoftKeyboard(getActivity());

        if (bannerController != null && bannerController.height > 0) {
            new Handler().postDelayed(this::showQrScannerDelayed, 50L);
            return;
        }

        if (qrCodeView == null) return;
        // Resetting first stops any running scan and restores the baseline layout, which the steps
        // below then adapt for scanning.
        resetPickupLayout();
        clPickupContainer.setBackgroundColor(ColorUtils.Compat.getColor(context, R.color.white));
        adjustManualInputLayout(false);
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        tvDeliveryInstructionTitle.setVisibility(View.GONE);
        clPickupDeliveryContainer.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        // Making the id field non-focusable turns a tap on it into a click, which onViewClicked
        // uses to switch from QR mode to input mode.
        etManualStore.setFocusable(false);
        clManualContainer.setVisibility(View.VISIBLE);
        tvManualSubmit.setVisibility(View.VISIBLE);
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clearStoreSelection();
        // The listener must be set before scanning starts so decoded links reach onQrScanned.
        qrCodeView.scanListener = this;
        qrCodeView.scanMode = 2;
        qrCodeView.startScanning(getActivity(), qrViewModel.isPermissionDenied(), CountryUtils.buildQrConfig(qrViewModel.getCountryCode(), qrViewModel.getLanguageCode()));
        ViewGroup.LayoutParams recyclerViewLayoutParams = nestedScroll.getLayoutParams();
        recyclerViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(recyclerViewLayoutParams);
        qrCodeView.initCamera(getActivity());
    }

    @Override
    public void showConfirmDialog(String title, String msg, String leftBtn, String rightBtn, final QRCodeReaderView.QRCodeCallback callback) {
        DialogHelper.showConfirmDialog(getContext(), title, msg, leftBtn, rightBtn, new DialogHelper.ConfirmCallback() {
            @Override
            public void onNegativeClick() {
                callback.onCancel();
            }

            @Override
            public void onPositiveClick() {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

    }

    /**
     * Builds the same scanner layout as showQrScanner, without hiding the keyboard and without the
     * banner-height check.
     */
    public final void showQrScannerDelayed() {
        if (qrCodeView == null) return;
        resetPickupLayout();
        clPickupContainer.setBackgroundColor(ColorUtils.Compat.getColor(context, R.color.white));
        adjustManualInputLayout(false);
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        tvDeliveryInstructionTitle.setVisibility(View.GONE);
        clPickupDeliveryContainer.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(false);
        clManualContainer.setVisibility(View.VISIBLE);
        tvManualSubmit.setVisibility(View.VISIBLE);
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clearStoreSelection();
        qrCodeView.scanListener = this;
        qrCodeView.scanMode = 2;
        qrCodeView.startScanning(getActivity(), qrViewModel.isPermissionDenied(), CountryUtils.buildQrConfig(qrViewModel.getCountryCode(), qrViewModel.getLanguageCode()));
        ViewGroup.LayoutParams recyclerViewLayoutParams = nestedScroll.getLayoutParams();
        recyclerViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(recyclerViewLayoutParams);
        qrCodeView.initCamera(getActivity());
    }

    @Override
    public void trackEvent(String category, String action, String error, String store_id) {
        if (qrViewModel != null) {
            AnalyticsLogger.logEvent(category, action, error, 0, store_id);
        }
    }

    /**
     * Runs when the view model reports a saved address: its id is copied onto the selected store
     * before the store is handed to the host for the order. Nothing happens if either is null.
     */
    public final void applyAddress(Address address) {
        if (address != null) {
            Store store = selectedStore;
            if (store != null) {
                store.setId(address.id);
                host.addStoreToOrder(selectedStore, isForCheckout, isForCart);
            }

        }
    }

    @Override
    public void onChangeCountryClicked() {
        viewModel.trackEvent("ChangeCountryOnPickup", "ClickOnChangeCountry");

        if (AppComponent.getInstance().configRepository.getConfig() != null) {
            FragmentActivity hostActivity = getActivity();

            String title = getString(R.string.select_country);
            String subTitle = getString(R.string.pickup_des_country_change);
            String btnText = getString(R.string.done);
            List<ContrySpecificValidation> contrySpecificValidations = AppComponent.getInstance().configRepository.getConfig().data.getContrySpecificValidation();
            boolean showAddresses = addressItems != null && addressItems.size() > 0;
            DialogHelper.CountryCallback listener = this::onCountrySelected;
            DialogHelper.showCountrySelectionDialog(hostActivity, title, subTitle, btnText, contrySpecificValidations, showAddresses, false, false, false, listener);

        }
    }

    /**
     * Runs only while the view exists, because the result observer is bound to the view lifecycle.
     * The code is upper-cased before the request, for example "xx" becomes "XX".
     */
    public final void changeCountry(ContrySpecificValidation selectedValidation) {
        if (getView() != null) {
            showLoading();
            String country = selectedValidation.getCountry().toUpperCase();
            viewModel.changeCountry(country).observe(getViewLifecycleOwner(), userModel -> {
                viewModel.trackCountryChange(viewModel.getCountryId(), selectedValidation.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
                handleCountryChangeResult(selectedValidation, userModel);

            });
        }
    }

    /**
     * Stores the inverse of the camera permission. startScanning calls and handleCameraPermission
     * read this flag.
     */
    public final void updateCameraPermission() {
        if (qrViewModel != null) {
            qrViewModel.setPermissionDenied(!StringUtils2.hasPermissions(getActivity(), Arrays.asList(new String[]{Manifest.permission.CAMERA})));
        }
    }

    /**
     * Selects entries by id in each field. The store field is matched against the area id of the
     * nearest store.
     */
    public final void updateCityAreaFields(NearestStore nearestStore) {
        if (etCityAuto != null) {
            etCityAuto.selectById(nearestStore.getCityId());
        }
        if (etStoreAuto != null) {
            etStoreAuto.selectById(nearestStore.getAreaId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK) {
            LocationHelper.Companion.getInstance(requireActivity()).requestLocation(this);
        } else {
            hideLoading();
        }
        if (REQUEST_CODE_OPEN_APP_SETTING == requestCode) {
            updateCameraPermission();
        } else {
            qrCodeView.handleActivityResult(requestCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof DeliveryPickupFragment.DeliveryPickupHost) {
            host = (DineInHost) context;
        } else {
            throw new IllegalStateException("Host must implement IDineInHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeAdapter = new PickupStoreAdapter(this);
        if (getArguments() != null) {
            if (getArguments().containsKey(IS_FOR_CHECKOUT)) {
                isForCheckout = getArguments().getBoolean(IS_FOR_CHECKOUT, false);
            }
            if (getArguments().containsKey(IS_FOR_CART)) {
                isForCart = getArguments().getBoolean(IS_FOR_CART, false);
            }
            if (getArguments().containsKey(IS_FOR_SCAN)) {
                isForScan = getArguments().getBoolean(IS_FOR_SCAN, false);
            }
        }
        bannerAdapter = new BannerAdapter();
        cityList = new ArrayList<>();


    }

    @Override
    public String getSelectedType() {
        return "DINEIN";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_dine_in;
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        qrCodeView.release();
        LocationHelper.Companion.getInstance(requireActivity()).stopLocationUpdates();
        etStoreAuto.release();
        etCityAuto.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (qrCodeView != null) {
            qrCodeView.stopScanning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            StringUtils2.handlePermissionsResult(getActivity(), requestCode, permissions, grantResults, this);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            updateCameraPermission();
            StringUtils2.handlePermissionsResult(getActivity(), requestCode, permissions, grantResults, this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (qrCodeView.getVisibility() == View.VISIBLE) {
            if (qrViewModel != null) {
                qrCodeView.startScanning(getActivity(), qrViewModel.isPermissionDenied(), CountryUtils.buildQrConfig(qrViewModel.getCountryCode(), qrViewModel.getLanguageCode()));
            }
        }
        // Registers this fragment as banner observer again on every resume.
        bannerController.observer = this;
    }

    @OnClick({R.id.btn_pickup_proceed, R.id.btn_use_my_current_location, R.id.frame_use_my_location,
            R.id.ll_use_my_location, R.id.iv_back, R.id.frame_use_scan_qr, R.id.ll_scan_qr, R.id.iv_qr,
            R.id.tv_scan_qr, R.id.tv_manual_submit, R.id.ll_manual_input_container, R.id.et_manual_store,
            R.id.iv_gps
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Proceed writes the instructions and the DINEIN type onto the store, then compares
            // menu ids. Matching menus save at once. Different menus save at once only when
            // addressItems is an empty list; a null or non-empty list first shows the menu-change
            // dialog. For example, current menu 10, store menu 12 and two saved addresses show the
            // dialog, and confirming clears the cart before saving.
            case R.id.btn_pickup_proceed:
                if (selectedStore != null) {
                    if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null) {
                        String instructions = tvDeliveryInstructions.getText().toString();

                        selectedStore.setDeliveryInstructions(instructions);
                    }
                    selectedStore.setAddressType("DINEIN");
                    selectedStore.setAddressSubType("DINEIN");

                    if (selectedStore.getMenuId() != viewModel.getMenuId() || selectedStore.getMenuTempId() != viewModel.getMenuTempId()) {  // Check of selected store has the same menu

                        if (addressItems != null && addressItems.size() == 0) {
                            showLoading();
                            viewModel.saveStore(selectedStore, 4, pickupSource);
                        } else {
                            DialogHelper.ConfirmCallback confirmCallback = new DialogHelper.ConfirmCallback() {

                                @Override
                                public void onPositiveClick() {
                                    showLoading();
                                    viewModel.repository.clearCart();
                                    viewModel.saveStore(selectedStore, 4, pickupSource);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            };
                            DialogHelper.showMenuChangeDialog(getActivity(), viewModel.getMenuChangeTitle(), viewModel.getMenuChangeMessage(), viewModel.getMenuChangePositiveText(), viewModel.getMenuChangeNegativeText(), true, confirmCallback);
                        }

                    } else {
                        showLoading();
                        viewModel.saveStore(selectedStore, 4, pickupSource);
                    }
                } else {
                    // With no store selected, the error appears on the instructions input layout.
                    tilDeliveryInstructions.setError(viewModel.getStoreRequiredError());
                }
                break;
            case R.id.iv_gps:
            case R.id.ll_use_my_location:
            case R.id.frame_use_my_location:
            case R.id.btn_use_my_current_location:
                // Marking the request as explicit lets handleNearestStore show the no-store
                // dialog; the permission helper then leads to onPermissionGranted or
                // onPermissionRationale.
                autoRequestLocation = true;
                isLocationRequested = true;
                StringUtils2.requestLocationPermission(getActivity(), this);
                break;
            case R.id.iv_back:
                dismissKeyboard();
                host.closeLocationScreen();
                break;
            case R.id.ll_scan_qr:
            case R.id.frame_use_scan_qr:
            case R.id.tv_scan_qr:
            case R.id.iv_qr:
                pickupMode = PICKUP_MODE_QR;
                showQrScanner();
                viewModel.trackQrScan("DineIn");
                break;
            // The submit label acts in three states. A typed id in an enabled field is locked and
            // looked up in pickupLocations. The "select from list" label leaves QR mode. Otherwise
            // the label acts as "change" and clears the field for new input.
            case R.id.tv_manual_submit: {
                if (etManualStore.isEnabled() && !StringUtils2.isEmpty(etManualStore.getText().toString().trim())) {
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);

                    Pair<PickupLocation, Store> pickupData = viewModel.findStoreById(etManualStore.getText().toString().trim(), pickupLocations);
                    // A known store offering dine-in fills the city and store fields and selects
                    // it. A known store without dine-in shows the scanner's store error, a store
                    // whose services are null gets no message, and an unknown id shows the
                    // invalid-store message.
                    if (pickupData != null) {
                        if (pickupData.second.getServices() != null) {
                            if (pickupData.second.getServices().getDin() == 1) {
                                etCityAuto.setText(pickupData.first.getLocalizedName());
                                // selectLocation clears any selection before updateStoreSelection
                                // sets the new one, so this order must stay.
                                selectLocation(pickupData.first);
                                updateStoreSelection(pickupData.second);
                                rvStores.setVisibility(View.VISIBLE);
                                etStoreAuto.setText(pickupData.second.getLocalizedName());
                                etStoreAuto.setAutoCompleteList(new ArrayList<>(viewModel.prepareStores(pickupData.first.getStores())));
                                btnPickupProceed.setEnabled(true);
                                updateProceedButton();
                                AnalyticsLogger.logEvent("DineIn", "ValidStoreID", "EnterStoreID", pickupData.second.getStoreId(), null);
                            } else {
                                AnalyticsLogger.logEvent("DineIn", "InValidStoreID", "EnterStoreID", 0, null);
                                qrCodeView.showStoreError(0, 0, 1, 0, getString(R.string.dine_in), qrViewModel.getCountryCode(), qrViewModel.getLanguageCode());
                            }
                        }

                    } else {
                        AnalyticsLogger.logEvent("DineIn", "InValidStoreID", "EnterStoreID", 0, null);
                        qrCodeView.showInvalidStore(selectedAddressLabel);
                    }
                } else {
                    if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                        if (pickupMode == PICKUP_MODE_QR) {
                            pickupMode = PICKUP_MODE_LOCATION;
                            resetPickupLayout();
                            tvManualSubmit.setVisibility(View.GONE);
                        }
                    } else {
                        etManualStore.setText(null);
                        etManualStore.setEnabled(true);
                        focusManualInput();
                        tvManualSubmit.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // A tap on the id field while scanning switches to input mode and restores the manual
            // layout; in any other mode it only focuses the field.
            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:
                if (pickupMode == PICKUP_MODE_QR) {
                    pickupMode = PICKUP_MODE_INPUT;
                    resetPickupLayout();
                    focusManualInput();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    focusManualInput();

                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Resize mode makes the window shrink for the keyboard; onKeyboardHeightChanged then
            // adjusts padding and scroll.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        AppComponent appComponent = AppComponent.getInstance();
        // Scoped to the activity, so fragments of the same activity that ask for CarhopViewModel
        // this way get the same instance.
        viewModel = new ViewModelProvider(getActivity(), new DependencyFactory(new LocationRepository(appComponent))).get(CarhopViewModel.class);
        ViewModelProvider.Factory factory = AppInitializer.getInstance().getFactory();
        ViewModelStore viewModelStore = getViewModelStore();
        // Looks up CameraPermissionViewModel in this fragment's store under the same default key
        // format ViewModelProvider.get uses. An existing instance is reused, with onRequery called
        // for factories that support it. Otherwise one is created through the keyed or plain
        // factory and stored, so it survives view recreation.
        String canonicalName = CameraPermissionViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel storedViewModel = viewModelStore.get(key);
        if (CameraPermissionViewModel.class.isInstance(storedViewModel)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(storedViewModel);
            }
        } else {
            storedViewModel = factory instanceof KeyedFactory
                    ? ((KeyedFactory) factory).create(key, CameraPermissionViewModel.class)
                    : factory.create(CameraPermissionViewModel.class);
            viewModelStore.put(key, storedViewModel);
        }
        qrViewModel = (CameraPermissionViewModel) storedViewModel;
        viewModel.initialize(getActivity(), DeliveryPickupFragment.class.getSimpleName());
        viewModel.setScreenName(DineInFragment.class.getSimpleName());
        qrViewModel.config.observe(getViewLifecycleOwner(), str -> qrCodeView.setScanText(str));
        qrViewModel.configErrors.observe(getViewLifecycleOwner(), qrConfigErrors -> setQrConfigErrors(qrConfigErrors));
        qrViewModel.fetchConfig();
        qrViewModel.fetchConfigErrors();
        viewModel.addressLabel.observe(getViewLifecycleOwner(), s -> selectedAddressLabel = s);
        viewModel.pickupLocations.observe(getViewLifecycleOwner(), pickupLocations -> showPickupLocations(pickupLocations));
        viewModel.failure.observe(getViewLifecycleOwner(), failureResponseEvent -> handleFailure(failureResponseEvent));
        // A saved address clears the stored deep-link details, hides the loader, passes the
        // address to applyAddress and tells the view model the save was handled.
        viewModel.savedAddress.observe(getViewLifecycleOwner(), addressEvent -> {
            if (addressEvent != null) {
                PrefManager.getInstance().setDeepLinkDetails("");
                hideLoading();
                applyAddress(addressEvent.getData());
                viewModel.onAddressSaved();

            }
        });
        // A null or empty store list shows the no-store dialog and drops the current selection.
        viewModel.stores.observe(getViewLifecycleOwner(), stores -> {
            if (stores != null && !stores.isAlreadyHandled()) {
                List<Store> storeList = stores.getData();
                storeAdapter.submitList(storeList);
                if (storeList == null || storeList.size() == 0) {
                    showNoStoreDialog();
                    clearStoreSelection();
                }

            }
        });
        viewModel.getBanners("DINE_IN_BANNER_GROUP").observe(getViewLifecycleOwner(), arrayEvent -> updateBanners(arrayEvent));
        StringUtils.setLocalizedText(ResourceProvider.Instance, App.appContext, R.string.s_dine_in_max, tvPickupDeliveryInstructionMaxCounter);
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        rvStores.setVisibility(View.GONE);

        rvBanner.setLayoutManager(new LinearLayoutManager(rvBanner.getContext(), RecyclerView.HORIZONTAL, false));
        rvBanner.setAdapter(bannerAdapter);

        // The opening mode comes from isForScan: the scanner, or the deeplink layout with banners.
        if (isForScan) {
            pickupMode = PICKUP_MODE_QR;
            showQrScanner();
        } else {
            pickupMode = PICKUP_MODE_DEEPLINK;
            resetPickupLayout();
        }
        // Each autocomplete reports with its own view id, which the switches in onIdChanged and
        // onItemSelected match against.
        int cityViewId = etCityAuto.getId();
        etCityAuto.listener = this;
        etCityAuto.viewId = cityViewId;
        int storeViewId = etStoreAuto.getId();
        etStoreAuto.listener = this;
        etStoreAuto.viewId = storeViewId;
        etCityAuto.setCountryFlag(CountryUtils.getCountryFlag(AppComponent.getInstance().prefManager.getLanguage(), AppComponent.getInstance().prefManager.getCountryCode()));
        frameUseScanQr.setVisibility(viewModel.isQrScanEnabled() ? View.VISIBLE : View.GONE);
        tvDeliveryInstructions.addTextChangedListener(new DeliveryInstructionWatcher(this));

        etManualStore.addTextChangedListener(new ManualStoreWatcher(this));
        tilDeliveryInstructions.setHint(viewModel.repository.settings.appConfig.getDineInHint());
        tvPickupDeliveryInstructionHelper.setText(viewModel.repository.settings.appConfig.getDineInHelperText());
        tvStorePickupTitle.setText(getString(R.string.s_dine_store_title));
        // The instructions field accepts digits only, up to three; after "125", a fourth digit is
        // rejected by the length filter.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(3);
        tvDeliveryInstructions.setFilters(filterArray);
        tvDeliveryInstructions.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Bound to the fragment lifecycle rather than the view, so addressItems keeps updating
        // across view recreation.
        AppComponent.getInstance().configRepository.savedAddresses.observe(this, addressItems -> this.addressItems = addressItems);

        // Locations are loaded 300 ms later, and only if the fragment is still attached then. The
        // loader is shown only when the view model asks for it.
        new Handler().postDelayed(() -> {
            if (isAdded() && getActivity() != null) {
                if (viewModel.isLoadingRequired()) {
                    showLoading();
                }
                viewModel.loadPickupLocations();
            }
        },300);

        FragmentActivity hostActivity = getActivity();
        bannerController = new BannerController(hostActivity);
        // The action is posted, so it runs after the container's layout pass.
        clPickupContainer.post(new PostLayoutAction(this));

    }

    @Override
    public void showAlert(String pattern, String name) {
        DialogHelper.showMessageDialog(getContext(), pattern, name);
    }

    @Override
    public void onStoreSelected(Store store, int position) {
        selectedStore = store;
        viewModel.selectStores(storeAdapter.stores, position, "DINEIN");

    }

    @Override
    public void onQrScanned(String link) {
        // Nothing beyond hiding the loader happens for a link without a countryId extra.
        if (getView() != null && isAdded()) {
            hideLoading();
        }
        Intent intent = StringUtils2.parseDeepLink(link);
        if (intent.hasExtra("countryId")) {
            String countryID = intent.getStringExtra("countryId");
            // A link for the current country, compared ignoring case, closes the screen and
            // publishes the deep link. A link for another country returns to deeplink mode and
            // opens the change dialog with the scanned country preselected; choosing a country
            // stores the intent so it is replayed after the switch succeeds.
            if (countryID != null && countryID.equalsIgnoreCase(viewModel.getCountryId())) {
                host.closeLocationScreen();
                viewModel.deepLinkIntent.setValue(new Event<>(intent));
            } else {
                pickupMode = PICKUP_MODE_DEEPLINK;
                resetPickupLayout();
                ContrySpecificValidation contrySpecificValidation1 = CountryUtils.getCountryForId(countryID);
                ContrySpecificValidation contrySpecificValidationUser = CountryUtils.getCountryValidation(viewModel.getCountryId());
                String title = getString(R.string.change_country);
                String msg = String.format(getString(R.string.non_operational_country_msg), contrySpecificValidationUser.getFullCountryName());
                List<ContrySpecificValidation> contrySpecificValidations = AppComponent.getInstance().configRepository.getConfig().data.getContrySpecificValidation();
                DialogHelper.CountryCallback countryCallback = new DialogHelper.CountryCallback() {
                    @Override
                    public void onCountrySelected(ContrySpecificValidation countryValidation) {
                        pendingIntent = intent;
                        changeCountry(countryValidation);
                    }
                };
                DialogHelper.showCountryChangeDialog(getActivity(), title, msg, contrySpecificValidations, false, contrySpecificValidation1, countryCallback, "Pickup (Drive Thru)");
            }
        }
    }

    @Override
    public void onTabTypeChanged(String typeData) {
        dismissKeyboard();
        int result = -1;
        switch (typeData) {
            case "DELIVERY":
                result = 0;
                break;
            case "CARHOP":
                result = 2;
                break;
            case "STORE":
                result = 1;
                break;
            case "DRIVETHRU":
                result = 3;
                break;
        }
        switch (result) {
            case 0:

                host.navigateToDelivery(isForCheckout, isForCart);
                break;
            case 1:
                host.navigateToStore(isForCheckout, isForCart, false);
                break;
            case 2:
                host.navigateToCarhop(isForCheckout, isForCart, false);
                break;
            case 3:
                host.navigateToDriveThru(isForCheckout, isForCart, false);
                break;

        }
        host.onFragmentSwitched(DineInFragment.class.getSimpleName());
    }

    @Override
    public void handleCameraPermission(boolean isRequired) {
        if (qrViewModel.isPermissionDenied()) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_CODE_OPEN_APP_SETTING);
        } else if (isRequired) {
            StringUtils2.openPermissionSettings(getActivity());
        } else {
            StringUtils2.requestCameraPermission(getActivity(), this);
        }
    }

    /**
     * A null user model only shows a toast. Otherwise the new code and flag are saved, the host
     * drops its address, and location prompting from showPickupLocations is turned off.
     */
    public final void handleCountryChangeResult(ContrySpecificValidation selectedValidation, UserModel userModel) {
        hideLoading(); // dismiss progress;

        if (userModel != null) {
            //Update country code
            AppComponent.getInstance().prefManager.setCountryCode(selectedValidation.getCountry());

            //Update country flag
            etCityAuto.setCountryFlag(CountryUtils.getCountryFlag(AppComponent.getInstance().prefManager.getLanguage(), AppComponent.getInstance().prefManager.getCountryCode()));
            host.onAddressCleared();

            boolean enableDineIn = false;
            isLocationRequested = false;
            // Without location permission, the host gets the address count and no location; with
            // it, one fix is requested and delivered to LocationResultAction together with the
            // addresses.
            viewModel.fetchAddresses().observe(getViewLifecycleOwner(), addresses -> {
                hideLoading();
                if (!StringUtils2.hasLocationPermission(getActivity())) {
                    host.showStoreCount(addresses != null ? addresses.size() : 0, null);
                } else {
                    LocationHelper.Companion.getInstance(requireActivity()).requestLocation(new LocationResultAction(this, addresses));
                }
            });
            // Checkout resets the checkout and re-enables location. Otherwise a global loader is
            // shown and the menu sync is observed through onSyncProgress.
            if (isForCheckout) {
                viewModel.repository.resetCheckout();
                host.setLocationEnabled(true);
            } else {
                AppComponent.getInstance().setLoading(true, "");
                AppComponent.getInstance().menuHomeSync.observe(getViewLifecycleOwner(), this::onSyncProgress);
            }
            host.onPickupReady();

            viewModel.updateCarhopVisibility(addressItems != null && addressItems.size() > 0);
            host.onSetupComplete();

            //handleDeepLinkIfAny
            if (pendingIntent != null) {
                host.closeLocationScreen();
                viewModel.deepLinkIntent.setValue(new Event<>(pendingIntent));
            }

            if (viewModel != null) {
                // Dine-in counts as enabled only if a DINEIN entry exists and is enabled.
                // Otherwise an unavailable dialog opens, and its OK button clears the store and
                // sends the user to the pickup store screen. The early return then skips
                // setCountryChanged.
                for (AddressTypeConfig addressTypeConfig : viewModel.repository.settings.appConfig.getAddressTypeConfigs()) {
                    if (addressTypeConfig.getType().equals("DINEIN")) {
                        enableDineIn = addressTypeConfig.isEnable();
                        break;
                    }
                }
                if (!enableDineIn) {
                    String dialogTitle = StringUtils2.getUnavailableTitle(getString(R.string.dine_in));
                    String dialogMessage = StringUtils2.getUnavailableMessage(getString(R.string.dine_in));
                    DialogHelper.ConfirmCallback confirmCallback = new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onPositiveClick() {
                            try {
                                dismissKeyboard();
                                viewModel.clearSelectedStore();
                                host.onPickupReady();
                                host.closeLocationScreen();
                                host.navigateToPickupStore(isForCheckout, isForCart, false);
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    };
                    DialogHelper.showUnavailableDialog(getActivity(), dialogTitle, dialogMessage, getString(R.string.ok), confirmCallback);
                    return;

                }

            }
            if (viewModel != null)
                viewModel.setCountryChanged(true);

        } else {
            showToast(getString(R.string.txt_something_went_wrong));
        }


    }

    /**
     * Margins are 8 dp in both branches, so only text size changes. The wide layout uses 14 sp for
     * the submit label and the id field, and the compact one uses 11 sp for the label only. pxToSp
     * turns dimension pixels back into sp because setTextSize(float) expects sp.
     */
    public final void adjustManualInputLayout(boolean increaseWidth) {
        ConstraintLayout.LayoutParams linLayoutParam = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ConstraintLayout.LayoutParams tvLayoutParam = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();

        if (increaseWidth) {
            linLayoutParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            linLayoutParam.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvLayoutParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvLayoutParam.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14), context));
            etManualStore.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14), context));
        } else {
            linLayoutParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            linLayoutParam.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvLayoutParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvLayoutParam.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_11), context));
        }
        llManualInputContainer.setLayoutParams(linLayoutParam);
        tvManualStoreLabel.setLayoutParams(tvLayoutParam);
    }

    /**
     * Also empties the city list; onSyncProgress calls loadPickupLocations right after this to
     * refill it.
     */
    public final void clearSelections() {
        etCityAuto.clearInput();
        etStoreAuto.clearInput();
        etStoreAuto.setAutoCompleteList(null);
        etCityAuto.setAutoCompleteList(null);
        clearStoreSelection();
    }

    @Override
    public void onNegativeClick() {

    }

    /**
     * Contract the host activity fulfils: screen switches, order updates and setup notifications
     * from this fragment go through these methods.
     */
    public interface DineInHost extends BaseHost {
        void onFlowStarted();

        void onSetupComplete();

        void onAddressCleared();

        void showStoreCount(int counter, Location location);

        void setLocationEnabled(boolean isEnabled);

        void navigateToStore(boolean isForCheckout, boolean isForOrderDetails, boolean showDeleveryNotAvailable);

        void navigateToDriveThru(boolean isForCheckout, boolean isForOrderDetails, boolean showDeleveryNotAvailable);

        void navigateToCarhop(boolean isForCheckout, boolean isForOrderDetails, boolean showDeleveryNotAvailable);

        void navigateToPickupStore(boolean isForCheckout, boolean isForOrderDetails, boolean showDeleveryNotAvailable);

        void navigateToDelivery(boolean isForCheckout, boolean isForOrderDetails);

        void onPickupReady();

        void showNoInternet();

        void addStoreToOrder(Store store, boolean isForCheckout, boolean isForCart);
    }
}
