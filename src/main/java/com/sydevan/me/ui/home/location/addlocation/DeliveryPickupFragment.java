/*
 * Drives a pickup-store picker whose choice ends as a saved PICKUP/STORE address that is handed to
 * the host activity. A store can come from a GPS fix matched to the nearest store, from a scanned
 * QR deep link, from a typed store ID looked up in the loaded city list, or from a city-then-store
 * choice in two auto-complete fields. Data comes in through LiveData on the activity-scoped
 * CarhopViewModel, which onViewCreated observes, and goes out through the DeliveryPickupHost
 * interface that the activity must implement. The int pickupMode records which layout is up and
 * must be set before resetPickupLayout or showQrScanner redraws the screen. A location or QR
 * result that points to another country opens a change-country sheet, and a confirmed switch
 * reloads stores, syncs the menu and may replay a deferred deep link.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.AddressItem;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.BannerAdapter;
import app.core.common.shared.support.misc.BannerController;
import shared.core.common.support.internal.util.BannerLayoutRunnable;
import app.core.common.shared.support.misc.CameraPermissionViewModel;
import app.core.common.shared.support.misc.CarhopViewModel;
import app.core.common.shared.support.misc.ColorUtils;
import shared.core.common.support.internal.util.CommonUtils;
import app.core.common.shared.support.misc.CountryListener;
import app.core.common.shared.support.misc.CountryResult;
import app.code.main.shared.common.util.CountryUtils;
import androidx.room.util.CursorUtil;
import app.core.common.shared.support.misc.DependencyFactory;
import app.core.common.shared.support.misc.DialogHelper;
import shared.core.common.support.internal.util.FeelFreeListener;
import app.core.common.shared.support.misc.FetchedListener;
import app.core.common.shared.support.misc.GeoUtils;
import app.core.common.shared.support.misc.HostNavigator;
import shared.core.common.support.internal.util.InstructionsTextWatcher;
import shared.core.common.support.internal.util.LastLocationListener;
import t.tc.mtm.slky.cegcp.wstuiw.LocationHelper;
import app.core.common.shared.support.misc.LocationRepository;
import shared.core.common.support.internal.util.LocationResultCallback;
import shared.core.common.support.internal.util.ManualStoreTextWatcher;
import shared.core.common.support.internal.util.OopsExploreListener;
import app.core.common.shared.support.misc.PermissionRequester;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.ResultCallback;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.UiUtilsKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * Fragment responsible for handling self-pickup location flows.
 * <p>
 * Key Responsibilities:
 * - Managing location permissions (GPS, Camera).
 * - Handling QR code scanning and manual store entry.
 * - Displaying list of nearest stores.
 * - Showing promotional banners (RecyclerView).
 * - interacting with the host (Activity) via DeliveryPickupFragment.DeliveryPickupHost interface.
 * - Coordinating with CarhopViewModel for data operations.
 *
 * UI Elements:
 * - RecyclerView (Store List)
 * - Scan QR Code view
 * - Manual Entry text field (City/Store auto-complete)
 * - Banner Carousel
 * - Change Country / Location button
 */

public class DeliveryPickupFragment extends LocationBaseFragment implements PickupStoreAdapter.PickupStoreListener, LocationResultCallback, DialogHelper.ConfirmCallback, FetchedListener, CountryListener, QRCodeReaderView.QRCodeListener, KFCAutoCompleteView.AutoCompleteListener, DialogHelper.CountryCallback {

