/*
 * Runs the onboarding login screen. The user chooses a language and a country, then enters a phone
 * number to request an OTP, or signs in through Google, Facebook or as a guest. Clicks on the
 * ButterKnife-bound views and LiveData results from an OtpLoginViewModel scoped to the host
 * activity both meet here. Successful flows are handed to the host through OnBoardingNavigator,
 * which onAttach requires. A language change clears stored user data and restarts
 * OnBoardingActivity, while a country change resets the repository, reloads location and watches
 * the menu sync LiveData. Results from the phone hint picker and social sign-in come back through
 * onActivityResult, routed by request code and by loginSource.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.List;
import java.util.Objects;

import app.core.common.shared.support.misc.AddressItem;
import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.DialogHelper;
import app.common.core.shared.base.util.FacebookLoginCallback;
import app.core.common.shared.support.misc.OtpLoginViewModelFactory;
import app.common.core.shared.base.util.GoogleLoginCallback;
import app.core.common.shared.support.misc.GoogleLoginManager;
import app.core.common.shared.support.misc.GuestLoginCallback;
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.LanguageHelper;
import app.core.common.shared.support.misc.OtpLoginNavigator;
import app.core.common.shared.support.misc.OtpLoginViewModel;
import app.common.core.shared.base.util.PhoneNumberWatcher;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.SocialLoginHelper;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;

/**
 * Listens to the two language radio buttons itself. onCheckedChanged turns a user check into a
 * language switch and an activity restart.
 */
