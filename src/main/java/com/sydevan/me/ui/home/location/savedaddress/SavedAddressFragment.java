/*
 * Shows the user's saved and recent delivery addresses in two lists and routes a chosen address to
 * checkout, the cart or the cart-opening flow, depending on two flags read from the arguments.
 * onViewCreated looks up the view model, asks it to fetch both address sets and observes its
 * LiveData streams, which drive section visibility and the adapter contents. Taps in the lists
 * come back through the AddressListAdapter.Listener methods. Every navigation step goes through
 * Host, which must be the attaching context. After a country change the fragment watches the
 * shared menu sync, and when the sync ends it reloads the saved addresses.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.AddressItem;
import app.core.common.shared.support.misc.AddressDiffCallback;
import app.core.common.shared.support.misc.AddressListAdapter;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.AppRepositoryFactory;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.HostNavigator;
import t.tc.mtm.slky.cegcp.wstuiw.LocationHelper;
import app.core.common.shared.support.misc.LocationResultListener;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.SavedAddressViewModel;
import app.core.common.shared.support.util.SavedAddressViewModelFactory;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.util.AppDialog;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * Must be attached to a context that implements Host, and the two routing flags must be set before
 * the adapters are built, which onCreate does in that order.
 */
public class SavedAddressFragment extends LocationBaseFragment implements AddressListAdapter.Listener {
    @BindView(R.id.tv_saved_address_label)
    public AppCompatTextView tvSavedAddressLabel;
    @BindView(R.id.rv_saved_address)
    public RecyclerView rvSavedAddress;
    @BindView(R.id.tv_recent_address_label)
    public AppCompatTextView tvRecentAddressLabel;
    @BindView(R.id.rv_recent_address)
    public RecyclerView rvRecentAddress;
    @BindView(R.id.tv_add_address_label)
    public AppCompatTextView tvAddAddressLabel;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    public long lastLoadTime = 0L;
    /**
     * Both flags are read once in onCreate. When routing a saved address, forCheckout is tested
     * before forCart, so if both are true the checkout path is taken.
     */
    public boolean forCheckout;
    public boolean forCart;
    public SavedAddressViewModel viewModel;

    public AddressListAdapter savedAdapter;
    public AddressListAdapter recentAdapter;

    public Host host;
    /**
     * Holds the latest list from the savedAddresses observer, which may be null or empty.
     * loadSavedAddresses calls clear() on it, so it must be non-null by then.
     */
    public List<Address> addresses;
    /**
     * Mirrors the repository's addressItems LiveData. A non-null empty list lets an address from
     * another area or store be taken without the minimum-amount dialog.
     */
    public List<AddressItem> addressItems;

