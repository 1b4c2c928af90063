/*
 * Lets the user pick a drive-thru store in four ways: city and store drop-downs, a scanned QR
 * code, a typed store code, or the device location. onViewCreated binds the view models and
 * LiveData observers, then loads pickup locations after a short delay. Those locations are
 * filtered to drive-thru cities and feed the city list, and a chosen city fills the store list. A
 * chosen store enables the proceed button, which hands the store to the view model. The location
 * path runs through permission, last fix, geofence or reverse-geocode checks, and then either a
 * nearest-store lookup or a country-change dialog that ends in onCountryVerified. The shared
 * pickupMode field decides which layout resetPickupView shows and whether location fixes are used.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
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
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.BannerAdapter;
import app.core.common.shared.support.misc.BannerController;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.CameraPermissionViewModel;
import app.core.common.shared.support.misc.CarhopViewModel;
import app.core.common.shared.support.misc.ConflictDialogListener;
import app.core.common.shared.support.misc.CountryListener;
import app.core.common.shared.support.misc.CountryResult;
import androidx.room.util.CursorUtil;
import app.core.common.shared.support.misc.DependencyFactory;
import app.core.common.shared.support.misc.DeliveryInstructionsWatcher2;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.ErrorDialogListener;
import app.core.common.shared.support.misc.FetchedListener;
import app.core.common.shared.support.misc.GeoUtils;
import app.core.common.shared.support.misc.LocationCallback2;
import t.tc.mtm.slky.cegcp.wstuiw.LocationHelper;
import app.core.common.shared.support.misc.LocationRepository;
import app.core.common.shared.support.misc.ManualStoreTextWatcher;
import app.core.common.shared.support.misc.PostLayoutRunnable;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.ResultCallback;
import app.core.common.shared.support.misc.StoreListHandler;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;

/**
 * Implements the adapter, location, dialog, country, QR reader and auto-complete callbacks, so
 * every one of those components reports back to this one instance and works on the selection
 * fields declared below.
 */
