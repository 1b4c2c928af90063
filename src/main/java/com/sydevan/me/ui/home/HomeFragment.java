/*
 * Builds the home screen on a HomeViewModel and an activity-scoped CartViewModel2. onViewCreated
 * sets up the widget list and the order-mode tabs, then observes both view models. The widgets,
 * best-seller, what's-new and pending-order events each store their piece in a field and call
 * showWidgets, which hands every piece held at that moment to the adapter, so the pieces may
 * arrive in any order. Action events and taps on the screen's views become calls on the Navigator
 * the host supplies in onAttach. A store can come from the arguments' pickup link, from a scanned
 * store link, or from the static store helpers.
 */
package com.sydevan.me.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ActionTaskData;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.CartViewModel2;
import app.core.common.shared.support.misc.DiffItemCallback;
import app.core.common.shared.support.misc.HomeViewModel;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import app.core.common.shared.support.misc.HomeWithWidgets;

/**
 * The home screen: the widget feed (rv_home) inside the side menu, the order-mode bar and the
 * cart button. Widgets come from the stored home data; taps go to the view model, which answers
 * with action events that the host activity carries out through Navigator.
 */
public class HomeFragment extends SideMenuBaseFragment implements HomeWidgetAdapter.HomeListener {

    /**
     * None of these views is assigned in this class; onViewCreated already uses rvHome,
     * frameDeliveryType and tbDeliveryType, so they must be set before it runs.
     */
    public AppCompatTextView tvTag;
    public AppCompatTextView tvAdress;
    public FrameLayout frameDeliveryType;
    public AppCompatButton btnChangeLocation;
    public RecyclerView rvHome;
    public FloatingActionButton fbCart;
    public AppCompatTextView tvCartCount;
    public AppCompatTextView tvDeliverTo;
    public AppCompatImageView ivPromoBanner;
    public AppCompatImageView ivPromoClose;
    public ConstraintLayout clPromo;
    public RelativeLayout rlNoInternetError;
    public AppCompatButton btnRetry;
    public TabLayout tbDeliveryType;
    public ConstraintLayout clScanQR;
    public ConstraintLayout consContent;

    /**
     * Set in onViewCreated from the inherited viewModel; the static helpers and every handler
     * below go through it, so none of them may run before the view is created.
     */
    public HomeViewModel homeViewModel;
    /**
     * Both point at the host activity when it implements Navigator and stay null otherwise, in
     * which case every navigation call below is skipped.
     */
    public Navigator navigator;
    public Navigator homeNavigator;
    public CartViewModel2 cartViewModel;
    /**
     * Starts as an empty bundle so the "deepLinkData" lookup in onViewCreated works without
     * arguments; it is replaced by the arguments when there are any, and handed on unchanged to
     * tab switches.
     */
    public Bundle navigationData = new Bundle();
    public DeepLinkPickupData deepLinkData;
    /**
     * The widgets sorted by sequence; empty until the first widgets event, so an earlier
     * showWidgets call passes an empty list.
     */
    public List<HomeWidgets> menuList = new ArrayList<>();
    /**
     * Sent as the page name when an order-mode change is tracked.
     */
    public String pageName = "HomePage";
    public HomeWidgetAdapter adapter;
    /**
     * The last values received from their events, null until then; showWidgets passes them on as
     * they are. pendingOrder is written by both the home and the cart view model, and whichever
     * emits last is shown.
     */
    public List<CartEntry> bestSellers;
    public List<CartEntry> whatsNew;
    public PendingOrderUIDTO pendingOrder;