    /**
     * The flags go into the argument bundle so they survive re-creation of the fragment. onCreate
     * reads them back under the same two keys.
     */
    public static SavedAddressFragment newInstance(boolean isForCheckout, boolean isForCart) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForCheckout", isForCheckout);
        bundle.putBoolean("isForCart", isForCart);
        SavedAddressFragment myAddressFragment = new SavedAddressFragment();
        myAddressFragment.setArguments(bundle);
        return myAddressFragment;
    }

    @Override
    public String getSelectedType() {
        return "DELIVERY";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_saved_addresses;
    }


    /**
     * Builds the confirm dialog from dialog_view by hand. Nothing is deleted unless the user
     * confirms, and cancelling does nothing.
     */
    @Override
    public void confirmDelete(String id) {
        Context context = getContext();
        DialogHelper.ConfirmCallback callback = new DialogHelper.ConfirmCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Connectivity is checked at confirm time, not when the dialog opens. Offline,
                // only the no-internet message is shown and no delete request goes to the view
                // model.
                if (StringUtils.isNetworkAvailable()) {
                    hideRetry();
                    viewModel.deleteAddress(id);
                } else {
                    showMessage(ResourceProvider.Instance.get(App.appContext).getString(R.string.txt_no_internet));
                }
            }
        };
        AppDialog dialog = new AppDialog(context);
        dialog.setContentView(R.layout.dialog_view);
        TextView tvHeader = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_header);
        TextView tvMessage = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_msg);
        TextView btnPositive = (AppCompatTextView) dialog.findViewById(R.id.btn_positive);
        TextView btnNegative = (AppCompatTextView) dialog.findViewById(R.id.btn_negative);
        tvHeader.setText(App.appContext.getString(R.string.delete));
        tvMessage.setText(App.appContext.getString(R.string.are_you_sure_you_want_to_delete_this_address));
        btnNegative.setText(App.appContext.getString(R.string.not_sure));
        btnPositive.setText(App.appContext.getString(R.string.ok));
        btnPositive.setOnClickListener(v -> DialogHelper.confirmAndDismissAlert(callback, dialog, v));
        btnNegative.setOnClickListener(v -> DialogHelper.cancelAndDismissAlert(callback, dialog, v));
        dialog.show();
    }

    @Override
    public void onEditAddress(Address address) {
        host.openAddressForm(address, true);
    }


    /**
     * Keeps the loader up while the sync reports progress. On the first update that is not in
     * progress, the observer removes itself, so the reload below runs once per observeSyncProgress
     * call.
     */
    public void onSyncProgress(HomeMenuSyncProgressModel model) {
        if (model.isProgress()) {
            showLoader();
        } else {
            hideLoader();
            AppComponent.getInstance().menuHomeSync.removeObservers(getViewLifecycleOwner());
            loadSavedAddresses();
            viewModel.getAddresses().observe(getViewLifecycleOwner(), addressRooms -> {
            });
        }
    }

    /**
     * Sets the shared loading flag first, then observes with the view lifecycle. onSyncProgress
     * receives each sync state until it unsubscribes.
     */
    public void observeSyncProgress() {
        AppComponent.getInstance().setLoading(true, "");
        AppComponent.getInstance().menuHomeSync.observe(getViewLifecycleOwner(), this::onSyncProgress);
    }

    public final void setRecentVisibility(int visibility) {
        tvRecentAddressLabel.setVisibility(visibility);
        rvRecentAddress.setVisibility(visibility);

    }

    /**
     * The add-address label goes with the saved section, so when there are no saved addresses the
     * add link is hidden too.
     */
    public final void setSavedVisibility(int visibility) {
        tvAddAddressLabel.setVisibility(visibility);
        tvSavedAddressLabel.setVisibility(visibility);
        rvSavedAddress.setVisibility(visibility);

    }

    /**
     * Logs the event with an empty bundle and passes both routing flags to the host, which decides
     * where the recent address goes.
     */
    @Override
    public void onRecentAddressSelected(Address address) {
        FirebaseAnalytics analytics = App.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("SelectedFromRecentSearches", bundle);
        host.selectRecentAddress(address, forCheckout, forCart);
    }

    /**
     * Pushes the full recent list into recentItems. The observer set up in onViewCreated then
     * submits it to recentAdapter. setValue must be called on the main thread.
     */
    @Override
    public void onLoadMore() {
        viewModel.showAllRecent = true;
        viewModel.recentItems.setValue(viewModel.allRecentItems);
    }

    /**
     * Stores the address as selected before routing. If its area and store match the view model's
     * current ones, it is used directly. Otherwise a non-null empty addressItems lets the
     * repository switch area and store silently. Any other case goes through the minimum-amount
     * dialog first. Example: the address is in area 3, store 7, the current values are area 5,
     * store 7, and addressItems holds items, so the dialog is shown.
     */
    @Override
    public void onSavedAddressClick(Address address) {
        viewModel.repository.setSelectedAddress(address);

        FirebaseAnalytics analytics = App.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("SelectedFromSavedAddress", bundle);

        if (forCheckout) {
            if (address.areaId == viewModel.getAreaId() && address.storeId == viewModel.getStoreId()) {
                host.returnAddressToCheckout(address);
            } else {
                // A null addressItems is not treated as empty. Before the repository's LiveData
                // first delivers, the dialog path is taken.
                if (addressItems != null && addressItems.size() == 0) {
                    viewModel.repository.setAreaAndStore(address.areaId, address.storeId);
                    host.returnAddressToCheckout(address);
                } else {
                    DialogHelper.showMinimumAmountDialog(getActivity(), viewModel.repository.dataManager.prefManager.getMinimumAmount(),
                            viewModel.repository.dataManager.prefManager.getMinimumAmountLabel(), viewModel.repository.dataManager.prefManager.getMaximumAmount(),
                            viewModel.repository.dataManager.prefManager.getMaximumAmountLabel(), true, new DialogHelper.ConfirmCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    // In checkout, confirming selects the address through the view
                                    // model and tells the host an address was saved, instead of
                                    // returning it to checkout.
                                    viewModel.selectAddress(address);
                                    host.onAddressSaved();
                                }
                            });
                }
            }
        } else if (forCart) {
            // The cart path skips the area and store comparison entirely.
            host.returnAddressToCart(address);
        } else {
            if (address.areaId == viewModel.getAreaId()
                    && address.storeId == viewModel.getStoreId()) {
                host.openCartWithAddress(address);
            } else {
                if (addressItems != null && addressItems.size() == 0) {
                    viewModel.repository.setAreaAndStore(address.areaId, address.storeId);
                    host.openCartWithAddress(address);
                } else {
                    DialogHelper.showMinimumAmountDialog(getActivity(), viewModel.repository.dataManager.prefManager.getMinimumAmount(),
                            viewModel.repository.dataManager.prefManager.getMinimumAmountLabel(), viewModel.repository.dataManager.prefManager.getMaximumAmount(),
                            viewModel.repository.dataManager.prefManager.getMaximumAmountLabel(), true, new DialogHelper.ConfirmCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    viewModel.selectAddress(address);
                                    // Outside checkout, the repository's selection is reset after
                                    // selectAddress and before the cart opens.
                                    viewModel.repository.resetSelection();
                                    host.openCartWithAddress(address);
                                }
                            });
                }
            }
        }


    }


    /**
     * Fails fast for any context that is not a Host, so later host calls can assume it is set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Host) {
            host = (Host) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    /**
     * Missing argument keys leave both flags false. The adapters are created only after the flags
     * are read, because forCheckout is passed into each adapter. Both adapters use this fragment
     * as their listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("isForCheckout")) {
                forCheckout = getArguments().getBoolean("isForCheckout", false);
            }
            if (getArguments().containsKey("isForCart")) {
                forCart = getArguments().getBoolean("isForCart", false);
            }
        }

        savedAdapter = new AddressListAdapter(new AddressDiffCallback(), this, forCheckout);
        recentAdapter = new AddressListAdapter(new AddressDiffCallback(), this, forCheckout);

    }

    @OnClick({R.id.iv_back, R.id.tv_add_address_label, R.id.tv_current_loc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                host.navigateBack();
                break;
            // The current-location label shares the add-new-address path and logs the same event.
            case R.id.tv_current_loc:
            case R.id.tv_add_address_label:
                App.firebaseAnalytics.logEvent("AddNewAddress", new Bundle());
                host.openAddNewAddress(forCheckout, forCart);
                break;
        }
    }


    /**
     * Order matters here. The view model is obtained and initialised before the fetches, and the
     * RecyclerViews get their adapters only after every observer is registered.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppComponent appComponent = AppComponent.getInstance();
        AppRepositoryFactory repositoryFactory = new AppRepositoryFactory(appComponent);
        ViewModelProvider.Factory factory = new SavedAddressViewModelFactory(repositoryFactory);
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = SavedAddressViewModel.class.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes. This repeats the check
        // that ViewModelProvider.get makes before building its key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The default provider's lookup: the view model stored under its default key is reused
        // (requeried), otherwise the factory makes one and the one it replaces is cleared.
        ViewModel storedViewModel = new ViewModelProvider(viewModelStore, factory).get(SavedAddressViewModel.class);
        viewModel = (SavedAddressViewModel) storedViewModel;
        // The fragment's simple name is used as the tag, both for init and as the screen tag,
        // before any fetch starts.
        viewModel.init(getActivity(), SavedAddressFragment.class.getSimpleName());
        viewModel.setScreenTag(SavedAddressFragment.class.getSimpleName());
        viewModel.fetchAddresses();
        viewModel.fetchRecentSearches();

        // These observers use the view as lifecycle owner, so they are removed when the view is
        // destroyed.
        viewModel.recentAddresses.observe(getViewLifecycleOwner(), addressEntities -> {
            // A non-empty list shows the recent section and passes the entities to the view model.
            // A null or empty list hides the section.
            if (addressEntities != null && addressEntities.size() > 0) {
                setRecentVisibility(View.VISIBLE);
                viewModel.setRecentAddresses(addressEntities);
            } else {
                setRecentVisibility(View.GONE);
            }
        });


        // addresses takes every emission, including null or empty ones, even when the section is
        // hidden.
        viewModel.savedAddresses.observe(getViewLifecycleOwner(), addressList -> {
            addresses = addressList;
            if (addresses != null && addresses.size() > 0) {
                setSavedVisibility(View.VISIBLE);
                viewModel.setSavedAddresses(addresses);
            } else {
                setSavedVisibility(View.GONE);
            }
        });



        // An event's content is handled at most once, using isAlreadyHandled, but progress is
        // hidden on every emission, including repeated ones.
        viewModel.events.observe(getViewLifecycleOwner(), loadingEvent -> {
            if (!loadingEvent.isAlreadyHandled()) {
                handleEventContent(loadingEvent.peekContent());
            }
            hideProgress();
        });

        viewModel.savedItems.observe(getViewLifecycleOwner(), addressEntities -> {
            hideProgress();
            // A new ArrayList copy is submitted so that ListAdapter.submitList sees a different
            // list object and runs its diff, even if the view model reuses the same list.
            savedAdapter.submitList(new ArrayList(addressEntities));
        });
        viewModel.recentItems.observe(getViewLifecycleOwner(), addressEntities -> {
            recentAdapter.submitList(new ArrayList(addressEntities));
        });
        // The result data is cast to String. Any other payload type would throw ClassCastException
        // here.
        viewModel.result.observe(getViewLifecycleOwner(), response -> {
            hideProgress();
            host.handleResult((String) response.getData());
        });

        // Keeps addressItems current for the click routing and the country sheet.
        AppComponent.getInstance().dataRepository.addressItems.observe(getViewLifecycleOwner(), addressItemsList -> addressItems = addressItemsList);


        // Each list gets its own vertical LinearLayoutManager. One manager cannot be shared
        // between RecyclerViews.
        rvSavedAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecentAddress.setItemAnimator(null);

        rvSavedAddress.setAdapter(savedAdapter);

        rvRecentAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecentAddress.setItemAnimator(null);

        rvRecentAddress.setAdapter(recentAdapter);
    }

    /**
     * Re-maps the stored saved-address list with the expand flag set and pushes the result to
     * savedItems. Its observer then submits the list to savedAdapter.
     */
    @Override
    public void onRefresh() {

        viewModel.showAllSaved = true;
        viewModel.savedItems.setValue(viewModel.mapSavedItems(viewModel.savedAddressList, true, 4));

    }

    /**
     * Tracks the click, then opens the country sheet with the configured validations and whether
     * addressItems is non-empty. Each country choice calls changeCountry and passes its LiveData
     * result to onCountryChangeResult.
     */
    @Override
    public void onChangeCountryClick() {
        viewModel.trackEvent("ChangeCountryOnSavedAddress", "ClickOnChangeCountry");
        DialogHelper.showChangeCountrySheet(getActivity(),
                getString(R.string.select_country),
                getString(R.string.pickup_des_country_change),
                getString(R.string.done),
                AppComponent.getInstance().dataRepository.getConfig().data.getContrySpecificValidation(), addressItems != null && addressItems.size() > 0, false,
                false, false,
                validation -> {
                    viewModel.changeCountry(validation.getCountry()).observe(getViewLifecycleOwner(),
                            userModel -> onCountryChangeResult(validation, userModel));
                });
    }

    /**
     * Marks the tab change in the shared country state and opens the matching menu with isFirst
     * false. An unknown type opens nothing, but the fragment is still removed by its simple-name
     * tag.
     */
    @Override
    public void onTabTypeChanged(String type) {
        viewModel.repository.components.countryState.tabChanged = true;
        switch (type) {
            case "STORE":
                host.openStoreMenu(forCheckout, forCart, false);
                break;
            case "CARHOP":
                host.openCarhopMenu(forCheckout, forCart, false);
                break;
            case "DRIVETHRU":
                host.openDriveThruMenu(forCheckout, forCart, false);
                break;
            case "DINEIN":
                host.openDineInMenu(forCheckout, forCart, false);
                break;
        }
        host.removeFragment(SavedAddressFragment.class.getSimpleName());
    }

    /**
     * Reloads from the repository rather than the view model. With no addresses, the host goes
     * back and opens the add form, and the flow then continues. Without location permission, the
     * count is reported with a null location (0 when the list is null). With permission, a
     * location request is made through a listener built on this fragment.
     */
    public final void loadSavedAddresses() {
        addresses.clear();
        hideRetry();

        viewModel.repository.getSavedAddresses().observe(getViewLifecycleOwner(), addressRooms -> {
            hideProgress();
            addresses = addressRooms;
            if (addresses == null || addresses.size() == 0) {
                host.navigateBack();
                host.openAddNewAddress(forCheckout, forCart);
            }
            if (!StringUtils.isLocationPermissionGranted(getActivity())) {
                host.onAddressCountReady(addresses != null ? addresses.size() : 0, null);
            } else {
                LocationHelper.provider.getInstance(requireActivity())
                        .requestLocation(new LocationResultListener(this));
            }
        });
    }

    /**
     * A null user model means the change failed, so only a message is shown. On success, the new
     * country is stored and the menu sync status is set to FAILURE. Checkout hands off to the
     * host's checkout flow. Otherwise both lists are fetched again and sync progress is observed,
     * and its end reloads the saved addresses.
     */
    public void onCountryChangeResult(ContrySpecificValidation validation, UserModel userModel) {
        if (userModel != null) {
            hideProgress();
            viewModel.trackCountryChange(viewModel.getCountry(), validation.getCountry(), "ChangeCountryOnSavedAddress", "Confirm", false);
            AppComponent.getInstance().prefManager.setCountry(validation.getCountry());
            AppComponent.getInstance().prefManager.setMenuSyncStatus(Result.Status.FAILURE);
            host.showLoader();
            if (forCheckout) {
                host.onCheckoutFlow(true);
            } else {
                viewModel.updateAddresses(addresses);
                viewModel.fetchAddresses();
                viewModel.fetchRecentSearches();
                observeSyncProgress();
                viewModel.onCountryChanged(addressItems != null && addressItems.size() > 0);
            }
            // The host loader wraps only the calls above. It is hidden before the fetches and the
            // sync finish, and the fragment's own loader takes over through onSyncProgress.
            host.hideLoader();
        } else {
            showMessage(getString(R.string.txt_something_went_wrong));
        }
    }


    /**
     * Contract the attaching activity must implement. onAttach enforces it, and every navigation
     * from this screen goes through it.
     */
    public interface Host extends HostNavigator {

        void openAddressForm(Address address, boolean isEdit);

        void returnAddressToCheckout(Address address);

        void returnAddressToCart(Address address);

        void openCartWithAddress(Address address);

        void openAddNewAddress(boolean forCheckout, boolean forCart);

        void onAddressSaved();

        void navigateBack();

        void handleResult(String data);

        void hideLoader();

        void showLoader();

        /**
         * The location is null when location permission is not granted.
         */
        void onAddressCountReady(int count, Location location);

        void onCheckoutFlow(boolean isFirst);

        /**
         * onTabTypeChanged passes isFirst as false to each of these menu openers.
         */
        void openStoreMenu(boolean forCheckout, boolean forCart, boolean isFirst);
        void openDineInMenu(boolean forCheckout, boolean forCart, boolean isFirst);
        void openDriveThruMenu(boolean forCheckout, boolean forCart, boolean isFirst);
        void openCarhopMenu(boolean forCheckout, boolean forCart, boolean isFirst);

        void selectRecentAddress(Address addressRoom, boolean forCheckout, boolean forCart);
    }

}
