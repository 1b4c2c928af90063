/*
 * Runs the sign-in and profile flow in one fragment container (R.id.fl_container), choosing the
 * first screen from the launching intent's "screen" extra and the stored country. When the login
 * screen opens, it can ask the Credentials API for a saved account and either start a silent
 * Google sign-in or fill the phone number and send an OTP, while the SMS Retriever fills in OTP
 * codes that arrive by message. Fragments call back through the navigator interfaces to move
 * between screens. The fields screen, isDataResult and isOnboarding are shared state that decide
 * whether a finished login returns a result to the caller or opens HomeActivity. Resolution
 * screens come back through onActivityResult: request code 1002 for reading a credential and
 * credentialRequestCode for saving one.
 */
package com.sydevan.me.ui.onboarding;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.BaseRepository;
import app.core.common.shared.support.misc.HomeRepository;
import app.core.common.shared.support.misc.HomeViewModel;
import app.core.common.shared.support.misc.OnBoardingCallbacks;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.ActivityCallbacks;
import app.core.common.shared.support.misc.SmsBroadcastReceiver;
import app.core.common.shared.support.misc.UiUtilsKt;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.ViewModelFactory5;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * Implements each shown fragment's host or navigator interface, so fragments drive navigation by
 * calling methods here rather than touching the back stack themselves.
 */
