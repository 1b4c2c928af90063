/*
 * Runs a map screen for picking a delivery address. The user pans a Google map or picks a Places
 * autocomplete suggestion, and each time the camera comes to rest the pin's point is checked
 * against the selected country's geofence, turned into address text, and sent to a serviceability
 * check whose answer enables or blocks the confirm button. Confirming opens an address bottom
 * sheet; the static saveAddress registers or edits the address through the view model's
 * repository, and the LiveData results lead to onAddressSelected or to home navigation. Fields
 * such as currentLatLng, isServiceable, useDefaultLocation, selectedPlace, pendingPlaceSelection
 * and locateState carry state between the camera, search and network callbacks. The view models
 * and cameraIdleListener are built in onViewCreated, and the map is attached half a second after
 * onActivityCreated, so map callbacks only start after both.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.FailureResponse.Attribute;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.data.requestmodel.EditAddressRequest;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.kfc.jordan.R;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

import app.core.common.shared.support.misc.PlacesHelper;
import app.core.common.shared.support.misc.CarhopViewModel;
import app.core.common.shared.support.misc.Converters;
import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.UiUtilsKt;
import io.reactivex.internal.functions.Functions;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.AddressItem;
import app.core.common.shared.support.misc.SingleTask;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.HomeRepository;
import app.core.common.shared.support.misc.LocationCallback2;
import app.core.common.shared.support.misc.GeoUtils;
import app.core.common.shared.support.misc.HomeViewModel;
import app.core.common.shared.support.misc.AppBottomSheetDialog;
import app.core.common.shared.support.misc.PermissionRequester;
import app.core.common.shared.support.misc.CountryResult;
import t.tc.mtm.slky.cegcp.wstuiw.LocationHelper;
import app.core.common.shared.support.misc.DialogConfirmClickListener;
import androidx.lifecycle.MediatorLiveData;
import app.core.common.shared.support.misc.FetchedListener;
import app.core.common.shared.support.misc.SearchTextWatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.ImageLoader;
import androidx.lifecycle.Observer;
import app.core.common.shared.support.misc.AddressSheetListener;
import app.core.common.shared.support.misc.NearbyStoresCallback;
import app.core.common.shared.support.misc.PlacesSuggestionAdapter;
import app.core.common.shared.support.misc.DependencyFactory;
import app.core.common.shared.support.misc.LocationRepository;
import app.core.common.shared.support.misc.ServiceabilityCallback;
import app.core.common.shared.support.misc.RegisterAddressCallback;
import app.core.common.shared.support.misc.EditAddressCallback;
import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.InstructionsViewModel;
import app.core.common.shared.support.misc.KeyedFactory;
import app.core.common.shared.support.misc.IoScheduler;
import app.core.common.shared.support.misc.AppComponent;
import androidx.lifecycle.ViewModelProvider;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.ViewModelFactory5;
import app.core.common.shared.support.misc.StringUtils2;
import androidx.lifecycle.ViewModelStore;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.ViewModelFactory;
import app.core.common.shared.support.misc.HostNavigator;
import app.code.main.shared.common.util.CountryUtils;

/**
 * Location screen fragment that uses activity to interact.
 */