    /**
     * Fields with BindView are filled by ButterKnife from the fragment_delivery_pickup layout.
     * onCreate and onAttach read none of them, and onViewCreated is the first method here that
     * does.
     */
    @BindView(R.id.cl_manual_container)
    public ConstraintLayout clManualContainer;
    @BindView(R.id.rv_stores)
    public RecyclerView rvStores;
    @BindView(R.id.rv_banner)
    public RecyclerView rvBanner;
    @BindView(R.id.tv_manual_store_label)
    public TextView tvManualStoreLabel;
    @BindView(R.id.frame_use_scan_qr)
    public FrameLayout frameUseScanQr;
    @BindView(R.id.et_manual_store)
    public AppCompatEditText etManualStore;
    @BindView(R.id.btn_pickup_proceed)
    public AppCompatButton btnPickupProceed;
    @BindView(R.id.cl_pickup_container)
    public ConstraintLayout clPickupContainer;
    @BindView(R.id.nested_scroll)
    public NestedScrollView nestedScroll;
    @BindView(R.id.cl_pickup_scroll_container)
    public ConstraintLayout clPickupScrollContainer;
    @BindView(R.id.til_delivery_instructions)
    public TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.tv_store_pickup_title)
    public AppCompatTextView tvStorePickupTitle;
    @BindView(R.id.tv_store_detail_title)
    public AppCompatTextView tvStoreDetailTitle;
    @BindView(R.id.tv_delivery_instructions)
    public AppCompatEditText tvDeliveryInstructions;
    @BindView(R.id.tv_pickup_carhop_radio_title)
    public AppCompatTextView tvPickupCarhopRadioTitle;
    @BindView(R.id.tv_pickup_carhop_radio_subtitle)
    public AppCompatTextView tvPickupCarhopRadioSubtitle;
    @BindView(R.id.rb_pickup_carhop)
    public AppCompatRadioButton rbPickupCarhop;
    @BindView(R.id.tv_pickup_pickup_radio_title)
    public AppCompatTextView tvPickupPickupRadioTitle;
    @BindView(R.id.tv_pickup_pickup_radio_subtitle)
    public AppCompatTextView tvPickupPickupRadioSubtitle;
    @BindView(R.id.rb_pickup_pickup)
    public AppCompatRadioButton rbPickupPickup;
    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    public AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.iv_carhop)
    public AppCompatImageView ivCarhop;
    @BindView(R.id.iv_pickup)
    public AppCompatImageView ivPickup;
    /**
     * Store field. selectPickupLocation and onItemSelected replace its list with the chosen city's
     * stores, and the list is cleared when the city field changes.
     */
    @BindView(R.id.et_store_auto)
    public KFCAutoCompleteView etStoreAuto;
    /**
     * City field. showPickupLocations fills it with the cities that have at least one store.
     */
    @BindView(R.id.et_city_auto)
    public KFCAutoCompleteView etCityAuto;
    @BindView(R.id.ll_drop_down)
    public ConstraintLayout llDropDown;
    /**
     * Camera QR reader. showQrScanner, showManualEntry, onPermissionGranted and onResume start it,
     * onPause and resetPickupLayout stop it, and onDestroyView releases it.
     */
    @BindView(R.id.qr_code_view)
    public QRCodeReaderView qrCodeView;
    @BindView(R.id.tv_manual_submit)
    public AppCompatTextView tvManualSubmit;
    @BindView(R.id.ll_manual_input_container)
    public LinearLayout llManualInputContainer;
    /**
     * Label taken from pickupViewModel.addressLabel. It is passed to showInvalidStore when a typed
     * store ID matches no store.
     */
    public String selectedAddressLabel;
    /**
     * Copy of the filtered city list, made in showPickupLocations. The typed-store-ID lookup in
     * onViewClicked searches it, so it stays null until the first city list arrives.
     */
    public List<PickupLocation> pickupLocations;
    /**
     * Adapter for rvStores, with this fragment as its click listener. It is created in onCreate,
     * so it exists before the stores observer can submit a list.
     */
    public PickupStoreAdapter storeAdapter;
    /**
     * Obtained from a ViewModelProvider keyed on the activity, so the same instance is shared with
     * anything else scoped to that activity.
     */
    public CarhopViewModel pickupViewModel;
    /**
     * Set in onAttach, which throws unless the context implements DeliveryPickupHost, so later
     * calls use it without a null check.
     */
    public DeliveryPickupHost host;
    /**
     * The store that the proceed button saves. clearStoreSelection sets it to null and disables
     * the button; selectStore and the store callbacks set it.
     */
    public Store selectedStore;
    /**
     * isForCheckout and isForCart come from the arguments and are passed on to the host's
     * navigation and addStoreToOrder calls. isForCheckout also chooses the branch taken in
     * handleCountryChangeResult.
     */
    public boolean isForCheckout;
    public boolean isForCart;
    public BannerAdapter bannerAdapter;
    /**
     * Created at the end of onViewCreated, and only when an activity is present. A positive height
     * makes showQrScanner defer to showManualEntry, and onResume sets its listener.
     */
    public BannerController bannerManager;
    /**
     * Screen states used here: 1 shows the banners without the manual box, 2 shows the QR scanner,
     * 3 shows the manual box and focuses it, 4 shows the manual box without focus. In mode 2
     * onLocationReceived ignores fixes, and resetPickupLayout has no branch for 2, so it leaves
     * those views as they are.
     */
    public int pickupMode;
    /**
     * Read from the IsForScan argument. When true, onViewCreated opens in scanner mode 2 instead
     * of mode 1.
     */
    public boolean isForScan;
    /**
     * Scoped to this fragment's own ViewModelStore, unlike pickupViewModel. It holds the camera
     * denied flag and the scan type and config that every startScanning call receives.
     */
    public CameraPermissionViewModel qrViewModel;
    /**
     * Saved in onAttach and used for color lookups and px-to-sp conversion.
     */
    public Context context;
    /**
     * Working list that is refilled on each city load. It is cleared first so that repeated loads
     * do not pile up entries.
     */
    public List<PickupLocation> cityList;

    /**
     * Non-null while the no-store dialog is up, which keeps showNoStoreDialog from opening a
     * second one. Only the dialog's cancel path sets it back to null.
     */
    public Dialog noStoreDialog;
    /**
     * Country list from configRepository.addressItems. Whether it has entries feeds the
     * change-country sheet and syncCountryData. A non-null empty list lets proceed skip the
     * minimum-amount dialog.
     */
    public List<AddressItem> countryOptions;

    /**
     * Event time, in the uptime milliseconds that MotionEvent reports, of the last disabled-mode
     * message. It starts at 0, so the first tap shows the message.
     */
    public long lastTouchTime = 0;
    /**
     * Shared listener for interactions with a disabled order mode.
     */
    public final View.OnTouchListener invalidTouchListener = (v, event) -> {
        // Only finger lifts count, and a message shows only when more than 300 ms have passed
        // since the last one shown. For lifts at 1000, 1200 and 1400 ms: the first shows and
        // stores 1000, the second gives 200 and is skipped, and the third gives 400 and shows.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getEventTime() - lastTouchTime > 300) {
                showMessage(ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.order_mode_not_available));
                lastTouchTime = event.getEventTime();
            }
        }
        // Returning true consumes every event, downs and moves included, so the disabled views
        // never receive a click or a change of checked state.
        return true;
    };
    /**
     * When true, showPickupLocations asks for a location fix as soon as the cities load, provided
     * permission is already held. handleCountryChangeResult sets it to false, so the city reload
     * after a switch does not request a fix by itself.
     */
    public boolean autoRequestLocation = true;
    /**
     * Set only by a tap on a use-my-location control. It gates the no-store dialog and the
     * serviceability tracking in handleNearestStore, and the analytics in the cancel callbacks.
     */
    public boolean isLocationRequested = false;

    /**
     * Source recorded with the saved address. handleNearestStore sets it to UseMyLocation, and
     * selectStore sets it to manual whenever a store is chosen.
     */
    public String pickupSource = "manual";
    /**
     * Deep link from a QR code for another country. It is held while the user switches country and
     * replayed by handleCountryChangeResult; showNonOperationalCountry clears it.
     */
    public Intent pendingIntent;

    /**
     * The argument keys must match the ones read in onCreate, including the capitalised IsForScan.
     */
    public static DeliveryPickupFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan) {
        Bundle args = new Bundle();
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("isForCart", isForCart);
        args.putBoolean("IsForScan", isForScan);
        DeliveryPickupFragment fragment = new DeliveryPickupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_delivery_pickup;
    }

    /**
     * Handles a single fix. It is dropped when the view is gone, the fix is null or the scanner is
     * showing. Otherwise updates stop and the fix is checked against the stored country: by
     * polygon when geofencing is on and coordinates exist, or else by asking the view model which
     * country the point is in. Only a match leads to fetchStoreByLocation.
     */
    @Override
    public void onLocationReceived(Location location) {
        if (getView() == null || location == null || pickupMode == 2) {
            hideEmptyState();
            return;
        }
        // Stopping updates here means a later fix cannot start a second store lookup for the same
        // request.
        LocationHelper.Companion.getInstance(requireActivity()).stopLocationUpdates();
        hideRetry();

        ContrySpecificValidation selectedCountry = CountryUtils.findCountryByCode(PrefManager.getInstance().getCountry());

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // With no country for the stored code nothing further runs, so there is neither a store
        // lookup nor a sheet.
        if (selectedCountry == null) {
            return;
        }

        // Without a polygon, the check falls back to the view model's reverse lookup, and
        // handleCountryValidation judges its result.
        if (!PrefManager.getInstance().isCountryPolygonEnabled() || selectedCountry.getCountryGeoFenceCoords() == null) {
            pickupViewModel.getCountryFromLocation(location.getLatitude(), location.getLongitude()).observe(getViewLifecycleOwner(), result -> {
                handleCountryValidation(selectedCountry, location, result);
            });
            return;
        }
        List<LatLng> bounds = CountryUtils.getGeoFenceLatLngs(selectedCountry);
        // A point inside the selected country's fence goes straight to the nearest-store lookup.
        if (GeoUtils.containsLocation(latLng.latitude, latLng.longitude, bounds, true)) {
            fetchStoreByLocation(location);
        } else {
            // Outside the fence, the sheet is given the country that contains the point. When no
            // known country contains it, the selected country is passed instead, so the sheet
            // still has one to show.
            ContrySpecificValidation country = CountryUtils.findCountryByLocation(latLng);
            if (country != null) {
                showNonOperationalCountry(selectedCountry, country, null, location);
            } else {
                showNonOperationalCountry(selectedCountry, selectedCountry, null, location);
            }
        }
    }

    /**
     * Each call adds a new observer tied to the view lifecycle, so the observer goes away when the
     * view is destroyed. The result goes to handleNearestStore together with the original fix,
     * which is used for tracking.
     */
    public final void fetchStoreByLocation(Location location) {
        pickupViewModel.getNearestStore(location.getLatitude(), location.getLongitude())
                .observe(getViewLifecycleOwner(), result -> {
                    handleNearestStore(location, result);
                });
    }

    @Override
    public void openLocation(com.sydevan.me.data.model.Location location) {
        CountryUtils.openNavigation(location, getActivity());
    }

    /**
     * Leaves the scanner layout for the list layout: the background turns blue, the dropdowns and
     * proceed become visible, the camera stops, both dropdown selections are cleared and the store
     * list is emptied. The caller must set pickupMode first, because it decides whether the
     * banners or the manual box show.
     */
    public final void resetPickupLayout() {
        clPickupContainer.setBackgroundColor(ColorUtils.getColor(context, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        etStoreAuto.clearSelection();
        // Emptying the store list means a city must be chosen again before a store can be picked.
        etStoreAuto.setAutoCompleteList(null);
        etCityAuto.clearSelection();
        llDropDown.setVisibility(View.VISIBLE);
        btnPickupProceed.setVisibility(View.VISIBLE);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        qrCodeView.stopScanning();
        if (pickupMode == 1) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.VISIBLE);
        } else if (pickupMode == 3) {
            clManualContainer.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);
            focusManualInput();
        } else if (pickupMode == 4) {
            clManualContainer.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);
        }
        // A height of 0 replaces the WRAP_CONTENT height that showQrScanner and showManualEntry
        // set on the scroll view.
        ViewGroup.LayoutParams paramsv = nestedScroll.getLayoutParams();
        paramsv.height = 0;
        nestedScroll.setLayoutParams(paramsv);

        // Passing false restores the smaller non-error size of the submit text.
        adjustManualInputLayout(false);

        // The adapters are refreshed last, after their lists and selections have changed above.
        etCityAuto.refreshAdapter();
        etStoreAuto.refreshAdapter();
    }

    /**
     * Decides from a reverse lookup whether stores may be fetched. They are fetched only when the
     * detected code matches both the selected country's short name and the stored short code,
     * compared ignoring case, so ab, AB and Ab all match. A known but different country opens the
     * sheet with that country, and an unknown code opens it with the selected one. A result
     * without an address opens it with the fix, so coordinates are tracked instead of a code.
     */
    public void handleCountryValidation(ContrySpecificValidation selectedCountry, Location location, CountryResult result) {
        if (!CommonUtils.isEmpty(result.address)) {
            if (selectedCountry != null && result.countryCode != null && result.countryCode.equalsIgnoreCase(selectedCountry.getShortCountryName())) {
                if (PrefManager.getInstance().getCountryCodeShort().equalsIgnoreCase(result.countryCode)) {
                    fetchStoreByLocation(location);
                    return;
                }
            }
            if (result.countryCode != null && CountryUtils.findCountryByShortName(result.countryCode) != null) {
                ContrySpecificValidation country = null;
                hideEmptyState();
                country = CountryUtils.findCountryByShortName(result.countryCode);
                if (country != null) {
                    // The location passed is null, so showNonOperationalCountry tracks
                    // result.countryCode, which this branch has already checked is non-null.
                    showNonOperationalCountry(selectedCountry, country, result, null);
                }

            } else {
                showNonOperationalCountry(selectedCountry, selectedCountry, result, null);
            }
        } else {
            // No address was found: the fix is passed, so tracking uses coordinates rather than
            // the result's code.
            showNonOperationalCountry(selectedCountry, selectedCountry, result, location);
        }
    }

    /**
     * Handles the nearest-store reply for a fix. On success with a store, the store's city is
     * selected by getCityId and its store by getAreaId. On failure it shows the reply's message,
     * or a generic one when the reply has no body. The payload is cast without a check, so the
     * event must carry a Result<BaseResponse<NearestStore>>.
     */
    public void handleNearestStore(Location location, Event event) {
        hideEmptyState();
        if (event != null && !event.isAlreadyHandled()) {
            Result<BaseResponse<NearestStore>> result = (Result<BaseResponse<NearestStore>>) event.getData();
            if (result.isSuccessful()) {
                NearestStore nearestStore = result.getData().getData();
                if (nearestStore != null) {
                    updateCityAreaFields(nearestStore);
                    // A city or area id of 0 means no store matched. The dialog and the
                    // not-serviceable event appear only for a fix the user asked for, not for the
                    // automatic one after the cities load.
                    if (isLocationRequested && (nearestStore.getCityId() == 0 || nearestStore.getAreaId() == 0)) {
                        showNoStoreDialog();
                        pickupViewModel.trackServiceability(5, "IsNotServiceable", true, new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                    }
                    // Serviceability tracking here also applies only to fixes the user asked for.
                    if (isLocationRequested) {
                        pickupViewModel.trackServiceability(5, "IsServiceable", true, new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                    }
                    // This is written after updateCityAreaFields, so it is the value left once the
                    // fields are set here. A later store pick through selectStore switches it back
                    // to manual.
                    pickupSource = "UseMyLocation";
                } else {
                    // A successful reply without a store still shows its message and is tracked as
                    // not serviceable.
                    if (result.getData() != null) {
                        showMessage(result.getData().getMessage());
                    } else {
                        showMessage(ResourceProvider.Companion.getInstance(App.context).getString(R.string.txt_something_went_wrong));
                    }
                    pickupViewModel.trackServiceability(5, "IsNotServiceable", true, new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                }
            } else {
                if (result.getData() != null) {
                    showMessage(result.getData().getMessage());
                } else {
                    showMessage(ResourceProvider.Companion.getInstance(App.context).getString(R.string.txt_something_went_wrong));
                }
            }
        }
    }

    /**
     * Answers the auto-complete view's query check with CountryUtils.hasCountrySchema.
     */
    @Override
    public void fetchPlaceDetails(String query, ResultCallback callback) {
        callback.onResult(CountryUtils.hasCountrySchema(query));
    }

    /**
     * Replaces the banner items with the event's list in one step and redraws every row. The raw
     * cast means the event must carry a list of banner items.
     */
    public void updateBanners(Event event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }

        if (bannerAdapter != null) {
            bannerAdapter.items = (List) event.getData();
            bannerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onDataCleared() {
    }

    /**
     * Request code 100 is the location request that onPermissionRationale and
     * onRequestPermissionsResult also use, and 101 is the camera request. For 101 the scanner
     * starts only if the activity is not finishing and the camera permission is actually held.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            LocationHelper.Companion.getInstance(requireActivity()).requestLastLocation(this::onLocationReceived);
        } else if (requestCode == 101) {
            if (!getActivity().isFinishing() && CommonUtils.hasCameraPermission(getActivity())) {
                qrCodeView.startScanning(getActivity(), qrViewModel.isPermissionDenied(), CountryUtils.buildAppConfig(qrViewModel.getScanType(), qrViewModel.getScanConfig()));
            }
        }
    }

    /**
     * Sheets and dialogs deliver the chosen country here, and changeCountry starts the switch.
     */
    @Override
    public void onCountrySelected(ContrySpecificValidation country) {
        changeCountry(country);
    }

    /**
     * Receives the city list. The list is edited in place to drop cities with no stores, then
     * copied into pickupLocations, into cityList and into a fresh list for the city field, so a
     * later edit to one does not change the others. For cities with 4, 0 and 2 stores, two remain.
     */
    public void showPickupLocations(Event resource) {
        if (resource == null || resource.isAlreadyHandled()) {
            return;
        }

        List<PickupLocation> cityListResponse = (List<PickupLocation>) resource.getData();
        hideEmptyState();
        // When permission is already held and autoRequestLocation is set, a fix is requested with
        // this fragment as the callback, and it arrives later through onLocationReceived.
        if (CommonUtils.hasLocationPermission(getActivity()) && CommonUtils.hasLocationPermission(getActivity()) && autoRequestLocation) {
            CommonUtils.requestLocation(this.getActivity(), this);
        }
        cityList.clear();
        cityListResponse.removeIf(city -> city.getStores().size() == 0);
        pickupLocations = new ArrayList<>(cityListResponse);
        cityList.addAll(cityListResponse);
        etCityAuto.setAutoCompleteList(new ArrayList<>(cityList));
    }

    /**
     * Handles failure payloads from the view model. Codes 411 and 409 each open their own dialog
     * with the server message and a listener bound to this fragment; any other code goes through
     * showError. A null payload shows nothing.
     */
    public void handleFailure(Event event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        hideEmptyState();
        FailureResponse failureResponse = (FailureResponse) event.getData();
        if (failureResponse != null) {
            if (failureResponse.getCode() == 411) {
                String message = failureResponse.getMessage();
                DialogHelper.showFeelFreeDialog(this.getActivity(), message, new FeelFreeListener(this));
            } else if (failureResponse.getCode() == 409) {
                String message = failureResponse.getMessage();
                DialogHelper.showOopsDialogWithExplore(this.getActivity(), message, new OopsExploreListener(this));
            } else {
                this.showError(failureResponse);
            }
        }
    }

    /**
     * Called when a permission needs explaining. For location (100), a true flag shows the
     * permission dialog, whose confirm requests fine and coarse location again under the same
     * code. A false flag shows the location settings dialog with this fragment as callback, so its
     * onConfirm and onCancel handle the answer. For the camera (101), the flag is passed on as
     * permanentlyDenied.
     */
    @Override
    public void onPermissionRationale(boolean isLocation, int requestCode) {
        if (requestCode == 100) {
            if (isLocation) {
                DialogHelper.showLocationPermissionDialog(this.getActivity(), new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        // The cancel is tracked only when the user started the request, tagged
                        // CarHop or Store according to the carhop radio.
                        if (isLocationRequested) {
                            pickupViewModel.trackUseMyLocation("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
                        }
                    }

                    @Override
                    public void onConfirm() {
                        PermissionRequester.requestPermissions(
                                DeliveryPickupFragment.this.getActivity(),
                                new String[]{
                                        "android.permission.ACCESS_FINE_LOCATION",
                                        "android.permission.ACCESS_COARSE_LOCATION"
                                },
                                100
                        );
                    }
                });
            } else {
                DialogHelper.showLocationSettingsDialog(this.getActivity(), this);
            }
        } else if (requestCode == 101) {
            handleCameraPermission(isLocation);
        }
    }

    /**
     * Observed from qrViewModel.configErrors and handed to the reader view.
     */
    public void setQrConfigErrors(QRConfigErrors qrConfigErrors) {
        qrCodeView.configErrors = qrConfigErrors;
    }

    /**
     * Fired by the auto-complete views with their viewId. A city change empties the store list and
     * clears the store pick. A store change clears only an existing pick, and only while the
     * fragment is attached, because clearStoreSelection touches views.
     */
    @Override
    public void onIdChanged(int viewId) {

        if (viewId == R.id.et_city_auto) {
            etStoreAuto.setAutoCompleteList(null);
            etStoreAuto.clearSelection();
            clearStoreSelection();
        } else if (viewId == R.id.et_store_auto && selectedStore != null) {
            if (this.isAdded()) {
                clearStoreSelection();
            }
        }
    }

    /**
     * Receives progress from menuHomeSync, which handleCountryChangeResult observes. While the
     * sync runs it calls showRetry. When it ends, a missing connection is reported, observation
     * stops, both fields are cleared and the cities are reloaded for the new country.
     */
    public void onSyncProgress(HomeMenuSyncProgressModel syncProgressModel) {
        if (syncProgressModel.isProgress()) {
            showRetry();
        } else {
            hideProgress();
            handleSyncError(syncProgressModel);

            // Removing the observers keeps later sync emissions from reloading the cities again.
            AppComponent.getInstance().menuHomeSync.removeObservers(getViewLifecycleOwner());

            resetSelections();
            hideRetry();
            pickupViewModel.loadPickupLocations();
            // The users observer only hides the empty state.
            pickupViewModel.getUsers().observe(getViewLifecycleOwner(), resource -> {
                hideEmptyState();
            });
        }
    }

    /**
     * Sets the chosen store; a null store hides the store card and disables proceed. With a store,
     * the card shows a one-element list and proceed is enabled. The labelled block picks the red
     * background when carhop is not checked or the instructions are filled, and the neutral
     * background for carhop with empty instructions. For example, carhop checked with instructions
     * abc gives red and leaves the block, while carhop with empty instructions passes the first
     * check without breaking and reaches the second block.
     */
    public final void selectStore(Store selectedStore) {
        this.selectedStore = selectedStore;
        UiUtilsKt.hideKeyboard(getActivity());
        storeSelection:
        if (selectedStore != null) {
            // The view model's store list is reset before the single store is shown at index 0
            // with type STORE.
            pickupViewModel.resetStoreList();
            ArrayList<Store> stores = new ArrayList<>();
            stores.add(this.selectedStore);
            pickupViewModel.showStores(stores, 0, "STORE");
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
            // The activity, the view and the radio must all exist before the button is touched.
            if (getActivity() != null) {

                if (getView() != null) {
                    if (rbPickupCarhop != null) {
                        if (rbPickupCarhop.isChecked()) {
                            if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null && tvDeliveryInstructions.getText().length() > 0) {
                                btnPickupProceed.setEnabled(true);
                                btnPickupProceed.setBackgroundResource(R.color.red_cart_back);
                                break storeSelection;
                            }
                        } else {
                            btnPickupProceed.setEnabled(true);
                            btnPickupProceed.setBackgroundResource(R.color.red_cart_back);
                            break storeSelection;
                        }
                    }

                    if (rbPickupCarhop != null) {
                        if (rbPickupCarhop.isChecked()) {
                            if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null && tvDeliveryInstructions.getText().length() == 0) {
                                btnPickupProceed.setEnabled(true);
                                btnPickupProceed.setBackgroundResource(R.color.login_select_back_color);
                            }
                        } else {
                            btnPickupProceed.setEnabled(true);
                            btnPickupProceed.setBackgroundResource(R.color.login_select_back_color);
                        }
                    }
                }

            }
        } else {
            tvStoreDetailTitle.setVisibility(View.GONE);
            rvStores.setVisibility(View.GONE);
            btnPickupProceed.setEnabled(false);
        }
        // Any non-null pick marks the source as manual, whichever path chose it.
        if (this.selectedStore != null) {
            pickupSource = "manual";
        }
    }

    /**
     * Clears any store pick, then loads a copy of the city's stores into the store field and tells
     * the view model that a city was chosen. A null city, or a city with null stores, only clears.
     */
    public final void selectPickupLocation(PickupLocation selectedPickupLocation) {
        etStoreAuto.clearSelection();
        clearStoreSelection();
        if (selectedPickupLocation != null && selectedPickupLocation.getStores() != null) {
            etStoreAuto.setAutoCompleteList(new ArrayList<>(selectedPickupLocation.getStores()));
            pickupViewModel.onCitySelected();
        }
    }

    /**
     * Cancel callback for dialogs that were given this fragment, such as the location settings
     * dialog. Analytics fire only for a request the user started.
     */
    @Override
    public void onCancel() {
        if (isLocationRequested) {
            pickupViewModel.trackUseMyLocation("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
        }
    }

    /**
     * Resets proceed to disabled with the neutral background and hides the store card. Every city
     * change goes through it.
     */
    public final void clearStoreSelection() {
        this.selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
        btnPickupProceed.setBackgroundResource(R.color.login_select_back_color);
        btnPickupProceed.setEnabled(false);
    }

    /**
     * Confirm callback for dialogs that were given this fragment; it only hides the loader.
     */
    @Override
    public void onConfirm() {
        hideLoader();
    }


    /**
     * Focus and cursor are set at once, and the keyboard is shown from a runnable posted on the
     * field 200 ms later.
     */
    public final void focusManualInput() {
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
     * Called with keyboard height in pixels. With the manual field focused, nothing moves.
     * Otherwise the bottom padding becomes the keyboard height and, 100 ms later, the view scrolls
     * to the dropdowns. For an 800 px keyboard the padding becomes 800 px; when the keyboard
     * closes, the padding returns to 20 dp and the view scrolls to the top.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        Log.i("DeliveryPickupFragment", "onKeyboardHeightChanged in pixels: " + height + " " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));

        if (nestedScroll != null) {
            if (height > 0) {
                if (etManualStore.hasFocus()) {
                    return;
                }
                clPickupScrollContainer.setPadding(0, 0, 0, height);
                // The scroll is posted after the padding change, so it runs against the new
                // layout.
                nestedScroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedScroll.smoothScrollTo(0, (int) llDropDown.getY());
                    }
                }, 100);
            } else {
                clPickupScrollContainer.setPadding(0, 0, 0, UiUtilsKt.dpToPx(20, App.context));
                nestedScroll.smoothScrollTo(0, 0);
            }
        }
    }

    /**
     * Creates the no-store dialog only when none is showing. Cancel forgets the dialog and clears
     * the city field, so the user chooses a city again.
     */
    public final void showNoStoreDialog() {
        if (noStoreDialog == null) {
            noStoreDialog = DialogHelper.showNoStoreDialog(getActivity(),
                    getString(R.string.oops),
                    getString(R.string.error_pick_up_no_store_found),
                    getString(R.string.dismiss),
                    new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            noStoreDialog = null;
                            if (etCityAuto != null) {
                                etCityAuto.clearSelection();
                            }
                        }
                    });
        }
    }

    /**
     * Answers the city field's query check with CountryUtils.isCountryValidated.
     */
    @Override
    public void fetchCityDetails(String query, ResultCallback callback) {

        callback.onResult(CountryUtils.isCountryValidated(query));
    }

    /**
     * Shows the change-country sheet naming the selected country and passes it the detected
     * country; a pick calls onCountrySelected. Tracking uses the country code when location is
     * null and coordinates otherwise, so result must be non-null whenever location is null, and
     * both callers keep that pairing.
     */
    public final void showNonOperationalCountry(ContrySpecificValidation selectedCountry, ContrySpecificValidation detectedCountry, CountryResult result, Location location) {
        // Clears any deferred deep link, so a switch started from this sheet does not replay one
        // from an earlier QR scan.
        pendingIntent = null;
        hideEmptyState();
        if (location != null) {
            // The formatted coordinates are not used further.
            String.format(Locale.ENGLISH, "%f %f", Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
        }
        DialogHelper.showNonServiceablePickupSheet(getActivity(),
                getString(R.string.change_country),
                String.format(getString(R.string.non_operational_country_msg), selectedCountry.getFullCountryName()),
                AppComponent.getInstance().configRepository.getConfig().data.getContrySpecificValidation(), false, detectedCountry, this::onCountrySelected, "Pickup(Store)");
        if (location == null) {
            pickupViewModel.trackLocationCountry("Pickup(Store)", result.countryCode);
        } else {
            pickupViewModel.trackLocationCoordinates("Pickup(Store)", location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Switches to the scanner layout. When the banner controller reports a positive height,
     * showManualEntry builds the same layout 50 ms later; otherwise it is built here. The manual
     * field is emptied and made non-focusable, so a tap on it reaches onViewClicked, which moves
     * mode 2 to mode 3.
     */
    public final void showQrScanner() {

        UiUtilsKt.hideKeyboard(getActivity());
        if (bannerManager != null && bannerManager.height > 0) {
            new Handler().postDelayed(this::showManualEntry, 50);
        } else {

            clPickupContainer.setBackgroundColor(ColorUtils.getColor(context, R.color.white));
            qrCodeView.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);
            tvStorePickupTitle.setVisibility(View.GONE);
            llDropDown.setVisibility(View.GONE);
            llDropDown.setVisibility(View.GONE);
            btnPickupProceed.setVisibility(View.GONE);
            etManualStore.setText(null);
            etManualStore.setEnabled(true);
            etManualStore.setFocusable(false);
            tvManualSubmit.setVisibility(View.VISIBLE);
            tvManualSubmit.setText(getString(R.string.select_from_list));
            clManualContainer.setVisibility(View.VISIBLE);
            // Clearing the pick keeps proceed disabled while scanning.
            clearStoreSelection();
            // Scan results and dialog requests come back to this fragment, through methods such as
            // onQrScanned and showConfirmDialog.
            qrCodeView.scanListener = this;
            qrCodeView.scanMode = 4;
            qrCodeView.startScanning(getActivity(), qrViewModel.isPermissionDenied(), CountryUtils.buildAppConfig(qrViewModel.getScanType(), qrViewModel.getScanConfig()));
            ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            nestedScroll.setLayoutParams(params);
            // startScanning receives the denied flag and scan config from qrViewModel, and
            // initCamera runs after the layout change.
            qrCodeView.initCamera(getActivity());

            adjustManualInputLayout(false);
        }

    }

    /**
     * A retry from the reader moves scanner mode 2 to the manual layout in mode 4; in any other
     * mode it does nothing.
     */
    @Override
    public void onQrRetry() {
        if (pickupMode == 2) {
            pickupMode = 4;
            resetPickupLayout();
        }
    }

    /**
     * Handles selections from the two fields, told apart by viewId. A city selection loads its
     * stores and clears any store pick through selectStore(null). A store selection becomes the
     * current pick and shows its card, but only while the fragment is attached.
     */
    @Override
    public void onItemSelected(Object item, int viewId) {
        if (viewId == R.id.et_city_auto) {
            if (item instanceof PickupLocation) {
                PickupLocation selectedPickupLocation = (PickupLocation) item;
                if (selectedPickupLocation != null) {
                    selectPickupLocation(selectedPickupLocation);

                    selectStore(null);
                    etStoreAuto.setAutoCompleteList(new ArrayList<>(selectedPickupLocation.getStores()));
                }

            }

        } else if (viewId == R.id.et_store_auto) {
            if (item instanceof Store) {
                selectedStore = (Store) item;
                if (selectedStore != null) {
                    if (this.isAdded()) {
                        rvStores.setVisibility(View.VISIBLE);
                        selectStore(this.selectedStore);
                    }
                }
            }
        }
    }

    /**
     * Builds the same scanner layout as the inline branch of showQrScanner, which posts here when
     * the banner controller has a positive height.
     */
    public final void showManualEntry() {

        clPickupContainer.setBackgroundColor(ColorUtils.getColor(context, R.color.white));
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(false);
        tvManualSubmit.setVisibility(View.VISIBLE);
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clManualContainer.setVisibility(View.VISIBLE);
        clearStoreSelection();
        qrCodeView.scanListener = this;
        qrCodeView.scanMode = 4;
        qrCodeView.startScanning(getActivity(), qrViewModel.isPermissionDenied(), CountryUtils.buildAppConfig(qrViewModel.getScanType(), qrViewModel.getScanConfig()));
        ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(params);
        qrCodeView.initCamera(getActivity());

        adjustManualInputLayout(false);
    }

    /**
     * Lets helpers start an activity for result through this fragment, so the reply arrives in
     * this fragment's onActivityResult. The two arguments swap places for startActivityForResult.
     */
    @Override
    public void startIntentForResult(int code, Intent intent) {
        startActivityForResult(intent, code);
    }

    /**
     * Handles the saved address: its id is copied onto the chosen store, and the host then adds
     * that store to the order. A null address, or no current pick, does nothing.
     */
    public final void applyAddress(Address address) {
        if (address == null) {
            return;
        }
        if (selectedStore != null) {
            this.selectedStore.setId(address.id);
            host.addStoreToOrder(this.selectedStore, isForCheckout, isForCart);
        }
    }

    /**
     * Shows the reader's yes/no dialog and forwards each button to the reader's callback.
     */
    @Override
    public void showConfirmDialog(String message, String centerMsg, String yesTxt, String noTxt, QRCodeReaderView.QRCodeCallback callback) {
        DialogHelper.showQrAlertDialog(this.getContext(), message, centerMsg, yesTxt, noTxt, new DialogHelper.ConfirmCallback() {
            @Override
            public void onCancel() {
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

    /**
     * Asks the view model to switch to the country's upper-cased code, then handles the returned
     * user model. The change is tracked before handleCountryChangeResult writes the new country to
     * preferences.
     */
    public final void changeCountry(ContrySpecificValidation country) {
        hideRetry();
        pickupViewModel.switchCountry(country.getCountry().toUpperCase()).observe(getViewLifecycleOwner(), userModel -> {
            pickupViewModel.trackCountryChangeWithLocation(pickupViewModel.getCountry(), country.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
            handleCountryChangeResult(country, userModel);
        });
    }

    /**
     * Logs a scan event with store id 0, but only once qrViewModel exists, which is from
     * onViewCreated on.
     */
    @Override
    public void trackEvent(String scanButton, String currentScreen, String pickup, String locationCoord) {
        if (qrViewModel != null) {
            AnalyticsLogger.logScanQr(scanButton, currentScreen, pickup, 0, locationCoord);
        }

    }

    /**
     * Called when the app settings screen returns (request 102) and after a camera permission
     * result (101), so the denied flag matches the current permission before the next scan starts.
     */
    public final void updateCameraPermission() {
        if (qrViewModel != null) {
            // Denied means the camera permission is not currently held. This flag also decides
            // whether handleCameraPermission opens the app settings.
            qrViewModel.setPermissionDenied(!CommonUtils.hasPermissions(getActivity(), Arrays.asList(new String[]{"android.permission.CAMERA"})));
        }
    }

    /**
     * Tracks the click, then opens the country sheet, but only when the config is loaded. The flag
     * passed to the sheet is whether countryOptions has entries.
     */
    @Override
    public void onChangeCountryClicked() {

        pickupViewModel.trackCountryChange("ChangeCountryOnPickup", "ClickOnChangeCountry");

        if (AppComponent.getInstance().configRepository.getConfig() != null) {
            String description = getString(R.string.pickup_des_country_change);
            DialogHelper.showChangeCountrySheet(getActivity(), getString(R.string.select_country), description, getString(R.string.done), AppComponent.getInstance().configRepository.getConfig().data.getContrySpecificValidation(), countryOptions != null && countryOptions.size() > 0, false, false, false, this::onCountrySelected);
        }
    }

    /**
     * Selects the nearest store's city in the city field by getCityId and its store in the store
     * field by getAreaId. A field that is not bound is skipped.
     */
    public final void updateCityAreaFields(NearestStore nearestStore) {
        if (etCityAuto != null) {
            etCityAuto.selectById(nearestStore.getCityId());
        }
        if (etStoreAuto != null) {
            etStoreAuto.selectById(nearestStore.getAreaId());
        }
    }

    /**
     * Request 9001 with result code -1 (RESULT_OK) asks for the last location with this fragment
     * as callback; any other reply hides the empty state. Separately, request 102, started by
     * handleCameraPermission, rereads the camera permission, and every other code, 9001 included,
     * goes to the reader.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001 && resultCode == -1) {
            LocationHelper.Companion.getInstance(requireActivity()).requestLastLocation(this);
        } else {
            hideEmptyState();
        }
        if (102 == requestCode) {
            updateCameraPermission();
        } else {
            qrCodeView.handleActivityResult(requestCode, data);
        }

    }

    /**
     * Keeps the context for color and size lookups, and fails at once, before any view exists, if
     * the activity does not implement DeliveryPickupHost.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof DeliveryPickupHost) {
            host = (DeliveryPickupHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    /**
     * Creates the store adapter, the banner adapter and the city list here, so they exist before
     * onViewCreated can deliver any data. A flag missing from the arguments keeps its default of
     * false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeAdapter = new PickupStoreAdapter(this);

        if (getArguments() != null) {
            if (getArguments().containsKey("isForCheckout")) {
                isForCheckout = getArguments().getBoolean("isForCheckout", false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("IsForScan")) {
                isForScan = getArguments().getBoolean("IsForScan", false);
            }
        }

        bannerAdapter = new BannerAdapter();
        cityList = new ArrayList<>();
    }

    /**
     * Handles every click in the layout; several ids share each action.
     */
    @OnClick({R.id.btn_pickup_proceed, R.id.iv_back, R.id.tv_scan_qr, R.id.btn_use_my_current_location, R.id.ll_scan_qr, R.id.iv_gps, R.id.iv_qr,
            R.id.frame_use_scan_qr, R.id.frame_use_my_location, R.id.et_manual_store, R.id.tv_manual_submit, R.id.ll_use_my_location,
            R.id.ll_manual_input_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:

                // From scanner mode, a tap on the manual field switches to mode 3, where
                // resetPickupLayout shows the manual box. The submit link stays hidden until text
                // is submitted.
                if (pickupMode == 2) {
                    pickupMode = 3;
                    resetPickupLayout();
                    focusManualInput();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    focusManualInput();
                }


                break;
            case R.id.ll_scan_qr:
            case R.id.tv_scan_qr:
            case R.id.iv_qr:
            case R.id.frame_use_scan_qr:
                // Any scan control switches to mode 2 before building the scanner layout, then
                // tracks the click.
                pickupMode = 2;
                showQrScanner();
                pickupViewModel.trackScanClick("SelfPickup");
                break;
            case R.id.btn_use_my_current_location:
            case R.id.ll_use_my_location:
            case R.id.frame_use_my_location:
            case R.id.iv_gps:
                // A user tap sets both flags. That enables the no-store dialog and tracking for
                // this fix and for the fix requested after the next city load.
                isLocationRequested = true;
                autoRequestLocation = true;
                CommonUtils.requestLocation(getActivity(), this);
                break;
            case R.id.iv_back:
                hideKeyboard();
                host.closeScreen();
                break;
            case R.id.btn_pickup_proceed:
                // Proceed saves only when a store is picked, marked PICKUP and STORE. It saves at
                // once when menuId equals the cart size and menuTempId equals the item count, or
                // when countryOptions is non-null and empty. Because && binds before ||, menuId 3
                // with cart size 3 and menuTempId 5 with item count 5 saves directly. Otherwise
                // the minimum-amount dialog asks first, and a confirm saves and reloads the menu
                // 2000 ms later.
                if (selectedStore != null) {
                    selectedStore.setAddressType("PICKUP");
                    selectedStore.setAddressSubType("STORE");
                    if (selectedStore.getMenuId() == pickupViewModel.getCartSize() && selectedStore.getMenuTempId() == pickupViewModel.getItemCount() || countryOptions != null && countryOptions.size() == 0) {
                        hideRetry();
                        pickupViewModel.saveStoreAddress(selectedStore, 1, pickupSource);
                    } else {
                        DialogHelper.showMinimumAmountDialog(getActivity(), pickupViewModel.getMinimumAmountTitle(), pickupViewModel.getMinimumAmountMessage(), pickupViewModel.getMinimumAmountPositiveText(), pickupViewModel.getMinimumAmountNegativeText(), true, new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                hideRetry();
                                pickupViewModel.saveStoreAddress(selectedStore, 1, pickupSource);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pickupViewModel.repository.reloadMenu();
                                    }
                                }, 2000);

                            }
                        });


                    }
                }
                break;

            // Submit link for a typed store ID. An enabled field with text is locked, the link
            // changes to change, and the trimmed text (" 123 " becomes "123") is looked up in
            // pickupLocations. With a locked or empty field, a link reading select from list moves
            // scanner mode 2 to mode 4, and any other label unlocks and clears the field.
            case R.id.tv_manual_submit:

                if (etManualStore.isEnabled() && !CommonUtils.isEmpty(etManualStore.getText().toString().trim())) {
                    etManualStore.setEnabled(false);

                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    Pair<PickupLocation, Store> pickupdetails = pickupViewModel.findStoreById(etManualStore.getText().toString().trim(), pickupLocations);
                    if (pickupdetails != null) {

                        if (pickupdetails.second.getServices() != null) {
                            // Only a store whose services give getTak() equal to 1 is accepted and
                            // fills both fields. Any other store shows the reader's store error,
                            // and a store with no services shows nothing.
                            if (pickupdetails.second.getServices().getTak() == 1) {
                                etCityAuto.setText(pickupdetails.first.getLocalizedName());
                                selectPickupLocation(pickupdetails.first);
                                selectStore(pickupdetails.second);
                                rvStores.setVisibility(View.VISIBLE);
                                etStoreAuto.setText(pickupdetails.second.getLocalizedName());
                                etStoreAuto.setAutoCompleteList(new ArrayList<>(pickupdetails.first.getStores()));
                                btnPickupProceed.setEnabled(true);
                                AnalyticsLogger.logScanQr("SelfPickup", "ValidStoreID", "EnterStoreID", pickupdetails.second.getStoreId(), null);
                            } else {
                                AnalyticsLogger.logScanQr("SelfPickup", "InValidStoreID", "EnterStoreID", 0, null);
                                qrCodeView.showStoreError(0, 0, 0, 1, getString(R.string.pickup), qrViewModel.getScanType(), qrViewModel.getScanConfig());
                            }

                        }
                    } else {
                        // No match: the reader shows its invalid-store message with the label from
                        // pickupViewModel.addressLabel.
                        AnalyticsLogger.logScanQr("SelfPickup", "InValidStoreID", "EnterStoreID", 0, null);
                        qrCodeView.showInvalidStore(selectedAddressLabel);
                    }
                } else {
                    if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                        if (pickupMode == 2) {
                            pickupMode = 4;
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
            default:
                break;
        }
    }

    /**
     * Stops location updates and releases the camera and both fields' resources along with the
     * view. requireActivity needs the fragment still attached at this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LocationHelper.Companion.getInstance(requireActivity()).stopLocationUpdates();
        qrCodeView.release();
        etStoreAuto.release();
        etCityAuto.release();
    }

    /**
     * The camera stops on pause, and onResume restarts it while the reader is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (qrCodeView != null) {
            qrCodeView.stopScanning();
        }
    }

    /**
     * Permission results for location (100) and camera (101) go to the shared handler. For the
     * camera, the denied flag is updated first, so later camera calls read the new state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            CommonUtils.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        } else if (requestCode == 101) {
            updateCameraPermission();
            CommonUtils.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Restarts scanning while the reader is visible and the view models from onViewCreated exist,
     * then attaches this fragment again as the banner controller's listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (qrCodeView.getVisibility() == View.VISIBLE && pickupViewModel != null) {
            qrCodeView.startScanning(getActivity(), qrViewModel.isPermissionDenied(), CountryUtils.buildAppConfig(qrViewModel.getScanType(), qrViewModel.getScanConfig()));
        }
        bannerManager.listener = this;
    }


    /**
     * Wires up the screen once the view exists. The window resizes for the keyboard, the view
     * models are fetched, observers bind to their streams and the lists get adapters. Then the
     * first mode is chosen, field listeners, text watchers and pickup-type settings are applied,
     * and city loading is posted to run 300 ms later.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
        AppComponent component = AppComponent.getInstance();
        LocationRepository locationRepo = new LocationRepository(component);
        DependencyFactory dependencyFactory = new DependencyFactory(locationRepo);


        // DependencyFactory wraps a LocationRepository built on the app component, and the
        // provider uses it only when the activity has no CarhopViewModel yet.
        pickupViewModel = new ViewModelProvider(getActivity(), dependencyFactory).get(CarhopViewModel.class);
        // Resolves the QR view model from this fragment's store under its default key.
        ViewModelProvider.Factory factory = AppInitializer.getInstance().getViewModelFactory();
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = CameraPermissionViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The default provider's lookup: the view model stored under its default key is reused
        // (requeried), otherwise the factory makes one and the one it replaces is cleared.
        ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(CameraPermissionViewModel.class);
        qrViewModel = (CameraPermissionViewModel) viewModel;
        // Scan text and config errors from qrViewModel are pushed to the reader for the life of
        // the view.
        qrViewModel.scanText.observe(getViewLifecycleOwner(), m -> qrCodeView.setScanText(m));
        qrViewModel.configErrors.observe(getViewLifecycleOwner(), this::setQrConfigErrors);
        qrViewModel.loadQrConfig();
        qrViewModel.loadQrErrors();
        pickupViewModel.trackScreenView(getActivity(), DeliveryPickupFragment.class.getSimpleName());
        pickupViewModel.trackCustomScreenView(DeliveryPickupFragment.class.getSimpleName());

        pickupViewModel.addressLabel.observe(getViewLifecycleOwner(), label -> selectedAddressLabel = label);
        pickupViewModel.pickupLocations.observe(getViewLifecycleOwner(), this::showPickupLocations);
        // The failure observer uses the fragment as owner instead of the view, so it lives until the
        // fragment is destroyed. That is why the events check for null and already-handled.
        pickupViewModel.failure.observe(this, this::handleFailure);
        // A saved address clears the temporary address, goes to applyAddress and is then marked
        // handled on the view model.
        pickupViewModel.addressSaved.observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                PrefManager.getInstance().setTempAddress("");
                hideEmptyState();
                Address response = event.getData();
                applyAddress(response);
                pickupViewModel.onAddressHandled();
            }
        });

        // Observed with the fragment as owner, like failure. A null or empty list opens the
        // no-store dialog and clears the pick; any list goes to the adapter first.
        pickupViewModel.stores.observe(this, event -> {
            if (event != null && !event.isAlreadyHandled()) {
                List<Store> stores = event.getData();
                storeAdapter.submitList(stores);
                if (stores == null || stores.size() == 0) {
                    showNoStoreDialog();
                    clearStoreSelection();
                }
            }
        });

        // Banners for the group SELF_PICKUP_BANNER_GROUP go to updateBanners, also observed with
        // the fragment as owner.
        pickupViewModel.getBanners("SELF_PICKUP_BANNER_GROUP").observe(this, this::updateBanners);
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        rvStores.setVisibility(View.GONE);

        RecyclerView rv = rvBanner;

        // The banners scroll horizontally and are not reversed.
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(rv.getContext(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rvBanner.setAdapter(bannerAdapter);

        // The starting mode must be set before the layout method runs, because both methods read
        // or depend on it.
        if (isForScan) {
            pickupMode = 2;
            this.showQrScanner();
        } else {
            pickupMode = 1;
            resetPickupLayout();
        }

        // Each field's viewId is its own layout id, which onItemSelected and onIdChanged compare
        // with R.id.et_city_auto and R.id.et_store_auto.
        int cityViewId = etCityAuto.getId();
        etCityAuto.listener = this;
        etCityAuto.viewId = cityViewId;
        int storeViewId = etStoreAuto.getId();
        etStoreAuto.listener = this;
        etStoreAuto.viewId = storeViewId;
        etCityAuto.setCountryFlag(CountryUtils.getCountryFlagUrl(AppComponent.getInstance().prefManager.getLanguage(), AppComponent.getInstance().prefManager.getCountry()));

        // The scan entry is shown only when the view model reports QR scanning as enabled.
        frameUseScanQr.setVisibility(pickupViewModel.isQrScanEnabled() ? View.VISIBLE : View.GONE);

        // The text watchers receive this fragment, and their reactions live in their own classes.
        tvDeliveryInstructions.addTextChangedListener(new InstructionsTextWatcher(this));
        etManualStore.addTextChangedListener(new ManualStoreTextWatcher(this));
        tilDeliveryInstructions.setHint(pickupViewModel.getInstructionsHint());
        tvPickupDeliveryInstructionHelper.setText(pickupViewModel.getInstructionsHelperText());
        tvStorePickupTitle.setText(getString(R.string.s_pickup_store_title));

        // Keeps countryOptions current for the life of the fragment, not just the view.
        AppComponent.getInstance().configRepository.addressItems.observe(this, countryOptions -> this.countryOptions = countryOptions);

        // City loading runs 300 ms after the view is set up, and is skipped if the fragment was
        // detached or lost its activity in the meantime.
        new Handler().postDelayed(() -> {
            if (!this.isAdded()) {
                return;
            }
            if (getActivity() == null) {
                return;
            }

            if (pickupViewModel.shouldShowLoader()) {
                hideRetry();
            }
            pickupViewModel.loadPickupLocations();
        }, 300);

        // Pickup-type settings from preferences. The last config with type PICKUP wins, since the
        // loop does not stop at the first. A disabled CARHOP entry hides the carhop option; a
        // disabled STORE entry dims the store option to 0.8 alpha and sends its touches to
        // invalidTouchListener.
        List<AddressTypeConfig> addressTypeConfigs = PrefManager.getInstance().getAddressTypeConfigs();


        if (addressTypeConfigs != null) {
            AddressTypeConfig pickupAddressType = null;
            for (AddressTypeConfig tmp : addressTypeConfigs
            ) {
                if (tmp.getType().equals("PICKUP")) {
                    pickupAddressType = tmp;
                }
            }
            if (pickupAddressType != null) {
                for (AddressSubType subType : pickupAddressType.getSubType()) {
                    switch (subType.getType()) {
                        case "CARHOP":
                            if (!subType.isEnable()) {
                                rbPickupCarhop.setVisibility(View.GONE);
                                tvPickupCarhopRadioSubtitle.setVisibility(View.GONE);
                                tvPickupCarhopRadioTitle.setVisibility(View.GONE);
                                ivCarhop.setVisibility(View.GONE);
                            }
                            break;
                        case "STORE":
                            if (!subType.isEnable()) {
                                rbPickupPickup.setEnabled(false);
                                tvPickupPickupRadioSubtitle.setEnabled(false);
                                tvPickupPickupRadioTitle.setEnabled(false);
                                ivPickup.setEnabled(false);
                                ivPickup.setAlpha(0.8f);
                                rbPickupPickup.setAlpha(0.8f);
                                tvPickupPickupRadioTitle.setAlpha(0.8f);
                                ivPickup.setOnTouchListener(invalidTouchListener);
                                rbPickupPickup.setOnTouchListener(invalidTouchListener);
                                tvPickupPickupRadioTitle.setOnTouchListener(invalidTouchListener);
                                tvPickupPickupRadioSubtitle.setOnTouchListener(invalidTouchListener);

                            }
                            break;
                    }
                }
            }
        }
        // bannerManager stays null when there is no activity. The layout runnable is posted, so it
        // runs after the container is laid out.
        if (getActivity() != null) {
            bannerManager = new BannerController(getActivity());
            clPickupContainer.post(new BannerLayoutRunnable(this));
        }
    }

    @Override
    public void showAlert(String title, String message) {
        DialogHelper.showServiceOperationalDialog(this.getContext(), title, message);
    }


    /**
     * Adapter click: stores the pick and publishes the adapter's list again with the clicked
     * position and type STORE.
     */
    @Override
    public void onStoreSelected(Store selected, int position) {
        selectedStore = selected;

        pickupViewModel.showStores(storeAdapter.stores, position, "STORE");
    }

    /**
     * The scanned text is parsed as a deep link. With a countryId extra equal to the current
     * country, the screen closes and the intent is posted on deepLinkEvent. A different country
     * returns to mode 1 and shows the change-country sheet; picking a country saves the intent in
     * pendingIntent before changeCountry, so handleCountryChangeResult can replay it. Without the
     * extra, only the empty state is hidden.
     */
    @Override
    public void onQrScanned(String countryId) {
        if (getView() != null && this.isAdded()) {
            hideEmptyState();
        }
        Intent intent = CommonUtils.parseDeepLink(countryId);
        if (intent.hasExtra("countryId")) {
            String country_tag = intent.getStringExtra("countryId");
            if (country_tag != null && country_tag.equalsIgnoreCase(pickupViewModel.getCountry())) {
                host.closeScreen();
                pickupViewModel.deepLinkEvent.setValue(new Event<>(intent));
            } else {
                pickupMode = 1;
                resetPickupLayout();
                ContrySpecificValidation country = CountryUtils.findCountryByName(country_tag);
                DialogHelper.showNonServiceablePickupSheet(getActivity(),
                        getString(R.string.change_country),
                        String.format(getString(R.string.non_operational_country_msg), CountryUtils.findCountryByCode(pickupViewModel.getCountry()).getFullCountryName()),
                        AppComponent.getInstance().configRepository.getConfig().data.getContrySpecificValidation(), false, country, new DialogHelper.CountryCallback() {
                            @Override
                            public void onCountrySelected(ContrySpecificValidation country) {
                                pendingIntent = intent;
                                DeliveryPickupFragment.this.changeCountry(country);
                            }
                        }, "Pickup(Store)");
            }
        }
    }


    /**
     * Maps the tab name to an index, then the index to a host navigation call. DELIVERY, CARHOP,
     * DINEIN and DRIVETHRU are handled; any other name leaves -1, so only onFragmentChanged runs.
     */
    @Override
    public void onTabTypeChanged(String tabtype) {
        hideKeyboard();
        int index = -1;
        switch (tabtype) {
            case "DELIVERY":
                index = 0;
                break;
            case "CARHOP":
                index = 1;
                break;
            case "DINEIN":
                index = 2;
                break;
            case "DRIVETHRU":
                index = 3;
                break;
        }
        switch (index) {
            case 0:
                host.navigateToDelivery(isForCheckout, isForCart);
                break;
            case 1:
                host.navigateToCarhop(isForCheckout, isForCart, false);
                break;
            case 2:
                host.navigateToDineIn(isForCheckout, isForCart, false);
                break;
            case 3:
                host.navigateToDriveThru(isForCheckout, isForCart, false);
                break;
        }

        host.onFragmentChanged(DeliveryPickupFragment.class.getSimpleName());
    }

    /**
     * With the denied flag set, the app details settings open for request 102, and
     * onActivityResult then rereads the permission. Otherwise a permanent denial opens the app
     * settings through CommonUtils, and any other case requests the permission again.
     */
    @Override
    public void handleCameraPermission(boolean permanentlyDenied) {
        if (qrViewModel.isPermissionDenied()) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package",
                    getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 102);
        } else {
            if (permanentlyDenied) {
                CommonUtils.openAppSettings(getActivity());
            } else {
                CommonUtils.requestCameraPermission(DeliveryPickupFragment.this.getActivity(), this);
            }
        }

    }

    /**
     * Finishes a country switch; a null user model shows an error. Otherwise the country is saved,
     * the flag redrawn, the address cleared and the stores reloaded. A checkout then resets its
     * state, while other entries wait for the menu sync through onSyncProgress. A deferred deep
     * link is replayed, and the STORE pickup setting decides between enabling pickup and showing a
     * disabled dialog.
     */
    public final void handleCountryChangeResult(ContrySpecificValidation country, UserModel userModel) {
        hideEmptyState();
        if (userModel != null && pickupViewModel != null) {
            AppComponent.getInstance().prefManager.setCountry(country.getCountry());
            etCityAuto.setCountryFlag(CountryUtils.getCountryFlagUrl(AppComponent.getInstance().prefManager.getLanguage(), AppComponent.getInstance().prefManager.getCountry()));
            host.onAddressCleared();
            // Turned off so that the city reload after the sync does not request another fix by
            // itself.
            autoRequestLocation = false;
            pickupViewModel.loadStores().observe(getViewLifecycleOwner(), nearestStoreEvent -> {
                hideEmptyState();
                // Without location permission the host only gets the store count; with it, the
                // last fix and the stores go to LastLocationListener.
                if (!CommonUtils.hasLocationPermission(getActivity())) {
                    host.showStoreCount(nearestStoreEvent != null ? nearestStoreEvent.size() : 0, null);
                } else {
                    LocationHelper.Companion.getInstance(requireActivity()).requestLastLocation(new LastLocationListener(this, nearestStoreEvent));
                }
            });
            if (this.isForCheckout) {
                pickupViewModel.repository.resetCheckout();
                host.setLocationEnabled(true);
            } else {
                // The global loader stays up while menuHomeSync runs, and onSyncProgress removes
                // this observer when the sync ends.
                AppComponent.getInstance().setLoading(true, "");
                AppComponent.getInstance().menuHomeSync.observe(getViewLifecycleOwner(), this::onSyncProgress);
            }
            host.onPickupReady();
            pickupViewModel.syncCountryData(countryOptions != null && countryOptions.size() > 0);
            host.onSetupComplete();
            // pendingIntent is set only by the sheet shown from onQrScanned.
            if (pendingIntent != null) {
                host.closeScreen();
                pickupViewModel.deepLinkEvent.setValue(new Event<>(pendingIntent));
            }

            // Defaults to false, so a missing PICKUP config or a missing STORE sub-type counts as
            // disabled. The first STORE sub-type under any PICKUP config decides, and the labelled
            // break leaves both loops.
            boolean isPickupEnabled = false;
            if (pickupViewModel != null && pickupViewModel.repository.localSource.prefManager.getAddressTypeConfigs() != null) {

                configLoop:
                for (AddressTypeConfig addressTypeConfig : pickupViewModel.repository.localSource.prefManager.getAddressTypeConfigs()) {
                    if (addressTypeConfig.getType().equals("PICKUP")) {

                        for (AddressSubType addressSubType : addressTypeConfig.getSubType()) {
                            if (addressSubType.getType().equalsIgnoreCase("STORE")) {
                                isPickupEnabled = addressSubType.isEnable();
                                break configLoop;
                            }
                        }
                    }
                }

            }
            if (!isPickupEnabled) {
                DialogHelper.showSimpleMinimumDialog(getActivity(),
                        CommonUtils.getDisabledTitle(getString(R.string.pick_up_address)),
                        CommonUtils.getDisabledMessage(getString(R.string.pick_up_address)),
                        getString(R.string.ok),
                        new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Exceptions thrown while resetting and navigating are caught and
                                // dropped.
                                try {
                                    hideKeyboard();
                                    pickupViewModel.resetPickupFlow();

                                    host.onPickupReady();
                                    host.closeScreen();
                                    host.navigateToPickupStore(isForCheckout, isForCart, false);
                                } catch (Exception ignored) {
                                    // Ignored intentionally
                                }
                            }
                        });
            } else if (pickupViewModel != null) {
                // The view model learns that pickup is enabled only on this branch.
                pickupViewModel.setPickupEnabled(true);
            }

        } else {
            // Reached when the switch returned no user model.
            showMessage(getString(R.string.txt_something_went_wrong));
        }
    }

    /**
     * Sets 8 dp margins on the manual row and its label in both cases. An error sets both the
     * submit link and the field to the 14 sp size; no error sets only the link to 11 sp and leaves
     * the field's size as it was. The sizes are read in px and converted back to sp, since
     * setTextSize takes sp.
     */
    public final void adjustManualInputLayout(boolean hasError) {
        ConstraintLayout.LayoutParams inputParams = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ConstraintLayout.LayoutParams labelParams = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();

        if (hasError) {
            inputParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            inputParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14), context));
            etManualStore.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14), context));
        } else {
            inputParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            inputParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_11), context));

        }

        // The layout params are assigned back so the margin changes take effect.
        llManualInputContainer.setLayoutParams(inputParams);
        tvManualStoreLabel.setLayoutParams(labelParams);
    }

    /**
     * Clears both fields' selections and lists and the store pick before the cities are reloaded
     * after a sync.
     */
    public final void resetSelections() {
        etStoreAuto.clearSelection();
        etCityAuto.clearSelection();
        etCityAuto.setAutoCompleteList(null);
        etStoreAuto.setAutoCompleteList(null);
        clearStoreSelection();
    }

    /**
     * Only an error equal to NO_INTERNET_ERROR, ignoring case, reaches the host; any other error
     * is not reported here.
     */
    public final void handleSyncError(HomeMenuSyncProgressModel model) {
        if ("NO_INTERNET_ERROR".equalsIgnoreCase(model.getError())) {
            host.showNoInternet();
        }
    }

    /**
     * This screen always reports STORE as its type.
     */
    @Override
    public String getSelectedType() {
        return "STORE";
    }

    /**
     * Contract that the host activity must implement, checked in onAttach. It receives the chosen
     * store, navigation to the other order modes, and setup signals from the country-switch flow.
     */
    public interface DeliveryPickupHost extends HostNavigator {
        void showStoreCount(int count, Location location);

        void navigateToDineIn(boolean isForCheckout, boolean isForCart, boolean isForScan);

        void showNoInternet();

        void onPickupReady();

        void onAddressCleared();

        void onSetupComplete();

        void setLocationEnabled(boolean b);

        void navigateToPickupStore(boolean isForCheckout, boolean isForCart, boolean isFormScan);

        void addStoreToOrder(Store store, boolean isForCheckout, boolean isForCart);

        void onFlowStarted();

        void navigateToCarhop(boolean isForCheckout, boolean isForCart, boolean isForScan);

        void navigateToDelivery(boolean isForCheckout, boolean isForCart);

        void navigateToDriveThru(boolean isForCheckout, boolean isForCart, boolean isForScan);
    }
}