public class OnBoardingActivity extends BaseActivity2 implements ChooseCountryAndLanguageFragment.ContinueListener,
        OnBoardingFragment.OnBoardingNavigator, OTPVerificationFragment.OtpNavigator,
        CreateProfileFragment.CreateProfileNavigator, StaticPageFragment.Host,
        EmailVerificationFragment.EmailVerificationHost, ActivityCallbacks, OnBoardingCallbacks {

    /**
     * screen is compared with the simple class names of the calling screens (CheckOutFragment,
     * ProfileFragment, HomeActivity); null is the only case in which the country and language
     * chooser can appear. currentLanguage is the language at launch and is what isLanguageChanged
     * compares against.
     */
    public String screen = null, profileVia, currentLanguage;
    /**
     * verifyLater changes only when the intent carries "VERIFY_LATER", so a missing extra keeps
     * false.
     */
    public boolean editMode, verifyLater = false;
    public boolean isOnboarding;

    /**
     * Sent back as the "data" extra by returnResult; onVerificationComplete, navigateToHome,
     * goBack and onBackPressed overwrite it.
     */
    public boolean isDataResult;

    public CredentialsClient credentialsClient;
    /**
     * Request code for the credential-save prompt; onActivityResult treats any result with this
     * code as the end of login. Reading a credential uses the separate code 1002.
     */
    public int credentialRequestCode = 1001;

    /**
     * Created at most once, by startSmsRetriever2; the null check there stops the receiver from
     * being registered twice.
     */
    public SmsBroadcastReceiver smsReceiver;

    /**
     * Assigned at the end of onCreate, so it is null during the fragment setup and credential
     * request above it.
     */
    public HomeViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        // The save dialog is forced on so that credentialsClient.save in saveCredentialAndFinish
        // can prompt the user.
        credentialsClient = Credentials.getClient(this, new CredentialsOptions.Builder().forceEnableSaveDialog().build());
        if (getIntent() != null) {
            // Missing string extras come back as null, which leaves screen null and makes the
            // chooser branch possible.
            this.screen = getIntent().getStringExtra("screen");
            this.editMode = getIntent().getBooleanExtra("forEdit", false);
            this.currentLanguage = getIntent().getStringExtra("current_language");
            profileVia = getIntent().getStringExtra("PROFILE_VIA");
            if (getIntent().hasExtra("VERIFY_LATER"))
                this.verifyLater = getIntent().getBooleanExtra("VERIFY_LATER", false);
        }

        // Branches are checked in order: checkout opens the profile form in edit mode, profile
        // opens the plain profile form, and otherwise the login fragment is shown. For example,
        // screen "ProfileFragment" leads to CreateProfileFragment.newInstance(profileVia,
        // verifyLater, screen).
        if (this.screen != null && this.screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName()))
            replaceFragment(R.id.fl_container, CreateProfileFragment.newInstanceForEdit(editMode, profileVia, verifyLater, screen), CreateProfileFragment.class.getSimpleName());
        else if (this.screen != null && this.screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName()))
            replaceFragment(R.id.fl_container, CreateProfileFragment.newInstance(profileVia, verifyLater, screen), CreateProfileFragment.class.getSimpleName());
        // First run from the welcome screen with no country chosen yet: the language first, then the login (onContinue).
        else if (this.screen == null && StringUtils2.isEmpty(PrefManager.getInstance().getCountryName()))
            replaceFragment(R.id.fl_container, new ChooseCountryAndLanguageFragment(), ChooseCountryAndLanguageFragment.class.getSimpleName());
        else {
            // Whether the boolean extra is present, not its value, picks the factory; the value
            // itself is passed on.
            if (getIntent() != null && getIntent().hasExtra("kfcare"))
                replaceFragment(R.id.fl_container, OnBoardingFragment.newInstanceWithSourceAndKfcare(screen, getIntent().getBooleanExtra("kfcare", false)), OnBoardingFragment.class.getSimpleName());
            else
                replaceFragment(R.id.fl_container, OnBoardingFragment.newInstanceWithSource(screen), OnBoardingFragment.class.getSimpleName());
            //Get users credentials
            if (!(BaseActivity2.skipCredentialRequest)) {
                // Asks for saved password-style credentials and Google accounts. This is skipped
                // when the BaseActivity2 flag is set.
                CredentialRequest credentialRequest = new CredentialRequest.Builder()
                        .setPasswordLoginSupported(true)
                        .setAccountTypes(IdentityProviders.GOOGLE)
                        .build();

                // The request runs asynchronously. Success shows progress and hands the credential
                // to handleCredential. RESOLUTION_REQUIRED launches the account picker with code
                // 1002, and its answer arrives in onActivityResult. Any other failure is ignored,
                // so the login form stays as it is.
                credentialsClient.request(credentialRequest).addOnCompleteListener(
                        new OnCompleteListener<CredentialRequestResponse>() {
                            @Override
                            public void onComplete(@NonNull Task<CredentialRequestResponse> task) {
                                //Credential is received
                                if (task.isSuccessful()) {
                                    // The check avoids showing progress on an activity that is
                                    // already finishing; handleCredential still runs.
                                    if (!isFinishing())
                                        OnBoardingActivity.this.showProgress();
                                    OnBoardingActivity.this.handleCredential(task.getResult().getCredential());
                                    return;
                                }
                                Exception e = task.getException();
                                if (e instanceof ResolvableApiException) {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    int code = rae.getStatusCode();

                                    if (code == CommonStatusCodes.RESOLUTION_REQUIRED) {
                                        startResolution(rae, 1002);
                                    }
                                }
                            }
                        });
            }
        }

        // Gets HomeViewModel by hand from this activity's ViewModelStore, so a model already
        // stored under the key (for example after a configuration change) is reused instead of
        // rebuilt.
        ViewModelFactory5 factory = new ViewModelFactory5(new HomeRepository(AppComponent.getInstance()));
        // Same lookup as ViewModelProvider.get(HomeViewModel.class)
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = HomeViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the fixed prefix plus the canonical name, the same key scheme the default
        // provider lookup uses.
        String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = viewModelStore.get(key);
        // An existing HomeViewModel is kept; onRequery runs only if the factory implements
        // OnRequeryFactory.
        if (HomeViewModel.class.isInstance(model)) {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
            }
        } else {
            model = factory.create(HomeViewModel.class);
            // Any model already under this key that was not a HomeViewModel is replaced, and the
            // store clears it.
            viewModelStore.put(key, model);
        }
        // Both branches leave a HomeViewModel under the key, so the cast holds.
        viewModel = (HomeViewModel) model;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onContinue() {
        // Passes the language the chooser stored in PrefManager to updateLocale before the login
        // fragment is created.
        updateLocale(PrefManager.getInstance().getLanguage());
        replaceFragment(R.id.fl_container, OnBoardingFragment.newInstanceWithSource(screen), OnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void showEmailVerification(OTPRequestModel otpRequestModel, String email) {
        // Goes through this class's onBackPressed, so what is popped or finished depends on which
        // fragment is current before the email screen is added.
        onBackPressed();
        addFragment(R.id.fl_container, EmailVerificationFragment.newInstance(otpRequestModel, email),
                EmailVerificationFragment.class.getSimpleName());
    }

    @Override
    public void showOtpOnBoarding(boolean isVerify) {
        // Marks the profile path as OTP before stacking a login fragment created with the verify
        // flag.
        profileVia = "OTP";
        addFragment(R.id.fl_container, OnBoardingFragment.newInstanceWithFlag(isVerify), OnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void openTermsAndConditions() {
        // White status bar for the static page; goBack and resetOnBoarding set it back to red.
        setStatusBarColor(ResourceProvider.Instance.getInstance(App.appContext).getColor(R.color.white), false);
        addFragment(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions),
                viewModel.getTermsUrl()), StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void onPaymentResult(boolean isVerified) {
    }

    @Override
    public void navigateToRegistration(String s) {
        setStatusBarColor(ResourceProvider.Instance.getInstance(App.appContext).getColor(R.color.white), false);
        // The profile form is added with OnBoardingFragment's simple name as its tag.
        addFragment(R.id.fl_container,
                CreateProfileFragment.newInstance(s, false, screen),
                OnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void onVerificationComplete(boolean isUserCreated, boolean isDataResult, boolean isOnboarding, boolean isFromEmail,
                                       String phoneNo, String countryCode, boolean editMode, String method) {
        // Kept for later: returnResult sends both flags, and goBack reads isOnboarding.
        this.isDataResult = isDataResult;
        this.isOnboarding = isOnboarding;
        setStatusBarColor(ResourceProvider.Instance.getInstance(App.appContext).getColor(R.color.white), false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_EMAIL", isFromEmail);
        bundle.putString("OTP_ID", phoneNo);
        bundle.putString("EMAIL", countryCode);
        bundle.putString("PROFILE_VIA", method);
        bundle.putBoolean("VERIFY_LATER", editMode);
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        fragment.setArguments(bundle);
        addFragment(R.id.fl_container, fragment,
                OTPVerificationFragment.class.getSimpleName());

        // Started after the OTP screen is added, so handleSmsCode can find OTPVerificationFragment
        // in the container.
        startSmsRetriever2();
    }


    @Override
    public void navigateToLocation() {
        // With no user nothing is saved, and openHome true sends the user straight to
        // HomeActivity.
        saveCredentialAndFinish(null, true);
    }

    /**
     * Returns false when the activity was launched without a language. Otherwise it compares that
     * language with the stored app language; for example, launched with "en" and now set to "ar"
     * gives true.
     */
    public final boolean isLanguageChanged() {
        if (!StringUtils2.isNullOrEmpty(this.currentLanguage)) {
            String currentLanguage = PrefManager.getInstance().getAppLanguage();
            return !this.currentLanguage.equals(currentLanguage);
        }
        return false;
    }

    public final void openHome() {
        Intent intent = new Intent(OnBoardingActivity.this, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK clears the task, so HomeActivity becomes its root and this
        // activity does not stay behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_login", true);

        if (getIntent() != null && getIntent().hasExtra("kfcare")) {
            intent.putExtra("kfcare", getIntent().getBooleanExtra("kfcare", false));
        }
        startActivity(intent);
    }

    @Override
    public void navigateToHome(UserModel userModel, boolean isOnBoarding) {
        // The onboarding flag is what the caller later receives as the "data" result extra.
        this.isDataResult = isOnBoarding;
        saveCredentialAndFinish(userModel, false);
    }


    /**
     * Reloads repository data first, then either finishes at once (no user) or saves the user as a
     * credential before finishing. A phone user's ID is written as "<cCode> - <phnNo>", for
     * example "1 - 5551234", which is the form handleCredential splits on " - ".
     */
    public final void saveCredentialAndFinish(UserModel userModel, boolean openHome) {
        if (screen != null) {
            screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName());
        }
        BaseRepository repository = new BaseRepository(AppComponent.getInstance());
        repository.clearAndReload();

        if (userModel == null) {

            if (openHome) {
                openHome();
            } else {
                onLoginComplete();
            }
        } else {
            Credential credential = null;

            // Google users are saved by email with the Google account type, which handleCredential
            // later uses to choose silent sign-in.
            if (userModel.getMedium().equalsIgnoreCase("GOOGLE")) {
                credential = new Credential.Builder(userModel.getEmail())
                        .setName(userModel.getName())
                        .setAccountType(IdentityProviders.GOOGLE)
                        .build();
            } else {
                credential = new Credential.Builder(userModel.getcCode() + " - " +
                        userModel.getPhnNo())
                        .setName(userModel.getName())
                        .build();
            }

            if (credential != null && credentialsClient != null) {
                // Saving a new credential may need the user's consent. A resolvable error opens
                // that prompt under credentialRequestCode, and onActivityResult then completes
                // login whatever the user chose. Any other outcome completes login at once.
                credentialsClient.save(credential).addOnCompleteListener(
                        task -> {
                            if (task.getException() instanceof ResolvableApiException) {
                                // Try to resolve the save request. This will prompt the user if
                                // the credential is new.
                                ResolvableApiException rae = (ResolvableApiException) task.getException();
                                startResolution(rae, credentialRequestCode);
                            } else {
                                onLoginComplete();
                            }
                        });
            } else {
                onLoginComplete();
            }
        }

    }

    /**
     * Acts only while the login fragment is current; any other fragment just hides the progress
     * shown before the call. A null credential or a non-Google ID that does not split into exactly
     * two parts is reported through onNoCredential.
     */
    public final void handleCredential(Credential credential) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

        if (fragment instanceof OnBoardingFragment) {
            OnBoardingFragment onBoardingFragment = (OnBoardingFragment) fragment;
            if (credential == null) {
                onBoardingFragment.onNoCredential();
            } else {
                if (credential.getAccountType() != null && credential.getAccountType().equals(
                        IdentityProviders.GOOGLE)) {
                    onBoardingFragment.requestSilentGoogleSignIn();
                } else {
                    String[] phnFormat = credential.getId().split(" - ");

                    if (phnFormat.length != 2) {
                        onBoardingFragment.onNoCredential();
                    } else {
                        String phoneNo = phnFormat[1];
                        // Cuts the number to the configured length; with a length of 9,
                        // "5551234567" becomes "555123456".
                        if (phoneNo.length() > PrefManager.getInstance().getPhoneLength())
                            phoneNo = phnFormat[1].substring(0
                                    , PrefManager.getInstance().getPhoneLength());
                        onBoardingFragment.etMobileNumber.setText(phoneNo);
                        // isResending is cleared before sendOtp, so this send is treated as a
                        // first send.
                        onBoardingFragment.viewModel.isResending = false;
                        onBoardingFragment.viewModel
                                .sendOtp(onBoardingFragment.buildOtpRequest(phoneNo));

                    }
                }
            }
        } else {
            hideProgress();
        }
    }

    public void startSmsRetriever2() {
        // The retriever's success or failure is only logged; the code itself arrives through the
        // receiver.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener((Void aVoid) -> Log.e("OnBoardingActivity", "onSuccess: "));
        task.addOnFailureListener((Exception e) -> Log.e("OnBoardingActivity", "onFailure: "));

        if (smsReceiver == null) {
            smsReceiver = new SmsBroadcastReceiver();

            // The receiver's messageEvent is observed with this activity as lifecycle owner, and
            // each event goes to handleSmsCode.
            smsReceiver.messageEvent.observe(OnBoardingActivity.this, this::handleSmsCode);

            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            registerReceiver(smsReceiver, intentFilter);
        }
    }

    @Override
    public void onWebViewState(int webPageId) {
        // Forwards the page state to the StaticPageFragment found by tag; nothing happens when
        // none is attached.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName());

        if (fragment instanceof StaticPageFragment)
            ((StaticPageFragment) fragment).onWebViewState(webPageId);
    }

    /**
     * The result of the resolution screen comes back through onActivityResult with requestCode. If
     * the intent cannot be sent, the failure is only logged and no result follows.
     */
    public final void startResolution(ResolvableApiException resolvable, int requestCode) {
        try {
            resolvable.startResolutionForResult(this, requestCode);

        } catch (IntentSender.SendIntentException e) {
            Log.e("OnBoardingActivity", "Failed to send resolution.", e);
        }
    }


    /**
     * Events with null data are dropped, and the code is filled in only when the OTP screen is the
     * current fragment.
     */
    public final void handleSmsCode(Event<String> event) {
        if (event.getData() == null) return;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

        if (fragment instanceof OTPVerificationFragment) {
            ((OTPVerificationFragment) fragment).fillOtp(event.peekContent());
        }
    }

    /**
     * Sets result code 101 with the data and onboarding flags but does not finish; callers such as
     * onBackPressed and onLoginComplete finish afterwards.
     */
    public final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("data", this.isDataResult);
        intent.putExtra("ONBOARDING", this.isOnboarding);

        if (getIntent() != null && getIntent().hasExtra("kfcare")) {
            intent.putExtra("kfcare", getIntent().getBooleanExtra("kfcare", false));
        }
        setResult(101, intent);
    }

    @Override
    public void goBack() {
        // Restores the red status bar that the white pages replaced.
        UiUtilsKt.hideKeyboard(this);
        setStatusBarColor(ResourceProvider.Instance.getInstance(App.appContext).getColor(R.color.red), false);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

        // Case for the checkout caller during onboarding with the login fragment showing: if an
        // OTP was already sent, the caller gets a result; otherwise the whole back stack is
        // cleared.
        if (fragment instanceof OnBoardingFragment && screen != null
                && screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName())
                && isOnboarding) {
            boolean otpSent = ((OnBoardingFragment) fragment).viewModel.otpSent;
            if (otpSent) {
                isDataResult = otpSent;
                returnResult();
            } else
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // With nothing stacked there is nothing to pop, so the activity ends.
            finishAfterTransition();
        } else {
            // Pops everything up to and including the entry named after OnBoardingFragment, then
            // shows a fresh login fragment.
            getSupportFragmentManager().popBackStack(OnBoardingFragment.class.getSimpleName(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);

            showFragment(R.id.fl_container, new OnBoardingFragment(), OnBoardingFragment.class.getSimpleName());
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN while the profile form is current, the form is told about the touch
        // and the focused view first; super still dispatches the event normally.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

        if (fragment instanceof CreateProfileFragment && ev.getAction() == MotionEvent.ACTION_DOWN) {
            ((CreateProfileFragment) fragment).handleOutsideTouch(getCurrentFocus());
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finishWithResult(boolean isOtpSent) {
        // Code 102 is set either way, but the activity finishes only when no OTP was sent.
        setResult(102);
        if (!isOtpSent)
            finishAfterTransition();
    }

    @Override
    public void resetOnBoarding() {
        UiUtilsKt.hideKeyboard(this);
        // The pop runs immediately so the lookup below sees the fragment that is now on top.
        getSupportFragmentManager().popBackStackImmediate();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null && fragment instanceof OnBoardingFragment) {
            setStatusBarColor(ResourceProvider.Instance.getInstance(App.appContext).getColor(R.color.red), false);
        }
    }

    @Override
    public void onScreenSelected(String screenName) {

    }

    @Override
    public void onDismissed() {

    }

    /**
     * A language change always restarts HomeActivity. Callers from HomeActivity or checkout only
     * get a result. Any other caller is marked logged in and either gets result 102 (profile
     * caller with isDataResult set) or has HomeActivity started for it.
     */
    public final void onLoginComplete() {
        if (isLanguageChanged()) {
            openHome();
        } else {
            if (screen != null && screen.equalsIgnoreCase(HomeActivity.class.getSimpleName())) {
                returnResult();
            } else if (screen != null && screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName())) {
                returnResult();
            } else {
                // apply writes the logged-in flag asynchronously, before HomeActivity is started.
                PrefManager.getInstance().preferences.edit().putBoolean("IS_LOGGED_IN",
                        true).apply();
                Intent intent = new Intent(OnBoardingActivity.this, HomeActivity.class);
                intent.putExtra("source", 1);
                intent.putExtra("is_login", true);
                intent.putExtra("is_login", true);

                if (getIntent() != null && getIntent().hasExtra("kfcare")) {
                    intent.putExtra("kfcare", getIntent().getBooleanExtra("kfcare", false));
                }

                // For example, screen "ProfileFragment" with isDataResult true returns 102 to the
                // profile screen instead of opening a new HomeActivity.
                if (screen != null && screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName())
                        && isDataResult)
                    setResult(102, intent);
                else
                    startActivity(intent);
                finishAfterTransition();
            }

            finishAfterTransition();
        }
    }


    @Override
    public void onProfileUpdated(boolean isAlertEnabled, String reason) {
        // The onboarding back stack is reset only while the add-number screen is attached.
        if (getSupportFragmentManager().findFragmentByTag(AddNumberFragment.class.getSimpleName()) != null) {
            resetOnBoarding();
        }
        // The profile screen, if attached, reloads its data; an enabled alert also sets its
        // alertEnabled value and calls onAlertEnabled.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getSimpleName());
        if (fragment instanceof ProfileFragment) {
            ((ProfileFragment) fragment).refreshProfile();
            if (isAlertEnabled) {
                ((ProfileFragment) fragment).viewModel.alertEnabled.setValue(true);
                ((ProfileFragment) fragment).onAlertEnabled();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login fragment sees every result first, for its own sign-in requests, before this
        // activity handles its two request codes.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

        if (fragment instanceof OnBoardingFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Any result code, saved or declined, ends the login after the save prompt.
        if (requestCode == credentialRequestCode) {
            onLoginComplete();
        } else if (requestCode == 1002 && data != null) {
            {
                // A picker result without a credential, such as a cancel, does nothing, so the
                // login form stays as it is.
                if (data.hasExtra(Credential.EXTRA_KEY)) {
                    // If the Credentials API returned a credential then build the credential
                    // from the Intent.
                    showProgress();
                    handleCredential((Credential) data.getParcelableExtra(Credential.EXTRA_KEY));
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        UiUtilsKt.hideKeyboard(this);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // With the login fragment showing: a sent OTP returns a result and finishes; a checkout
        // caller gets 1122 when nothing is stacked, or a cleared stack otherwise; any other caller
        // goes home after a language change, or the activity simply finishes.
        if (fragment instanceof OnBoardingFragment) {
            boolean otpSent = ((OnBoardingFragment) fragment).viewModel.otpSent;

            if (otpSent) {
                isDataResult = otpSent;
                returnResult();
                finishAfterTransition();
            } else if (screen != null && screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName())) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setResult(1122);
                    finish();
                } else {
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } else {
                if (isLanguageChanged()) {
                    openHome();
                } else {
                    finishAfterTransition();
                }
            }
        } else if (fragment instanceof CreateProfileFragment) {
            // From the profile form the activity finishes when nothing is stacked, and goBack
            // still runs afterwards.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finishAfterTransition();
            }

            goBack();

        } else {
            // Any other fragment gets the default back behaviour.
            super.onBackPressed();
        }
    }
}