    /**
     * The bundle becomes the arguments, which onViewCreated copies into navigationData; a
     * "deepLinkData" JSON string in it starts a pickup-link lookup.
     */
    public static HomeFragment newInstance(Bundle navigationData) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(navigationData);
        return fragment;
    }

    /**
     * Publishes the store directly, without the backend registration that proceedWithStore makes
     * first.
     */
    public static void applyStoreMenu(HomeFragment f, Store store) {
        f.homeViewModel.store.setValue(store);
    }

    /**
     * Its origin flag is passed on as proceedWithStore's forceRefresh.
     */
    public static void continueWithStore(HomeFragment f, boolean origin, DeepLinkPickupData deepLinkData, Store store, boolean qrDiscovery) {
        proceedWithStore(f, origin, deepLinkData, store, qrDiscovery);
    }

    /**
     * Registers the store as the order's address on the backend and publishes it on success.
     */
    public static void proceedWithStore(HomeFragment f, boolean forceRefresh, DeepLinkPickupData deepLinkData, Store store, boolean qrDiscovery) {
        // The loader stays up until the registration result arrives; the result is observed with
        // the fragment as owner, so LiveData drops the observer once the fragment is destroyed.
        f.showLoader();
        f.homeViewModel.registerStore(qrDiscovery, store).observe(f, result -> {
            f.hideLoader();
            if (result.isSuccessful()) {
                // The store is published before the reload, so the address line and other store
                // observers already have it; forceRefresh reaches reloadHome unchanged.
                f.homeViewModel.store.setValue(store);
                f.homeViewModel.reloadHome(forceRefresh);
            } else {
                // A failure shows only its message, and nothing at all when no failure response
                // comes with it.
                f.showFailureSheet(result.getFailureResponse());
            }
        });
    }

    /**
     * A carhop store is confirmed once the view has settled, after the QR scan screen closes.
     */
    public static void scheduleQrPopup(HomeFragment f, boolean forceRefresh, DeepLinkPickupData deepLinkData, Store store) {
        // Posting to rvHome runs the registration after the work already queued on the main
        // thread, always with qrDiscovery true; rvHome must exist, so the view has to be created.
        f.rvHome.post(() -> proceedWithStore(f, forceRefresh, deepLinkData, store, true));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Navigator leaves both navigator fields null.
        if (context instanceof Navigator) {
            navigator = (Navigator) context;
            homeNavigator = navigator;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            navigationData = getArguments();
        }
        // Must come before showOrderModes and the observers below, which all go through
        // homeViewModel.
        homeViewModel = viewModel;
        // The cart the best sellers are added to, shared with the menu and cart screens (activity scope).
        cartViewModel = new androidx.lifecycle.ViewModelProvider(requireActivity(),
                new app.core.common.shared.support.misc.ViewModelFactory2(new app.core.common.shared.support.misc.CartRepository2(
                        app.core.common.shared.support.misc.AppComponent.getComponent()))).get(CartViewModel2.class);
        // The adapter gets the screen width, this fragment as its HomeListener for widget taps,
        // and a DiffItemCallback to compare widget lists.
        adapter = new HomeWidgetAdapter(app.core.common.shared.support.misc.UiUtilsKt.getScreenWidth(), this, new DiffItemCallback());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // The adapter keeps the same layout manager the list uses.
        adapter.layoutManager = layoutManager;
        rvHome.setLayoutManager(layoutManager);
        rvHome.setAdapter(adapter);
        showOrderModes();

        // Only an event not yet marked handled is applied; LiveData hands its latest value to
        // every new observer, so without the check a recreated view would sort and load the same
        // widgets again.
        homeViewModel.widgetsEvent.observe(getViewLifecycleOwner(), event -> {
            HomeWithWidgets data = event.isAlreadyHandled() ? null : event.getData();
            if (data != null) {
                onWidgetsLoaded(data.widgets);
            }
        });
        // peekContent reads the value whether it was handled or not, so these pieces are restored
        // every time the view is recreated.
        homeViewModel.bestSellersEvent.observe(getViewLifecycleOwner(), event -> {
            bestSellers = event.peekContent();
            showWidgets();
        });
        homeViewModel.whatsNewEvent.observe(getViewLifecycleOwner(), event -> {
            whatsNew = event.peekContent();
            showWidgets();
        });
        homeViewModel.pendingOrderEvent.observe(getViewLifecycleOwner(), event -> {
            pendingOrder = event.peekContent();
            showWidgets();
        });
        // A handled action is never run twice, and an action that arrives while no Navigator is
        // attached is not run.
        homeViewModel.actionTaskEvent.observe(getViewLifecycleOwner(), event -> {
            ActionTaskData data = event.isAlreadyHandled() ? null : event.getData();
            if (data != null && navigator != null) {
                navigator.onActionTask(data);
            }
        });
        // A push's pickup link (its JSON under "deepLinkData"): the store it names is looked up and
        // applied in the link's order type (PickupContext).
        if (navigationData.getString("deepLinkData") != null) {
            // Gson throws on malformed JSON, so the string must be a JSON object with
            // DeepLinkPickupData's fields.
            deepLinkData = new com.google.gson.Gson().fromJson(navigationData.getString("deepLinkData"), DeepLinkPickupData.class);
            // The PickupContext observer receives the fetched store; openPickupLink checks for an
            // observer so a later link does not add a second one.
            homeViewModel.storeResultLive.observe(getViewLifecycleOwner(), new app.core.common.shared.support.misc.PickupContext(this, false));
            homeViewModel.fetchStore(deepLinkData.getStoreId(), deepLinkData.getType());
        }
        homeViewModel.reloadHomeWidgets();
        // The stored feed shows at once; the home blob is then checked against its ETag and a
        // newer one is stored, which the widgets query above hands on.
        homeViewModel.repository.refresh();
        // The latest order placed on this device (its status followed on the backend) for the
        // track-order and one-click reorder widgets.
        cartViewModel.pendingOrder.observe(getViewLifecycleOwner(), event -> {
            pendingOrder = event.peekContent();
            showWidgets();
        });
        // Asked for on each view creation; its result replaces whatever pendingOrder the home view
        // model set before.
        cartViewModel.loadPendingOrder();
        // The address line: the saved address or store as the view model publishes it, now and
        // whenever a location screen chooses another one (HomeActivity publishes it again).
        homeViewModel.deliveryAddress.observe(getViewLifecycleOwner(), this::showAddress);
        // Both observers write tvAdress, each with its own label, so the line shows whichever of
        // address or store was emitted last.
        homeViewModel.store.observe(getViewLifecycleOwner(), this::showStore);
        homeViewModel.preselectOrderMode(false);
        // A store link scanned on a location screen of this country: the screen closed and passed
        // it on (the location view model, shared by the activity's screens).
        new androidx.lifecycle.ViewModelProvider(requireActivity(), new app.core.common.shared.support.misc.DependencyFactory(
                new app.core.common.shared.support.misc.LocationRepository(app.core.common.shared.support.misc.AppComponent.getInstance())))
                .get(app.core.common.shared.support.misc.CarhopViewModel.class).intentEvent.observe(getViewLifecycleOwner(), event -> {
            android.content.Intent link = event.isAlreadyHandled() ? null : event.getData();
            // Only storeId and type are checked; any other extra that is missing stays null in the
            // pickup link.
            if (link != null && link.hasExtra("storeId") && link.hasExtra("type")) {
                openPickupLink(pickupLinkOf(link));
            }
        });
    }

    public void showAddress(com.sydevan.me.data.db.entity.Address address) {
        // A null emission leaves the line as it was.
        if (address == null) return;
        tvDeliverTo.setText(com.kfc.jordan.R.string.deliver_to);
        tvAdress.setText(address.description);
    }

    public void showStore(Store store) {
        if (store == null) return;
        // Same line as showAddress, with the pickup label instead of the delivery one.
        tvDeliverTo.setText(com.kfc.jordan.R.string.pickup_from);
        tvAdress.setText(store.getLocalizedName());
    }

    /** A scanned link's arguments (its query: type, countryId, storeId, ...) as a pickup link. */
    public static DeepLinkPickupData pickupLinkOf(android.content.Intent link) {
        // getStringExtra gives null for a missing extra, so each absent argument stays null in the
        // result.
        DeepLinkPickupData data = new DeepLinkPickupData();
        data.type = link.getStringExtra("type");
        data.countryId = link.getStringExtra("countryId");
        data.storeId = link.getStringExtra("storeId");
        data.productId = link.getStringExtra("productId");
        data.autoApplyCoupon = link.getStringExtra("autoApplyCoupon");
        return data;
    }

    /** The store a pickup link names is looked up and applied in the link's order type (PickupContext). */
    public void openPickupLink(DeepLinkPickupData link) {
        deepLinkData = link;
        // an earlier link's store is not applied again
        homeViewModel.storeResultLive.setValue(null);
        // Attached only when nothing observes yet, because onViewCreated may already have attached
        // one for the arguments' link; two observers would each act on the same result.
        if (!homeViewModel.storeResultLive.hasObservers()) {
            homeViewModel.storeResultLive.observe(getViewLifecycleOwner(), new app.core.common.shared.support.misc.PickupContext(this, false));
        }
        homeViewModel.fetchStore(link.getStoreId(), link.getType());
    }

    /**
     * Keeps the widgets in their sequence order and asks for the products the best-seller and
     * what's-new widgets name.
     */
    public void onWidgetsLoaded(List<HomeWidgets> widgets) {
        // A copy, so the list the event carries keeps its own order. Integer.compare sorts
        // ascending without overflow, and the sort is stable: sequences 3, 1, 1, 2 come out 1, 1,
        // 2, 3, with the two 1s in their original order.
        List<HomeWidgets> list = new ArrayList<>(widgets);
        java.util.Collections.sort(list, (a, b) -> Integer.compare(a.sequence, b.sequence));
        menuList = list;
        // The new widgets show at once with whatever best sellers and what's new are held; the two
        // loads below update them when their events arrive.
        showWidgets();
        homeViewModel.loadBestSellers(list);
        homeViewModel.loadWhatsNew(list);
    }

    public void showWidgets() {
        // With no pending order, both the order and its info go to the adapter as null.
        OrderInfo orderInfo = pendingOrder != null ? pendingOrder.getOrderInfo() : null;
        // A new list on each call, so the adapter never holds menuList itself and replacing
        // menuList later does not change what it shows.
        adapter.applyWidgetData(new ArrayList<>(menuList), bestSellers, whatsNew, pendingOrder, orderInfo);
    }

    public void onViewsClicked(View view) {
        int id = view.getId();
        // Views are told apart by id; an id not listed here does nothing.
        if (id == com.kfc.jordan.R.id.iv_menu || id == com.kfc.jordan.R.id.cl_toolbar) {
            showMenu();
        } else if (id == com.kfc.jordan.R.id.fb_cart) {
            if (navigator != null) navigator.openCart();
        } else if (id == com.kfc.jordan.R.id.tv_address || id == com.kfc.jordan.R.id.tv_deliver_to
                || id == com.kfc.jordan.R.id.btn_change_location || id == com.kfc.jordan.R.id.tv_tag) {
            if (navigator != null) navigator.openLocation();
        } else if (id == com.kfc.jordan.R.id.cl_scan_qr) {
            if (navigator != null) navigator.openQrScan();
        } else if (id == com.kfc.jordan.R.id.tv_country_name || id == com.kfc.jordan.R.id.iv_flag
                || id == com.kfc.jordan.R.id.btn_change_country) {
            if (navigator != null) navigator.openChangeCountry();
        } else if (id == com.kfc.jordan.R.id.iv_promo_close) {
            // Closing only hides the promo view.
            clPromo.setVisibility(View.GONE);
        } else if (id == com.kfc.jordan.R.id.cl_promo) {
            // Tapping the promo hides it too before the profile opens.
            clPromo.setVisibility(View.GONE);
            if (navigator != null) navigator.openProfile();
        } else if (id == com.kfc.jordan.R.id.btn_retry) {
            // Retry hides the error and forces a reload of the home data.
            rlNoInternetError.setVisibility(View.GONE);
            homeViewModel.reloadHome(true);
        }
    }

    /**
     * Opens the side menu: the content slides aside and shrinks while the menu panel settles.
     */
    public void showMenu() {
        // The flag and these views are inherited from SideMenuBaseFragment. The content and the
        // overlay are scaled to 80 percent and shifted by getSlideOffset together over 250 ms, so
        // the overlay stays on the content, while the menu panel grows to full size and opacity at
        // the same time.
        menuOpen = true;
        // Made visible before the animations start, so the overlay moves with the content from the
        // first frame.
        overlayView.setVisibility(View.VISIBLE);
        float offset = getSlideOffset();
        sideMenuContainer.animate().scaleY(0.8f).scaleX(0.8f).setDuration(250).translationX(offset);
        overlayView.animate().scaleY(0.8f).scaleX(0.8f).setDuration(250).translationX(offset);
        rlSideMenuContainer.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(250);
    }

    public void switchToTab(int tab, Bundle navigationData) {
        if (navigator != null) navigator.switchToTab(tab, navigationData);
    }

    public void hideLoader() {
        dismissLoader();
    }

    public void showFailureSheet(FailureResponse failureResponse) {
        // Only the response's message is shown, through showMessage; a null response shows
        // nothing.
        if (failureResponse != null) {
            showMessage(failureResponse.getMessage());
        }
    }

    /**
     * Carhop orders are taken at the store: the delivery-mode bar is hidden until the store is set.
     */
    public void prepareCarhop() {
        // Only hides the bar; a later showOrderModes call sets its visibility from the config
        // again.
        frameDeliveryType.setVisibility(View.GONE);
    }

    /** The order modes of the config (visible sub types, in their order); the saved order's mode is selected. */
    public List<com.sydevan.me.data.model.AddressSubType> orderModes = new ArrayList<>();

    /**
     * The order-mode strip, shown when the config puts it on home: picking a mode opens the
     * location screen of that mode, where the user chooses the address or store.
     */
    public void showOrderModes() {
        // Visibility is set from the config on every call, which undoes prepareCarhop.
        frameDeliveryType.setVisibility(homeViewModel.isAddressModeVisibleOnHome() ? View.VISIBLE : View.GONE);
        // Tabs and orderModes are cleared together because tab position i stands for
        // orderModes.get(i) in the listener below.
        tbDeliveryType.removeAllTabs();
        orderModes.clear();
        List<com.sydevan.me.data.model.AddressTypeConfig> types = homeViewModel.getAddressTypes();
        if (types != null) {
            for (com.sydevan.me.data.model.AddressTypeConfig type : types) {
                // Types without sub types are skipped, and so are sub types that are not visible.
                if (type.getSubType() == null) continue;
                for (com.sydevan.me.data.model.AddressSubType subType : type.getSubType()) {
                    if (subType.isVisible()) orderModes.add(subType);
                }
            }
        }
        // Sorted by AddressSubType's own ordering, which sets the tab order.
        java.util.Collections.sort(orderModes);
        com.sydevan.me.data.model.SavedAddress saved = homeViewModel.getSavedAddress();
        // A saved address means "DELIVERY", a saved store means its sub type, and nothing saved
        // means null.
        String current = saved == null ? null : saved.getAddress() != null ? "DELIVERY"
                : saved.getStore() != null ? saved.getStore().getAddressSubType() : null;
        for (com.sydevan.me.data.model.AddressSubType mode : orderModes) {
            TabLayout.Tab tab = tbDeliveryType.newTab().setText(mode.getLocalizedName());
            // Added unselected so TabLayout does not select the first tab by itself; only the
            // saved mode gets selected.
            tbDeliveryType.addTab(tab, false);
            // Matched ignoring case, so "DELIVERY" selects a mode whose type is "delivery";
            // equalsIgnoreCase(null) is false, so with nothing saved no tab is selected.
            if (mode.getType().equalsIgnoreCase(current)) tab.select();
        }
        // Listened to after the saved mode is selected, so only the user's pick opens a screen.
        tbDeliveryType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position indexes orderModes, which holds because both were filled in
                // the same loop.
                onOrderModeChosen(orderModes.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the mode that is already selected opens its location screen as well.
                onOrderModeChosen(orderModes.get(tab.getPosition()));
            }
        });
    }

    /** A mode that is switched off only says so; another one opens its location screen. */
    public void onOrderModeChosen(com.sydevan.me.data.model.AddressSubType mode) {
        // A disabled mode shows a message and neither tracks nor navigates.
        if (!mode.isEnable()) {
            showMessage(getString(com.kfc.jordan.R.string.txt_this_feature_is_not_available));
            return;
        }
        // Tracked before navigating, with the mode's type and this page's name.
        homeViewModel.trackOrderModeChange("", mode.getType(), pageName);
        if (navigator != null) navigator.openOrderMode(mode.getType());
    }

    /**
     * Tells which entry of a home sheet the user picked; index 0 is the sheet's title row.
     */
    public static class HomeSheetCallback {
        public final HomeFragment homeFragment;

        public HomeSheetCallback(HomeFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        public void onIndexSelected(int index) {
            // The view model records the pick first; the host then switches to the same index with
            // the same bundle.
            homeFragment.homeViewModel.selectTab(homeFragment.navigationData, index);
            homeFragment.switchToTab(index, homeFragment.navigationData);
        }
    }

    /**
     * What the home screen asks of the activity that holds it.
     */
    public interface Navigator {
        void openLogin();

        void openProduct(CartEntry entry);

        void openOrderStatus(OrderInfo orderInfo, OrderInfo.OrderStatus status);

        void openWebView(String url, String title);

        void openCart();

        void openLocation();

        void openQrScan();

        void openChangeCountry();

        void openProfile();

        /**
         * Gets the bundle the fragment holds in navigationData.
         */
        void switchToTab(int tab, Bundle navigationData);

        /**
         * Gets the view model's action events, each at most once.
         */
        void onActionTask(ActionTaskData data);

        /**
         * Gets the chosen mode's type as AddressSubType.getType() returns it.
         */
        void openOrderMode(String type);
    }
}