public class LocationFragment extends LocationBaseFragment
        implements FetchedListener, OnMapReadyCallback, PlacesHelper.Listener,
        LocationCallback2, DialogHelper.ConfirmCallback, CompoundButton.OnCheckedChangeListener,
        GoogleMap.OnCameraMoveStartedListener {
    /**
     * Enabled only by updateConfirmButton, when the last check found a store and the camera is not
     * at the fallback point; a click opens the address sheet.
     */
    @BindView(R.id.btn_confirm_location)
    public AppCompatButton btnConfirmLocation;
    @BindView(R.id.ll_description)
    public LinearLayout llDescription;

    @BindView(R.id.et_search_address)
    public AppCompatAutoCompleteTextView etSearchAddress;
    @BindView(R.id.ll_no_result_popup)
    public LinearLayout llNoResultPopup;
    @BindView(R.id.tv_location)
    public AppCompatTextView tvLocation;
    @BindView(R.id.tv_marker_title)
    public AppCompatTextView tvMarkerTitle;
    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;
    @BindView(R.id.iv_cross)
    public AppCompatImageView ivCross;

    @BindView(R.id.iv_flag)
    public AppCompatImageView ivCountryFlag;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    @BindView(R.id.ll_out_side_of_polygon)
    public LinearLayout llOutSideOfPolygon;

    /**
     * Created in onCreate with this fragment as its listener; a tapped suggestion's place id is
     * passed to its fetchPlace to get the full place.
     */
    public PlacesHelper placesHelper;

    @BindView(R.id.tv_no_result_popup_msg)
    public AppCompatTextView tvPopUpMsg;
    @BindView(R.id.tv_no_result_popup_title)
    public AppCompatTextView tvPopUpTittle;
    @BindView(R.id.v_triange)
    public View vTriange;
    @BindView(R.id.tv_error_location)
    public AppCompatTextView tvErrorLocation;
    @BindView(R.id.cl_address_container_view)
    public ConstraintLayout clAddressContainerView;
    @BindView(R.id.v_separator)
    public View vSeparator;
    @BindView(R.id.address_login_container)
    public LinearLayout addressLoginContainer;
    /**
     * Null until onMapReady, so moveCameraTo and onLocationReceived check it before use.
     */
    public GoogleMap map;
    /**
     * Set together with pendingPlaceSelection in onPlaceSelected; the next camera idle builds the
     * location text from this place instead of resolving the point, then clears the flag.
     */
    public Place selectedPlace;
    public boolean pendingPlaceSelection = false;
    /**
     * Lets the very first camera idle skip hiding the hint marker and updating the address state;
     * every later idle does both.
     */
    public boolean isFirstIdle = true;
    public boolean isEditable;
    /**
     * Read from the arguments in onCreate; they decide where a chosen address goes in
     * onAddressSelected and which store-loading path initLocationScreen takes.
     */
    public boolean isForCheckout, isForCart;
    public long lastClickTime = 0;
    /**
     * Camera target at the last idle, null until the first one; saveAddress and
     * fetchServiceability dereference it, and the confirm click checks it first.
     */
    public LatLng currentLatLng;
    public TranslateAnimation separatorAnimation;
    /**
     * Address passed in the arguments; when present the map opens on its coordinates, and an edit
     * sends its id.
     */
    public Address savedAddress;
    /**
     * True right after the camera is sent to the fallback point; updateConfirmButton then keeps
     * confirm disabled for one check and clears the flag.
     */
    public boolean useDefaultLocation;
    /**
     * Cleared at every camera idle and set true only when a serviceability result carries a store,
     * so a pan always starts out not serviceable.
     */
    public boolean isServiceable;
    /**
     * Passed to the tracking calls. It rests at 4, is restored to 4 after each serviceability
     * result, and is set to 1 when a device fix is ignored for the fallback point, 2 by the
     * locate-me button and 3 when a suggestion is tapped.
     */
    public int locateState = 4;
    /**
     * The open address sheet, or null once it is dismissed; a new confirm click replaces any sheet
     * still showing.
     */
    public LocationAddressBottomSheet bottomSheet;
    /**
     * Host activity, assigned in onAttach, which fails if the host does not implement
     * LocationCallbacks.
     */
    public LocationCallbacks callbacks;
    /**
     * Cancelled when the cross icon clears the search field.
     */
    public Timer searchTimer;
    /**
     * Set by the locate-me button so that onLocationReceived follows the device fix even inside
     * the country-switch interval.
     */
    public boolean isFetchingLocation = false;
    /**
     * Fragment-scoped view model, obtained from the fragment's ViewModelStore in onViewCreated;
     * any use before that would hit null.
     */
    public CarhopViewModel locationViewModel2;
    /**
     * Built in onViewCreated and installed on the map in onMapReady; it runs each time the camera
     * stops moving.
     */
    public GoogleMap.OnCameraIdleListener cameraIdleListener;
    /**
     * Latest store results from the shared country state; whether it is non-empty feeds the
     * change-country sheet, the non-serviceable dialog and loadStores.
     */
    public List<AddressItem> storeList;
    public boolean itemSelected;

    /**
     * Copied from a serviceability result that contains a store; they keep their previous values
     * after a failed check.
     */
    public int menuId;
    public int menuTempId;
    /** The cart rows (empty when the cart is), for the address sheet's check before saving. */
    public List<AddressItem> addressItems;
    /** The map point the pin is on, as the address sheet compares it with the cart's point. */
    public double latitude;
    /**
     * Updated together with latitude at each camera idle.
     */
    public double longitude;

    /**
     * All four values go into the bundle under the keys onCreate reads back; onCreate only assigns
     * a field whose key is present.
     */
    public static BaseFragment newInstanceForCart(Address address, boolean isEditable,
                                                  boolean isForCheckout, boolean isForCart) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selected_address", address);
        bundle.putBoolean("isForCheckout", isForCheckout);
        bundle.putBoolean("is_editable", isEditable);
        bundle.putBoolean("isForCart", isForCart);

        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets no checkout or cart flags, so both stay false and a chosen address takes
     * onAddressSelected's home-navigation branch.
     */
    public static LocationFragment newInstanceForAddress(Address address, boolean isEditable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selected_address", address);
        bundle.putBoolean("is_editable", isEditable);

        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries no address, so onMapReady starts from the device location or from the fallback
     * point.
     */
    public static LocationFragment newInstanceForCheckout(boolean isForCheckout, boolean isForCart) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("isForCheckout", isForCheckout);
        bundle.putBoolean("isForCart", isForCart);

        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static entry points that let helper classes such as listeners and callbacks reach the
     * fragment's own methods.
     */
    public static void callInitLocationScreen(LocationFragment fragment) {
        fragment.initLocationScreen();
    }

    public static void callFocusSearchAndLog(LocationFragment fragment) {
        fragment.focusSearchAndLog();
    }

    public static void callShowMoveMapHint(LocationFragment fragment) {
        fragment.showMoveMapHint();
    }

    /**
     * Registers a new delivery address, or edits the saved one when the screen is editable.
     */
    public static void saveAddress(LocationFragment fragment, String street, String block,
                                   String houseNumber, String addressTag) {
        // Both branches read the pin point and the resolved location text; currentLatLng must be
        // non-null, which the confirm click checks before it opens the sheet.
        if (!fragment.isEditable) {
            CarhopViewModel viewModel = fragment.locationViewModel2;
            boolean serviceable = fragment.isServiceable;
            LatLng latLng = fragment.currentLatLng;
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;
            String location = fragment.tvLocation.getText().toString();
            // A failed check publishes Event(false) on validationEvent, whose observer in
            // onViewCreated hides the empty state; no request is sent.
            if (viewModel.validateAddress(serviceable, location, street, block, houseNumber)) {
                MediatorLiveData addressSelected = viewModel.addressSelected;
                LocationRepository repository = viewModel.repository;
                // A new LiveData is made for each save and filled by the callback when the request
                // completes; addSource feeds it through onAddressRegistered into addressSelected,
                // whose observer is onAddressSelected.
                MutableLiveData registerResult = new MutableLiveData<>();
                ApiHolder apiHolder = AppComponent.getComponent().apiHolder;
                RegisterAddressRequest request = new RegisterAddressRequest(latitude, longitude, location, street,
                        block, houseNumber, "DELIVERY", "DELIVERY", "DEFAULT", addressTag);
                apiHolder.apiService.registerAddress(request).enqueue(new RegisterAddressCallback(repository, registerResult));
                addressSelected.addSource(registerResult, (Observer<Result>) result -> viewModel.onAddressRegistered(result));
            } else {
                viewModel.validationEvent.setValue(new Event<>(Boolean.FALSE));
            }
        } else {
            CarhopViewModel viewModel = fragment.locationViewModel2;
            boolean serviceable = fragment.isServiceable;
            // Editing sends the saved address's id, so the editable case depends on savedAddress
            // having been passed in the arguments.
            String addressId = fragment.savedAddress.id;
            LatLng latLng = fragment.currentLatLng;
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;
            String location = fragment.tvLocation.getText().toString();
            if (viewModel.validateAddress(serviceable, location, street, block, houseNumber)) {
                MediatorLiveData addressEdited = viewModel.addressEdited;
                LocationRepository repository = viewModel.repository;
                MutableLiveData editResult = new MutableLiveData<>();
                ApiHolder apiHolder = repository.appComponent.apiHolder;
                EditAddressRequest request = new EditAddressRequest(addressId, latitude, longitude, location, street,
                        block, houseNumber, addressTag);
                apiHolder.apiService.editSavedAddress(request).enqueue(new EditAddressCallback(repository, editResult));
                // The edit result flows into addressEdited, whose observer updates the home view
                // model, dismisses the sheet and returns home.
                addressEdited.addSource(editResult, (Observer<Result>) result -> viewModel.onAddressEdited(result));
            } else {
                viewModel.validationEvent.setValue(new Event<>(Boolean.FALSE));
            }
        }
    }

    /** The address sheet was closed, whichever way: the screen no longer holds it. */
    public static void onAddressSheetDismissed(LocationFragment fragment) {
        fragment.bottomSheet = null;
    }

    /** The address sheet's "change location": back to the search field of the map. */
    public static void openChangeLocation(LocationFragment fragment) {
        fragment.focusSearchAndLog();
    }

    public static void callAdjustSoftInput(LocationFragment fragment) {
        fragment.adjustSoftInput();
    }

    public static void callShowChangeCountryDialog(LocationFragment fragment, String screenName) {
        fragment.showChangeCountryDialog(screenName);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    public String getSelectedType() {
        return "DELIVERY";
    }

    /**
     * Marks the tab change in the shared country state before opening another order flow; a tab
     * string not in the switch opens nothing, yet this screen and the saved-address screen are
     * still removed from the back stack.
     */
    @Override
    public void onTabTypeChanged(String tabType) {
        hideKeyboard();
        locationViewModel2.repository.appComponent.countryState.tabChanged = true;

        switch (tabType) {
            case "CARHOP":
                callbacks.openCarHopOrder(isForCheckout, isForCart, false);
                break;
            case "DINEIN":
                callbacks.openDineInOrder(isForCheckout, isForCart, false);
                break;
            case "DRIVETHRU":
                callbacks.openDriveThruOrder(isForCheckout, isForCart, false);
                break;
            case "STORE":
                callbacks.openStoreOrder(isForCheckout, isForCart, false);
                break;
        }
        callbacks.removeFromBackStack(LocationFragment.class.getSimpleName());
        callbacks.removeFromBackStack(SavedAddressFragment.class.getSimpleName());
    }


    /**
     * Ignored once the activity is gone. The device fix is used only when locate-me asked for it
     * or the time since the last country change has passed the switch interval; otherwise
     * locateState becomes 1 and the camera goes to the fallback point.
     */
    @Override
    public void onLocationReceived(Location location) {
        if (getActivity() == null)
            return;

        LatLng latLng =
                new LatLng(
                        location.getLatitude(),
                        location.getLongitude());
        if (isFetchingLocation || UiUtilsKt.isTimeExpired(PrefManager.getInstance().getCountryChangeTime(), PrefManager.getInstance().getCountrySwitchInterval())) {
            useDefaultLocation = false;
            moveCameraTo(latLng);
        } else {
            locateState = 1;
            moveToDefaultLocation();
        }
        // Updates are stopped after the first fix, so a single reading positions the map.
        if (getActivity() != null)
            LocationHelper.INSTANCE.get(getActivity()).stopLocationUpdates();

        // The blue location dot is shown only when location services are on, and the map's own
        // my-location button is hidden because the screen has its own locate-me icon.
        if (map != null && getActivity() != null && StringUtils2.isLocationEnabled(getActivity())) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * Flips the hint bubble, the triangle and the title, as one unit, using the triangle's
     * visibility as the current state.
     */
    public final void toggleMarker() {
        if (vTriange.getVisibility() == View.VISIBLE) {
            vTriange.setVisibility(View.GONE);
            tvMarkerTitle.setVisibility(View.GONE);
        } else {
            vTriange.setVisibility(View.VISIBLE);
            tvMarkerTitle.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Show error dialog.
     *
     * @param error error message.
     */
    public final void showErrorDialog(String error) {
        // Used for the 411 serviceability failure; retry hands control to the host's
        // country-change handler, and cancel does nothing.
        DialogHelper.showFeelFreeDialog(getActivity(), error, new DialogHelper.ConfirmCallback() {

            @Override
            public void onRetryRequested() {
                callbacks.onCountryChangeConfirmed();
            }

            @Override
            public void onLocateMeCancelled() {

            }
        });
    }

    public final void setupMapDefaults() {
    }

    /**
     * ADJUST_PAN makes the window pan when the keyboard opens instead of resizing the layout; it
     * is applied only when the activity and its window exist.
     */
    public final void adjustSoftInput() {
        if (getActivity() != null && getActivity().getWindow() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Slides the separator one screen width and back: a repeat count of 1 with REVERSE gives two
     * 700 ms passes, about 1.4 s in all. English moves toward positive x, and any other language
     * moves toward negative x.
     */
    public final void animateSeparator() {
        float fromX, toX;
        String currentLocale = Locale.getDefault().getLanguage();
        if (currentLocale.equalsIgnoreCase("en")) {
            fromX = 0; // left to right animation
            toX = UiUtilsKt.getScreenWidth(); // left to right animation
        } else {
            fromX = 0; // right to left animation
            toX = -UiUtilsKt.getScreenWidth(); // right to left animation
        }
        separatorAnimation = new TranslateAnimation(
                fromX, toX,
                0, 0);
        separatorAnimation.setRepeatCount(1);
        separatorAnimation.setRepeatMode(Animation.REVERSE);
        separatorAnimation.setInterpolator(new LinearInterpolator());
        separatorAnimation.setFillAfter(false);
        separatorAnimation.setDuration(700);
        vSeparator.startAnimation(separatorAnimation);
    }

    /**
     * The search text is cleared even when the map or the point is null. Otherwise the camera
     * animates to zoom 19, and when it stops cameraIdleListener runs the whole validation again.
     */
    public final void moveCameraTo(LatLng latLng) {
        etSearchAddress.setText("");
        if (map != null && latLng != null) {
            CameraUpdate yourLocation = CameraUpdateFactory
                    .newLatLngZoom(latLng, 19);
            map.animateCamera(yourLocation);
        }
    }

    /**
     * Two paths. A pending place builds the text from the place itself: name "Mall" with address
     * "Street 5, City" gives "Mall, Street 5, City", and a blank name gives the address alone.
     * Otherwise the camera point is resolved and the result goes to onCountryResolved with the
     * given country.
     */
    public final void handleCountryValidation(ContrySpecificValidation contrySpecificValidation) {
        if (pendingPlaceSelection && selectedPlace != null) {
            // The old text is cleared first so that the previous location cannot be confirmed
            // while the new one is pending.
            tvLocation.setText(null);
            // A place without an address cannot be shown, so the not-deliverable panel is used
            // instead.
            if (!(StringUtils2.isNullOrEmpty(selectedPlace.getAddress()))) {
                etSearchAddress.setCursorVisible(false);
                setAddressPanelVisibility(View.GONE, View.VISIBLE);
                tvMarkerTitle.setVisibility(View.GONE);
                vTriange.setVisibility(View.GONE);

                String placeName = (!(StringUtils2.isNullOrEmpty(selectedPlace.getName()))) ?
                        selectedPlace.getName().trim() : "";
                String locationText = (!placeName.isEmpty()) ?
                        placeName.concat(", ").concat(selectedPlace.getAddress().trim())
                        : selectedPlace.getAddress().trim();

                tvLocation.setText(locationText);
                locationViewModel2.addressData.setValue(null);

                fetchServiceability();
            } else {
                showNotDeliverable(locationViewModel2.getNotDeliverableMessage());
            }

            // The flag is cleared on both outcomes, so later pans go back to resolving the camera
            // point.
            pendingPlaceSelection = false;
        } else {
            selectedPlace = null;
            pendingPlaceSelection = false;
            // The resolver's LiveData is observed with the view lifecycle, so a result that
            // arrives after the view is destroyed is not delivered.
            locationViewModel2.resolveCountry(currentLatLng.latitude, currentLatLng.longitude)
                    .observe(getViewLifecycleOwner(),
                            (countryResult) -> onCountryResolved(contrySpecificValidation, countryResult));
            tvLocation.setText(null);
        }
    }

    /**
     * Checks the current pin point through a new LiveData on each call, observed with the fragment
     * as owner. A failure is handled by its code, and a code other than 409, 411, 400 or 457 is
     * only tracked. A success with a store makes the point serviceable, while a success without
     * one leaves the false value set at idle.
     */
    public void fetchServiceability() {
        double latitude = currentLatLng.latitude;
        double longitude = currentLatLng.longitude;
        LocationRepository repository = locationViewModel2.repository;
        MutableLiveData serviceability = new MutableLiveData<>();
        AppComponent.getComponent().apiHolder.validateLocation(latitude, longitude, "LOCATION", "DELIVERY")
                .enqueue(new ServiceabilityCallback(repository, serviceability));
        serviceability.observe(this, (Observer<Result>) result -> {
                    // The inline error is hidden for each result and shown again only by a 409.
                    if (tvErrorLocation != null) {
                        tvErrorLocation.setVisibility(View.INVISIBLE);
                    }
                    if (!result.isSuccessful()) {
                        if (result.getFailureResponse().getCode() == 409) {//change location
                            isServiceable = false;
                            tvErrorLocation.setVisibility(View.VISIBLE);
                            tvErrorLocation.setText(result.getFailureResponse().getMessage());
                            shakeErrorLabel();
                        } else if (result.getFailureResponse().getCode() == 411) {//change country
                            showErrorDialog(result.getFailureResponse().getMessage());
                        } else if (result.getFailureResponse().getCode() == 400) {//pop up
                            isServiceable = false;
                            showAttributeDialog(result.getFailureResponse());
                        } else if (result.getFailureResponse().getCode() == 457) {
                            showFailureDialog(result.getFailureResponse());
                        }
                        // Every failure is tracked as not serviceable, whatever its code.
                        locationViewModel2.trackServiceability(locateState, "IsNotServiceable", StringUtils2.isLocationEnabled(getActivity()), currentLatLng, "Delivery");
                    } else if ((result.getData() != null) && ((LocationValidator) result.getData()).getStore() != null) {
                        isServiceable = true;
                        menuId = ((LocationValidator) result.getData()).getMenuId();
                        menuTempId = ((LocationValidator) result.getData()).getMenuTempId();
                        locationViewModel2.trackServiceability(locateState, "IsServiceable", StringUtils2.isLocationEnabled(getActivity()), currentLatLng, "Delivery");
                    }
                    //reset default
                    locateState = 4;
                    // Runs after every result, so the button always reflects the latest check.
                    updateConfirmButton();
                });
    }

    /**
     * Reloads the address list through the view model.
     */
    public void retryLoad() {
        locationViewModel2.refreshAddressList();
    }

    //map is ready
    @Override
    public void onMapReady(GoogleMap googleMap) {

        setupMapDefaults();

        this.map = googleMap;
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraIdleListener(cameraIdleListener);

        map.setMinZoomPreference(8);

        AppComponent.getComponent().prefManager.getCountry2().toUpperCase();
        if (savedAddress == null) {

            if (StringUtils2.isLocationEnabled(getActivity())) {
                LocationHelper.INSTANCE.get(requireActivity()).requestLastLocation(this::onLocationReceived);
            } else {
                moveToDefaultLocation();
            }

        } else {
            useDefaultLocation = false;
            moveCameraTo(new LatLng(savedAddress.lat, savedAddress.lng));
        }
    }

    /**
     * Reads the fallback point from the DEFAULT_LAT and DEFAULT_LNG preferences, each stored as
     * text ("25.5" becomes 25.5), and uses the built-in constant when a value is empty or missing.
     * Double.parseDouble throws on text that is not a number.
     */
    public final void moveToDefaultLocation() {
        String latString = PrefManager.getInstance().preferences.getString("DEFAULT_LAT", "");
        double defaultLat = 0.0;
        if (latString != null && latString.length() > 0) {
            defaultLat = Double.parseDouble(latString);
        } else {
            defaultLat = 31.91552702356;
        }

        String lngString = PrefManager.getInstance().preferences.getString("DEFAULT_LNG", "");
        double defaultLng = 0.0;
        if (lngString != null && lngString.length() > 0) {
            defaultLng = Double.parseDouble(lngString);
        } else {
            defaultLng = 35.912061408835;
        }

        LatLng latLng = new LatLng(defaultLat, defaultLng);

        // The flag is set before moving so the serviceability check that follows this move keeps
        // confirm disabled.
        useDefaultLocation = true;
        moveCameraTo(latLng);
    }

    /**
     * Confirm is enabled only for a serviceable point that is not the fallback point. The fallback
     * flag is used up here, so the next check can enable the button. The move-map hint comes back
     * only when the title is hidden and does not show the not-deliverable message.
     */
    public final void updateConfirmButton() {
        if (isServiceable && !useDefaultLocation) {
            btnConfirmLocation.setEnabled(true);
            tvErrorLocation.setVisibility(View.INVISIBLE);

        } else {
            if (useDefaultLocation) {
                useDefaultLocation = false;
            }
            btnConfirmLocation.setEnabled(false);
            if (!StringUtils.getText(tvMarkerTitle).equalsIgnoreCase(ResourceProvider.INSTANCE.get(App.appContext).getString(R.string.sorry_we_dont_deliver_here)) && tvMarkerTitle.getVisibility() == View.GONE) {
                showMoveMapHint();
                tvMarkerTitle.setVisibility(View.VISIBLE);
                vTriange.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the location text, shows the outside-polygon panel in place of the address container,
     * and shows the given message or the standard not-deliverable text when it is null or empty.
     */
    public final void showNotDeliverable(String msg) {
        try {
            tvLocation.setText("");
            setAddressPanelVisibility(View.VISIBLE, View.GONE);
            tvMarkerTitle.setText(
                    (msg != null && msg.length() > 0) ? msg : getString(R.string.sorry_we_dont_deliver_here)
            );
            tvMarkerTitle.setVisibility(View.VISIBLE);
            vTriange.setVisibility(View.VISIBLE);

            tvDescription.setText(R.string.sorry_we_dont_deliver_in_this_country);
        } catch (Exception e) {
        }

    }

    public final void hideMarker() {
        vTriange.setVisibility(View.GONE);
        tvMarkerTitle.setVisibility(View.GONE);
    }

    /**
     * The action code is not used; any request fetches the last location with this fragment as the
     * callback.
     */
    @Override
    public void onLocationUpdateRequested(int action) {
        LocationHelper.INSTANCE.get(requireActivity()).requestLastLocation(this);
    }

    /**
     * With a rationale needed, a dialog explains it and retry asks for fine and coarse location
     * under request code 100, while cancel tracks locate-me only when state 2 set it. Otherwise
     * the location sheet is shown with this fragment as its confirm callback.
     */
    @Override
    public void requestLocationPermission(boolean shouldShowRequest, int requestCode) {

        if (shouldShowRequest) {
            DialogHelper.showLocationPermissionDialog(getActivity(), new DialogHelper.ConfirmCallback() {
                @Override
                public void onRetryRequested() {
                    if (getActivity() != null)
                        PermissionRequester.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                                , 100);
                }

                @Override
                public void onLocateMeCancelled() {
                    if (locateState == 2) {
                        locationViewModel2.trackLocateMe("LocateMe", "Delivery");
                    }
                    locateState = 4;
                }
            });
        } else {
            DialogHelper.showLocationSheet(getActivity(), this);
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        showMoveMapHint();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            String tag = compoundButton.getText().toString();
            Bundle bundle = StringUtils.bundleOf("EventLabel", tag);
            App.firebaseAnalytics.logEvent("TagLocation", bundle);
        }
    }

    /**
     * Dismisses any sheet allowing state loss, since the result may arrive after state is saved,
     * and clears deep-link details. For checkout the address must equal the saved coordinates
     * exactly, compared as doubles, or a mismatch is shown. Cart gets the address added; otherwise
     * the app returns home and sets it as the delivery address.
     */
    public void onAddressSelected(Address address) {
        if (bottomSheet != null && bottomSheet.isAdded()) {
            bottomSheet.dismissAllowingStateLoss();
        }
        PrefManager.getInstance().setDeepLinkDetails("");
        hideEmptyState();
        if (isForCheckout) {
            if (address.lat == locationViewModel2.getSavedLatitude() && address.lng == locationViewModel2.getSavedLongitude()) {
                callbacks.useAddressForCheckout(address);
            } else callbacks.showCountryMismatch();
        } else if (isForCart) {
            callbacks.addAddressToCart(address);
        } else {
            callbacks.navigateToHome();
            callbacks.setDeliveryAddress(address);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new Handler().postDelayed(() -> {
            if (getView() != null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
                fragmentManager.beginTransaction().
                        replace(R.id.fl_map_container, supportMapFragment).commit();
                supportMapFragment.getMapAsync(LocationFragment.this);
            }
        }, 500);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {
            if (resultCode == Activity.RESULT_OK) {
                LocationHelper.INSTANCE.get(requireActivity()).requestLastLocation(this);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LocationCallbacks) {
            callbacks = (LocationCallbacks) context;
        } else
            throw new IllegalStateException("Host must implement ILocationFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placesHelper = new PlacesHelper(this);
        if (getActivity() instanceof BaseActivity2) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            AppComponent.getComponent().prefManager.getAppLanguage();
            activity.applyLanguage(AppComponent.getComponent().prefManager.getAppLanguage());
        }
        if (getArguments() != null) {
            if (getArguments().containsKey("selected_address"))
                savedAddress = (Address) getArguments().getParcelable("selected_address");

            if (getArguments().containsKey("is_editable"))
                isEditable = getArguments().getBoolean("is_editable", false);

            if (getArguments().containsKey("isForCheckout"))
                isForCheckout = getArguments().getBoolean("isForCheckout", false);

            if (getArguments().containsKey("isForCart"))
                isForCart = getArguments().getBoolean("isForCart", false);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringUtils2.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
    }

    @OnClick({R.id.iv_flag, R.id.iv_drop_down, R.id.iv_back, R.id.iv_cross,
            R.id.btn_confirm_location, R.id.iv_marker, R.id.iv_fetch_location, R.id.tv_login,
            R.id.tv_change_location, R.id.tv_popup_no, R.id.tv_popup_yes, R.id.btn_change_country})
    public void onViewClicked(final View view) {
        showMoveMapHint();
        switch (view.getId()) {
            case R.id.tv_change_location:
                focusSearchAndLog();
                break;
            case R.id.iv_flag:
            case R.id.iv_drop_down:
                locationViewModel2.trackClick("ChangeCountryDialogOnLocationScreen", "FlagClick");
                showChangeCountryDialog("ChangeCountryDialogOnLocationScreen");
                break;
            case R.id.tv_popup_no:
                locationViewModel2.trackClick("SearchLocationOutsideCountry", "Cancel");
                llDescription.setVisibility(View.GONE);
                break;
            case R.id.tv_popup_yes:
                locationViewModel2.trackClick("SearchLocationOutsideCountry", "Yes");
                showChangeCountryDialog("SearchLocationOutsideCountry");
                break;
            case R.id.iv_cross:
                if (searchTimer != null) {
                    searchTimer.cancel();
                }
                etSearchAddress.setText("");
                ivCross.setVisibility(View.GONE);
                llNoResultPopup.setVisibility(View.GONE);
                break;

            case R.id.tv_login:
                callbacks.popBackTo(LocationFragment.class.getSimpleName());
                break;
            case R.id.btn_confirm_location:
                // With a pin point, any sheet still showing is dismissed and a new one gets the
                // location text, the serviceability result and the saved address. Without one, the
                // country's empty-map message is shown, or "" when any link of the country-state
                // chain is null.
                if (currentLatLng != null) {
                    if (bottomSheet != null && bottomSheet.isAdded())
                        bottomSheet.dismiss();
                    bottomSheet = LocationAddressBottomSheet.newInstance(tvLocation.getText().toString(), isServiceable, savedAddress);
                    bottomSheet.listener = new AddressSheetListener(this);
                    bottomSheet.show(getChildFragmentManager(), LocationAddressBottomSheet.class.getName());
                } else {
                    CarhopViewModel viewModel = locationViewModel2;
                    tvErrorLocation.setText(viewModel.repository.appComponent.countryState.getValue() != null
                            && viewModel.repository.appComponent.countryState.getValue().data != null
                            && viewModel.repository.appComponent.countryState.getValue().data.getErrorMessages() != null
                            && viewModel.repository.appComponent.countryState.getValue().data.getErrorMessages().getVALIDATION() != null
                            && viewModel.repository.appComponent.countryState.getValue().data.getErrorMessages().getVALIDATION().getEmptyMapLocation() != null
                            ? viewModel.repository.appComponent.countryState.getValue().data.getErrorMessages().getVALIDATION().getEmptyMapLocation()
                            : "");
                }
                break;
            case R.id.iv_marker:
                toggleMarker();
                break;
            case R.id.btn_change_country:
                locationViewModel2.trackCountryPrompt(locationViewModel2.getCurrentCountry(), "", "nonServiceable");
                showChangeCountryDialog("ChangeCountryDialogOnLocationScreen");
                break;
            case R.id.iv_fetch_location: {
                // Locate-me marks the request as user-driven (flag and state 2) before asking for
                // location to be turned on, so the fix that follows is used.
                isFetchingLocation = true;
                locateState = 2;
                App.firebaseAnalytics.logEvent("MoveMapToSelectLocation", new Bundle());
                StringUtils2.requestEnableLocation(getActivity(), LocationFragment.this);
                break;
            }
            case R.id.iv_back:
                hideKeyboard();
                callbacks.navigateToHome();
                break;
        }
    }

    /**
     * Runs on each touch of the search field as well as for change-location, so the event is
     * logged every time; the keyboard opens 200 ms after the focus request.
     */
    public final void focusSearchAndLog() {
        etSearchAddress.requestFocus();
        etSearchAddress.setCursorVisible(true);
        App.firebaseAnalytics.logEvent("ChangeButtonOnStoreLocator", new Bundle());
        new Handler().postDelayed(() -> showKeyboard(), 200);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustSoftInput();

        updatePopupTexts();
        loadCountryFlag(false);

        // activity-scoped home view model
        ViewModelFactory5 homeFactory = new ViewModelFactory5(new HomeRepository(AppComponent.getComponent()));
        ViewModelStore activityStore = getActivity().getViewModelStore();
        String homeName = HomeViewModel.class.getCanonicalName();
        if (homeName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<HomeViewModel> homeClass = HomeViewModel.class;
        String homeKey = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", homeName);
        InstructionsViewModel homeModel = (InstructionsViewModel) activityStore.get(homeKey);
        if (homeClass.isInstance(homeModel)) {
            if ((Object) homeFactory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) homeFactory).onRequery(homeModel);
            }
        } else {
            homeModel = (Object) homeFactory instanceof KeyedFactory
                    ? ((KeyedFactory) (Object) homeFactory).create(homeKey, HomeViewModel.class)
                    : homeFactory.create(HomeViewModel.class);
            // The store clears a model it replaces itself (ViewModelStore.put).
            InstructionsViewModel previousHomeModel = null;
            activityStore.put(homeKey, homeModel);
            if (previousHomeModel != null) {
                previousHomeModel.onCleared();
            }
        }
        HomeViewModel homeViewModel = (HomeViewModel) homeModel;

        // fragment-scoped location view model
        ViewModelFactory locationFactory = AppInitializer.getInstance().getViewModelFactory();
        ViewModelStore fragmentStore = getViewModelStore();
        String locationName = CarhopViewModel.class.getCanonicalName();
        if (locationName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<CarhopViewModel> locationClass = CarhopViewModel.class;
        String locationKey = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", locationName);
        InstructionsViewModel locationModel = (InstructionsViewModel) fragmentStore.get(locationKey);
        if (locationClass.isInstance(locationModel)) {
            if ((Object) locationFactory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) locationFactory).onRequery(locationModel);
            }
        } else {
            locationModel = (Object) locationFactory instanceof KeyedFactory
                    ? ((KeyedFactory) (Object) locationFactory).create(locationKey, CarhopViewModel.class)
                    : locationFactory.create(CarhopViewModel.class);
            InstructionsViewModel previousLocationModel = null;
            fragmentStore.put(locationKey, locationModel);
            if (previousLocationModel != null) {
                previousLocationModel.onCleared();
            }
        }
        locationViewModel2 = (CarhopViewModel) locationModel;
        // The location model is given the activity and this screen's name before any observer is
        // attached.
        locationViewModel2.attachScreen(getActivity(), LocationFragment.class.getSimpleName());
        locationViewModel2.setScreenName(LocationFragment.class.getSimpleName());
        locationViewModel2.setLocationType("LOCATION");
        // The login prompt is hidden once the user's details are saved.
        addressLoginContainer.setVisibility((locationViewModel2.repository.appComponent.prefManager.isUserInfoSaved()) ? View.GONE : View.VISIBLE);

        locationViewModel2.addressSelected.observe(getViewLifecycleOwner(), this::onAddressSelected);
        // Failures always hide the empty state, but an event already handled is not shown again.
        locationViewModel2.failureEvents.observe(getViewLifecycleOwner(), event -> {
            hideEmptyState();
            if (!event.isAlreadyHandled()) {
                showError(event.peekContent());
            }

        });
        locationViewModel2.addressEdited.observe(getViewLifecycleOwner(), address -> {
            hideEmptyState();
            homeViewModel.onAddressUpdated(address);
            dismissBottomSheet();
            callbacks.navigateToHome();

        });

        // Only an unhandled invalid result acts; it hides the empty state so the sheet's input can
        // be corrected.
        locationViewModel2.validationEvent.observe(this, event -> {
            if (event != null && !event.isAlreadyHandled()) {
                boolean isValid = event.getData();
                if (!isValid) hideEmptyState();
            }
        });

        // The same list becomes both the store list and the address sheet's cart rows.
        AppComponent.getComponent().countryState.storeResults.observe(this, home -> {
            storeList = home;
            addressItems = home;
        });

        // Stops if the view is gone. The point counts as outside when polygons are enabled and
        // either the current country is unknown or the point lies outside a fence that has
        // coordinates. An outside point in another known country is resolved against that country;
        // for a country other than the stored one, onCountryResolved then offers the switch
        // dialog. An outside point in no known country gets the not-deliverable panel.
        cameraIdleListener = () -> {
            if (getView() == null) return;

            isServiceable = false;
            currentLatLng = map.getCameraPosition().target;
            latitude = currentLatLng.latitude;
            longitude = currentLatLng.longitude;
            ContrySpecificValidation contrySpecificValidation = CountryUtils.findCountryByCode(PrefManager.getInstance().getCountry2());
            if (PrefManager.getInstance().isCountryPolygonEnabled() && (contrySpecificValidation == null
                    || !GeoUtils.isInsidePolygon(currentLatLng, CountryUtils.getGeoFenceLatLngs(contrySpecificValidation), true)
                    && contrySpecificValidation.getCountryGeoFenceCoords() != null)) {
                // outside the current country's polygon
                if (CountryUtils.findCountryByLocation(currentLatLng) != null) {
                    pendingPlaceSelection = false;
                    selectedPlace = null;
                    handleCountryValidation(CountryUtils.findCountryByLocation(currentLatLng));
                } else {
                    pendingPlaceSelection = false;
                    selectedPlace = null;
                    showNotDeliverable(locationViewModel2.getNotDeliverableMessage());
                }
            } else {
                handleCountryValidation(contrySpecificValidation);
                if (!isFirstIdle) {
                    hideMarker();
                    locationViewModel2.updateAddressState(true);
                } else {
                    isFirstIdle = false;
                }
                // The separator animation runs only for points inside the current country.
                animateSeparator();
            }
        };
        // Returning false lets the field still handle the touch normally after focus is requested.
        etSearchAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusSearchAndLog();
                return false;
            }
        });
        etSearchAddress.addTextChangedListener(new SearchTextWatcher(this));
        // A tapped suggestion sets locateState 3, writes its primary text with the cursor at the
        // end, hides the keyboard and fetches the place by id; onPlaceSelected then moves the map.
        etSearchAddress.setOnItemClickListener((parent, view1, position, id) -> {
            locateState = 3;
            AutocompletePrediction autocompletePrediction = (AutocompletePrediction) parent.getAdapter().getItem(position);

            itemSelected = true;
            etSearchAddress.setText(autocompletePrediction.getPrimaryText(null));
            etSearchAddress.setSelection(autocompletePrediction.getPrimaryText(null).length());

            hideKeyboard();
            placesHelper.fetchPlace(autocompletePrediction.getPlaceId());
        });
        // When the old_user preference is not true, the hint bubble is toggled from its layout
        // state.
        if (!locationViewModel2.repository.appComponent.prefManager.preferences.getBoolean("old_user", false)) {
            toggleMarker();
        }
        locationViewModel2.refreshAddressList();

    }

    /**
     * Keeps at most four suggestions (seven become the first four) and shows them only while the
     * fragment is added and visible. The description row always appears, and an empty or null list
     * shows the no-result popup and logs the search text with the default country.
     */
    public void showSuggestions(List<AutocompletePrediction> suggestions) {
        if (suggestions != null && (!suggestions.isEmpty()) && isAdded() && isVisible()) {
            if (suggestions.size() > 4) {
                suggestions = suggestions.subList(0, 4);
            }
            if (suggestions.size() > 0) {
                PlacesSuggestionAdapter placesSuggestionAdapter = new PlacesSuggestionAdapter(getActivity(), R.layout.places_suggested_item, suggestions, () -> {
                    locationViewModel2.trackClick("SearchLocationInsideCountry", "ClickOnChangeCountry");
                    showChangeCountryDialog("SearchLocationInsideCountry");
                });
                etSearchAddress.setAdapter(placesSuggestionAdapter);
                etSearchAddress.showDropDown();
            }

        }
        llDescription.setVisibility(View.VISIBLE);
        llNoResultPopup.setVisibility((suggestions != null && suggestions.size() != 0) ? View.GONE : View.VISIBLE);
        if (suggestions == null || suggestions.size() == 0) {
            String searchedContent = etSearchAddress.getText().toString();
            String defaultCountry = locationViewModel2.repository.getDefaultCountry();
            Bundle bundle = StringUtils.bundleOfTwo("EventCategory", "SearchLocationOutsideCountry", "EventAction", "SearchContent");
            bundle.putString("DefaultCountry", defaultCountry);
            bundle.putString("SearchedContent", searchedContent);
            App.firebaseAnalytics.logEvent("ChangeCountry", bundle);
        }

    }

    /**
     * Ignored once the view is gone. The place is stored as pending before the camera moves, so
     * the idle that follows uses its name and address. For users with saved details the search is
     * stored on the IO scheduler, and a failure goes to onSearchedPlaceError.
     */
    public void onPlaceSelected(Place place) {
        if (isAdded() && getView() != null) {
            selectedPlace = place;
            pendingPlaceSelection = true;
            useDefaultLocation = false;
            moveCameraTo(place.getLatLng());
            if (locationViewModel2.repository.appComponent.prefManager.isUserInfoSaved()) {
                LocationRepository repository = locationViewModel2.repository;
                SingleTask.fromCallable(() -> repository.saveSearchedPlace(place))
                        .subscribeOn(IoScheduler.IO)
                        .subscribe(Functions.EMPTY_ACTION, LocationRepository::onSearchedPlaceError);
            }
        }
    }

    /**
     * Checked against a finishing activity and an unbound view, since camera and click callbacks
     * can fire during teardown.
     */
    public final void showMoveMapHint() {
        if (getActivity() != null && !getActivity().isFinishing() && tvMarkerTitle != null)
            tvMarkerTitle.setText(getString(R.string.move_map_to_select_location));
    }

    public final void shakeErrorLabel() {
        // Keyframes 25, -25, 25, -25, 15, -15, 6, -6 shrink toward 0 over one second, so the label
        // shakes and ends where it started.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvErrorLocation, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000);
        objectAnimator.start();
    }

    /**
     * While sync is in progress the retry view is shown. When it ends the empty state and address
     * container are shown, the map goes to the fallback point, the menu-sync observers are removed
     * so this runs once, and the store list is observed.
     */
    public void onSyncProgress(HomeMenuSyncProgressModel progressModel) {
        if (progressModel.isProgress()) {
            showRetry();
        } else {
            showEmptyState();
            clAddressContainerView.setVisibility(View.VISIBLE);
            moveToDefaultLocation();
            AppComponent.getComponent().menuHomeSync.removeObservers(getViewLifecycleOwner());
            locationViewModel2.fetchStoreList().observe(getViewLifecycleOwner(), (home) -> {
            });

        }
    }

    @Override
    public void onLocateMeCancelled() {
        moveToDefaultLocation();
        if (locateState == 2) {
            locationViewModel2.trackLocateMe("LocateMe", "Delivery");
            locateState = 4;
        }
    }

    /**
     * The first value applies to the outside-polygon panel and the second to the address
     * container; confirm is marked selected on every call.
     */
    public final void setAddressPanelVisibility(int noLocationVisbility, int showLocationVisibility) {
        llOutSideOfPolygon.setVisibility(noLocationVisbility);
        clAddressContainerView.setVisibility(showLocationVisibility);
        btnConfirmLocation.setSelected(true);

    }

    /**
     * Does nothing until the shared country state holds data. A picked country is loaded by its
     * upper-case code, with the result going to onCountryConfirmed; dismissing without a pick
     * moves the map to the fallback point.
     */
    public final void showChangeCountryDialog(String screenName) {
        if (AppComponent.getComponent().countryState.getValue() == null
                || AppComponent.getComponent().countryState.getValue().data == null) return;
        llNoResultPopup.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        DialogHelper.showChangeCountrySheet(activity, getString(R.string.change_country),
                getString(R.string.pickup_des_country_change), getString(R.string.done),
                AppComponent.getComponent().countryState.getValue().data.getContrySpecificValidation(),
                (storeList != null && storeList.size() > 0),
                false,
                false,
                true,
                contrySpecificValidation -> {
                    if (contrySpecificValidation != null) {
                        hideRetry();
                        locationViewModel2.loadCountry(contrySpecificValidation.getCountry().toUpperCase())
                                .observe(getViewLifecycleOwner(), (userModel) -> {
                                    onCountryConfirmed(contrySpecificValidation, screenName, userModel);
                                });
                    } else {
                        moveToDefaultLocation();
                    }
                });
    }

    /**
     * Hides both panels and opens a sheet. With canSwitchCountry the text names the current and
     * target countries and the button loads the target; without it a generic outside-country text
     * is shown and the button opens the change-country sheet. The drop-cart note appears only when
     * stores exist and switching is possible.
     */
    public final void showNonServiceableDialog(boolean canSwitchCountry, ContrySpecificValidation targetCountry) {
        int goneVisibility = View.GONE;
        setAddressPanelVisibility(View.GONE, View.GONE);
        FragmentActivity activity = getActivity();
        targetCountry.getCountry();
        String fullCountryName = targetCountry.getFullCountryName();
        List<AddressItem> stores = storeList;
        int hasStores = stores != null && stores.size() > 0 ? 1 : 0;
        DialogHelper.ConfirmCallback confirmCallback = new DialogHelper.ConfirmCallback() {
            @Override
            public void onRetryRequested() {
                if (LocationFragment.this.getActivity() != null && LocationFragment.this.getView() != null) {
                    if (canSwitchCountry) {
                        LocationFragment.this.locationViewModel2.loadCountry(targetCountry.getCountry().toUpperCase())
                                .observe(LocationFragment.this.getViewLifecycleOwner(),
                                        userModel -> onCountryLoaded(targetCountry, userModel));
                    } else {
                        LocationFragment.callShowChangeCountryDialog(LocationFragment.this, "SearchLocationOutsideCountry");
                    }
                }
            }

            // Stores the new country name and rebuilds the screen when a user model came back,
            // otherwise shows a generic error; progress is dismissed either way.
            public void onCountryLoaded(ContrySpecificValidation validation, UserModel model) {
                CarhopViewModel viewModel = LocationFragment.this.locationViewModel2;
                viewModel.trackCountryPrompt(viewModel.getCurrentCountry(), validation.getCountry(), "IsServiceable");
                AppComponent.getComponent().prefManager.setCountryName(validation.getCountry());
                LocationFragment.this.hideRetry();
                if (model != null) {
                    LocationFragment.this.hideEmptyState();
                    LocationFragment.callInitLocationScreen(LocationFragment.this);
                } else {
                    LocationFragment fragment = LocationFragment.this;
                    fragment.showMessage(fragment.getString(R.string.txt_something_went_wrong));
                }
                LocationFragment.this.dismissProgress();
            }

            @Override
            public void onLocateMeCancelled() {
            }
        };
        AppBottomSheetDialog dialog = new AppBottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.bottomsheet_location_dragging_non_serviceable);
        TextView tvDropCartMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_drop_cart_msg);
        TextView tvDialogDescription = (AppCompatTextView) dialog.findViewById(R.id.tv_description);
        Button btnChangeCountry = (AppCompatButton) dialog.findViewById(R.id.btn_change_country);
        tvDropCartMsg.setVisibility(hasStores != 0 && canSwitchCountry ? View.VISIBLE : goneVisibility);
        tvDialogDescription.setText(canSwitchCountry
                ? String.format(ResourceProvider.INSTANCE.get(App.appContext)
                        .getString(R.string.this_location_is_outside_uae_would_you_like_to_change_your_country_to_kuwait),
                PrefManager.getInstance().getCountryDisplayName(), fullCountryName)
                : String.format(ResourceProvider.INSTANCE.get(App.appContext)
                        .getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country),
                PrefManager.getInstance().getCountryDisplayName()));
        btnChangeCountry.setOnClickListener(new DialogConfirmClickListener(dialog, confirmCallback));
        dialog.show();
    }

    /**
     * An empty resolved address is not deliverable. The address is shown and checked only when the
     * resolved country code matches both the given country and the stored short code. A code from
     * another known country opens the switch dialog, and only while this fragment is in the
     * full-menu container and has a view; any other code is not deliverable.
     */
    public void onCountryResolved(ContrySpecificValidation contrySpecificValidation,
                                  CountryResult result) {

        boolean hasPlaceValue = !StringUtils2.isNullOrEmpty(result.address);

        if (hasPlaceValue) {

            if (contrySpecificValidation != null && result.countryCode != null
                    && result.countryCode.equalsIgnoreCase(contrySpecificValidation.getShortCountryName())
                    && PrefManager.getInstance().getCountryCodeShort().equalsIgnoreCase(result.countryCode)) {
                etSearchAddress.setCursorVisible(false);
                setAddressPanelVisibility(View.GONE, View.VISIBLE);
                tvMarkerTitle.setVisibility(View.GONE);
                vTriange.setVisibility(View.GONE);
                tvLocation.setText(result.address.trim());
                locationViewModel2.addressData.setValue(null);
                fetchServiceability();
            } else if (result.countryCode != null && CountryUtils.findCountryByShortName(result.countryCode) != null) {
                tvMarkerTitle.setVisibility(View.GONE);
                vTriange.setVisibility(View.GONE);
                if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment
                        && getView() != null) {
                    showNonServiceableDialog(true, Objects.requireNonNull(CountryUtils.findCountryByShortName(result.countryCode)));
                }
            } else {
                showNotDeliverable(locationViewModel2.getNotDeliverableMessage());
            }
        } else {
            showNotDeliverable(locationViewModel2.getNotDeliverableMessage());
        }
    }

    /**
     * The reference is cleared only when the sheet was added; otherwise it is left as is.
     */
    public final void dismissBottomSheet() {
        if (bottomSheet != null && bottomSheet.isAdded()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }

    /**
     * Hides both panels. On success it tracks the switch, stores the country, tells the host,
     * rebuilds the screen and, outside checkout, moves to the fallback point; a null response
     * shows a generic error. Progress is dismissed in both cases.
     */
    public void onCountryConfirmed(ContrySpecificValidation contrySpecificValidation, String screenName, UserModel response) {
        setAddressPanelVisibility(View.GONE, View.GONE);
        hideEmptyState();
        if (null != response) {
            locationViewModel2.trackCountryConfirm(locationViewModel2.getCurrentCountry(), contrySpecificValidation.getCountry(), screenName, "Confirm", false);

            AppComponent.getComponent().prefManager.setCountryName(contrySpecificValidation.getCountry());
            callbacks.notifyAddressChanged();
            initLocationScreen();
            if (!isForCheckout) {
                moveToDefaultLocation();
            }

        } else {
            showMessage(getString(R.string.txt_something_went_wrong));
        }
        dismissProgress();

    }

    /**
     * Hides the hint, starts the host's loading and refreshes the flag and popup texts. Each store
     * update either reports the count with no location when services are off, or asks for the last
     * location to count nearby stores. Checkout refreshes stores in pickup mode; otherwise global
     * loading is set, menu sync drives onSyncProgress, and loadStores is told whether stores are
     * already held.
     */
    public final void initLocationScreen() {
        AppCompatTextView tvMarker = tvMarkerTitle;
        View vTriange1 = vTriange;
        tvMarker.setVisibility(View.GONE);
        vTriange1.setVisibility(View.GONE);
        callbacks.beginLoading();
        loadCountryFlag(false);
        updatePopupTexts();
        callbacks.onScreenReady();
        locationViewModel2.observeStores().observe(getViewLifecycleOwner(), (stores) -> {
            hideEmptyState();
            if (!StringUtils2.isLocationEnabled(getActivity()))
                callbacks.onStoreCountChanged(stores != null ? stores.size() : 0, null);
            else
                LocationHelper.INSTANCE.get(requireActivity()).requestLastLocation(new NearbyStoresCallback(this, stores));
        });
        if (isForCheckout) {
            locationViewModel2.repository.refreshStores();
            callbacks.setPickupMode(true);
        } else {
            AppComponent.getComponent().setLoading(true, "");
            AppComponent.getComponent().menuHomeSync.observe(getViewLifecycleOwner(), this::onSyncProgress);
            locationViewModel2.loadStores(storeList != null && storeList.size() > 0);
        }

        callbacks.notifyAddressChanged();

    }


    /**
     * Confirm from the location sheet only hides the loader.
     */
    @Override
    public void onRetryRequested() {
        hideLoader();
    }

    /**
     * Type and action match case-insensitively. A redirection goes to the host when one is
     * attached; the notify-me action sends the user id, country, notify-me id and language, only
     * when the repository has its component. Any other attribute is ignored.
     */
    public void onFailureAction(Attribute data, boolean hasPrioritzedItem, List<FailureIdentifier> identifierList) {
        if (data.getType().equalsIgnoreCase("REDIRECTION")) {
            if (callbacks != null)
                callbacks.handleRedirection(data.getAction());
        } else if (data.getType().equalsIgnoreCase("CLEVER_TAP") && data.getAction().equalsIgnoreCase("clevertap-notify-me")) {
            CarhopViewModel viewModel = locationViewModel2;
            LocationRepository repository = viewModel.repository;
            String notifyMeId = viewModel.getNotifyMeId();
            if (repository.appComponent != null) {
                Converters.notifyCleverTap(repository.getCleverTapUserId(),
                        repository.appComponent.prefManager.getCountry2(), notifyMeId,
                        repository.appComponent.prefManager.getAppLanguage());
            }
        }
    }

    /**
     * Without attributes the generic error display is used; otherwise each chosen attribute's
     * action goes to the host's redirect handler.
     */
    public final void showAttributeDialog(FailureResponse response) {
        if (response.getAttributesList() == null || response.getAttributesList().size() == 0) {
            showError(response);
        } else {
            DialogHelper.showFailureDialog(response, getActivity(), "", new DialogHelper.AttributesCallback() {
                @Override
                public void onAttribute(Attribute data, boolean hasPrioritzedItem, List<FailureIdentifier> identifierList) {
                    callbacks.handleRedirectAction(data.getAction());

                }
            });
        }
    }

    /**
     * The dialog needs both a heading and at least one attribute, else a plain message is shown;
     * it is skipped while the activity is finishing, and attribute taps go to onFailureAction.
     */
    public final void showFailureDialog(FailureResponse response) {
        if (response.getHeading() == null || response.getAttributesList() == null || response.getAttributesList().size() == 0) {
            showMessage(response.getMessage());
        } else {
            //show dialog
            if (getActivity() == null || getActivity().isFinishing()) return;
            DialogHelper.showFridayPrayerDialog(new Dialog(getActivity()), response, getActivity(), this::onFailureAction);

        }
    }

    public interface LocationDismissCallback {
        void onDismiss();
    }

    /**
     * Loads the flag for the stored country into the flag icon; a true argument also moves the map
     * to the fallback point, which the calls here do not ask for.
     */
    public void loadCountryFlag(boolean hasInternetConnection) {
        ImageLoader.with(ivCountryFlag.getContext().getApplicationContext())
                .load(CountryUtils.getCountryFlagUrl(AppComponent.getComponent().prefManager.getCountryCode(), AppComponent.getComponent().prefManager.getCountry2()))
                .into(ivCountryFlag);
        if (hasInternetConnection) {
            moveToDefaultLocation();
        }
    }

    /**
     * Both popup texts are formatted with the stored country value in upper case; a formatting
     * failure in the message leaves the title update unaffected.
     */
    public final void updatePopupTexts() {
        String shortName = AppComponent.getComponent().prefManager.getCountry2().toUpperCase();
        try {
            tvPopUpMsg.setText(String.format(ResourceProvider.INSTANCE.get(App.appContext).getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country), shortName));
        } catch (Exception e) {
        }

        tvPopUpTittle.setText(String.format(ResourceProvider.INSTANCE.get(App.appContext).getString(R.string.no_results_found_in_uae), shortName));
    }

    /**
     * Contract the host activity must implement, checked in onAttach; the screen uses it for
     * navigation, loading state and handing over chosen addresses.
     */
    public interface LocationCallbacks extends HostNavigator {

        void handleRedirection(String action);

        void beginLoading();

        void onCountryChangeConfirmed();

        void notifyAddressChanged();

        void showCountryMismatch();

        void onScreenReady();

        void onStoreCountChanged(int count, Location currentLocation);

        void setPickupMode(boolean storeMode);

        void setDeliveryAddress(Address address);

        void useAddressForCheckout(Address address);

        void addAddressToCart(Address address);

        void openStoreOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger);

        void openDineInOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger);

        void openDriveThruOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger);

        void openCarHopOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger);

        void handleRedirectAction(String action);

        void popBackTo(String className);
    }

}
