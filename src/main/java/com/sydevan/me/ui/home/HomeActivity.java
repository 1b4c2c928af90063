/*
 * Runs the whole shopping flow in one activity. It reads the starting intent into fields, lays the
 * home feed at the bottom of the fragment container, and answers every hosted screen's callbacks
 * by stacking the next screen on top. Nearly every screen opens through showScreen, which names
 * its back-stack entry after the tag, so navigateBack, goHome, popBackTo and the location and
 * order flows work by popping those named entries. Screens share state through this activity's
 * view models (HomeViewModel and CartViewModel2, both held in the activity's store), the
 * PrefManager singleton and AppComponent's cart state. Login goes out to OnBoardingActivity and
 * comes back through onActivityResult.
 */
package com.sydevan.me.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.menu.menudetail.MenuDetailFragment;
import app.core.common.shared.support.misc.CachedImage;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.kfc.jordan.R;
import com.sydevan.me.data.model.DeeplinkAction;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.data.model.ActionTaskData;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.util.OrderConstants;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

import app.core.common.shared.support.misc.ActivityCallbacks;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartItem;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.UserModel;
import java.util.List;
import app.core.common.shared.support.misc.DeleteAccountCompleteFragment;
import app.core.common.shared.support.misc.DeleteAccountConfirmationDialog;
import app.core.common.shared.support.misc.DeleteAccountFeedbackFragment;
import app.core.common.shared.support.misc.DeleteAccountHost;
import app.core.common.shared.support.misc.HomeRepository;
import app.core.common.shared.support.misc.HomeViewModel;
import app.core.common.shared.support.misc.OnBoardingCallbacks;
import app.core.common.shared.support.misc.SmsBroadcastReceiver;
import app.core.common.shared.support.misc.UiUtilsKt;
import app.core.common.shared.support.misc.ViewModelFactory5;
import androidx.lifecycle.ViewModelProvider;
import android.location.Location;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

/**
 * The container of every home screen. Its starters are the splash screen (a signed-in user, a link
 * or a reorder), onboarding after login and the link forwarders; what they ask for comes in the
 * intent and is kept in the fields below. The screens are shown in R.id.fl_container, and each
 * host interface a screen casts this activity to has its own section below.
 */
