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
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

import app.core.common.shared.support.misc.ActivityCallbacks;
import app.core.common.shared.support.misc.BaseActivity;
import app.core.common.shared.support.misc.OnBoardingCallbacks;
import app.core.common.shared.support.misc.SmsBroadcastReceiver;
import app.core.common.shared.support.misc.UiUtilsKt;

/**
 * The container of every home screen. Its starters are the splash screen (a signed-in user, a link
 * or a reorder), onboarding after login and the link forwarders; what they ask for comes in the
 * intent and is kept in the fields below. The screens are shown in R.id.fl_container, and each
 * host interface a screen casts this activity to has its own section below.
 */
public class HomeActivity extends BaseActivity implements StaticPageFragment.Host, OnBoardingCallbacks,
        ActivityCallbacks {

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
}