public class OnBoardingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.et_mobile_number)
    public TextInputEditText etMobileNumber;
    @BindView(R.id.tl_phone_number)
    public TextInputLayout tlPhoneNumber;
    @BindView(R.id.rb_english)
    public AppCompatRadioButton rbEnglish;
    @BindView(R.id.rb_arabic)
    public AppCompatRadioButton rbArabic;
    @BindView(R.id.bt_select)
    public AppCompatButton btSelect;
    @BindView(R.id.tv_country_code)
    public AppCompatTextView tvCountryCode;
    @BindView(R.id.iv_flag)
    public AppCompatImageView ivFlag;
    /**
     * Set from getContext() in onCreateView; launchPhoneHintPicker casts it to Activity to start
     * the picker.
     */
    public Context context;

    /**
     * Created in onCreateView on the thread that runs it. It carries the delayed keyboard post
     * from requestPhoneFocus.
     */
    public Handler handler;
    /**
     * Keeps the last posted keyboard runnable so onDestroyView can remove it before it runs
     * against a destroyed view.
     */
    public Runnable focusRunnable;
    /**
     * Assigned in onAttach from the host context, so it is non-null for every callback after
     * attach.
     */
    public OnBoardingNavigator navigator;
    /**
     * Obtained from the activity's ViewModelStore in onViewCreated, so its flags (otpSent,
     * isVerifying, isResending) outlive this fragment's view.
     */
    public OtpLoginViewModel viewModel;
    /**
     * Starts true, so radio callbacks fired before the stored language is applied are ignored.
     * updateLanguageRadio sets it false only after both radios reflect the language.
     */
    public boolean ignoreCheckChange = true;
    /**
     * Read from the "data" argument. It picks navigateToLocation over navigateToHome in
     * handleUserModel and is passed through to onVerificationComplete.
     */
    public boolean fromLocation;
    /**
     * Once true, taps on the phone field go to plain editing instead of opening the hint picker
     * again.
     */
    public boolean focusRequested = false;
    public SocialLoginHelper socialLoginManager;
    /**
     * Only reported as "Yes" or "No" in the saveCredentials calls.
     */
    public boolean kfcareEnabled = false;
    /**
     * Holds "GOOGLE", "FACEBOOK" or empty. onViewClicked resets it on every click, and result
     * handlers reset it too. onActivityResult forwards to the Facebook callback manager only while
     * it equals "FACEBOOK".
     */
    public String loginSource = "";

    /**
     * Stores the caller's name under "source". onCreate reads it only when no "data" key is
     * present.
     */
    public static BaseFragment newInstanceWithSource(String source) {
        Bundle args = StringUtils.createBundle("source", source);
        OnBoardingFragment fragment = new OnBoardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same bundle as newInstanceWithSource, plus the kfcare flag stored as a boolean argument.
     */
    public static BaseFragment newInstanceWithSourceAndKfcare(String source, Boolean kfcare) {
        Bundle args = StringUtils.createBundle("source", source);
        args.putBoolean("kfcare", kfcare);
        OnBoardingFragment fragment = new OnBoardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The "data" key is checked first in onCreate, so this flag decides whether a successful guest
     * login goes to the location screen.
     */
    public static BaseFragment newInstanceWithFlag(boolean fromLocation) {
        Bundle args = new Bundle();
        args.putBoolean("data", fromLocation);
        OnBoardingFragment fragment = new OnBoardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails fast with IllegalStateException when the host does not implement OnBoardingNavigator,
     * so later navigator calls can skip null checks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBoardingFragment.OnBoardingNavigator) {
            navigator = (OnBoardingNavigator) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied again in showValidationError, so an error keeps the status bar red.
        setStatusBarColor(R.color.red);

        if (getArguments() != null) {
            // A bundle holding both keys sets only fromLocation; "source" is read only when "data"
            // is missing.
            if (getArguments().containsKey("data")) {
                fromLocation = getArguments().getBoolean("data");
            } else if (getArguments().containsKey("source")) {
                String source = getArguments().getString("source");
                if (!StringUtils2.isEmpty(source)) {
                    source.equalsIgnoreCase(LocationFragment.class.getSimpleName());
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_onboarding, container, false);
        // Binding must happen before any field access below, since all view fields are filled by
        // ButterKnife.
        ButterKnife.bind(this, root);

        context = getContext();
        handler = new Handler();
        // Listeners are attached while ignoreCheckChange is still true, so nothing switches
        // language until updateLanguageRadio has run once.
        rbArabic.setOnCheckedChangeListener(this);
        rbEnglish.setOnCheckedChangeListener(this);

        etMobileNumber.addTextChangedListener(new PhoneNumberWatcher(this));
        // A DONE action on the keyboard submits the number the same way the select button does,
        // but without saving credentials first.
        etMobileNumber.setOnEditorActionListener(this::onEditorActionSubmit);

        initSocialLoginManager();

        // Going offline only shows a message; the view is still built and returned.
        if (!StringUtils2.isNetworkAvailable()) showMessage(getString(R.string.txt_no_internet));

        UiUtilsKt.disableTextSelection(etMobileNumber);

        return root;
    }

    public final void initSocialLoginManager() {
        socialLoginManager = new SocialLoginHelper();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this removal, a keyboard request posted by requestPhoneFocus could run after the
        // view is gone.
        handler.removeCallbacks(focusRunnable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        OtpLoginViewModelFactory viewModelFactory = new OtpLoginViewModelFactory(new OtpLoginNavigator(AppComponent.getInstance()));
        // The activity's store is used, not the fragment's, so the same view model instance is
        // shared with anything else under this activity.
        ViewModelProvider provider = new ViewModelProvider(getActivity().getViewModelStore(), viewModelFactory);
        viewModel = provider.get(OtpLoginViewModel.class);
        viewModel.attachScreen(getActivity(), OnBoardingFragment.class.getSimpleName());
        viewModel.setScreenClass(OnBoardingFragment.class.getSimpleName());
        viewModel.setScreenName("Login");
        // isVerifying is forced true here and passed unchanged to onVerificationComplete.
        viewModel.isVerifying = true;

        updateCountryFlag();

        // phoneNumber carries the language code here; each value drives updateLanguageRadio.
        viewModel.phoneNumber.observe(getViewLifecycleOwner(), this::updateLanguageRadio);
        viewModel.repository.components.prefManager.getAppLanguage();
        // Setting the stored language after the observer is attached makes the radios reflect it;
        // the check changes raised while doing so are ignored through ignoreCheckChange.
        viewModel.phoneNumber.setValue(viewModel.repository.components.prefManager.getAppLanguage());
        // The hint comes from preferences, so it must run after the view model and its repository
        // exist.
        updateHelperText();
        viewModel.phoneLoginResult.observe(getViewLifecycleOwner(), this::handleOtpResponse);

        viewModel.errorEvent.observe(getViewLifecycleOwner(), event -> {
            // Events already consumed, for example after a configuration change re-delivers the
            // last value, are skipped.
            if (event == null || event.isAlreadyHandled()) return;
            hideEmptyState();
            // codes 100 and 103 are shown as a plain message
            if (100 == event.peekContent().getCode() || 103 == event.peekContent().getCode()) {
                showMessage(event.getData().getMessage());
                return;
            }
            // Any other error code goes to showError with the whole error data rather than just
            // its message.
            showError(event.getData());
        });
        viewModel.validationError.observe(getViewLifecycleOwner(), this::showValidationError);
        viewModel.socialLoginResult.observe(getViewLifecycleOwner(), this::handleUserLogin);
        viewModel.userData.observe(getViewLifecycleOwner(), this::handleUserModel);

        // Caches the stored address list. Whether it is non-empty is passed to loadUserLocation
        // and the country sheet, and chooses message versus toast after an auto-suggested country
        // switch.
        AppComponent.getInstance().countryState.storeResults.observe(this.getViewLifecycleOwner(), it -> countryList = it);
        // The maximum length comes from preferences for the current country. applyCountrySelection
        // and the hint handling reapply it after the country changes.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PrefManager.getInstance().getPhoneLength())});
    }

    public void updateCountryFlag() {
        // Shows the stored phone code in upper case; the flag URL is built from the image base URL
        // and getCountry2.
        tvCountryCode.setText(AppComponent.getInstance().prefManager.getPhoneCode().toUpperCase());
        ImageLoader.with(ivFlag.getContext().getApplicationContext()).load(CountryUtils.getCountryFlagUrl(AppComponent.getInstance().prefManager.getImageBaseUrl(), AppComponent.getInstance().prefManager.getCountry2())).into(ivFlag);
    }

    /**
     * Switches the app to the chosen country in order. It marks otpSent, stores the country name,
     * shows loading and observes menu sync, resets the repository and reloads location. Finally it
     * clears the typed number and rebuilds the flag, length filter and hint from the new
     * preferences.
     */
    public final void applyCountrySelection(ContrySpecificValidation item) {
        viewModel.otpSent = true;
        AppComponent.getInstance().prefManager.setCountryName(item.getCountry());
        observeMenuSync();
        viewModel.repository.resetForCountry();
        // The flag is true only when the cached countryList holds at least one item; null and
        // empty lists are treated alike.
        viewModel.loadUserLocation(countryList != null && countryList.size() > 0);
        etMobileNumber.setText("");
        updateCountryFlag();
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PrefManager.getInstance().getPhoneLength())});
        updateHelperText();
    }

    public final void updateLanguageRadio(String lang) {
        // Guards the two setChecked calls so the callbacks they raise do not count as user choices
        // and trigger a restart.
        ignoreCheckChange = true;
        // Only "Ar", in any case, checks Arabic; every other value, such as "En" or "", checks
        // English.
        rbArabic.setChecked(lang.equalsIgnoreCase("Ar"));
        rbEnglish.setChecked(!lang.equalsIgnoreCase("Ar"));
        ignoreCheckChange = false;
    }

    public final void updateHelperText() {
        // Falls back to "7XXXXXXXX" when MOBILE_NUMBER_HINT is not stored, so the helper reads as
        // the eg_hint text, a space, then that pattern.
        String phoneHint = viewModel.repository.components.prefManager.preferences.getString("MOBILE_NUMBER_HINT", "7XXXXXXXX");
        tlPhoneNumber.setHelperText(getString(R.string.eg_hint) + " " + phoneHint);
    }

    /**
     * No saved sign-in came back: the phone hint picker is offered, as a tap on the field does,
     * and the field is focused when the picker cannot open.
     */
    public void onNoCredential() {
        try {
            launchPhoneHintPicker();
        } catch (Exception e) {
            requestPhoneFocus();
        }
    }

    /**
     * Posts showKeyboard 10 ms later, so it runs after the synchronous requestFocus below has
     * taken effect. Setting focusRequested stops later taps from reopening the hint picker.
     */
    public final void requestPhoneFocus() {
        focusRunnable = this::showKeyboard;
        handler.postDelayed(focusRunnable, 10);
        etMobileNumber.setFocusableInTouchMode(true);
        focusRequested = true;
        etMobileNumber.requestFocus();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Callbacks raised while the radio state is set from the stored language, and unchecks,
        // are ignored so they do not trigger a language switch and restart.
        if (ignoreCheckChange || !isChecked) {
            return;
        }
        // Both listeners are dropped before restarting, so no further check changes reach this
        // method while the new activity starts.
        rbArabic.setOnCheckedChangeListener(null);
        rbEnglish.setOnCheckedChangeListener(null);
        String newLang;
        // Both branches create LanguageHelper.instance on demand; they differ only in the code
        // passed to changeLanguage, "Ar" or "En".
        if (buttonView.getId() == R.id.rb_arabic) {
            if (LanguageHelper.instance == null) {
                LanguageHelper.instance = new LanguageHelper();
            }
            newLang = "Ar";
        } else {
            if (LanguageHelper.instance == null) {
                LanguageHelper.instance = new LanguageHelper();
            }
            newLang = "En";
        }

        viewModel.changeLanguage(newLang);

        // Stored user data is cleared before the restart, so the new screen starts without the
        // previous session.
        viewModel.repository.components.prefManager.clearUserData();
        Intent intent = new Intent(getActivity(), OnBoardingActivity.class);
        // The host is cast to OnBoardingActivity to forward its currentLanguage. A host of any
        // other type would throw ClassCastException here.
        intent.putExtra("current_language", ((OnBoardingActivity) Objects.requireNonNull(getActivity())).currentLanguage);
        // CLEAR_TOP removes activities above an existing OnBoardingActivity, so the screen is
        // rebuilt under the new language.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick({R.id.tv_google, R.id.tv_skip_continue, R.id.tv_facebook, R.id.bt_select, R.id.et_mobile_number, R.id.tv_country_code, R.id.iv_drop_down, R.id.iv_flag, R.id.tv_t_c})
    public void onViewClicked(View view) {
        // Cleared on every click, so only the Google and Facebook branches leave a value that
        // onActivityResult can act on.
        loginSource = "";
        switch (view.getId()) {
            case R.id.tv_google:
                // The click is logged even when the network check below fails.
                App.firebaseAnalytics.logEvent("GoogleLoginClick", new Bundle());
                if (!StringUtils2.isNetworkAvailable()) {
                    showMessage(getString(R.string.txt_no_internet));
                    break;
                } else {
                    if (getActivity() != null) {
                        loginSource = "GOOGLE";
                        if (socialLoginManager == null) {
                            initSocialLoginManager();
                        }
                        // The host must be a BaseActivity2; GoogleLoginCallback receives this
                        // fragment to report the outcome.
                        socialLoginManager.login("GOOGLE", getString(R.string.google_client_id),
                                (BaseActivity2) getActivity(), new GoogleLoginCallback(this));
                    }
                }
                break;
            case R.id.tv_skip_continue:
                if (!StringUtils2.isNetworkAvailable()) {
                    showMessage(getString(R.string.txt_no_internet));
                    break;
                } else {
                    hideRetry();
                    OtpLoginViewModel skipViewModel = viewModel;
                    App.firebaseAnalytics.logEvent("SkipLoginAndContinue", new Bundle());
                    MediatorLiveData<Result> guestLoginResult = new MediatorLiveData<>();
                    // The guest login call writes into a fresh MediatorLiveData. Adding it as a
                    // source of userData means its result is delivered only while userData has an
                    // active observer, which this fragment's view provides.
                    ApiHolder.getInstance().apiService.guestLogin().enqueue(new GuestLoginCallback(skipViewModel.repository, guestLoginResult));
                    skipViewModel.userData.addSource(guestLoginResult, result -> skipViewModel.handleGuestLogin(result));
                }
                break;
            case R.id.tv_facebook:
                App.firebaseAnalytics.logEvent("FacebookLoginClick", new Bundle());
                if (!StringUtils2.isNetworkAvailable()) {
                    showMessage(getString(R.string.txt_no_internet));
                    break;
                } else {
                    if (getActivity() != null) {
                        loginSource = "FACEBOOK";
                        if (socialLoginManager == null) {
                            initSocialLoginManager();
                        }
                        // Facebook needs no client id here, so an empty string is passed.
                        socialLoginManager.login("FACEBOOK", "", (BaseActivity2) getActivity(), new FacebookLoginCallback(this));
                    }
                }
                break;
            case R.id.bt_select:
                hideRetry();
                viewModel.isResending = false;
                // Credentials are saved with a null customer type because it is unknown until the
                // OTP response shows whether an email exists.
                viewModel.saveCredentials("PhoneNumberVerification", "RequestOTP", "ClickOnSubmit", null, null, kfcareEnabled ? "Yes" : "No");
                // No network check is made on this path; the trimmed text goes straight into
                // buildOtpRequest.
                viewModel.requestOtp(buildOtpRequest(etMobileNumber.getText().toString().trim()));
                break;
            case R.id.tv_country_code:
            case R.id.iv_drop_down:
            case R.id.iv_flag:
                viewModel.trackEvent("ChangeCountryDialogOnLogin", "");
                // Without a loaded country state the sheet is not shown, so the tap only records
                // the tracking event.
                if (AppComponent.getInstance().countryState.getValue() != null) {
                    DialogHelper.showChangeCountrySheet(getActivity(),
                            getString(R.string.select_country),
                            getString(R.string.please_select_country),
                            getString(R.string.done),
                            AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation(),
                            countryList != null && countryList.size() > 0,
                            true,
                            false,
                            false,
                            this::onCountryChanged);
                }
                break;
            case R.id.et_mobile_number:
                // After focus has been requested once, the field behaves as a normal input and the
                // picker is not offered again.
                if (focusRequested)
                    break;

                try {
                    // The first tap tries the phone hint picker; any failure falls back to
                    // focusing the field and opening the keyboard.
                    launchPhoneHintPicker();
                } catch (Exception e) {
                    requestPhoneFocus();
                }
                break;
            case R.id.tv_t_c:
                if (!StringUtils2.isNetworkAvailable()) {
                    showMessage(getString(R.string.txt_no_internet));
                    break;
                } else {
                    navigator.openTermsAndConditions();
                }
                break;
        }
    }

    /**
     * For a guest status of 1 the country is first changed through the view model, and the
     * selection is applied only when a non-null model comes back. Any other status marks first
     * launch and applies the selection locally. A null item is neither tracked nor applied.
     */
    public final void onCountryChanged(ContrySpecificValidation item) {
        if (item != null) {
            viewModel.trackCountryChange(viewModel.getScreenName(), item.getCountry(), "ChangeCountryDialogOnLogin", "Done", false);
        }
        if (AppComponent.getInstance().prefManager.getGuestStatus() == 1) {
            hideRetry();
            if (item != null) {
                viewModel.changeCountry(item.getCountry()).observe(this.getViewLifecycleOwner(), model -> {
                    if (model != null) {
                        hideEmptyState();
                        applyCountrySelection(item);
                    } else {
                        showMessage(getString(R.string.txt_something_went_wrong));
                    }
                });
            }
        } else {
            // This is set even when item is null, before the local apply.
            PrefManager.getInstance().setFirstLaunch(true);
            if (item != null)
                applyCountrySelection(item);
        }
    }

    public boolean onEditorActionSubmit(TextView textView, int i, KeyEvent keyEvent) {
        // Only IME_ACTION_DONE submits; other actions fall through untouched.
        if (i == EditorInfo.IME_ACTION_DONE) {
            hideRetry();
            viewModel.isResending = false;
            viewModel.requestOtp(buildOtpRequest(etMobileNumber.getText().toString().trim()));
        }
        // Returns false so the action is not consumed and the editor's default handling still
        // runs.
        return false;
    }

    /**
     * Combines the local number, for example "791234567", with the stored phone code and ISO3
     * country, a "PHONE" type and an "OTP" kind. The last field is empty.
     */
    public final OTPRequestModel buildOtpRequest(String numberLocal) {
        return new OTPRequestModel(
                numberLocal,
                PrefManager.getInstance().getPhoneCode(),
                PrefManager.getInstance().getCountryIso3(),
                "PHONE",
                "OTP",
                ""
        );
    }

    public void observeMenuSync() {
        // Loading is shown before observing; onMenuSyncProgress removes this observer once sync
        // reports it is no longer in progress.
        AppComponent.getInstance().setLoading(true, "");
        AppComponent.getInstance().menuHomeSync.observe(getViewLifecycleOwner(), OnBoardingFragment.this::onMenuSyncProgress);
    }

    public void onMenuSyncProgress(HomeMenuSyncProgressModel progressModel) {
        // While sync is in progress showRetry is kept. The first non-progress value calls
        // showEmptyState and removes every observer this view owner holds on menuHomeSync.
        if (progressModel.isProgress())
            showRetry();
        else {
            showEmptyState();
            AppComponent.getInstance().menuHomeSync.removeObservers(getViewLifecycleOwner());
        }
    }

    public void handleOtpResponse(Event<Result<OtpResponseData>> otpResponse) {
        // Skips events already consumed, so a re-delivered value does not navigate twice.
        if (otpResponse.isAlreadyHandled())
            return;

        loginSource = "";
        hideEmptyState();
        Result<OtpResponseData> ot = otpResponse.getData();
        if (ot != null) {
            // Success needs a non-empty otpid. An empty email marks the user "New", any email
            // "Existing", and the flow moves to OTP verification.
            if (ot.getData() != null && !StringUtils2.isEmpty(ot.getData().getOtpid())) {
                viewModel.saveCredentials("PhoneNumberVerification", "RequestOTP", "ClickOnSubmit", StringUtils2.isEmpty(ot.getData().getEmail()) ? "New" : "Existing", null, kfcareEnabled ? "Yes" : "No");

                navigator.onVerificationComplete(this.fromLocation,
                        viewModel.otpSent,
                        viewModel.isVerifying,
                        viewModel.isResending,
                        ot.getData().getOtpid(),
                        ot.getData().getEmail(),
                        false,
                        "OTP");
            } else {
                // Without an otpid, the server message is shown and the user stays on this screen.
                showMessage(ot.getMsg());
            }
        }
    }

    public void showValidationError(ValidationError error) {
        hideEmptyState();
        setStatusBarColor(R.color.red);
        // EMPTY_DATA shows the stored empty-phone text; every other ValidationError shows the
        // invalid-phone text.
        tlPhoneNumber.setError(error == ValidationError.EMPTY_DATA ? viewModel.repository.components.prefManager.getEmptyPhoneText() : viewModel.repository.components.prefManager.getInvalidPhoneText());
    }

    public void handleUserLogin(Event<UserModel> data) {
        hideEmptyState();
        loginSource = "";
        UserModel user = data.getData();
        if (user != null) {
            // A social account with no email on the returned user goes to registration with source
            // "SOCIAL"; otherwise it goes home with that user.
            if (StringUtils2.isEmpty(user.getEmail())) {
                // navigate to create account, as it's a registeration process
                navigator.navigateToRegistration("SOCIAL");
            } else {
                navigator.navigateToHome(user, viewModel.otpSent);
            }
        }
    }

    /**
     * Used for the guest path; the model itself is not read, and only fromLocation decides between
     * location and home.
     */
    public void handleUserModel(UserModel userModel) {
        hideEmptyState();
        if (fromLocation) {
            navigator.navigateToLocation();
        } else {
            navigator.navigateToHome(null, viewModel.otpSent);
        }
    }

    /**
     * Asks for phone number hints and starts the picker through the host activity with request
     * code 27. On Android S and later, FLAG_IMMUTABLE is passed as the extra flags. Callers catch
     * any exception and fall back to requestPhoneFocus.
     */
    public final void launchPhoneHintPicker() throws IntentSender.SendIntentException {
        HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true)
                .build();
        PendingIntent intent = Credentials.getClient(getActivity()).getHintPickerIntent(hintRequest);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ((Activity) context).startIntentSenderForResult(intent.getIntentSender(), 27, null, 0, 0, PendingIntent.FLAG_IMMUTABLE);
        } else {
            ((Activity) context).startIntentSenderForResult(intent.getIntentSender(),
                    27, null, 0, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Facebook results are forwarded only while a Facebook login is in progress and data is
        // present; the super call and the checks below still run afterwards.
        if (!StringUtils2.isEmpty(loginSource) && loginSource.equalsIgnoreCase("FACEBOOK") && this.socialLoginManager != null && data != null) {
            CallbackManager callbackManager = this.socialLoginManager.fbLoginManager.callbackManager;
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 27 is the phone number hint picker
        if (requestCode == 27) {
            // A cancelled picker or missing data falls to the else branch, which focuses the field
            // for manual entry.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null) {
                    // A hint in the current default code has that code removed. For example, with
                    // a default code "+12", "+12345678" becomes "345678". replace removes every
                    // occurrence, not just the prefix.
                    if (credential.getId().startsWith(PrefManager.getInstance().getDefaultCountryCode())) {
                        etMobileNumber.setText(credential.getId().replace(PrefManager.getInstance().getDefaultCountryCode(), ""));
                    } else {
                        // A hint in another code is matched against the supported countries by
                        // getDefaultCCode prefix; the first list entry that matches wins, so list
                        // order settles overlapping prefixes.
                        if (AppComponent.getInstance().countryState.getValue() != null) {
                            if (AppComponent.getInstance().countryState.getValue().data != null) {
                                List<ContrySpecificValidation> contrySpecificValidationList = AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation();
                                String countryCode = credential.getId();
                                boolean isCodeSupported = false;
                                // This loop only decides support; the loop below walks the same
                                // list again to pick the matching entry.
                                if (contrySpecificValidationList != null && contrySpecificValidationList.size() > 0) {
                                    for (int i = 0; i < contrySpecificValidationList.size(); i++) {
                                        if (countryCode.startsWith(contrySpecificValidationList.get(i).getDefaultCCode())) {
                                            isCodeSupported = true;
                                            break;
                                        }
                                    }
                                }

                                if (isCodeSupported) {
                                    List<ContrySpecificValidation> contrySpecificValidationData = AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation();
                                    String phoneCode = credential.getId();
                                    ContrySpecificValidation contrySVData = null;
                                    for (int i = 0; i < contrySpecificValidationData.size(); i++) {
                                        if (phoneCode.startsWith(contrySpecificValidationData.get(i).getDefaultCCode())) {
                                            contrySVData = contrySpecificValidationData.get(i);
                                            break;
                                        }
                                    }
                                    if (contrySVData != null) {
                                        viewModel.trackCountryChange(viewModel.getScreenName(), contrySVData.getCountry(), "ChangeCountryFromAutoSuggest", "Done", true);

                                        // Follows the same steps as applyCountrySelection, except
                                        // that otpSent is left unchanged and the field is filled
                                        // with the hint number instead of cleared.
                                        observeMenuSync();

                                        String country = contrySVData.getCountry();
                                        boolean noCountryItems = countryList == null || countryList.size() == 0;
                                        if (country != null) {
                                            AppComponent.getInstance().prefManager.setCountryName(country);
                                            viewModel.repository.resetForCountry();
                                            viewModel.loadUserLocation(!noCountryItems);
                                        }
                                        updateCountryFlag();
                                        // The matched country's code is removed, so the field
                                        // holds only the local part.
                                        etMobileNumber.setText(credential.getId().replace(contrySVData.getDefaultCCode(), ""));
                                        final String countryError = getString(R.string.your_country_has_been_switch) + " " + (contrySVData.getFullCountryName() != null ? contrySVData.getFullCountryName().toUpperCase() : "");
                                        // The switch notice is shown as the field error, so it
                                        // stays visible under the input.
                                        tlPhoneNumber.setError(countryError);
                                        // With no cached address items the notice is a message;
                                        // otherwise a toast with the cart variant is shown, but
                                        // only when the full country name is non-empty.
                                        if ((countryList == null || countryList.size() == 0)) {
                                            showMessage(countryError);
                                        } else {
                                            if (!StringUtils2.isEmpty(contrySVData.getFullCountryName()))
                                                showToast(String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.your_country_has_been_switch_if_cart), contrySVData.getFullCountryName().toUpperCase()));
                                        }
                                    }
                                } else {
                                    // Unsupported codes show the server's invalid-country text and
                                    // mark focus as requested, so the next tap edits without
                                    // reopening the picker.
                                    showMessage(AppComponent.getInstance().countryState.getValue().data.getErrorMessages().getVALIDATION().getiNVALIDCOUNTRYCODE());
                                    focusRequested = true;
                                    etMobileNumber.setFocusableInTouchMode(true);
                                }
                            }
                        }
                    }
                }
            } else {
                requestPhoneFocus();
            }
        } else if (requestCode == 1 && data != null && resultCode == Activity.RESULT_OK) {
            if (socialLoginManager != null) {
                GoogleLoginManager googleLoginManager = socialLoginManager.googleLoginManager;
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (signInResult != null && signInResult.getSignInAccount() != null) {
                    // The account goes to the callback stored in the Google login manager; a null
                    // result or account calls onFailure instead.
                    googleLoginManager.callback.onSuccess(signInResult.getSignInAccount());
                } else {
                    googleLoginManager.callback.onFailure();
                }
            }
        }
    }

    public final void requestSilentGoogleSignIn() {
        // Asks only for email on top of default sign-in; silentSignIn completes without UI when a
        // prior sign-in can be reused.
        GoogleSignInOptions mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), mGoogleSignInOptions);
        Task<GoogleSignInAccount> task = mGoogleSignInClient.silentSignIn();
        task.addOnCompleteListener(this::onGoogleSignInComplete);
    }

    public void onGoogleSignInComplete(Task<GoogleSignInAccount> task) {
        // A successful task's account is converted and sent to socialLogin; the outcome returns
        // through socialLoginResult to handleUserLogin.
        if (task.isSuccessful()) {
            hideRetry();
            GoogleSignInAccount account = task.getResult();
            // requireNonNull makes a successful task with a null account throw here instead of
            // sending an empty request.
            SocialLoginRequest loginRequest = toSocialLoginRequest(Objects.requireNonNull(account));
            submitSocialLogin(loginRequest);
        } else {
            showMessage(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_something_went_wrong));
            hideEmptyState();
        }
    }

    public final SocialLoginRequest toSocialLoginRequest(GoogleSignInAccount account) {
        // Copies email, display name and account id, and fixes socialType to "GOOGLE".
        SocialLoginRequest loginRequest = new SocialLoginRequest();
        loginRequest.email = account.getEmail();
        loginRequest.name = account.getDisplayName();
        loginRequest.socialId = account.getId();
        loginRequest.socialType = "GOOGLE";
        return loginRequest;
    }

    public final void submitSocialLogin(SocialLoginRequest loginRequest) {
        viewModel.socialLogin(loginRequest);
    }

    public final void setStatusBarColor(int color) {
        // Hosts that are not BaseActivity2 keep their status bar; the color is resolved through
        // ResourceProvider's context.
        if (getActivity() != null && getActivity() instanceof BaseActivity2) {
            ((BaseActivity2) getActivity()).updateStatusBarColor(ContextCompat.getColor(ResourceProvider.Companion.getInstance(App.appContext).context, color), false);
        }
    }

    /**
     * Empty input leaves the current error unchanged. For two or more characters a single leading
     * '0' is dropped before validation, so "0791" is checked as "791". A lone "0" is checked as
     * "0".
     */
    public static void validatePhoneNumber(OnBoardingFragment onBoardingFragment, CharSequence s) {
        if (s.length() > 0) {
            String temp;
            if (s.length() > 1) {
                temp = s.toString().charAt(0) == '0' ? s.toString().substring(1) : s.toString();
            } else {
                temp = s.toString();
            }

            if (!onBoardingFragment.viewModel.isValidPhone(temp)) {
                onBoardingFragment.tlPhoneNumber.setError(onBoardingFragment.viewModel.repository.components.prefManager.getInvalidPhoneText());
            } else {
                // A valid number clears the error, including a country-switch notice set by
                // onActivityResult.
                onBoardingFragment.tlPhoneNumber.setError(null);
            }
        }
    }

    public static void applySelectButtonStyle(OnBoardingFragment onBoardingFragment) {
        // Static so it can be called with the fragment passed in; it restyles the select button
        // from ResourceProvider drawables and colors.
        onBoardingFragment.btSelect.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.select_background));
        onBoardingFragment.btSelect.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.login_select_text_color));
    }

    /**
     * Null until countryState.storeResults first emits; every reader treats null the same as an
     * empty list.
     */
    public List<AddressItem> countryList;

    /**
     * Implemented by the host activity; onAttach rejects any host without it.
     */
    public interface OnBoardingNavigator extends BaseHost {
        void openTermsAndConditions();

        void navigateToRegistration(String source);

        void navigateToLocation();

        /**
         * The second argument receives viewModel.otpSent from this fragment.
         */
        void navigateToHome(UserModel userModel, boolean isFirstLaunch);

        /**
         * handleOtpResponse passes otpSent as isNew, false for isVisitHome and "OTP" as otpType.
         */
        void onVerificationComplete(boolean fromLocation,
                                    boolean isNew,
                                    boolean isVerifying,
                                    boolean isResending,
                                    String otpId,
                                    String email,
                                    boolean isVisitHome,
                                    String otpType);

    }
}