public class HomeActivity extends BaseActivity2 implements CartFragment.CartHost, CheckOutFragment.CheckOutHost,
        EditCartFragment.EditCartHost, StaticPageFragment.Host, OnBoardingCallbacks,
        ActivityCallbacks, ProfileFragment.ProfileListener, DeleteAccountHost, TrackOrderFragment.TrackOrderHost,
        FAQCategoriesFragment.FAQCategoriesHost, SideMenuBaseFragment.SideMenuHost, HomeFragment.Navigator,
        ContactLessWebFrament.ContactLessHost, MyFavoriteProductFragment.FavoriteProductsHost,
        SavedCardsFragment.SavedCardsHost, AddNumberFragment.Host, OTPVerificationFragment.OtpNavigator,
        MenuFragment.MenuHost, MenuListFragment.MenuListHost, CustomizeItemsFragmentMenu.CustomizeHost,
        MenuDetailFragment.LoginHost, MenuBaseFragment.Host, DealsAndOffersFragment.Host, DealsAndOffersFragment.DealsCallback,
        OrderHistoryFragment.OrderHistoryHost, OrderDetailsFragment.BackListener, FeedbackFragment.FeedbackCallback,
        OrderSelectionFragment.OrderSelectionHost, OrderStatusFragment.OrderStatusListener,
        TrackOrderStatusFragment.TrackOrderStatusHost, SavedAddressFragment.Host, LocationFragment.LocationCallbacks,
        DeliveryPickupFragment.DeliveryPickupHost, DriveThruFragment.DriveThruHost, com.sydevan.me.ui.home.location.dinein.DineInFragment.DineInHost,
        com.sydevan.me.ui.home.location.addlocation.CarhopFragment.CarhopHost, com.sydevan.me.ui.search.SearchItemFragment.SearchHost,
        app.core.common.shared.support.misc.SupportWebViewListener {

    /** Request code of the login started from home; onboarding answers 101 when it is done. */
    public static final int REQUEST_LOGIN = 101;

    // ---- What the starter asked for ----
    /** "redirect_action": open the MENU or HOME tab after start. */
    public DeeplinkAction redirectAction;
    /** Action REORDER_ACTION: the order to place again, from "REORDER_DATA". */
    public String reorderData;
    /** The link to open, given as the intent data. */
    public Uri deepLink;
    /** "deepPickUpHome": the link arguments of a push (a pickup store and its order type). */
    public Bundle deepPickUpHome;
    /** "is_login": home opens right after a login. */
    public boolean isLogin;
    /** "source": 1 when onboarding opened home. */
    public int source;
    /** "kfcare": open the care chat once home is up. */
    public boolean openCare;

    /** Receives the login SMS while an OTP screen is shown in home (add-number flow). */
    public SmsBroadcastReceiver smsReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // readIntent must run before the checks below, because they read redirectAction, deepLink,
        // openCare and reorderData from the fields it fills.
        readIntent(getIntent());
        // Only a fresh start builds home and acts on the intent. After a configuration change or
        // recreate() the fragment manager restores the stack itself, and acting again would open
        // the menu, link, chat or reorder a second time.
        if (savedInstanceState == null) {
            // showHome commits at once with commitNow, so home is already the container's base
            // when the menu, link screen, chat or cart are stacked above it.
            showHome();
            // A link to the menu (SplashActivity: "redirect_action" MENU) opens it above home.
            if (redirectAction != null && "MENU".equalsIgnoreCase(redirectAction.getAction())) {
                openMenu();
            }
            // A resolved link (SplashActivity.openDeepLink) comes as the intent data.
            if (deepLink != null) {
                openDeepLink(deepLink);
            }
            // The care chat needs a signed-in user, so a guest's care request from the intent is
            // not acted on here; the field keeps its value.
            if (openCare && PrefManager.getInstance().isLoggedIn()) {
                openCareChat();
            }
            // A reorder from outside (the order's JSON) goes the way of home's one-click reorder card.
            if (reorderData != null) {
                Bundle reorder = new Bundle();
                reorder.putBoolean("REORDER_DATA", true);
                // saveReorderValues turns the order's JSON into cart contents. Only when its
                // LiveData emits does tab 3 open with REORDER_DATA true, which makes
                // openCart(Bundle) mark the cart to continue to checkout on its own.
                homeViewModel().repository.saveReorderValues(app.core.common.shared.support.misc.Converters.toOrderInfo(reorderData))
                        .observe(this, state -> switchToTab(3, reorder));
            }
        }
    }

    // ---- Home (HomeFragment.Navigator) ----

    /**
     * The first screen: the home feed inside the side menu, at the bottom of the container (back
     * from it leaves the app). A link's arguments go to it as its navigation data.
     */
    public void showHome() {
        // A copy of the link's bundle is used, so adding is_login never changes deepPickUpHome
        // itself. Without a link, home still gets is_login, which is false when the intent had no
        // such extra.
        Bundle navigationData = deepPickUpHome != null ? new Bundle(deepPickUpHome) : new Bundle();
        navigationData.putBoolean("is_login", isLogin);
        // replace without addToBackStack means home is not a back-stack entry: popping everything
        // (goHome) leaves it showing, and back on an empty stack finishes the activity in
        // navigateBack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, HomeFragment.newInstance(navigationData), HomeFragment.class.getSimpleName())
                .commitNow();
    }

    /** The home view model, shared with the home screen (both use this activity's store). */
    public HomeViewModel homeViewModel() {
        // A new provider, factory and repository are built on every call, but ViewModelProvider
        // returns the HomeViewModel already kept in this activity's store, so every caller gets
        // the same instance and its LiveData; the factory is used only to create the first one.
        return new ViewModelProvider(getViewModelStore(), new ViewModelFactory5(new HomeRepository(AppComponent.getInstance())))
                .get(HomeViewModel.class);
    }

    /** A web page of a home widget (the contactless-delivery page). */
    @Override
    public void openWebView(String url, String title) {
        // The page receives the url under web_link and the title under title; both may be null if
        // the widget sent none.
        Bundle bundle = new Bundle();
        bundle.putString("web_link", url);
        bundle.putString("title", title);
        ContactLessWebFrament fragment = new ContactLessWebFrament();
        fragment.setArguments(bundle);
        showScreen(fragment, ContactLessWebFrament.class.getSimpleName());
    }

    // The screens below are not in the build yet: their host methods open them once they are.

    /** A product of a home widget that is not added at once: its customization screen. */
    @Override
    public void openProduct(CartEntry entry) {
        // The product, its customization and the cart lines are posted to the shared
        // CartViewModel2 first, because the customization screen opened by updateProductInCart
        // gets only two flags and has to read the product from that view model.
        new ViewModelProvider(this, new app.core.common.shared.support.misc.ViewModelFactory2(new app.core.common.shared.support.misc.CartRepository2(
                AppComponent.getComponent()))).get(app.core.common.shared.support.misc.CartViewModel2.class)
                .postCartCustomization(entry.product, entry.customization, entry.cartItems);
        updateProductInCart(entry.product, entry.customization, entry.cartItems);
    }

    @Override
    public void openCart() {
        // The cart's entry is named CartFragment.TAG, not the class name; onOrderPlaced,
        // leaveLocation, onCartRetry and addReorderArguments all find the cart by this tag.
        showScreen(new CartFragment(), CartFragment.TAG);
    }

    @Override
    public void openLocation() {
        // A signed-in user picks from the saved addresses; a guest goes straight to the
        // new-address form, opened for neither checkout nor cart (both false), so saving it leads
        // through leaveLocation.
        if (PrefManager.getInstance().isLoggedIn()) openAddresses();
        else showScreen(LocationFragment.newInstanceForCheckout(false, false), LocationFragment.class.getSimpleName());
    }

    @Override
    public void openQrScan() {
        // The third argument true opens the pickup screen in scan mode; it is the same flag
        // navigateToPickupStore passes as isFormScan, while the order-mode and store-menu paths
        // pass false.
        showScreen(DeliveryPickupFragment.newInstance(false, false, true), DeliveryPickupFragment.class.getSimpleName());
    }

    /** An order mode picked on home: the location screen of that mode, its tab selected. */
    @Override
    public void openOrderMode(String type) {
        // Types match case-sensitively. Example: DRIVETHRU opens the drive-thru screen with all
        // three flags false (not for checkout, not for cart, no scan); any unlisted value, such as
        // a delivery mode or a lower-case name, falls back to openLocation.
        switch (type) {
            case "STORE":
                openStoreMenu(false, false, false);
                break;
            case "DRIVETHRU":
                openDriveThruMenu(false, false, false);
                break;
            case "CARHOP":
                navigateToCarhop(false, false, false);
                break;
            case "DINEIN":
                navigateToDineIn(false, false, false);
                break;
            default:
                openLocation();
                break;
        }
    }

    /**
     * Home's country row: the countries of the config. Another one moves a signed-in account there
     * (a guest only keeps it), and home starts again in it.
     */
    @Override
    public void openChangeCountry() {
        // Without a loaded country config there is no list to offer, so the sheet is not shown at
        // all.
        if (AppComponent.getInstance().countryState.getValue() == null) return;
        app.core.common.shared.support.misc.DialogHelper.showChangeCountrySheet(this, getString(R.string.change_country),
                getString(R.string.please_select_country), getString(R.string.done),
                AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation(), true, false, false, false,
                country -> {
                    // A dismissed sheet (null) or the stored country, compared without regard to
                    // case, changes nothing and leaves home as it is.
                    if (country == null || country.getCountry().equalsIgnoreCase(PrefManager.getInstance().getCountry())) return;
                    // A guest's choice is only stored, upper-cased, and recreate() rebuilds the
                    // activity; savedInstanceState is then set, so onCreate restores the screens
                    // instead of acting on the intent again.
                    if (!PrefManager.getInstance().isLoggedIn()) {
                        PrefManager.getInstance().setCountry(country.getCountry().toUpperCase());
                        recreate();
                        return;
                    }
                    // A signed-in account is moved on the server first. Home is rebuilt only when
                    // switchCountry emits a non-null user, so a null answer leaves the app in the
                    // old country with nothing shown.
                    new ViewModelProvider(this, new app.core.common.shared.support.misc.ViewModelFactory2(new app.core.common.shared.support.misc.CartRepository2(
                            AppComponent.getComponent()))).get(app.core.common.shared.support.misc.CartViewModel2.class)
                            .switchCountry(country.getCountry().toUpperCase()).observe(this, user -> {
                                if (user != null) recreate();
                            });
                });
    }

    /** A home tab: 0 home, 1 the menu, 3 the cart (where a reorder's items wait). */
    @Override
    public void switchToTab(int tab, Bundle navigationData) {
        // Only 0, 1 and 3 lead anywhere; 2 and every other number do nothing. Tab 3 goes through
        // openCart(Bundle), which continues a reorder only when the data carry REORDER_DATA true.
        if (tab == 0) goHome();
        else if (tab == 1) openMenu();
        else if (tab == 3) openCart(navigationData);
    }

    /**
     * A widget's call to action: a category or product opens the menu there, the menu its first
     * tab, the favourite id (5000) the favourites; a link goes the way of a link from outside, a video
     * to the device's player.
     */
    @Override
    public void onActionTask(ActionTaskData data) {
        // Example: category with id 12 opens the menu on category 12's tab; for product, the value
        // from getCategoryId is passed as the product id, with category 0 (first tab) and
        // highlighting on.
        switch (data.getType()) {
            case "category":
                openMenu(data.getCategoryId(), 0, false);
                break;
            case "product":
                openMenu(0, data.getCategoryId(), true);
                break;
            case "menu":
                openMenu();
                break;
            case "favourite":
                openFavorites();
                break;
            case "cart":
                openCart();
                break;
            case "deeplink":
                // handleCtaAction keeps every action's link as its video url
                if (data.getVideoUrl() != null) openDeepLink(Uri.parse(data.getVideoUrl()));
                break;
            case "video":
                // A video widget sends its media url as the link; a call to action keeps its link as the video url.
                String video = data.getLink() != null ? data.getLink() : data.getVideoUrl();
                // Neither a link nor a video url: nothing to play, and no message is shown.
                if (video == null) break;
                try {
                    // An implicit ACTION_VIEW intent lets the system choose an app for the uri, so
                    // the video plays outside this activity and back returns here.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video)));
                } catch (android.content.ActivityNotFoundException e) {
                    // no app on the device plays it
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void openExploreMenu() {
        openMenu();
    }

    @Override
    public void openOffers(boolean showOffers, float cartTotal, int tab) {
        // Home's offers open the same deals screen as the side menu and the cart, with the same
        // tag.
        openDeals(showOffers, cartTotal, tab);
    }

    /** The feedback form on its own: it offers the latest order waiting for feedback. */
    @Override
    public void openFeedback() {
        showScreen(new FeedbackFragment(), FeedbackFragment.class.getSimpleName());
    }

    // ---- Side menu (SideMenuBaseFragment.SideMenuHost) ----

    /**
     * The care chat asks for a signed-in user: a guest is sent to the login first, which opens the
     * chat when it is done ("kfcare").
     */
    @Override
    public void openLoginPrompt(boolean login, boolean show) {
        // A guest is sent to onboarding with the care request in the intent; onboarding's answer
        // (result 101) sets openCare again, and onActivityResult opens the chat from it.
        if (!PrefManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, OnBoardingActivity.class);
            intent.putExtra("screen", HomeActivity.class.getSimpleName());
            intent.putExtra("current_language", PrefManager.getInstance().getAppLanguage());
            intent.putExtra("kfcare", login);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            // For a signed-in user, show alone decides whether the chat opens now; openCareChat
            // then clears openCare, so one request opens one chat.
            openCare = show;
            if (openCare) {
                openCareChat();
            }
        }
    }

    @Override
    public void openGuestLogin() {
        openLogin();
    }

    @Override
    public void callSupport() {
        // The number comes from the home view model; dialPhoneNumber is the shared helper that the
        // store's call button also uses.
        UiUtilsKt.dialPhoneNumber(homeViewModel().getCustomerServiceNumber(), this);
    }

    /** The app in the other language: kept, applied, and the screens built again in it. */
    @Override
    public void changeLanguage(String language) {
        // The choice is stored first, then updateLocale runs, then recreate() rebuilds the
        // activity. Because savedInstanceState is set then, onCreate restores the stacked screens
        // instead of rebuilding home and reacting to the intent.
        PrefManager.getInstance().setAppLanguage(language);
        updateLocale(language);
        recreate();
    }

    @Override
    public void openNutrition() {
        // The title is item 7 of R.array.menuOptions, so that array must keep the nutrition label
        // at that position; the page address is the nutrition path added to the stored base url.
        showScreen(StaticPageFragment.newInstance(getResources().getStringArray(R.array.menuOptions)[7],
                PrefManager.getInstance().getBaseUrl() + "user-service/v3/nutrition-information"),
                StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void openTermsAndConditions(int term) {
        // The url comes from the home view model, so the page follows the current settings; the
        // title is the shared terms string.
        showScreen(StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), homeViewModel().getTermsUrl()),
                StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A running home receives later starts here. setIntent keeps getIntent() current, and
        // readIntent replaces every field, clearing values that the new intent does not carry.
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
        // Unlike onCreate, only the menu and link requests are acted on here; a care request or
        // reorder in a new intent is kept in the fields but not opened.
        if (redirectAction != null && "MENU".equalsIgnoreCase(redirectAction.getAction())) {
            openMenu();
        }
        if (deepLink != null) {
            openDeepLink(deepLink);
        }
    }

    /**
     * Keeps what the starter passed. Each value replaces the one of an earlier intent, so a link
     * arriving in a running home (CLEAR_TOP and SINGLE_TOP) is seen too.
     */
    public final void readIntent(Intent intent) {
        // A null intent leaves every field as it was, so earlier values survive.
        if (intent == null) {
            return;
        }
        redirectAction = (DeeplinkAction) intent.getSerializableExtra("redirect_action");
        // REORDER_DATA counts only with the action REORDER_ACTION, in any case; with another
        // action reorderData is null even when the extra is present.
        reorderData = "REORDER_ACTION".equalsIgnoreCase(intent.getAction())
                ? intent.getStringExtra("REORDER_DATA") : null;
        // getData is null for an intent without a uri, so a later intent without a link clears
        // deepLink and nothing is opened twice.
        deepLink = intent.getData();
        deepPickUpHome = intent.getBundleExtra("deepPickUpHome");
        // Missing extras reset these to false and 0, so an earlier login or care request does not
        // carry over to a new intent.
        isLogin = intent.getBooleanExtra("is_login", false);
        source = intent.getIntExtra("source", 0);
        openCare = intent.getBooleanExtra("kfcare", false);
    }

    /** deeplink-service names the screen a link stands for: a MENU link opens the menu above home. */
    public void openDeepLink(Uri link) {
        // The link is sent as text and the answer comes asynchronously. Only a successful answer
        // with data whose action is MENU, in any case, opens the menu; a failure or another action
        // opens nothing and shows no message.
        AppComponent.getInstance().apiHolder.apiService.getDeeplinkAction(link.toString())
                .enqueue(new com.sydevan.me.data.model.NetworkCallback<DeeplinkAction>() {
                    @Override
                    public void onResponse(com.sydevan.me.data.model.Result<DeeplinkAction> result) {
                        if (result.isSuccessful() && result.getData() != null && "MENU".equalsIgnoreCase(result.getData().getAction())) {
                            openMenu();
                        }
                    }
                });
    }

    // ---- Login (onboarding started from home) ----

    /**
     * Opens the login; the result comes back in onActivityResult with code 101. A signed-in user
     * (the side menu's header) gets the profile.
     */
    public void openLogin() {
        // A signed-in user never reaches onboarding from here: the side menu header, the order
        // pages and a guest prompt all lead to the profile instead.
        if (PrefManager.getInstance().isLoggedIn()) {
            openProfile();
            return;
        }
        // The extras tell onboarding that home started it and which app language is in use; the
        // result arrives in onActivityResult under REQUEST_LOGIN.
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.putExtra("screen", HomeActivity.class.getSimpleName());
        intent.putExtra("current_language", PrefManager.getInstance().getAppLanguage());
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, a result of 101 and result data are all required; a cancelled or
        // failed login leaves openCare and isLogin as they were.
        if (requestCode == REQUEST_LOGIN && resultCode == 101 && data != null) {
            // If the answer has no care-chat extra, the earlier openCare is kept as the default,
            // so a pending request is not lost.
            openCare = data.getBooleanExtra("kfcare", openCare);
            // Home is not rebuilt here, so the home screen keeps the is_login value it was given
            // in showHome; only later readers of the field see true.
            isLogin = true;
            if (openCare) {
                openCareChat();
            }
        }
    }

    // ---- Care chat (side menu, order status; SupportWebViewListener) ----

    /**
     * The care chat page of the signed-in user, above what the container shows: its address comes
     * from the chat service of the settings' server; nothing opens when the service refuses.
     */
    public void openCareChat() {
        // openCare is cleared before the fetch, so one request is acted on once even if no url
        // ever arrives.
        openCare = false;
        // The url is observed with this activity as lifecycle owner. A null or empty url, which is
        // what a refused request gives, opens nothing and shows no message.
        homeViewModel().repository.fetchCareUrl().observe(this, url -> {
            if (url == null || url.isEmpty()) {
                return;
            }
            Bundle args = new Bundle();
            args.putString("chatbot_url", url);
            app.core.common.shared.support.misc.KFCareWebViewFragment page = new app.core.common.shared.support.misc.KFCareWebViewFragment();
            page.setArguments(args);
            // The page is tagged with its class name, which onStateChanged and onAction use to
            // find it; showScreen places it above whatever the container shows.
            showScreen(page, page.getClass().getSimpleName());
        });
    }

    /** The chat page's loader reports here (its context); the page itself hears it. */
    @Override
    public void onStateChanged(int state) {
        // The lookup by tag and the interface check drop the report when the chat page is not in
        // the manager or does not implement KFCareEventListener.
        Fragment page = getSupportFragmentManager().findFragmentByTag(app.core.common.shared.support.misc.KFCareWebViewFragment.class.getSimpleName());
        if (page instanceof app.core.common.shared.support.misc.KFCareEventListener) {
            ((app.core.common.shared.support.misc.KFCareEventListener) page).onStateChanged(state);
        }
    }

    @Override
    public void onAction(int action, Uri uri) {
        // Same lookup as onStateChanged; the action and its uri go to the page's onEvent, and are
        // dropped when no listening page is found.
        Fragment page = getSupportFragmentManager().findFragmentByTag(app.core.common.shared.support.misc.KFCareWebViewFragment.class.getSimpleName());
        if (page instanceof app.core.common.shared.support.misc.KFCareEventListener) {
            ((app.core.common.shared.support.misc.KFCareEventListener) page).onEvent(action, uri);
        }
    }

    // ---- StaticPageFragment.Host ----

    @Override
    public void navigateBack() {
        // The keyboard is hidden first, so it does not stay over the screen below after the pop.
        UiUtilsKt.hideKeyboard(this);
        // With entries, the top screen is popped asynchronously; with none, only home is left, so
        // the activity finishes with its exit transition.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishAfterTransition();
        }
    }

    // ---- FAQ (side menu) ----

    /** Opens the FAQ categories on top of what the container shows; back returns to it. */
    public void openFaq() {
        // null asks for the whole category list; openFaq(String) passes an id to open one FAQ
        // instead.
        showScreen(FAQCategoriesFragment.newInstance(null), FAQCategoriesFragment.class.getSimpleName());
    }

    // ---- OnBoardingCallbacks and ActivityCallbacks (web pages shown in home) ----

    @Override
    public void onWebViewState(int state) {
        // Only a StaticPageFragment tagged with its class name gets the state; when no static page
        // is in the manager the report is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName());
        if (fragment instanceof StaticPageFragment) {
            ((StaticPageFragment) fragment).onWebViewState(state);
        }
    }

    @Override
    public void onPaymentResult(boolean success) {
        // the payment page's answer goes to the checkout that opened it
        Fragment checkout = getSupportFragmentManager().findFragmentByTag(CheckOutFragment.class.getSimpleName());
        // If the checkout is no longer in the fragment manager, the payment answer is dropped and
        // nothing else reacts to it.
        if (checkout instanceof CheckOutFragment) ((CheckOutFragment) checkout).onPaymentResult(success);
    }

    // ---- OTP screen in home (add-number flow) ----

    /**
     * Starts listening for the login SMS; the receiver is registered once, and its code fills the
     * OTP screen shown in the container.
     */
    public void startSmsRetriever() {
        // Starting the retriever is asynchronous; success and failure are only logged, so after a
        // failure the user types the code and sees no message.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener((Void aVoid) -> Log.d("HomeActivity", "SMS retriever started"));
        task.addOnFailureListener((Exception e) -> Log.e("HomeActivity", "SMS retriever failed", e));
        // The null check makes a second call reuse the receiver and observer, so codes are not
        // delivered twice; the same receiver then serves every later OTP screen in home.
        if (smsReceiver == null) {
            smsReceiver = new SmsBroadcastReceiver();
            // The receiver's LiveData is observed with this activity's lifecycle, so codes reach
            // handleSmsCode only while home is at least started.
            smsReceiver.messageEvent.observe(this, this::handleSmsCode);
            registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
        }
    }

    public final void handleSmsCode(Event<String> event) {
        // An event without data is ignored; otherwise the code is read with peekContent and handed
        // on.
        if (event.getData() == null) return;
        // findFragmentById gives the screen currently in fl_container, so a code that arrives
        // while another screen is on top there is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof OTPVerificationFragment) {
            ((OTPVerificationFragment) fragment).fillOtp(event.peekContent());
        }
    }

    // ---- Profile hub (ProfileFragment.ProfileListener) ----

    /**
     * Shows a screen of the container above the current one; back returns to it. While the menu's
     * full-screen container holds a screen, the next one opens there too, above it.
     */
    public void showScreen(Fragment fragment, String tag) {
        // The location screens go in the full-menu container, where LocationFragment looks for itself.
        showScreen(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) != null
                || fragment instanceof com.sydevan.me.ui.home.location.LocationBaseFragment
                ? R.id.fl_full_menu_container : R.id.fl_container, fragment, tag);
    }

    public void showScreen(int containerId, Fragment fragment, String tag) {
        // replace swaps out the fragment in that container, and addToBackStack names the entry
        // after the tag, which the popBackStack(tag, …) calls elsewhere rely on.
        // commitAllowingStateLoss lets navigation asked for after onSaveInstanceState still
        // happen, at the cost of that change missing from the saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void openProfile() {
        // The profile is the target of openLogin for a signed-in user, and onProfileUpdated later
        // finds it by this class-name tag.
        showScreen(new ProfileFragment(), ProfileFragment.class.getSimpleName());
    }

    /** The OTP screen for the code sent to verify the profile's e-mail. */
    @Override
    public void openOtpScreen(String phone, String countryCode, String name, boolean isNumberExists, boolean isEditable,
                              boolean isNewUser, String email, boolean isOtpSent, String otpId) {
        // The add-number screen names its source here: the code then verifies the added number.
        if ("ADD_NUMBER".equals(email)) {
            // ADD_NUMBER in the e-mail slot is a marker, not an address: the add-number OTP screen
            // opens instead of the e-mail one.
            openNumberOtpScreen(phone, countryCode, name, isNumberExists, otpId);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phone);
        bundle.putString("country_code", countryCode);
        // openNumberOtpScreen writes the same key, IS_NUMBER_ALREDY_EXIST, so both OTP paths must
        // keep this exact spelling.
        bundle.putBoolean("IS_NUMBER_ALREDY_EXIST", isNumberExists);
        bundle.putBoolean("IS_FROM_EMAIL", isOtpSent);
        bundle.putString("OTP_ID", otpId);
        bundle.putString("EMAIL", email);
        bundle.putString("PROFILE_VIA", "PROFILE");
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        fragment.setArguments(bundle);
        showScreen(fragment, OTPVerificationFragment.class.getSimpleName());
    }

    @Override
    public void openAddNumber() {
        Bundle bundle = new Bundle();
        // IS_PROFILE true marks the add-number screen as opened from the profile; its verification
        // comes back through openOtpScreen with the ADD_NUMBER marker.
        bundle.putBoolean("IS_PROFILE", true);
        AddNumberFragment fragment = new AddNumberFragment();
        fragment.setArguments(bundle);
        showScreen(fragment, AddNumberFragment.class.getSimpleName());
    }

    @Override
    public void openFavorites() {
        showScreen(new MyFavoriteProductFragment(), MyFavoriteProductFragment.class.getSimpleName());
    }

    @Override
    public void openAddresses() {
        showScreen(SavedAddressFragment.newInstance(false, false), SavedAddressFragment.class.getSimpleName());
    }

    @Override
    public void openOrderHistory() {
        showScreen(new OrderHistoryFragment(), OrderHistoryFragment.class.getSimpleName());
    }

    @Override
    public void openSupport() {
        // Support opens the same FAQ category list as openFaq(), under the same tag.
        showScreen(FAQCategoriesFragment.newInstance(null), FAQCategoriesFragment.class.getSimpleName());
    }

    @Override
    public void openSavedCards() {
        showScreen(new SavedCardsFragment(), SavedCardsFragment.class.getSimpleName());
    }

    /** The deletion begins with the feedback form. */
    @Override
    public void openDeleteAccount() {
        showScreen(new DeleteAccountFeedbackFragment(), DeleteAccountFeedbackFragment.class.getSimpleName());
    }

    /** Log-out ends home: the login starts afresh. */
    @Override
    public void onLoggedOut() {
        Intent intent = new Intent(this, OnBoardingActivity.class);
        // NEW_TASK together with CLEAR_TASK ends every activity of the task, home included, so
        // back from onboarding cannot return to a signed-out home; finish() also closes this
        // instance at once.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackClicked() {
        navigateBack();
    }

    // ---- Add a number, verify it (AddNumberFragment.Host, OTPVerificationFragment.OtpNavigator) ----

    /** The OTP screen for the code sent to a number added to the profile (or verified for cards). */
    public void openNumberOtpScreen(String phone, String countryCode, String country, boolean isNumberExists, String otpId) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phone);
        bundle.putString("country_code", countryCode);
        bundle.putString("country", country);
        bundle.putBoolean("IS_NUMBER_ALREDY_EXIST", isNumberExists);
        // IS_FROM_ADD_NUMBER true, where openOtpScreen sets PROFILE_VIA and EMAIL instead, is what
        // tells the two uses of the OTP screen apart.
        bundle.putBoolean("IS_FROM_ADD_NUMBER", true);
        bundle.putString("OTP_ID", otpId);
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        fragment.setArguments(bundle);
        showScreen(fragment, OTPVerificationFragment.class.getSimpleName());
    }

    @Override
    public void onNumberAdded() {
        navigateBack();
    }

    @Override
    public void onBack() {
        navigateBack();
    }

    /** The number is verified: the OTP screen goes. */
    @Override
    public void resetOnBoarding() {
        UiUtilsKt.hideKeyboard(this);
        // popBackStackImmediate pops the top entry now rather than later, so the lookups that
        // follow in onProfileUpdated already see the stack without the OTP screen.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /** Back on the profile, which shows the added number (and, when another account had it, says so). */
    @Override
    public void onProfileUpdated(boolean isAlertEnabled, String reason) {
        // One entry is popped only while the add-number screen is still on the stack; the profile
        // is then found by its tag and refreshed whether or not a pop happened.
        if (getSupportFragmentManager().findFragmentByTag(AddNumberFragment.class.getSimpleName()) != null) {
            resetOnBoarding();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getSimpleName());
        if (fragment instanceof ProfileFragment) {
            ((ProfileFragment) fragment).refreshProfile();
            // alertEnabled is set before onAlertEnabled runs, so the handler already sees the
            // alert as on.
            if (isAlertEnabled) {
                ((ProfileFragment) fragment).viewModel.alertEnabled.setValue(true);
                ((ProfileFragment) fragment).onAlertEnabled();
            }
        }
    }

    /** A signed-in user has a profile: the code screen in home never leads to registration. */
    @Override
    public void navigateToRegistration(String via) {
    }

    @Override
    public void showEmailVerification(OTPRequestModel otpModel, String email) {
    }

    @Override
    public void navigateToHome(UserModel data, boolean directVerified) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only home, which was
        // committed without an entry.
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    // ---- Favourites (MyFavoriteProductFragment.FavoriteProductsHost) ----

    @Override
    public void onExploreClicked() {
        openExploreMenu();
    }

    // As the menu screen's: the product posted to the cart view model opens its customization.

    @Override
    public void resetCustomization() {
        // Opens the customization screen scrolled to its add-ons, the same way
        // onCustomizationApplied does.
        onCustomizationApplied();
    }

    @Override
    public void notifyCartChanged() {
        // A cart change from the favourites starts a menu sync, the same one the menu asks for in
        // onMenuRefresh.
        onMenuRefresh();
    }

    @Override
    public void addProductToCart(ProductDbDto product, CartCustomization cartCustomization, List<CartItem> currentCart) {
        updateProductInCart(product, cartCustomization, currentCart);
    }

    // ---- Saved cards (SavedCardsFragment.SavedCardsHost) ----

    /**
     * A card is added by paying an order with it (checkout's save-card choice): its payment page
     * is the one the order-service answers for that order. The row's explore button opens the menu.
     */
    @Override
    public void onAddCardRequested() {
        openExploreMenu();
    }

    /** The code sent to verify the number, so that cards can be saved. */
    @Override
    public void openPaymentScreen(String phone, String countryCode, String country, boolean isNumberExists, boolean isEditable,
                                  boolean isNewUser, String verificationType, boolean isOtpSent, String otpId) {
        // This is routed to the add-number OTP screen, so IS_FROM_ADD_NUMBER is set for card
        // verification too.
        openNumberOtpScreen(phone, countryCode, country, isNumberExists, otpId);
    }

    /** The one-click pay terms: the FAQ with this id. */
    @Override
    public void openFaq(String faqId) {
        showScreen(FAQCategoriesFragment.newInstance(faqId), FAQCategoriesFragment.class.getSimpleName());
    }

    // ---- Account deletion (DeleteAccountHost) ----

    @Override
    public void showLoading(boolean show) {
        // Delegates to showProgress(boolean), so the loader belongs to the screen in fl_container.
        showProgress(show);
    }

    @Override
    public void showProgress(boolean show) {
        // Only the fragment currently in fl_container is asked, and only if it is a BaseFragment;
        // otherwise nothing shows. This differs from the base activity's no-argument showProgress
        // and hideProgress, which the cart and location loaders use.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof app.core.common.shared.support.misc.BaseFragment) {
            if (show) {
                ((app.core.common.shared.support.misc.BaseFragment) fragment).showLoader();
            } else {
                ((app.core.common.shared.support.misc.BaseFragment) fragment).hideLoader();
            }
        }
    }

    /** 2 deactivate, 3 confirm delete, 4 order in progress: the matching sheet; 5 the order's tracking. */
    @Override
    public void handleAction(int action) {
        // Action 5 is the only one that navigates; every other number, not only 2 to 4, is given
        // to the confirmation dialog's newInstance.
        if (action == 5) {
            openTrackOrder();
            return;
        }
        DeleteAccountConfirmationDialog.newInstance(action)
                .show(getSupportFragmentManager(), DeleteAccountConfirmationDialog.class.getSimpleName());
    }

    /** The account is gone: its data leave the device and the done screen shows. */
    @Override
    public void onAccountDeleted() {
        // The stored user data are cleared and the user set to null before any screen changes.
        PrefManager.getInstance().clearUserData();
        PrefManager.getInstance().setUser(null);
        // Emptying the stack first puts the done screen directly on home, so back from it returns
        // to home; the pop and the add run in the order they were queued.
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showScreen(new DeleteAccountCompleteFragment(), DeleteAccountCompleteFragment.class.getSimpleName());
    }

    @Override
    public void onExitClicked() {
        // Leaving the done screen works like a log-out: onboarding restarts in a fresh task.
        onLoggedOut();
    }

    // ---- Track an order (TrackOrderFragment.TrackOrderHost) ----

    public void openTrackOrder() {
        showScreen(new TrackOrderFragment(), TrackOrderFragment.class.getSimpleName());
    }

    /** An order of this device's list: its status page (the thank-you page, failed when it failed). */
    @Override
    public void openOrderStatus(OrderInfo order, OrderInfo.OrderStatus status) {
        // Only FAILURE gives the failed form; every other status shows the normal thank-you page.
        OrderStatusFragment fragment = OrderStatusFragment.newInstance(order, status == OrderInfo.OrderStatus.FAILURE, true);
        // getArguments() is the bundle newInstance already set, so the order id and
        // isClearBackStack false are added to it rather than replacing it.
        fragment.getArguments().putString("orderId", order.getOrderId());
        fragment.getArguments().putBoolean("isClearBackStack", false);
        showScreen(fragment, OrderStatusFragment.class.getSimpleName());
    }

    /** An order found by number and phone that is on its way: its live tracking, its status asked of the server. */
    @Override
    public void openOrderTracking(OrderInfo orderInfo) {
        // TrackOrderFor.OTHER marks an order found by number and phone; the user's own order from
        // the status page uses SELF with its id instead.
        showScreen(TrackOrderStatusFragment.newInstance(orderInfo, OrderConstants.TrackOrderFor.OTHER),
                TrackOrderStatusFragment.class.getSimpleName());
    }

    /** A cancelled or failed order found by number and phone: its tracking page for that case. */
    @Override
    public void openOrderForType(OrderConstants.TrackOrderFor orderFor, OrderInfo info) {
        showScreen(TrackOrderStatusFragment.newInstance(info, orderFor), TrackOrderStatusFragment.class.getSimpleName());
    }

    @Override
    public void goBack() {
        navigateBack();
    }

    // ---- Menu (MenuFragment.MenuHost, MenuListFragment.MenuListHost), customization, deals ----

    /** Opens the menu on the tab of categoryId (0: first tab), scrolled to productId if given. */
    public void openMenu(int categoryId, int productId, boolean highlight) {
        // Example: openMenu(12, 0, false) opens the tab of category 12; openMenu(0, 34, true)
        // opens the first tab with product 34 highlighted.
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putInt("category_id", categoryId);
        args.putInt("product_id", productId);
        args.putBoolean("highlight_product", highlight);
        fragment.setArguments(args);
        // Full screen, above home's tabs: the category sheet looks for the menu in this container.
        showScreen(R.id.fl_full_menu_container, fragment, MenuFragment.class.getSimpleName());
    }

    @Override
    public void openMenu() {
        // 0, 0 and false: the first tab, no product to scroll to, nothing highlighted.
        openMenu(0, 0, false);
    }

    /** The menu asks for a fresh copy: the menu sync of the current menu. */
    @Override
    public void onMenuRefresh() {
        // The sync is started and not awaited: nothing here waits for it or reports whether it
        // worked.
        new app.core.common.shared.support.misc.BaseRepository(app.core.common.shared.support.misc.AppComponent.getInstance())
                .syncStoreMenu(false, PrefManager.getInstance().getMenuId());
    }

    /** The product was posted to CartViewModel2.customizationCart: its customization screen. */
    @Override
    public void updateProductInCart(ProductDbDto product, CartCustomization customization, List<CartItem> cartItems) {
        // The product must already be in CartViewModel2 (openProduct, openProductCustomization),
        // because the screen gets only two flags: the first is true when a customization exists,
        // and the second, false, means no scroll to the add-ons.
        showScreen(CustomizeItemsFragmentMenu.newInstance(customization != null, false),
                CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    @Override
    public void updateCart(ProductDbDto product, CartCustomization customization, List<CartItem> items) {
        updateProductInCart(product, customization, items);
    }

    /** From the add-on sheet: the customization screen, scrolled to the add-ons. */
    @Override
    public void onCustomizationApplied() {
        showScreen(CustomizeItemsFragmentMenu.newInstance(false, true), CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    @Override
    public void closeAddOns() {
        onCustomizationApplied();
    }

    @Override
    public void openMegaMenu() {
        // The sheet is built only from a MenuFragment in the manager whose categories are loaded;
        // otherwise the tap does nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        if (fragment instanceof MenuFragment && ((MenuFragment) fragment).categories != null) {
            // The sheet's rows are the menu's tabs: the favourites (5000) have a tab only when not empty.
            List<app.core.common.shared.support.misc.CategoryMenuEntry> withTabs = new java.util.ArrayList<>();
            for (app.core.common.shared.support.misc.CategoryMenuEntry category : ((MenuFragment) fragment).categories) {
                // Example: a favourites category (id 5000) with no products is left out, one with
                // 2 products stays, and every other id stays whether or not it is empty.
                if (category.categoryMenu.id != 5000 || !category.products.isEmpty()) withTabs.add(category);
            }
            new MegaMenuBottomSheet(withTabs)
                    .show(getSupportFragmentManager(), MegaMenuBottomSheet.class.getSimpleName());
        }
    }

    /** The menu's search, above the menu; back returns to it. */
    @Override
    public void openSearch() {
        showScreen(new com.sydevan.me.ui.search.SearchItemFragment(), com.sydevan.me.ui.search.SearchItemFragment.class.getSimpleName());
    }

    // ---- Search (SearchItemFragment.SearchHost) ----

    @Override
    public void refreshCart() {
        // Search's cart refresh reopens the customization screen at its add-ons by way of
        // closeAddOns.
        closeAddOns();
    }

    @Override
    public void closeSearch() {
        navigateBack();
    }

    /** An item added from a search row: its picture goes to the search screen's cart bar. */
    @Override
    public void showProductImage(View fromView, String imagePath, CachedImage bitmap) {
        // The search screen is found by its class-name tag; nothing is drawn when it is not in the
        // manager or its cart-bar image view is still null.
        Fragment search = getSupportFragmentManager().findFragmentByTag(com.sydevan.me.ui.search.SearchItemFragment.class.getSimpleName());
        if (search instanceof com.sydevan.me.ui.search.SearchItemFragment && ((com.sydevan.me.ui.search.SearchItemFragment) search).ivProductImage != null) {
            displayProductImage(((com.sydevan.me.ui.search.SearchItemFragment) search).ivProductImage, imagePath, bitmap);
        }
    }

    @Override
    public void onProductQuantityChanged(ProductDbDto product, CartCustomization customization, List<CartItem> mealItems) {
        updateProductInCart(product, customization, mealItems);
    }

    @Override
    public void onCartRefreshed() {
    }

    /** A product's image into its view (a menu row: the row's image); the cached key keeps a stored copy valid. */
    @Override
    public void displayProductImage(View view, String image, CachedImage imageRequest) {
        // Glide's ObjectKey becomes part of the cache key, so a changed encodedBitmap loads the
        // image again instead of reusing the cached copy; without one, every such image shares the
        // fixed key "0". imageRequest must not be null, and a view that is not an ImageView must
        // contain an ImageView with id iv_item_image.
        app.core.common.shared.support.misc.ImageLoader.with(this).load(image)
                .signature(new com.bumptech.glide.signature.ObjectKey(imageRequest.encodedBitmap != null ? imageRequest.encodedBitmap : "0"))
                .into(view instanceof android.widget.ImageView ? (android.widget.ImageView) view
                        : (android.widget.ImageView) view.findViewById(R.id.iv_item_image));
    }

    @Override
    public void loadProductImage(View view, String imageUrl, CachedImage target) {
        // Same loading as displayProductImage; the target's encoded bitmap decides the cache
        // signature.
        displayProductImage(view, imageUrl, target);
    }

    /** The deals and offers: from the side menu (kept for the next order) or from the cart. */
    public void openDeals(boolean fromSideMenu, float cartTotal, int couponApplied) {
        // Every deals entry lands here under one tag: home's offers, the side menu and the cart's
        // coupons.
        showScreen(DealsAndOffersFragment.newInstance(fromSideMenu, cartTotal, couponApplied),
                DealsAndOffersFragment.class.getSimpleName());
    }

    /** A deal taken from the cart's list: its coupon and the deal in use, and back to the cart, which validates it. */
    @Override
    public void onCartDealApplied(Deal deal) {
        // The coupon code, the stored deal and the shared cart state are all set before going
        // back, so the cart that shows again already has the deal to validate.
        PrefManager.getInstance().setCouponCode(deal.getCouponCode());
        PrefManager.getInstance().setSelectedDeal(deal);
        AppComponent.getInstance().cartState.appliedDeal = deal;
        navigateBack();
    }

    /** A deal taken from the side menu's list (kept in the preferences): the deal in use for the next cart. */
    @Override
    public void onSideMenuDealApplied() {
        // The deal is read back from PrefManager, so the list must have stored it before calling
        // this.
        AppComponent.getInstance().cartState.appliedDeal = PrefManager.getInstance().getDeal();
    }

    @Override
    public void showTermsAndConditions(Deal deal) {
        // The deal's short description is shown as its terms in an info dialog.
        app.core.common.shared.support.misc.DialogHelper.showInfoDialog(this, getString(R.string.terms_amp_conditions), deal.getShortDesc());
    }

    // ---- BaseHost ----

    @Override
    public void closeScreen() {
        navigateBack();
    }

    @Override
    public void closeLocationScreen() {
        navigateBack();
    }

    @Override
    public void goHome() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; home was committed without
        // one, so home is what remains.
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onFragmentSwitched(String tag) {
    }

    @Override
    public void setCurrentFragment(String tag) {
    }


    // ---- Orders: history, details, feedback, order picker, status, live tracking ----

    /** An order of the history (or of the live tracking): its details. */
    @Override
    public void onOrderSelected(OrderInfo order) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        // The order travels as a Parcelable under the key data.
        args.putParcelable("data", order);
        fragment.setArguments(args);
        showScreen(fragment, OrderDetailsFragment.class.getSimpleName());
    }

    /** After a reorder from the history: the home tab it leads to. */
    @Override
    public void navigateToTab(int tab) {
        // No navigation data is passed, so tab 3 opens the plain cart: a reorder from the history
        // does not start the automatic checkout.
        switchToTab(tab, null);
    }

    /** The feedback form about this order, with the stars already given. */
    @Override
    public void openFeedbackForm(float rating, OrderInfo order) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        // A rating of 0 (from the order picker) means no stars yet; onLowRating passes the stars
        // the user already gave.
        args.putFloat("rating", rating);
        args.putParcelable("order", order);
        fragment.setArguments(args);
        showScreen(fragment, FeedbackFragment.class.getSimpleName());
    }

    @Override
    public void onRated(int rating, boolean isFormComplete) {
        // The form closes whatever the rating and whether or not it was completed.
        navigateBack();
    }

    @Override
    public void onClose() {
        navigateBack();
    }

    /** The feedback form asks for another order: the order picker, with this one checked. */
    @Override
    public void onChangeOrder(String orderId) {
        OrderSelectionFragment fragment = new OrderSelectionFragment();
        Bundle args = new Bundle();
        args.putString("ORDER_ID", orderId);
        fragment.setArguments(args);
        showScreen(fragment, OrderSelectionFragment.class.getSimpleName());
    }

    /** An order picked for feedback: the picker and the old form go, a form about this order opens. */
    @Override
    public void onOrderClicked(OrderInfo orderInfo, String type) {
        // Popping up to and including the FeedbackFragment entry removes the old form and the
        // picker above it in one step. The pop is immediate, so the new form is added on the
        // screen that was under the old one.
        getSupportFragmentManager().popBackStackImmediate(FeedbackFragment.class.getSimpleName(),
                androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The new form starts with no stars for the picked order.
        openFeedbackForm(0f, orderInfo);
    }

    @Override
    public void onLoginClicked() {
        openLogin();
    }

    @Override
    public void onOrderHistoryClicked() {
        openOrderHistory();
    }

    @Override
    public void callStore(String phone) {
        // The store's number goes to the shared dial helper, the same one customer service uses.
        UiUtilsKt.dialPhoneNumber(phone, this);
    }

    @Override
    public void dialStore(String phone) {
        callStore(phone);
    }

    /** From the order-status page: the live tracking of the order. */
    @Override
    public void openOrderTracking(String orderId, OrderInfo.OrderStatus orderStatus) {
        // Built from the id alone with SELF, unlike the search path, which passes the whole order
        // with OTHER.
        showScreen(TrackOrderStatusFragment.newInstanceWithId(orderId, orderStatus, OrderConstants.TrackOrderFor.SELF),
                TrackOrderStatusFragment.class.getSimpleName());
    }

    @Override
    public void openCustomerCare(boolean checkFeedback, boolean checkedConsent) {
        // Both flags true: a guest is sent to login with the care request, and a signed-in user
        // gets the chat at once.
        openLoginPrompt(true, true);
    }

    @Override
    public void openOrderDetail(OrderInfo order) {
        onOrderSelected(order);
    }

    /** A tracked order that failed: its status page, in its failed form. */
    @Override
    public void onOrderFailed(OrderConstants.TrackOrderFor trackOrderFor, OrderInfo order) {
        // Goes through openOrderStatus, so a failure seen while tracking shows the same failed
        // page as one opened from the lists.
        openOrderStatus(order, OrderInfo.OrderStatus.FAILURE);
    }

    @Override
    public void onLowRating(float rateValue, OrderInfo order) {
        openFeedbackForm(rateValue, order);
    }

    // ---- Cart, checkout and edit cart (CartFragment.CartHost, CheckOutFragment.CheckOutHost, EditCartFragment.EditCartHost) ----

    @Override
    public void openCheckoutScreen(List<com.sydevan.me.data.model.checkoutApi.Amount> amounts,
                                   com.sydevan.me.data.model.checkoutApi.Amount vat, int dataState, String hash, boolean firestoreEnable) {
        CheckOutFragment checkout = CheckOutFragment.newInstance(amounts, vat, dataState, hash, firestoreEnable);
        // newInstance must have set arguments, because addReorderArguments writes into them; it
        // runs before showScreen, while the cart entry is still on the stack to be checked.
        addReorderArguments(checkout, amounts);
        showScreen(checkout, CheckOutFragment.class.getSimpleName());
    }

    // ---- Reorder with one click (home's reorder widget): its cart, then a checkout counting down ----

    /**
     * A reorder's cart ("REORDER_DATA" true in the tab's data) goes on to checkout by itself once
     * validated, as if place order had been tapped; any other tab data opens the plain cart.
     */
    public void openCart(Bundle navigationData) {
        // Null data, or REORDER_DATA false or missing (getBoolean then gives false), open the
        // plain cart.
        if (navigationData == null || !navigationData.getBoolean("REORDER_DATA")) {
            openCart();
            return;
        }
        CartFragment cart = new CartFragment();
        // The tab data become the cart's arguments, so REORDER_DATA stays on the cart until
        // addReorderArguments removes it.
        cart.setArguments(navigationData);
        cart.viewCartPending = true;
        showScreen(cart, CartFragment.TAG);
    }

    /**
     * The checkout of a reorder's cart counts down to place it, when paid in cash (REORDER_DATA 1),
     * showing the order's total (REORDER_PRICE); once per reorder.
     */
    public void addReorderArguments(CheckOutFragment checkout, List<com.sydevan.me.data.model.checkoutApi.Amount> amounts) {
        Fragment cart = getSupportFragmentManager().findFragmentByTag(CartFragment.TAG);
        // Only a cart entry still carrying REORDER_DATA true qualifies; a plain cart, or one whose
        // flag was already used, returns without touching the checkout.
        if (cart == null || cart.getArguments() == null || !cart.getArguments().getBoolean("REORDER_DATA")) return;
        // Removing the key makes the countdown happen once: a second checkout from the same cart
        // finds no flag.
        cart.getArguments().remove("REORDER_DATA");
        // The checkout gets REORDER_DATA as the int 1, while the cart carried it as a boolean, so
        // the two keys are read with different types.
        checkout.getArguments().putInt("REORDER_DATA", 1);
        // When several amounts have type TOTAL (any case) the last one wins; with none,
        // REORDER_PRICE is not set. Example: SUBTOTAL 5.0, VAT 0.8 and TOTAL 5.8 give
        // REORDER_PRICE 5.8.
        for (com.sydevan.me.data.model.checkoutApi.Amount amount : amounts) {
            if ("TOTAL".equalsIgnoreCase(amount.getType())) checkout.getArguments().putFloat("REORDER_PRICE", amount.getAmount());
        }
    }

    @Override
    public void openCoupons(boolean fromSideMenu, float cartTotal, int couponApplied) {
        openDeals(fromSideMenu, cartTotal, couponApplied);
    }

    @Override
    public void showDealDetails(Deal deal) {
        // The same short description as the terms, shown in the simple dialog with no callback.
        app.core.common.shared.support.misc.DialogHelper.showOopsSimpleDialog(this, deal.getShortDesc(), null);
    }

    @Override
    public void setCustomizationOpened(boolean opened) {
    }

    @Override
    public void onPriceUpdated(boolean reviewFromCart, float grandTotal, int dataState) {
    }

    @Override
    public void openEditCart() {
        showScreen(EditCartFragment.newInstance(), EditCartFragment.class.getSimpleName());
    }

    @Override
    public void setCartLoading(boolean loading) {
        // Uses the base activity's own progress indicator, not the fragment loader of
        // showProgress(boolean).
        if (loading) showProgress(); else hideProgress();
    }

    @Override
    public void setToolbarVisible(boolean visible) {
    }

    /** The empty cart's "Explore menu". */
    @Override
    public void onCartUpdated() {
        openMenu();
    }

    /** The cart line to change opens in the customization screen, which reads it from CartViewModel2. */
    @Override
    public void openProductCustomization(com.sydevan.me.data.model.DetailProductCustomizationCart item) {
        // setValue must run on the main thread; the line is set before the screen is shown so that
        // the screen finds it at once. true marks an existing customization.
        new ViewModelProvider(this, new app.core.common.shared.support.misc.ViewModelFactory2(new app.core.common.shared.support.misc.CartRepository2(
                AppComponent.getComponent()))).get(app.core.common.shared.support.misc.CartViewModel2.class).customizationCart.setValue(item);
        showScreen(CustomizeItemsFragmentMenu.newInstance(true, false), CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    @Override
    public void onCouponApplied(Deal deal) {
        // Only the code is stored here; the selected deal and the cart state keep their values,
        // unlike in onCartDealApplied.
        PrefManager.getInstance().setCouponCode(deal.getCouponCode());
    }

    @Override
    public void onBackFromCart(String tag) {
        navigateBack();
    }

    /** "Retry" in the cart's conflict and unavailable dialogs: the cart is validated again. */
    @Override
    public void onCartRetry() {
        Fragment cart = getSupportFragmentManager().findFragmentByTag(CartFragment.TAG);
        // Only a CartFragment found by CartFragment.TAG is asked to refresh; otherwise the retry
        // does nothing.
        if (cart instanceof CartFragment) ((CartFragment) cart).refreshCartIfReady();
    }

    @Override
    public void refreshCartView() {
    }

    @Override
    public void onCartEmpty() {
        // An emptied cart closes, which returns to the screen under it.
        navigateBack();
    }

    @Override
    public void openSavedAddresses(boolean forCheckout) {
        showScreen(SavedAddressFragment.newInstance(forCheckout, false), SavedAddressFragment.class.getSimpleName());
    }

    /** The payment page of an online order; its answer comes back through onPaymentResult. */
    @Override
    public void openPaymentPage(String url) {
        Bundle args = new Bundle();
        // The loader gets the url, an empty header map, true, and the success and failure paths
        // payment/success and payment/failure.
        args.putParcelable("WebViewLoader", new com.torlevex.webview.model.WebViewLoader(url, new java.util.HashMap<>(), true,
                "payment/success", "payment/failure"));
        Fragment page = new app.core.common.shared.support.misc.WebViewFragment();
        page.setArguments(args);
        showScreen(page, app.core.common.shared.support.misc.WebViewFragment.class.getSimpleName());
    }

    /** No wallet is on this device: the answer is unpaid. */
    @Override
    public void requestGooglePay(CheckOutFragment fragment, float amount) {
        fragment.onGooglePayResult(null);
    }

    /** A placed order leaves cart and checkout for its status screen. */
    @Override
    public void onOrderPlaced(String orderId) {
        // The order info is read before the pop, while the checkout can still be found by its tag.
        Fragment checkout = getSupportFragmentManager().findFragmentByTag(CheckOutFragment.class.getSimpleName());
        OrderInfo order = checkout instanceof CheckOutFragment && ((CheckOutFragment) checkout).checkoutData != null
                ? ((CheckOutFragment) checkout).checkoutData.getOrderInfo() : null;
        // An immediate pop up to and including the cart entry removes the cart, the checkout and
        // anything above them in one step, so the status page lands on what was below the cart.
        getSupportFragmentManager().popBackStackImmediate(CartFragment.TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Without checkout data no status page opens, and the user is left on the screen the cart
        // was opened from.
        if (order == null) return;
        // the status page follows the order by its id, as one opened from the order lists does
        OrderStatusFragment status = OrderStatusFragment.newInstance(order, false, true);
        status.getArguments().putString("orderId", orderId);
        showScreen(status, OrderStatusFragment.class.getSimpleName());
    }

    /** Pay on delivery needs a verified number: onboarding verifies it and comes back to checkout. */
    @Override
    public void openNumberVerification(String mode) {
        // No result is requested here, unlike the login, so onActivityResult never sees this flow.
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.putExtra("screen", CheckOutFragment.class.getSimpleName());
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    @Override
    public void closeEditCart() {
        navigateBack();
    }

    // ---- Location screens (SavedAddressFragment.Host, LocationFragment.LocationCallbacks, pickup and drive-thru hosts) ----

    /** A tab of the order-type strip: the screen of that type takes the place of the location screen on top. */
    private void switchLocationScreen(Fragment fragment) {
        androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
        // Only the top entry is checked. If it is one of the six location screens it is popped at
        // once, so the tabs replace each other instead of piling up. Example: with the delivery
        // form on top, tapping drive-thru pops the form and adds drive-thru, so back goes to what
        // was under the form.
        int count = manager.getBackStackEntryCount();
        String top = count > 0 ? manager.getBackStackEntryAt(count - 1).getName() : null;
        if (top != null && java.util.Arrays.asList(SavedAddressFragment.class.getSimpleName(), LocationFragment.class.getSimpleName(),
                DeliveryPickupFragment.class.getSimpleName(), DriveThruFragment.class.getSimpleName(),
                com.sydevan.me.ui.home.location.dinein.DineInFragment.class.getSimpleName(),
                com.sydevan.me.ui.home.location.addlocation.CarhopFragment.class.getSimpleName()).contains(top)) {
            manager.popBackStackImmediate();
        }
        // Tagged with its class name so that the next switch can recognise it as a location
        // screen.
        showScreen(fragment, fragment.getClass().getSimpleName());
    }

    /** An address or store was chosen: back to the cart or checkout it was chosen for, else home. */
    private void leaveLocation(boolean forCheckoutOrCart) {
        // home's address line follows the chosen address or store (HomeFragment observes it)
        homeViewModel().preselectOrderMode(false);
        // The first of checkout and cart found on the stack is popped back to and kept (flag 0,
        // not inclusive); checkout is tried before cart.
        if (forCheckoutOrCart) {
            for (String tag : new String[]{CheckOutFragment.class.getSimpleName(), CartFragment.TAG}) {
                if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
                    getSupportFragmentManager().popBackStack(tag, 0);
                    return;
                }
            }
            // Neither is on the stack: a fresh cart opens above the location screen.
            openCart();
        } else {
            // Otherwise the whole stack is popped back to home.
            goHome();
        }
    }

    @Override
    public void openAddressForm(Address address, boolean isEdit) {
        showScreen(LocationFragment.newInstanceForAddress(address, isEdit), LocationFragment.class.getSimpleName());
    }

    @Override
    public void openAddNewAddress(boolean forCheckout, boolean forCart) {
        showScreen(LocationFragment.newInstanceForCheckout(forCheckout, forCart), LocationFragment.class.getSimpleName());
    }

    @Override
    public void returnAddressToCheckout(Address address) {
        // Goes back to the checkout or cart on the stack, or opens the cart when neither is there.
        leaveLocation(true);
    }

    @Override
    public void returnAddressToCart(Address address) {
        leaveLocation(true);
    }

    @Override
    public void openCartWithAddress(Address address) {
        leaveLocation(true);
    }

    @Override
    public void selectRecentAddress(Address address, boolean forCheckout, boolean forCart) {
        // A recent address opens the location form for that address, carrying on the checkout and
        // cart flags.
        showScreen(LocationFragment.newInstanceForCart(address, false, forCheckout, forCart), LocationFragment.class.getSimpleName());
    }

    @Override
    public void onAddressSaved() {
        // A saved address always heads back towards checkout or cart, whatever opened the form,
        // and opens the cart when neither is on the stack.
        leaveLocation(true);
    }

    @Override
    public void handleResult(String data) {
        // The text is shown as a message by the base activity.
        showMessage(data);
    }

    @Override
    public void showLoader() {
        // The location screens use the base activity's progress indicator, not the fragment
        // loader.
        showProgress();
    }

    @Override
    public void hideLoader() {
        hideProgress();
    }

    @Override
    public void beginLoading() {
        showProgress();
    }

    @Override
    public void onScreenReady() {
        hideProgress();
    }

    @Override
    public void onAddressCountReady(int count, Location location) {
    }

    @Override
    public void onStoreCountChanged(int count, Location currentLocation) {
    }

    @Override
    public void showStoreCount(int count, Location location) {
    }

    @Override
    public void onStoreCountResult(int count, Location location) {
    }

    @Override
    public void onCheckoutFlow(boolean isFirst) {
    }

    @Override
    public void onCheckoutMode(boolean checkout) {
    }

    @Override
    public void openStoreMenu(boolean forCheckout, boolean forCart, boolean isFirst) {
        // The third false keeps the QR reader closed; openQrScan passes true for it.
        switchLocationScreen(DeliveryPickupFragment.newInstance(forCheckout, forCart, false));
    }

    @Override
    public void openDineInMenu(boolean forCheckout, boolean forCart, boolean isFirst) {
        navigateToDineIn(forCheckout, forCart, false);
    }

    @Override
    public void openDriveThruMenu(boolean forCheckout, boolean forCart, boolean isFirst) {
        switchLocationScreen(DriveThruFragment.newInstance(forCheckout, forCart, false));
    }

    @Override
    public void openCarhopMenu(boolean forCheckout, boolean forCart, boolean isFirst) {
        navigateToCarhop(forCheckout, forCart, false);
    }

    @Override
    public void openDeliveryMenu(boolean forCheckout, boolean forCart) {
        switchLocationScreen(LocationFragment.newInstanceForCheckout(forCheckout, forCart));
    }

    @Override
    public void openHomeMenu(boolean forCheckout, boolean forCart, boolean showCheckout) {
        // Home chosen from the location strip: back to checkout or cart when the flow came from
        // either, else back to home.
        leaveLocation(forCheckout || forCart);
    }

    @Override
    public void openStoreOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger) {
        // The same pickup screen as the store tab; isNotifyMeTrigger does not change where it
        // leads.
        openStoreMenu(isForCheckout, isForCart, false);
    }

    @Override
    public void openDineInOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger) {
        navigateToDineIn(isForCheckout, isForCart, false);
    }

    @Override
    public void openDriveThruOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger) {
        openDriveThruMenu(isForCheckout, isForCart, false);
    }

    @Override
    public void openCarHopOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger) {
        navigateToCarhop(isForCheckout, isForCart, false);
    }

    @Override
    public void navigateToPickupStore(boolean isForCheckout, boolean isForCart, boolean isFormScan) {
        switchLocationScreen(DeliveryPickupFragment.newInstance(isForCheckout, isForCart, isFormScan));
    }

    @Override
    public void navigateToDelivery(boolean isForCheckout, boolean isForCart) {
        openDeliveryMenu(isForCheckout, isForCart);
    }

    @Override
    public void navigateToDriveThru(boolean isForCheckout, boolean isForCart, boolean isForScan) {
        switchLocationScreen(DriveThruFragment.newInstance(isForCheckout, isForCart, isForScan));
    }

    /** The carhop screen: the QR reader first when isForScan, else the city and store lists. */
    @Override
    public void navigateToCarhop(boolean isForCheckout, boolean isForCart, boolean isForScan) {
        switchLocationScreen(com.sydevan.me.ui.home.location.addlocation.CarhopFragment.newInstance(isForCheckout, isForCart, isForScan));
    }

    // The carhop screen's host (CarhopFragment.CarhopHost).

    @Override
    public void showNearbyStores(int count, Location location) {
    }

    /** The carhop store was registered as the user's address: back to the cart or checkout, else home. */
    @Override
    public void setSelectedStore(Store selectedStore, boolean isForCheckout, boolean isFromCart) {
        addStoreToOrder(selectedStore, isForCheckout, isFromCart);
    }

    @Override
    public void onNoInternet() {
        // Forwards to onNoInternetError, which takes no action in this activity.
        onNoInternetError();
    }

    @Override
    public void setCheckoutModeDefault(boolean isForCheckout, boolean isFromCart, boolean login) {
    }

    @Override
    public void setCheckoutMode(boolean isForCheckout) {
        onCheckoutMode(isForCheckout);
    }

    @Override
    public void resetLocation() {
        // Goes back to home by way of onCountryChanged.
        onCountryChanged();
    }

    /** The store could not take the carhop order (411): back to the home screen. */
    @Override
    public void refresh() {
        goHome();
    }

    @Override
    public void openTab(String tag) {
        setCurrentFragment(tag);
    }

    /** The dine-in screen: the QR reader first when isForScan, else the city and store lists. */
    @Override
    public void navigateToDineIn(boolean isForCheckout, boolean isForCart, boolean isForScan) {
        switchLocationScreen(com.sydevan.me.ui.home.location.dinein.DineInFragment.newInstance(isForCheckout, isForCart, isForScan));
    }

    /** The dine-in screen's name for the pickup-store tab. */
    @Override
    public void navigateToStore(boolean isForCheckout, boolean isForCart, boolean showDeliveryNotAvailable) {
        openStoreMenu(isForCheckout, isForCart, false);
    }

    @Override
    public void addStoreToOrder(Store store, boolean isForCheckout, boolean isForCart) {
        // Returns by the same rule as an address: checkout or cart when either flag is set, home
        // otherwise.
        leaveLocation(isForCheckout || isForCart);
    }

    @Override
    public void openStoreDetails(Store location, boolean forCheckout, boolean forCart) {
        addStoreToOrder(location, forCheckout, forCart);
    }

    @Override
    public void setDeliveryAddress(Address address) {
        // setValue on the shared home view model, so HomeFragment, observing the same instance,
        // sees the new address; it must run on the main thread.
        homeViewModel().deliveryAddress.setValue(address);
    }

    @Override
    public void useAddressForCheckout(Address address) {
        leaveLocation(true);
    }

    @Override
    public void addAddressToCart(Address address) {
        leaveLocation(true);
    }

    @Override
    public void notifyAddressChanged() {
        // The same refresh of the order mode that leaveLocation performs, without leaving the
        // screen.
        homeViewModel().preselectOrderMode(false);
    }

    @Override
    public void showCountryMismatch() {
        // Opens the same country sheet as home's country row.
        openChangeCountry();
    }

    @Override
    public void onCountryChangeConfirmed() {
        goHome();
    }

    @Override
    public void onCountryChanged() {
        goHome();
    }

    @Override
    public void setPickupMode(boolean storeMode) {
    }

    @Override
    public void handleRedirection(String action) {
    }

    @Override
    public void handleRedirectAction(String action) {
    }

    @Override
    public void popBackTo(String className) {
        // Pops back to the entry named className and keeps it (flag 0); the name is the tag
        // showScreen gave, usually the class's simple name. An unknown name pops nothing.
        getSupportFragmentManager().popBackStack(className, 0);
    }

    @Override
    public void showNoInternet() {
    }

    @Override
    public void onNoInternetError() {
    }

    @Override
    public void onPickupReady() {
    }

    @Override
    public void onAddressCleared() {
    }

    @Override
    public void onSetupComplete() {
    }

    @Override
    public void onFlowStarted() {
    }

    @Override
    public void setLocationEnabled(boolean b) {
    }

    @Override
    public void onDismiss() {
    }
}
