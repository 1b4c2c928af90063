package com.sydevan.me.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.sydevan.me.util.OrderConstants;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

import app.core.common.shared.support.misc.ActivityCallbacks;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.CartEntry;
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

/**
 * The container of every home screen. Its starters are the splash screen (a signed-in user, a link
 * or a reorder), onboarding after login and the link forwarders; what they ask for comes in the
 * intent and is kept in the fields below. The screens are shown in R.id.fl_container, and each
 * host interface a screen casts this activity to has its own section below.
 */
public class HomeActivity extends BaseActivity2 implements StaticPageFragment.Host, OnBoardingCallbacks,
        ActivityCallbacks, ProfileFragment.ProfileListener, DeleteAccountHost, TrackOrderFragment.TrackOrderHost,
        FAQCategoriesFragment.FAQCategoriesHost, SideMenuBaseFragment.SideMenuHost, HomeFragment.Navigator,
        ContactLessWebFrament.ContactLessHost {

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
        readIntent(getIntent());
        if (savedInstanceState == null) {
            showHome();
        }
    }

    // ---- Home (HomeFragment.Navigator) ----

    /**
     * The first screen: the home feed inside the side menu, at the bottom of the container (back
     * from it leaves the app). A link's arguments go to it as its navigation data.
     */
    public void showHome() {
        Bundle navigationData = deepPickUpHome != null ? new Bundle(deepPickUpHome) : new Bundle();
        navigationData.putBoolean("is_login", isLogin);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, HomeFragment.newInstance(navigationData), HomeFragment.class.getSimpleName())
                .commitNow();
    }

    /** The home view model, shared with the home screen (both use this activity's store). */
    public HomeViewModel homeViewModel() {
        return new ViewModelProvider(getViewModelStore(), new ViewModelFactory5(new HomeRepository(AppComponent.getInstance())))
                .get(HomeViewModel.class);
    }

    /** A web page of a home widget (the contactless-delivery page). */
    @Override
    public void openWebView(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("web_link", url);
        bundle.putString("title", title);
        ContactLessWebFrament fragment = new ContactLessWebFrament();
        fragment.setArguments(bundle);
        showScreen(fragment, ContactLessWebFrament.class.getSimpleName());
    }

    // The screens below are not in the build yet: their host methods open them once they are.

    @Override
    public void openProduct(CartEntry entry) {
    }

    @Override
    public void openCart() {
    }

    @Override
    public void openLocation() {
    }

    @Override
    public void openQrScan() {
    }

    @Override
    public void openChangeCountry() {
    }

    @Override
    public void switchToTab(int tab, Bundle navigationData) {
    }

    @Override
    public void onActionTask(ActionTaskData data) {
    }

    @Override
    public void openExploreMenu() {
    }

    @Override
    public void openOffers(boolean showOffers, float cartTotal, int tab) {
    }

    @Override
    public void openFeedback() {
    }

    // ---- Side menu (SideMenuBaseFragment.SideMenuHost) ----

    /**
     * The care chat asks for a signed-in user: a guest is sent to the login first, which opens the
     * chat when it is done ("kfcare").
     */
    @Override
    public void openLoginPrompt(boolean login, boolean show) {
        if (!PrefManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, OnBoardingActivity.class);
            intent.putExtra("screen", HomeActivity.class.getSimpleName());
            intent.putExtra("current_language", PrefManager.getInstance().getAppLanguage());
            intent.putExtra("kfcare", login);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            openCare = show;
        }
    }

    @Override
    public void openGuestLogin() {
        openLogin();
    }

    @Override
    public void callSupport() {
        UiUtilsKt.dialPhoneNumber(homeViewModel().getCustomerServiceNumber(), this);
    }

    /** The app in the other language: kept, applied, and the screens built again in it. */
    @Override
    public void changeLanguage(String language) {
        PrefManager.getInstance().setAppLanguage(language);
        updateLocale(language);
        recreate();
    }

    @Override
    public void openNutrition() {
        showScreen(StaticPageFragment.newInstance(getResources().getStringArray(R.array.menuOptions)[7],
                PrefManager.getInstance().getBaseUrl() + "user-service/v3/nutrition-information"),
                StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void openTermsAndConditions(int term) {
        showScreen(StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), homeViewModel().getTermsUrl()),
                StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
    }

    /**
     * Keeps what the starter passed. Each value replaces the one of an earlier intent, so a link
     * arriving in a running home (CLEAR_TOP and SINGLE_TOP) is seen too.
     */
    public final void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        redirectAction = (DeeplinkAction) intent.getSerializableExtra("redirect_action");
        reorderData = "REORDER_ACTION".equalsIgnoreCase(intent.getAction())
                ? intent.getStringExtra("REORDER_DATA") : null;
        deepLink = intent.getData();
        deepPickUpHome = intent.getBundleExtra("deepPickUpHome");
        isLogin = intent.getBooleanExtra("is_login", false);
        source = intent.getIntExtra("source", 0);
        openCare = intent.getBooleanExtra("kfcare", false);
    }

    // ---- Login (onboarding started from home) ----

    /** Opens the login; the result comes back in onActivityResult with code 101. */
    public void openLogin() {
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.putExtra("screen", HomeActivity.class.getSimpleName());
        intent.putExtra("current_language", PrefManager.getInstance().getAppLanguage());
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == 101 && data != null) {
            openCare = data.getBooleanExtra("kfcare", openCare);
            isLogin = true;
        }
    }

    // ---- StaticPageFragment.Host ----

    @Override
    public void navigateBack() {
        UiUtilsKt.hideKeyboard(this);
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishAfterTransition();
        }
    }

    // ---- FAQ (side menu) ----

    /** Opens the FAQ categories on top of what the container shows; back returns to it. */
    public void openFaq() {
        showScreen(FAQCategoriesFragment.newInstance(null), FAQCategoriesFragment.class.getSimpleName());
    }

    // ---- OnBoardingCallbacks and ActivityCallbacks (web pages shown in home) ----

    @Override
    public void onWebViewState(int state) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName());
        if (fragment instanceof StaticPageFragment) {
            ((StaticPageFragment) fragment).onWebViewState(state);
        }
    }

    @Override
    public void onPaymentResult(boolean success) {
    }

    // ---- OTP screen in home (add-number flow) ----

    /**
     * Starts listening for the login SMS; the receiver is registered once, and its code fills the
     * OTP screen shown in the container.
     */
    public void startSmsRetriever() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener((Void aVoid) -> Log.d("HomeActivity", "SMS retriever started"));
        task.addOnFailureListener((Exception e) -> Log.e("HomeActivity", "SMS retriever failed", e));
        if (smsReceiver == null) {
            smsReceiver = new SmsBroadcastReceiver();
            smsReceiver.messageEvent.observe(this, this::handleSmsCode);
            registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
        }
    }

    public final void handleSmsCode(Event<String> event) {
        if (event.getData() == null) return;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof OTPVerificationFragment) {
            ((OTPVerificationFragment) fragment).fillOtp(event.peekContent());
        }
    }

    // ---- Profile hub (ProfileFragment.ProfileListener) ----

    /** Shows a screen of the container above the current one; back returns to it. */
    public void showScreen(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void openProfile() {
        showScreen(new ProfileFragment(), ProfileFragment.class.getSimpleName());
    }

    /** The OTP screen for the code sent to verify the profile's e-mail. */
    @Override
    public void openOtpScreen(String phone, String countryCode, String name, boolean isNumberExists, boolean isEditable,
                              boolean isNewUser, String email, boolean isOtpSent, String otpId) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phone);
        bundle.putString("country_code", countryCode);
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
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackClicked() {
        navigateBack();
    }

    // ---- Account deletion (DeleteAccountHost) ----

    @Override
    public void showLoading(boolean show) {
        showProgress(show);
    }

    @Override
    public void showProgress(boolean show) {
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
        PrefManager.getInstance().clearUserData();
        PrefManager.getInstance().setUser(null);
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showScreen(new DeleteAccountCompleteFragment(), DeleteAccountCompleteFragment.class.getSimpleName());
    }

    @Override
    public void onExitClicked() {
        onLoggedOut();
    }

    // ---- Track an order (TrackOrderFragment.TrackOrderHost) ----

    public void openTrackOrder() {
        showScreen(new TrackOrderFragment(), TrackOrderFragment.class.getSimpleName());
    }

    /** An order of this device's list: its status page (the thank-you page, failed when it failed). */
    @Override
    public void openOrderStatus(OrderInfo order, OrderInfo.OrderStatus status) {
        OrderStatusFragment fragment = OrderStatusFragment.newInstance(order, status == OrderInfo.OrderStatus.FAILURE, true);
        fragment.getArguments().putString("orderId", order.getOrderId());
        fragment.getArguments().putBoolean("isClearBackStack", false);
        showScreen(fragment, OrderStatusFragment.class.getSimpleName());
    }

    /** An order found by number and phone that is on its way: its live tracking. */
    @Override
    public void openOrderTracking(OrderInfo orderInfo) {
        showScreen(TrackOrderStatusFragment.newInstance(orderInfo, OrderConstants.TrackOrderFor.SELF),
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
}