public class DriveThruFragment extends LocationBaseFragment implements PickupStoreAdapter.PickupStoreListener, LocationCallback2,
		DialogHelper.ConfirmCallback, FetchedListener, CountryListener, QRCodeReaderView.QRCodeListener,
		KFCAutoCompleteView.AutoCompleteListener, DialogHelper.CountryCallback {

	private static final String TAG = "DriveThruFragment";
	/**
	 * Assigned in onAttach from the attached context; receives the navigation and state calls such
	 * as navigateBack, openStoreDetails and onCountryChanged.
	 */
	public DriveThruHost host;
	public Context context;
	/**
	 * Created in onViewCreated with the activity as the ViewModelProvider owner, so it lives at
	 * activity scope rather than fragment scope; it is null before onViewCreated runs.
	 */
	public CarhopViewModel viewModel;
	/**
	 * Scoped to this fragment; holds the permanently-denied flag and the camera key and value that
	 * every startScanning call in this class passes on.
	 */
	public CameraPermissionViewModel permissionViewModel;
	@BindView(R.id.et_city_auto)
	public KFCAutoCompleteView etCityAuto;
	@BindView(R.id.et_store_auto)
	public KFCAutoCompleteView etStoreAuto;
	@BindView(R.id.ll_drop_down)
	public ConstraintLayout llDropDown;
	@BindView(R.id.tv_pickup_carhop_radio_title)
	public AppCompatTextView tvPickupCarhopRadioTitle;
	@BindView(R.id.tv_pickup_carhop_radio_subtitle)
	public AppCompatTextView tvPickupCarhopRadioSubtitle;
	@BindView(R.id.rb_pickup_carhop)
	public AppCompatRadioButton rbPickupCarhop;
	@BindView(R.id.iv_carhop)
	public AppCompatImageView ivCarhop;
	@BindView(R.id.tv_pickup_pickup_radio_title)
	public AppCompatTextView tvPickupPickupRadioTitle;
	@BindView(R.id.tv_pickup_pickup_radio_subtitle)
	public AppCompatTextView tvPickupPickupRadioSubtitle;
	@BindView(R.id.rb_pickup_pickup)
	public AppCompatRadioButton rbPickupPickup;
	@BindView(R.id.iv_pickup)
	public AppCompatImageView ivPickup;
	@BindView(R.id.til_delivery_instructions)
	public TextInputLayout tilDeliveryInstructions;
	@BindView(R.id.tv_delivery_instructions)
	public AppCompatEditText tvDeliveryInstructions;
	@BindView(R.id.tv_store_detail_title)
	public AppCompatTextView tvStoreDetailTitle;
	@BindView(R.id.tv_pickup_delivery_instruction_helper)
	public AppCompatTextView tvPickupDeliveryInstructionHelper;
	@BindView(R.id.rv_stores)
	public RecyclerView rvStores;
	@BindView(R.id.btn_pickup_proceed)
	public AppCompatButton btnPickupProceed;
	@BindView(R.id.cl_manual_container)
	public ConstraintLayout clManualContainer;
	@BindView(R.id.cl_pickup_container)
	public ConstraintLayout clPickupContainer;
	@BindView(R.id.tv_store_pickup_title)
	public AppCompatTextView tvStorePickupTitle;
	@BindView(R.id.tv_store_pickup_subtitle)
	public AppCompatTextView tvStorePickupSubtitle;
	@BindView(R.id.ll_manual_input_container)
	public LinearLayout llManualInputContainer;
	@BindView(R.id.et_manual_store)
	public AppCompatEditText etManualStore;
	@BindView(R.id.tv_manual_submit)
	public AppCompatTextView tvManualSubmit;
	@BindView(R.id.qr_code_view)
	public QRCodeReaderView qrCodeView;
	@BindView(R.id.tv_manual_store_label)
	public TextView tvManualStoreLabel;
	@BindView(R.id.frame_use_scan_qr)
	public FrameLayout frameUseScanQr;
	@BindView(R.id.rv_banner)
	public RecyclerView rvBanner;
	@BindView(R.id.cl_pickup_scroll_container)
	public ConstraintLayout clPickupScrollContainer;
	/**
	 * Created in onCreate. onStoresLoaded replaces its stores list, and onStoreSelected passes
	 * that same list back to the view model.
	 */
	public PickupStoreAdapter storeAdapter;
	/**
	 * Null means no store is chosen, and then the proceed button stays disabled; set by
	 * selectStore, onItemSelected and onStoreSelected, and reset by clearSelectedStore.
	 */
	public Store selectedStore;
	/**
	 * Created at the end of onViewCreated; onResume assigns its listener and enterQrScanMode reads
	 * its keyboardHeight.
	 */
	public BannerController keyboardObserver;
	@BindView(R.id.nested_scroll)
	public NestedScrollView nestedScroll;
	public BannerAdapter bannerAdapter;
	/**
	 * Filled from configRepository.countries. Whether it is empty decides whether the menu-change
	 * dialog appears on proceed, one flag of the select-country dialog, and the banners-available
	 * flag.
	 */
	public List<AddressItem> bannerList;

	public boolean isForCheckout;
	public boolean isForCart;
	public boolean isForScan;
	/**
	 * Selects the layout in resetPickupView. 1 is the drop-down view with banners, 2 is QR
	 * scanning (set before enterQrScanMode), 3 is manual code entry with focus, and 4 is the
	 * manual container without focus. onLocationReceived ignores fixes while it is 2.
	 */
	public int pickupMode;
	/**
	 * Non-null while the no-store alert is open, so showNoStoreDialog never stacks a second one;
	 * its confirm callback sets it back to null.
	 */
	public Dialog noStoreDialog;
	/**
	 * Holds only cities that have at least one drive-thru store; the city auto-complete gets a
	 * copy, and manual store codes are looked up here.
	 */
	public List<PickupLocation> pickupLocations;
	/**
	 * Mirrors viewModel.scannedStoreCodeData and is shown by showInvalidStore when a typed code
	 * matches no store.
	 */
	public String scannedStoreCode;
	/**
	 * A scanned deep-link intent held during a country change; onCountryVerified posts it once the
	 * new country is confirmed, and showCountryChangeDialog clears it.
	 */
	public Intent pendingIntent;
	/**
	 * Set when the user taps a use-my-location control. It enables the zero-city or zero-area
	 * no-store dialog and the location-selection tracking in onConfirmUseLocation.
	 */
	public boolean useMyLocationRequested = false;
	/**
	 * While true, onPickupLocationsLoaded asks for location permission; onCountryVerified sets it
	 * false and the use-my-location controls set it true again.
	 */
	public boolean isFirstLoad = true;
	/**
	 * Passed to proceedWithStore; selectStore sets "manual" and a successful nearest-store lookup
	 * sets "UseMyLocation".
	 */
	public String selectionSource = "manual";

	// Event handling for disabled views
	public long lastTouchTime = 0;
	/**
	 * Consumes every touch on the disabled store-pickup controls, so they never react. On
	 * ACTION_UP it shows the unavailable message at most once per 300 ms of event time: after a
	 * message at 1000 ms, a tap at 1200 ms (200 since the last) shows nothing, while one at 1400
	 * ms (400) shows it again.
	 */
	public final View.OnTouchListener disabledTouchListener = (v, event) -> {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getEventTime() - lastTouchTime > 300) {
				showMessage(ResourceProvider.factory.get(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
				lastTouchTime = event.getEventTime();
			}
		}
		return true;
	};

	/**
	 * The scan flag is stored under "IsForScan" with a capital I, and onCreate reads that exact
	 * key, so both places must change together.
	 */
	public static DriveThruFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan) {
		Bundle args = new Bundle();
		args.putBoolean("isForCheckout", isForCheckout);
		args.putBoolean("isForCart", isForCart);
		args.putBoolean("IsForScan", isForScan);
		DriveThruFragment fragment = new DriveThruFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Keeps the context for the colour lookups in the layout methods. Throws IllegalStateException
	 * when the context is not a DeliveryPickupFragment.DeliveryPickupHost, so the fragment cannot
	 * run unhosted.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		if (context instanceof DeliveryPickupFragment.DeliveryPickupHost) {
			this.host = (DriveThruHost) context;
		} else {
			throw new IllegalStateException("Host must implement ILocationFragment");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built before any view exists so that the RecyclerView set up in
		// onViewCreated gets it; a missing argument key leaves its flag at false.
		storeAdapter = new PickupStoreAdapter(this);
		if (getArguments() != null) {
			if (getArguments().containsKey("isForCheckout")) {
				this.isForCheckout = this.getArguments().getBoolean("isForCheckout", false);
			}
			if (getArguments().containsKey("isForCart")) {
				this.isForCart = this.getArguments().getBoolean("isForCart", false);
			}
			if (getArguments().containsKey("IsForScan")) {
				this.isForScan = this.getArguments().getBoolean("IsForScan", false);
			}
		}
		bannerAdapter = new BannerAdapter();
		pickupLocations = new ArrayList<>();
	}

	/**
	 * Acts on a fix only while the view exists, the location is non-null and scanning is off;
	 * otherwise it just hides the empty state. Location updates stop first, so only one fix is
	 * processed per request.
	 */
	@Override
	public void onLocationReceived(Location location) {
		if (getView() != null && location != null && pickupMode != 2) {
			LocationHelper.factory.get(requireActivity()).stopLocationUpdates();
			hideRetry();
			ContrySpecificValidation validation = CountryUtils.findCountryByCode(PrefManager.getInstance().getCountry2());
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			// Nothing further happens when no validation entry matches the saved country code.
			if (validation != null) {
				// With geofencing on and polygon coordinates present, a point-in-polygon test
				// decides. Inside loads the nearest store; outside opens the country dialog aimed
				// at the country found at that point, or at the saved country when none is found.
				if (PrefManager.getInstance().isGeoFenceEnabled() && validation.getCountryGeoFenceCoords() != null) {
					List<LatLng> polygon = CountryUtils.getGeoFencePolygon(validation);
					if (GeoUtils.containsLocation(latLng.latitude, latLng.longitude, polygon, true)) {
						loadNearestStore(location);
					} else if (CountryUtils.findCountryByLatLng(latLng) != null) {
						showCountryChangeDialog(validation, CountryUtils.findCountryByLatLng(latLng), null, location);
					} else {
						showCountryChangeDialog(validation, validation, null, location);
					}
				} else {
					// Without a geofence the coordinates are reverse-geocoded, and
					// onCountryResolved compares the result with the saved country.
					viewModel.resolveCountry(location.getLatitude(), location.getLongitude())
							.observe(getViewLifecycleOwner(), result -> onCountryResolved(validation, location, result));
				}
			}
		} else {
			hideEmptyState();
		}
	}

	/**
	 * Three cases. A permanent denial opens this app's system settings with request code 102,
	 * which onActivityResult routes to refreshCameraPermission. A rationale case shows the
	 * settings helper. Otherwise the permission is requested again.
	 */
	@Override
	public void handleCameraPermission(boolean shouldShowRationale) {
		if (permissionViewModel.isPermanentlyDenied()) {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
			intent.setData(uri);
			startActivityForResult(intent, 102);
		} else if (shouldShowRationale) {
			StringUtils2.showLocationSettings(getActivity());
		} else {
			StringUtils2.requestPermissionAgain(getActivity(), this);
		}
	}

	@Override
	public void openLocation(com.sydevan.me.data.model.Location location) {
		CountryUtils.openNavigation(location, getActivity());
	}

	/**
	 * The same "DRIVETHRU" string is passed to selectStores and set as address type and subtype on
	 * proceed.
	 */
	@Override
	public String getSelectedType() {
		return "DRIVETHRU";
	}

	/**
	 * Reuses the pickup layout, so every view bound above must exist in fragment_delivery_pickup.
	 */
	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_delivery_pickup;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK (-1) for request 9001 asks for the last location again, which returns through
		// onLocationReceived; any other result only hides the empty state.
		if (requestCode == 9001 && resultCode == -1) {
			LocationHelper.factory.get(requireActivity()).requestLastLocation(this);
		} else {
			hideEmptyState();
		}
		// This check is independent of the one above. Code 102 comes back from the settings
		// screen, and every other code, 9001 included, is forwarded to the QR reader view.
		if (102 == requestCode) {
			refreshCameraPermission();
		} else {
			qrCodeView.handleActivityResult(requestCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 100 is the location request (see the retry in onPermissionDecision) and 101 the
		// camera request. For 101 the permanent-denial flag is refreshed first, so
		// handleCameraPermission reads current state.
		if (requestCode == 100) {
			StringUtils2.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
		} else if (requestCode == 101) {
			refreshCameraPermission();
			StringUtils2.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Scanning restarts only when the scanner is visible, meaning scan mode was active when
		// the fragment paused.
		if (qrCodeView.getVisibility() == View.VISIBLE && permissionViewModel != null)
			qrCodeView.startScanning(getActivity(), permissionViewModel.isPermanentlyDenied(),
					CountryUtils.buildAppConfig(permissionViewModel.getCameraKey(), permissionViewModel.getCameraValue()));
		// keyboardObserver is created in onViewCreated, so it already exists when onResume runs.
		keyboardObserver.listener = this;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the camera whenever the fragment leaves the foreground; onResume restarts it.
		if (qrCodeView != null) qrCodeView.stopScanning();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Uses requireActivity, so this must run while the fragment is still attached.
		LocationHelper.factory.get(requireActivity()).stopLocationUpdates();
		qrCodeView.release();
		etStoreAuto.release();
		etCityAuto.release();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getActivity() != null && getActivity().getWindow() != null) {
			// Resize mode makes the window shrink for the keyboard, which onKeyboardHeightChanged
			// then handles with bottom padding and scrolling.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		this.viewModel = new ViewModelProvider(getActivity(),
				new DependencyFactory(new LocationRepository(AppComponent.getComponent()))).get(CarhopViewModel.class);
		permissionViewModel = new ViewModelProvider(this, AppInitializer.getInstance().getFactory())
				.get(CameraPermissionViewModel.class);
		permissionViewModel.scanState.observe(getViewLifecycleOwner(), s -> qrCodeView.setScanText(s));
		permissionViewModel.qrConfigErrors.observe(getViewLifecycleOwner(), this::setQrErrors);
		// Permission state is refreshed before the camera check, so the check sees current values.
		permissionViewModel.refreshPermissions();
		permissionViewModel.checkCameraPermission();
		viewModel.trackScreenView(getActivity(), DeliveryPickupFragment.class.getSimpleName());
		viewModel.scannedStoreCodeData.observe(getViewLifecycleOwner(), s -> scannedStoreCode = s);
		viewModel.setCurrentScreen(DriveThruFragment.class.getSimpleName());
		viewModel.pickupLocationsData.observe(getViewLifecycleOwner(), this::onPickupLocationsLoaded);
		this.viewModel.failureEvents.observe(this, this::onErrorEvent);
		// A non-null deep-link event clears the saved deep-link details so they are not replayed.
		// It then opens the selected store's details through updateStoreAddress and refreshes
		// pickup data.
		viewModel.deepLinkEvents.observe(this, event -> {
			if (event != null) {
				PrefManager.getInstance().setDeepLinkDetails("");
				hideEmptyState();
				updateStoreAddress(event.getData());
				viewModel.refreshPickup();
			}
		});

		viewModel.storesData.observe(this, this::onStoresLoaded);
		viewModel.getBannerGroup("DRIVE_THRU_BANNER_GROUP").observe(this, this::onBannersLoaded);
		rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
		rvStores.setAdapter(storeAdapter);
		// The store detail list stays hidden until selectStore or onItemSelected shows it.
		rvStores.setVisibility(View.GONE);

		StringUtils.setLocalizedText(ResourceProvider.factory, App.appContext,
				R.string.choose_your_drivethru_outlet, tvStorePickupTitle);

		rvBanner.setLayoutManager(new LinearLayoutManager(rvBanner.getContext(), RecyclerView.HORIZONTAL, false));
		rvBanner.setAdapter(bannerAdapter);

		// The starting mode comes from the arguments: QR scanning for scan launches, the drop-down
		// view otherwise.
		if (isForScan) {
			pickupMode = 2;
			enterQrScanMode();
		} else {
			pickupMode = 1;
			resetPickupView();
		}
		// Each auto-complete view keeps its own id, so onItemSelected and onIdChanged can tell
		// city events from store events.
		etCityAuto.listener = this;
		etCityAuto.viewId = etCityAuto.getId();
		etStoreAuto.listener = this;
		etStoreAuto.viewId = etStoreAuto.getId();
		etCityAuto.setCountryFlag(CountryUtils.getCountryFlagUrl(AppComponent.getComponent().prefManager.getCountryCode(), AppComponent.getComponent().prefManager.getCountry2()));

		// The QR entry point appears only when the view model reports QR as enabled.
		frameUseScanQr.setVisibility(viewModel.isQrEnabled() ? View.VISIBLE : View.GONE);

		tvStorePickupSubtitle.setVisibility(View.VISIBLE);
		StringUtils.setLocalizedText(ResourceProvider.factory, App.appContext,
				R.string.drive_thru_subtitle, tvStorePickupSubtitle);


		tvDeliveryInstructions.addTextChangedListener(new DeliveryInstructionsWatcher2(this));
		etManualStore.addTextChangedListener(new ManualStoreTextWatcher(this));
		tilDeliveryInstructions.setHint(viewModel.getInstructionsHint());
		tvPickupDeliveryInstructionHelper.setText(viewModel.getInstructionsHelper());

		// bannerList follows the configured countries list for the rest of the fragment's life.
		AppComponent.getComponent().configRepository.countries.observe(this, items -> bannerList = items);



		// Deferred 300 ms and re-checked with isAdded, because the fragment may be detached by
		// then. loadPickupLocations feeds onPickupLocationsLoaded through pickupLocationsData.
		new Handler().postDelayed(() -> {
			if (isAdded() && getActivity() != null) {
				if (viewModel.isCartRefreshNeeded()) {
					hideRetry();
				}
				viewModel.loadPickupLocations();
			}
		}, 300L);
		AddressTypeConfig pickup = null;
		// Picks the PICKUP config entry; if more than one matches, the last one wins.
		for (AddressTypeConfig type : PrefManager.getInstance().getAddressTypeConfigs()) {
			if (type.getType().equals("PICKUP"))
				pickup = type;
		}
		if (pickup != null) {
			for (AddressSubType subtype : pickup.getSubType()) {
				// A disabled CARHOP subtype hides its four views. A disabled STORE subtype leaves
				// its views visible but disabled, at 0.8 alpha, with the touch-swallowing listener
				// attached. Other subtypes change nothing.
				switch (subtype.getType()) {
					case "CARHOP":
						if (!subtype.isEnable()) {
							rbPickupCarhop.setVisibility(View.GONE);
							tvPickupCarhopRadioSubtitle.setVisibility(View.GONE);
							tvPickupCarhopRadioTitle.setVisibility(View.GONE);
							ivCarhop.setVisibility(View.GONE);
						}
						break;
					case "STORE":
						if (!subtype.isEnable()) {
							rbPickupPickup.setEnabled(false);
							tvPickupPickupRadioSubtitle.setEnabled(false);
							tvPickupPickupRadioTitle.setEnabled(false);
							ivPickup.setEnabled(false);
							ivPickup.setAlpha(0.8f);
							rbPickupPickup.setAlpha(0.8f);
							tvPickupPickupRadioTitle.setAlpha(0.8f);
							ivPickup.setOnTouchListener(disabledTouchListener);
							rbPickupPickup.setOnTouchListener(disabledTouchListener);
							tvPickupPickupRadioTitle.setOnTouchListener(disabledTouchListener);
							tvPickupPickupRadioSubtitle.setOnTouchListener(disabledTouchListener);
						}
						break;
				}
			}
		}
		// Created after the initial mode is applied, so during a scan launch enterQrScanMode sees
		// a null observer and switches views at once.
		keyboardObserver = new BannerController(this.getActivity());
		clPickupContainer.post(new PostLayoutRunnable(this));

	}

	/**
	 * Hides the keyboard, then for a non-null store prepares the selection and sends it as a
	 * one-item list with index 0, which shows the details and enables proceed. Null hides the
	 * details and disables proceed.
	 */
	public final void selectStore(Store store) {
		selectedStore = store;

		UiUtilsKt.hideKeyboard(getActivity());
		if (selectedStore != null) {
			viewModel.prepareStoreSelection();

			List<Store> stores = new ArrayList<>();
			stores.add(store);
			viewModel.selectStores(stores, 0, "DRIVETHRU");
			tvStoreDetailTitle.setVisibility(View.VISIBLE);
			rvStores.setVisibility(View.VISIBLE);
			btnPickupProceed.setEnabled(true);
		} else {

			tvStoreDetailTitle.setVisibility(View.GONE);
			rvStores.setVisibility(View.GONE);
			btnPickupProceed.setEnabled(false);
		}

		// The source is reset to "manual" only for a real store, so clearing leaves the previous
		// source in place.
		if (selectedStore != null)
			selectionSource = "manual";
	}

	public void onCountryResolved(ContrySpecificValidation spec, Location location, CountryResult result) {
		// Any non-blank address leads to this branch. The store is loaded only when the
		// resolved country code matches both the spec and the saved short country code; otherwise a
		// country dialog is shown without coordinates.
		if (!StringUtils2.isBlank(result.address)) {
			if (spec != null && result.countryCode != null && result.countryCode.equalsIgnoreCase(spec.getShortCountryName()) &&
					PrefManager.getInstance().getCountryCodeShort().equalsIgnoreCase(result.countryCode)) {
				loadNearestStore(location);
			} else {
				// A resolved code that maps to a known country aims the dialog at that country; an
				// unknown code aims it at the current spec. Both pass the result so its country
				// code is tracked.
				if (result.countryCode != null && CountryUtils.findCountryByShortName(result.countryCode) != null) {
					hideEmptyState();
					ContrySpecificValidation country = CountryUtils.findCountryByShortName(result.countryCode);
					if (country != null) {
						showCountryChangeDialog(spec, country, result, null);
					}
				} else {
					showCountryChangeDialog(spec, spec, result, null);
				}
			}
		} else
			showCountryChangeDialog(spec, spec, result, location);
	}

	/**
	 * Hides the empty state on every emission, then handles each event only once. On success with
	 * a store, the city and area ids are applied to the auto-complete views.
	 */
	public void onNearestStoreResult(Location location, Event<Result<BaseResponse<NearestStore>>> event) {
		hideEmptyState();

		if (event == null || event.isAlreadyHandled()) return;

		Result<BaseResponse<NearestStore>> result = event.getData();

		if (result.isSuccessful()) {

			NearestStore resolvedStore = result.getData().getData();

			if (resolvedStore != null) {
				applyNearestStore(resolvedStore);


				// A use-my-location lookup whose city id or area id is 0 (for example city 12,
				// area 0) shows the no-store dialog and tracks the coordinates as serviceability
				// category 5.
				if (useMyLocationRequested &&
						(resolvedStore.getCityId() == 0 || resolvedStore.getAreaId() == 0)) {

					showNoStoreDialog();

					viewModel.trackServiceability(5, "IsServiceable", true,
							new LatLng(location.getLatitude(), location.getLongitude()), "DriveThru");
				}
				// Set even when the no-store dialog was just shown.
				selectionSource = "UseMyLocation";

			} else {
				// No store found

				if (result.getData() != null) {
					// Prefers the server's message and falls back to the generic error string when
					// the response body is null.
					showMessage(result.getData().getMessage());
				} else {
					showMessage(ResourceProvider.factory.get(App.appContext)
							.getString(R.string.txt_something_went_wrong));
				}

				viewModel.trackServiceability(5, "IsNotServiceable", true,
						new LatLng(location.getLatitude(), location.getLongitude()), "DriveThru");
			}

		} else {
			// API failure

			if (result.getData() != null) {
				showMessage(result.getData().getMessage());
			} else {
				showMessage(ResourceProvider.factory.get(App.appContext)
						.getString(R.string.txt_something_went_wrong));
			}
		}
	}

	/**
	 * Raw entities are converted with toStores, and the adapter's list is replaced in full. A null
	 * or empty result shows the no-store dialog and drops the current selection.
	 */
	public void onStoresLoaded(Event event) {
		if (event != null && !event.isAlreadyHandled()) {


			List storeEntities = (List) event.getData();
			List<Store> stores = viewModel.toStores(storeEntities);
			storeAdapter.stores.clear();
			storeAdapter.stores.addAll(stores);
			storeAdapter.notifyDataSetChanged();
			if (storeEntities == null || storeEntities.size() == 0) {
				showNoStoreDialog();
				clearSelectedStore();
			}
		}
	}

	public void onBannersLoaded(Event event) {
		if (event != null && !event.isAlreadyHandled()) {
			if (bannerAdapter != null) {
				// Replaces the adapter's whole list with the event payload rather than merging.
				bannerAdapter.items = (List) event.getData();
				bannerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Resets the selection and hides the detail list and title; proceed stays disabled until
	 * selectStore runs with a store.
	 */
	public final void clearSelectedStore() {
		selectedStore = null;
		rvStores.setVisibility(View.GONE);
		tvStoreDetailTitle.setVisibility(View.GONE);
		btnPickupProceed.setEnabled(false);

	}

	public void onPickupLocationsLoaded(Event<List<PickupLocation>> event) {
		if (event != null && !event.isAlreadyHandled()) {
			List<PickupLocation> locations = event.getData();
			hideEmptyState();
			// On the first load with location services on, location permission is requested, which
			// leads through onPermissionDecision to the use-location dialog.
			if (StringUtils2.isLocationEnabled(getActivity())) {
				if (StringUtils2.isLocationEnabled(getActivity()) && isFirstLoad) {
					StringUtils2.requestLocationPermission(getActivity(), this);
				}
			}
			pickupLocations.clear();
			// Modifies the event's own list in place, dropping cities that have no stores.
			locations.removeIf(location -> location.getStores().size() == 0);
			// Keep only locations that have at least one drive-thru store
			List<PickupLocation> driveThruLocations;
			// A city is kept when any of its stores has a driveThru value of 1, and the break adds
			// it once. A city whose stores have values 0 and 1 is kept; one with only 0s is
			// dropped.
			if (locations.size() > 0) {
				driveThruLocations = new ArrayList<>();
				for (PickupLocation location : locations) {
					for (Store store : location.getStores()) {
						if (store.getServices() != null && store.getServices().getDriveThru() == 1) {
							driveThruLocations.add(location);
							break;
						}
					}
				}
			} else {
				driveThruLocations = new ArrayList<>(locations);
			}
			pickupLocations.addAll(driveThruLocations);
			// Gives the city view its own copy, so later clears of pickupLocations do not empty
			// the drop-down.
			etCityAuto.setAutoCompleteList(new ArrayList<>(pickupLocations));
		}
	}


	@OnClick({R.id.btn_pickup_proceed, R.id.ll_use_my_location, R.id.btn_use_my_current_location, R.id.iv_back, R.id.iv_gps, R.id.frame_use_scan_qr, R.id.frame_use_my_location, R.id.et_manual_store, R.id.ll_manual_input_container, R.id.ll_scan_qr, R.id.iv_qr, R.id.tv_manual_submit, R.id.tv_scan_qr})
	public void onViewClicked(View v) {
		switch (v.getId()) {
			// Every id listed in the annotation is routed here by view id.
			case R.id.iv_back:
				hideKeyboard();
				host.navigateBack();
				break;
			case R.id.btn_pickup_proceed:
				if (selectedStore != null) {
					// A store on a different menu or menu template asks for confirmation first,
					// unless bannerList is an empty list. The dialog's onRetry resets menu sync
					// and proceeds with mode 1, and the break skips the direct path.
					if (selectedStore.getMenuId() != viewModel.getCurrentMenuId() || selectedStore.getMenuTempId() != viewModel.getCurrentMenuTempId())
						if (bannerList == null || bannerList.size() != 0) {
							DialogHelper.showMenuChangeDialog(getActivity(), viewModel.getMenuSwitchTitle(),
									viewModel.getMenuSwitchMessage(), viewModel.getMenuSwitchYes(),
									viewModel.getMenuSwitchNo(), true, new DialogHelper.ConfirmCallback() {
										@Override
										public void onConfirmUseLocation() {
										}

										@Override
										public void onRetry() {
											hideRetry();
											viewModel.repository.resetMenuSync();
											viewModel.proceedWithStore(selectedStore, 1, selectionSource);
										}

									});
							break;
						}

					hideRetry();
					// The direct path tags the store as a drive-thru address and proceeds with
					// mode 5.
					selectedStore.setAddressType("DRIVETHRU");
					selectedStore.setAddressSubType("DRIVETHRU");
					viewModel.proceedWithStore(selectedStore, 5, selectionSource);
				}
				break;
			case R.id.frame_use_my_location:
			case R.id.ll_use_my_location:
			case R.id.iv_gps:
			case R.id.btn_use_my_current_location:
				// Counts as a user request, so the no-store dialog and location tracking apply,
				// and isFirstLoad is set again.
				useMyLocationRequested = true;
				isFirstLoad = true;
				StringUtils2.requestLocationPermission(getActivity(), this);
				break;
			case R.id.tv_scan_qr:
			case R.id.iv_qr:
			case R.id.ll_scan_qr:
			// Switches to scanning and records the scan entry for analytics.
			case R.id.frame_use_scan_qr:
				pickupMode = 2;
				enterQrScanMode();
				viewModel.trackQrScan("DriveThru");
				break;
			case R.id.et_manual_store:
			case R.id.ll_manual_input_container:
				// From scan mode, a tap on the field moves to mode 3, whose reset already focuses
				// the field, and hides the submit button. In other modes it only focuses the
				// field.
				if (pickupMode == 2) {
					pickupMode = 3;
					resetPickupView();
					focusManualStore();
					tvManualSubmit.setVisibility(View.GONE);
				} else
					focusManualStore();
				break;
			case R.id.tv_manual_submit:
				// The submit button toggles. An enabled, non-blank field is locked and its code is
				// looked up; otherwise the button either leaves scan mode or unlocks the field.
				if (etManualStore.isEnabled() && !StringUtils2.isBlank(etManualStore.getText().toString().trim())) {
					etManualStore.setEnabled(false);
					tvManualSubmit.setText(getString(R.string.change));
					tvManualSubmit.setVisibility(View.VISIBLE);
					Pair<PickupLocation, Store> pair = viewModel.findStoreByCode(etManualStore.getText().toString().trim(),
							pickupLocations);
					if (pair != null) {
						if (pair.second.getServices() != null) {
							if (pair.second.getServices().getDriveThru() == 1) {
								etCityAuto.setText(pair.first.getLocalizedName());
								// selectPickupLocation clears the store selection, so selectStore
								// must come after it for the store to stay selected.
								selectPickupLocation(pair.first);
								selectStore(pair.second);
								rvStores.setVisibility(View.VISIBLE);
								etStoreAuto.setText(pair.second.getLocalizedName());
								List<Store> stores = viewModel.toStores(pair.first.getStores());
								etStoreAuto.setAutoCompleteList(new ArrayList<>(stores));
								btnPickupProceed.setEnabled(true);
								AnalyticsLogger.logEvent("DriveThru", "ValidStoreID", "EnterStoreID", pair.second.getStoreId(), null);
							} else {
								AnalyticsLogger.logEvent("DriveThru", "InValidStoreID", "EnterStoreID", 0, null);
								qrCodeView.showStoreError(0, 1, 0, 0, getString(R.string.drive_through), permissionViewModel.getCameraKey(), permissionViewModel.getCameraValue());
							}
						}
					} else {
						qrCodeView.showInvalidStore(scannedStoreCode);
						AnalyticsLogger.logEvent("DriveThru", "InValidStoreID", "EnterStoreID", 0, null);
					}
				} else {
					// The "select from list" text is set by showManualEntryView, so this branch
					// runs only from the scan layout and moves it to mode 4. Any other text means
					// "change", which clears and unlocks the field.
					if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
						if (pickupMode == 2) {
							pickupMode = 4;
							resetPickupView();
							tvManualSubmit.setVisibility(View.GONE);
						}
					} else {
						etManualStore.setText(null);
						etManualStore.setEnabled(true);
						focusManualStore();
						tvManualSubmit.setVisibility(View.GONE);
					}
				}
				break;
		}
	}

	public void setQrErrors(QRConfigErrors errors) {
		qrCodeView.configErrors = errors;
	}

	/**
	 * Editing the city empties the store list and selection. Editing the store clears only an
	 * existing selection, and only while attached.
	 */
	@Override
	public void onIdChanged(int viewId) {
		if (viewId == R.id.et_city_auto) {
			etStoreAuto.setAutoCompleteList(null);
			etStoreAuto.clear();
			clearSelectedStore();
		} else if (viewId == R.id.et_store_auto && selectedStore != null && isAdded()) {
			clearSelectedStore();
		}
	}

	public void onMenuSyncProgress(HomeMenuSyncProgressModel progress) {
		// While syncing, progress is shown. When sync ends the fragment stops observing
		// menuHomeSync, reports a no-internet error, clears the drop-downs and reloads pickup
		// locations.
		if (progress.isProgress()) {
			showSyncProgress();
		} else {
			hideSyncProgress();
			handleSyncError(progress);
			AppComponent.getComponent().menuHomeSync.removeObservers(getViewLifecycleOwner());
			resetSelections();
			hideRetry();
			viewModel.loadPickupLocations();
			viewModel.getUsers().observe(getViewLifecycleOwner(), list -> hideEmptyState());
		}
	}

	public final void enterQrScanMode() {
		UiUtilsKt.hideKeyboard(getActivity());
		// The 50 ms delay applies only when a keyboard height above zero has been reported.
		if (keyboardObserver != null && keyboardObserver.keyboardHeight > 0) {
			// Let the keyboard hide before switching to the scanner view
			new Handler().postDelayed(this::showManualEntryView, 50);
		} else {
			showManualEntryView();
		}
	}


	/**
	 * Switches to the scanning layout: white background, scanner shown, drop-downs, banners and
	 * proceed hidden, manual field emptied, and the selection cleared. The scanner then reports to
	 * this fragment with scan mode 3.
	 */
	public final void showManualEntryView() {
		clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		qrCodeView.setVisibility(View.VISIBLE);
		rvBanner.setVisibility(View.GONE);
		tvStorePickupTitle.setVisibility(View.GONE);
		llDropDown.setVisibility(View.GONE);
		llDropDown.setVisibility(View.GONE);
		btnPickupProceed.setVisibility(View.GONE);
		etManualStore.setText(null);
		etManualStore.setEnabled(true);
		// Non-focusable, so a tap reaches the et_manual_store click case, which switches modes
		// before focusing.
		etManualStore.setFocusable(false);
		tvManualSubmit.setVisibility(View.VISIBLE);
		// onViewClicked compares against this exact text to tell the scan layout apart from the
		// "change" state.
		tvManualSubmit.setText(getString(R.string.select_from_list));
		clManualContainer.setVisibility(View.VISIBLE);
		clearSelectedStore();
		qrCodeView.scanListener = this;
		qrCodeView.scanMode = 3;
		qrCodeView.startScanning(getActivity(), permissionViewModel.isPermanentlyDenied(),
				CountryUtils.buildAppConfig(permissionViewModel.getCameraKey(), permissionViewModel.getCameraValue()));
		ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
		// Wrap-content height here pairs with the zero height set in resetPickupView.
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		nestedScroll.setLayoutParams(params);
		qrCodeView.initCamera(getActivity());
		setManualInputSize(false);
	}


	/**
	 * Focuses the field and shows the keyboard 200 ms later through the field's own message queue,
	 * after the focus request.
	 */
	public final void focusManualStore() {
		etManualStore.requestFocus();
		etManualStore.setCursorVisible(true);
		etManualStore.postDelayed(new Runnable() {
			@Override
			public void run() {
				DriveThruFragment.this.showKeyboard();
			}
		}, 200);
	}


	/**
	 * An open keyboard pads the container's bottom by its height, for example 800 px, and scrolls
	 * the drop-downs into view after 100 ms. No padding or scrolling happens while the manual
	 * field has focus. A closed keyboard restores 20 dp of padding and scrolls back to the top.
	 */
	@Override
	public void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
		Log.i(TAG, "onKeyboardHeightChanged in pixels: " + keyboardHeight + " " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
		if (nestedScroll != null) {
			if (keyboardHeight > 0) {
				if (etManualStore.hasFocus()) {
					return;
				}
				clPickupScrollContainer.setPadding(0, 0, 0, keyboardHeight);
				nestedScroll.postDelayed(new Runnable() {
					@Override
					public void run() {
						nestedScroll.smoothScrollTo(0, (int) llDropDown.getY());
					}
				}, 100);

			} else {
				clPickupScrollContainer.setPadding(0, 0, 0, UiUtilsKt.dpToPx(20, App.appContext));
				nestedScroll.smoothScrollTo(0, 0);
			}
		}
	}

	/**
	 * Undoes the scan layout and stops scanning. Mode 1 shows banners without the manual
	 * container; modes 3 and 4 show the container and hide banners, and only mode 3 focuses it.
	 * Mode 2 leaves both as they were.
	 */
	public final void resetPickupView() {
		clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlueBackground));
		qrCodeView.setVisibility(View.GONE);
		tvStorePickupTitle.setVisibility(View.VISIBLE);
		llDropDown.setVisibility(View.VISIBLE);
		etCityAuto.clear();
		etStoreAuto.clear();
		etStoreAuto.setAutoCompleteList(null);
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
			focusManualStore();
		} else if (pickupMode == 4) {
			clManualContainer.setVisibility(View.VISIBLE);
			rvBanner.setVisibility(View.GONE);
		}
		ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
		// A height of 0 makes the ConstraintLayout child size itself from its constraints.
		params.height = 0;
		nestedScroll.setLayoutParams(params);
		setManualInputSize(true);
		etCityAuto.refresh();
		etStoreAuto.refresh();
	}

	/**
	 * Sends the upper-cased country name, then on each result tracks the change and passes the
	 * user model to onCountryVerified.
	 */
	public final void changeCountry(ContrySpecificValidation country) {
		hideRetry();
		viewModel.changeCountryTo(country.getCountry().toUpperCase())
				.observe(getViewLifecycleOwner(), model -> {
					viewModel.trackCountryChangeWithLocation(
							viewModel.getCountry(), country.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
					onCountryVerified(country, model);
				});
	}

	@Override
	public void onCountrySelected(ContrySpecificValidation selectedCountry) {
		changeCountry(selectedCountry);
	}

	@Override
	public void onPermissionGranted(int requestCode) {
		// Location permission fetches the last fix into onLocationReceived. Camera permission
		// starts scanning only if the activity is not finishing and the camera grant is confirmed.
		if (requestCode == 100) {
			LocationHelper.factory.get(requireActivity()).requestLastLocation(this::onLocationReceived);
		} else if (requestCode == 101 && !getActivity().isFinishing() && StringUtils2.isCameraPermissionGranted(getActivity())) {
			qrCodeView.startScanning(getActivity(), permissionViewModel.isPermanentlyDenied(),
					CountryUtils.buildAppConfig(permissionViewModel.getCameraKey(), permissionViewModel.getCameraValue()));
		}
	}

	@Override
	public void onPermissionDecision(boolean isPermissionGranted, int requestCode) {
		// A location grant shows the use-location dialog, whose onRetry requests fine and coarse
		// location again with code 100. A denial shows the denied dialog. For the camera, the
		// granted flag is passed as the shouldShowRationale argument.
		if (requestCode == 100) {
			if (isPermissionGranted) {
				DialogHelper.showUseLocationDialog(getActivity(), new DialogHelper.ConfirmCallback() {
					@Override
					public void onConfirmUseLocation() {
						if (useMyLocationRequested)
							viewModel.trackLocationSelection("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
					}

					@Override
					public void onRetry() {
						ActivityCompat.requestPermissions(getActivity(),
								new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 100);

					}

				});
			} else {
				DialogHelper.showPermissionDeniedDialog(getActivity(), this);
			}
		} else if (requestCode == 101) {
			handleCameraPermission(isPermissionGranted);
		}
	}

	@Override
	public void onItemSelected(Object item, int viewId) {
		// A city pick resets the store selection and fills the store drop-down with that city's
		// stores.
		if (viewId == R.id.et_city_auto) {
			if (item instanceof PickupLocation) {
				PickupLocation location = (PickupLocation) item;
				if (location != null) {
					selectPickupLocation(location);
					selectStore(null);
					List<Store> stores = viewModel.toStores(location.getStores());
					etStoreAuto.setAutoCompleteList(new ArrayList<>(stores));
				}
			}
		} else if (viewId == R.id.et_store_auto) {
			if (item instanceof Store) {
				selectedStore = (Store) item;
				if (selectedStore != null) {
					// A store pick is applied only while attached; selectStore then shows the
					// details and enables proceed.
					if (!isAdded()) return;
					rvStores.setVisibility(View.VISIBLE);
					selectStore(selectedStore);
				}
			}
		}
	}

	/**
	 * Clears the store view and selection before loading the city's stores, then resets the view
	 * model's pickup state.
	 */
	public final void selectPickupLocation(PickupLocation location) {
		etStoreAuto.clear();
		clearSelectedStore();
		List<Store> stores = viewModel.toStores(location.getStores());
		etStoreAuto.setAutoCompleteList(new ArrayList<>(stores));
		viewModel.resetPickupState();
	}

	@Override
	public void onResolveCountryCode(String countryCode, ResultCallback callback) {
		// Answers synchronously through the callback.
		callback.onResult(CountryUtils.resolveCountryCode(countryCode));
	}


	@Override
	public void onChangeCountryClicked() {
		viewModel.trackCountryChange("ChangeCountryOnPickup", "ClickOnChangeCountry");
		// The dialog opens only once the remote config is loaded, since its country list comes
		// from that config.
		if (AppComponent.getComponent().configRepository.getConfig() != null)
			DialogHelper.showSelectCountryDialog(getActivity(),
					getString(R.string.select_country), getString(R.string.pickup_des_country_change),
					getString(R.string.done),
					AppComponent.getComponent().configRepository.getConfig().config.getContrySpecificValidation(),
					bannerList != null && bannerList.size() > 0, false, false, false, this::onCountrySelected);
	}

	@Override
	public void onStoreSelected(Store store, int index) {
		// Passes the whole adapter list with the tapped index instead of a one-item list.
		selectedStore = store;
		viewModel.selectStores(storeAdapter.stores, index, "DRIVETHRU");
	}

	/**
	 * Copies the saved address id onto the selected store before opening its details; nothing
	 * happens if either value is null.
	 */
	public final void updateStoreAddress(Address address) {
		if (address != null && selectedStore != null) {
			selectedStore.setId(address.id);
			host.openStoreDetails(selectedStore, isForCheckout, isForCart);
		}
	}

	@Override
	public void onQrScanned(String data) {

		if (getView() != null && isAdded()) {
			hideEmptyState();
		}
		// Only deep links carrying a countryId are handled. One for the current country navigates
		// back and posts the intent for handling elsewhere.
		Intent intent = StringUtils2.parseDeepLink(data);
		if (intent.hasExtra("countryId")) {
			String countryId = intent.getStringExtra("countryId");
			if (countryId != null && countryId.equalsIgnoreCase(viewModel.getCountry())) {
				host.navigateBack();
				viewModel.intentEvents.postValue(new Event<>(intent));
			} else {
				// Another country resets to the drop-down view and offers a country change. The
				// intent is kept in pendingIntent so that onCountryVerified can replay it after
				// the switch.
				pickupMode = 1;
				resetPickupView();
				ContrySpecificValidation country1 = CountryUtils.findCountryByName(countryId);
				DialogHelper.showCountryChangeDialog(getActivity(),
						getString(R.string.change_country),
						String.format(getString(R.string.non_operational_country_msg),
								CountryUtils.findCountryByCode(viewModel.getCountry()).getFullCountryName()),
						AppComponent.getComponent().configRepository.getConfig().config.getContrySpecificValidation(),
						false, country1, new DialogHelper.CountryCallback() {
							@Override
							public void onCountrySelected(ContrySpecificValidation country) {
								pendingIntent = intent;
								changeCountry(country);
							}

						}, "Pickup (Drive Thru)");
			}

		}
	}

	@Override
	public void startIntentForResult(int requestCode, Intent intent) {
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void showAlert(String title, String msg) {
		DialogHelper.showMessageDialog(getContext(), title, msg);
	}

	@Override
	public void showConfirmDialog(String title, String msg, String positiveText, String negativeText, QRCodeReaderView.QRCodeCallback callback) {

		// Maps the dialog's confirm callback to the scanner's onConfirm and its onRetry callback
		// to onCancel.
		DialogHelper.showRationaleDialog(getContext(), title, msg, positiveText, negativeText, new DialogHelper.ConfirmCallback() {
			@Override
			public void onConfirmUseLocation() {
				callback.onConfirm();
			}

			@Override
			public void onRetry() {
				if (callback != null) {
					callback.onCancel();
				}
			}
		});
	}

	@Override
	public void trackEvent(String category, String action, String label, String storeId) {
		// Logs with a value of 0, and only once the permission view model exists.
		if (permissionViewModel != null)
			AnalyticsLogger.logEvent(category, action, label, 0, storeId);
	}

	public final void refreshCameraPermission() {
		if (permissionViewModel != null) {
			// The camera counts as permanently denied when no rationale can be shown for it.
			permissionViewModel.setPermanentlyDenied(!StringUtils2.canShowRationale(getActivity(),
					Arrays.asList(new String[]{"android.permission.CAMERA"})));
		}
	}

	@Override
	public void onQrRetry() {
		// Leaving the scanner through retry opens the mode 4 layout.
		if (pickupMode == 2) {
			pickupMode = 4;
			resetPickupView();

		}
	}


	@Override
	public void onRetry() {
		hideLoader();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onTabTypeChanged(String type) {
		hideKeyboard();
		// Each known tab opens the matching host menu; an unknown type opens nothing, but the
		// current fragment name is still recorded.
		switch (type) {
			case "DELIVERY":
				host.openDeliveryMenu(isForCheckout, isForCart);
				break;
			case "STORE":
				host.openStoreMenu(isForCheckout, isForCart, false);
				break;
			case "CARHOP":
				host.openCarhopMenu(isForCheckout, isForCart, false);
				break;
			case "DINEIN":
				host.openDineInMenu(isForCheckout, isForCart, false);
				break;
		}
		host.setCurrentFragment(DriveThruFragment.class.getSimpleName());
	}

	@Override
	public void onReset() {

	}


	/**
	 * Both branches set the same 8 dp margins. true sets the submit button and the field to 14 sp;
	 * false sets only the submit button, to 11 sp, and leaves the field's size as it was. Sizes
	 * are converted from pixels to sp because setTextSize takes sp.
	 */
	public final void setManualInputSize(boolean resize) {
		ConstraintLayout.MarginLayoutParams llManualLandParams = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
		ConstraintLayout.MarginLayoutParams tvManualLabelParams = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();
		if (resize) {
			llManualLandParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
			llManualLandParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
			tvManualLabelParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
			tvManualLabelParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
			tvManualSubmit.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14), context));
			etManualStore.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14), context));
		} else {
			llManualLandParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
			llManualLandParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
			tvManualLabelParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
			tvManualLabelParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
			tvManualSubmit.setTextSize(UiUtilsKt.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_11), context));

		}
		llManualInputContainer.setLayoutParams(llManualLandParams);
		tvManualStoreLabel.setLayoutParams(tvManualLabelParams);
	}

	/**
	 * Clears both drop-downs and their lists, so the city list stays empty until pickup locations
	 * load again.
	 */
	public final void resetSelections() {
		etCityAuto.clear();
		etStoreAuto.clear();
		etStoreAuto.setAutoCompleteList(null);
		etCityAuto.setAutoCompleteList(null);
		clearSelectedStore();
	}


	public final void handleSyncError(HomeMenuSyncProgressModel progress) {
		// Only the NO_INTERNET_ERROR code, in any letter case, reaches the host; other errors are
		// ignored here.
		if ("NO_INTERNET_ERROR".equalsIgnoreCase(progress.getError())) host.onNoInternetError();
	}

	public void onErrorEvent(Event<FailureResponse> stringEvent) {
		if (stringEvent == null || stringEvent.isAlreadyHandled()) {
			return; // Ignore the event if it has already been handled
		}

		hideEmptyState();
		FailureResponse data = stringEvent.getData();
		if (data != null) {
			// Code 411 opens the action dialog, 409 the conflict dialog, and anything else goes to
			// showError. A null payload only hides the empty state.
			if (data.getCode() == 411) {
				String message = data.getMessage();
				DialogHelper.showErrorActionDialog(getActivity(), message, new ErrorDialogListener(this));
			} else if (data.getCode() == 409) {
				String message = data.getMessage();
				DialogHelper.showConflictDialog(getActivity(), message, new ConflictDialogListener(this));
			} else {
				showError(data);
			}

		}


	}

	@Override
	public void onConfirmUseLocation() {
		// Tracks only user-requested location use, labelled by which pickup radio button is
		// checked.
		if (useMyLocationRequested)
			viewModel.trackLocationSelection("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
	}

	public final void showNoStoreDialog() {
		// The dialog is built once and reused until its confirm callback clears the field and the
		// city text.
		if (noStoreDialog == null) {
			noStoreDialog = DialogHelper.showAlertDialog(getActivity(),
					getString(R.string.oops), getString(R.string.error_pick_up_no_store_found), getString(R.string.dismiss),
					new DialogHelper.ConfirmCallback() {
						@Override
						public void onConfirmUseLocation() {
							noStoreDialog = null;
							if (etCityAuto != null)
								etCityAuto.clear();
						}

						@Override
						public void onRetry() {
						}
					});
		}
	}

	@Override
	public void resolveCity(String city, ResultCallback callback) {
		callback.onResult(CountryUtils.isCountryValidated(city));
	}

	/**
	 * The nearest store's city id goes to the city view and its area id to the store view.
	 */
	public final void applyNearestStore(NearestStore addressEntity) {
		if (etCityAuto != null)
			etCityAuto.setSelectedId(addressEntity.getCityId());
		if (etStoreAuto != null)
			etStoreAuto.setSelectedId(addressEntity.getAreaId());
	}

	public final void showCountryChangeDialog(ContrySpecificValidation spec,
										 ContrySpecificValidation targetSpec,
										 CountryResult result,
										 Location location) {
		// Drops any held deep link, so a later country verification does not replay it.
		pendingIntent = null;

		hideEmptyState();

		String coords = null;
		if (location != null) {
			coords = String.format(Locale.ENGLISH, "%f %f", location.getLatitude(), location.getLongitude());
		}

		// The message names the current country, and targetSpec is the one offered as the choice.
		DialogHelper.showCountryChangeDialog(
				getActivity(),
				getString(R.string.change_country),
				String.format(getString(R.string.non_operational_country_msg), spec.getFullCountryName()),
				AppComponent.getComponent()
						.configRepository
						.getConfig()
						.config
						.getContrySpecificValidation(),
				false,
				targetSpec,
				this::onCountrySelected,
				"Pickup (Drive Thru)"
		);

		// When there is no location, result must be non-null, because its country code is tracked.
		if (location == null) {
			viewModel.trackLocationCountry("Pickup (Drive Thru)", result.countryCode);
		} else {
			viewModel.trackLocationCoordinates("Pickup (Drive Thru)", location.getLatitude(), location.getLongitude());
		}
	}

	public final void loadNearestStore(Location location) {

		// Each result, success or failure, goes to onNearestStoreResult together with the original
		// fix.
		viewModel.fetchNearestStore(location.getLatitude(), location.getLongitude())
				.observe(getViewLifecycleOwner(), event -> {
					onNearestStoreResult(location, event);
				});
	}

	public final void onCountryVerified(ContrySpecificValidation spec, UserModel model) {
		hideEmptyState();

		// A null user model only shows the generic error. Otherwise the new country is saved, the
		// flag is refreshed and the host is told.
		if (model != null) {

			AppComponent.getComponent().prefManager.setCountryName(spec.getCountry());

			etCityAuto.setCountryFlag(
					CountryUtils.getCountryFlagUrl(
							AppComponent.getComponent().prefManager.getCountryCode(),
							AppComponent.getComponent().prefManager.getCountry2()
					)
			);

			host.onCountryChanged();

			// Stops onPickupLocationsLoaded from asking for location permission again after a
			// country switch.
			isFirstLoad = false;
			viewModel.getPickupAddresses().observe(getViewLifecycleOwner(), addresses -> {
				hideEmptyState();

				// With location services off, the host gets the address count and a null location.
				// Otherwise StoreListHandler receives the last fix together with the addresses.
				if (!StringUtils2.isLocationEnabled(getActivity())) {
					host.onStoreCountResult(addresses != null ? addresses.size() : 0, null);
					return;
				}

				LocationHelper
						.factory.get(requireActivity())
						.requestLastLocation(new StoreListHandler(this, addresses));
			});
			// Checkout clears the default address. Outside checkout, a loading state is shown
			// until onMenuSyncProgress sees the sync finish.
			if (isForCheckout) {
				viewModel.repository.clearDefaultAddress();
				host.onCheckoutMode(true);
			} else {
				AppComponent.getComponent().setLoading(true, "");
				AppComponent.getComponent().menuHomeSync.observe(getViewLifecycleOwner(), this::onMenuSyncProgress);
			}
			host.onPickupReady();
			viewModel.setBannersAvailable(bannerList != null && bannerList.size() > 0);
			host.onSetupComplete();

			// A deep link held from a scan in another country is replayed here after the switch.
			if (pendingIntent != null) {
				host.navigateBack();
				viewModel.intentEvents.postValue(new Event<>(pendingIntent));
			}

			if (viewModel != null) {
				boolean isDriveThruEnable = false;
				// Drive-thru counts as disabled when the DRIVETHRU entry is off or missing. Then
				// the unavailable dialog is shown, its onRetry resets drive-thru and opens the
				// home menu, and the cart is not enabled.
				for (AddressTypeConfig addressTypeConfig : viewModel.repository.dataManager.prefManager.getAddressTypeConfigs()) {
					if (addressTypeConfig.getType().equals("DRIVETHRU")) {
						isDriveThruEnable = addressTypeConfig.isEnable();
						break;
					}
				}
				if (!isDriveThruEnable) {
					String Error = getString(R.string.drive_through);
					DialogHelper.showServiceUnavailableDialog(getActivity(), StringUtils2.getTitleText(Error),
							StringUtils2.getMessageText(Error),
							getString(R.string.ok),
							new DialogHelper.ConfirmCallback() {
								@Override
								public void onConfirmUseLocation() {
								}

								@Override
								public void onRetry() {
									try {
										hideKeyboard();
										viewModel.resetDriveThru();
										host.onPickupReady();
										host.navigateBack();
										host.openHomeMenu(isForCheckout, isForCart, false);
									} catch (Exception e) {
									}
								}
							});
					return;
				}
			}

			if (viewModel != null)
				viewModel.setCartEnabled(true);

		} else {
			showMessage(getString(R.string.txt_something_went_wrong));
		}
	}

	/**
	 * Host callbacks beyond BaseHost, which supplies the navigateBack and setCurrentFragment calls
	 * used above.
	 */
	public interface DriveThruHost extends BaseHost {
		void onDismiss();

		void onSetupComplete();

		void onCountryChanged();

		/**
		 * Called from onCountryVerified with a null location when location services are off.
		 */
		void onStoreCountResult(int count, Location location);

		void onCheckoutMode(boolean checkout);

		void openStoreMenu(boolean forCheckout, boolean forCart, boolean showCheckout);

		void openDineInMenu(boolean forCheckout, boolean forCart, boolean showCheckout);

		void openCarhopMenu(boolean forCheckout, boolean forCart, boolean showCheckout);

		void openHomeMenu(boolean forCheckout, boolean forCart, boolean showCheckout);

		void openDeliveryMenu(boolean forCheckout, boolean forCart);

		void onPickupReady();

		void onNoInternetError();

		void openStoreDetails(Store location, boolean forCheckout, boolean forCart);
	}

}
