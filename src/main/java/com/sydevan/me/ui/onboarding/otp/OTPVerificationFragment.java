/*
 * Collects a four-digit one-time code in four single-character fields, sends it for verification
 * through a view model shared with the host activity, and tells the host which screen comes next
 * once the result arrives. onCreateView reads the launch arguments, which choose phone or email
 * delivery, the number and country to use, and the verify-later and add-number branches; it also
 * starts the first resend countdown. onViewCreated must follow it, because it fetches the view
 * model and subscribes to resend, verification and error events. Those events clear
 * awaitingResult, refresh otpId and re-enable resend. A Timer running a CountdownTask over
 * secondsLeft gates resending, with startCountdown and cancelTimer as the pair that starts and
 * stops it.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.kfc.jordan.R;

import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.CountdownTask;
import app.core.common.shared.support.misc.FirstDigitWatcher;
import androidx.core.content.res.ResourcesCompat;
import app.core.common.shared.support.misc.OtpLoginNavigator;
import app.core.common.shared.support.misc.OtpLoginViewModel;
import app.core.common.shared.support.misc.OtpLoginViewModelFactory;
import app.core.common.shared.support.misc.OtpTextWatcher;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.SecondDigitWatcher;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.ThirdDigitWatcher;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * Expects an OnBoardingActivity or a HomeActivity as host, because onDestroyView and
 * startCountdown cast any host that is not the former to HomeActivity.
 */
public class OTPVerificationFragment extends BaseFragment {
    /**
     * Each of the four fields holds one digit, and getEnteredOtp joins them from et1 to et4.
     */
    @BindView(R.id.et1)
    public AppCompatEditText et1;
    @BindView(R.id.et2)
    public AppCompatEditText et2;
    @BindView(R.id.et3)
    public AppCompatEditText et3;
    @BindView(R.id.et4)
    public AppCompatEditText et4;
    @BindView(R.id.bt_verify)
    public AppCompatButton btVerify;
    @BindView(R.id.tv_timer)
    public AppCompatTextView tvTimer;
    @BindView(R.id.tv_resend)
    public AppCompatTextView tvResend;
    @BindView(R.id.tv_detail)
    public AppCompatTextView tvDetail;
    @BindView(R.id.tv_email_otp)
    public AppCompatTextView tvOtpEmail;
    /**
     * Set in onAttach, which rejects any host that does not implement OtpNavigator.
     */
    public OTPVerificationFragment.OtpNavigator navigator;
    /**
     * Comes from the activity's ViewModelStore, so it outlives this fragment and is shared with
     * anything else in the same activity.
     */
    public OtpLoginViewModel viewModel;

    /**
     * The handler and the runnable are kept as fields so that onDestroyView can remove the delayed
     * showKeyboard call.
     */
    public Handler handler;
    public Runnable delayedRunnable;
    /**
     * Passed through unchanged to the view model when the code is submitted, and to the host after
     * a successful number change.
     */
    public boolean numberAlreadyExists;

    public boolean fromCheckout;
    public String phoneNumber;
    public String countryCode;
    public String country;
    public boolean fromAddNumber;
    public boolean verifyLater;
    public String profileVia;
    /**
     * Starts from the launch argument and is replaced by each resend result, so the next
     * submission carries the id of the latest code.
     */
    public String otpId;
    public boolean fromEmail;
    public String email;

    /**
     * Seconds left before resend is allowed; startCountdown resets it to 46.
     */
    public int secondsLeft = 46;
    public Timer timer;
    /**
     * Mirrors the verify button state so that setVerifyButtonEnabled can skip restyling when
     * nothing changes.
     */
    public boolean verifyEnabled = false;
    public Unbinder unbinder;
    public Activity activity;
    /**
     * True while a resend or email request is in flight; the result observer and the error
     * observer both clear it.
     */
    public boolean awaitingResult = false;

    /**
     * Subtracts seconds from the fragment's counter and returns the new value; with 46 left,
     * subtracting 1 stores and returns 45.
     */
    public static int subtractSeconds(OTPVerificationFragment fragment, int seconds) {
        return fragment.secondsLeft -= seconds;
    }

    public static void cancelTimerOf(OTPVerificationFragment fragment) {
        fragment.cancelTimer();
    }

    public static void enableResendOf(OTPVerificationFragment fragment) {
        fragment.enableResend();
    }

    public static String enteredOtpOf(OTPVerificationFragment fragment) {
        return fragment.getEnteredOtp();
    }

    /**
     * Fails fast if the host cannot act as the navigator, because every outcome of this screen is
     * routed through that interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OTPVerificationFragment.OtpNavigator) {
            navigator = (OTPVerificationFragment.OtpNavigator) context;
        } else throw new IllegalStateException("Host must imp");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_otpverification, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity = getActivity();
        // showKeyboard runs once right away further down and once more 10 ms after this post.
        handler = new Handler();
        delayedRunnable = this::showKeyboard;
        handler.postDelayed(delayedRunnable, 10);

        // Only keys that are present overwrite a field; absent keys leave null or false. Later
        // branches test whether "phone_number" is present, not whether the phoneNumber field is
        // set.
        if (getArguments() != null) {
            if (getArguments().containsKey("country")) {
                country = getArguments().getString("country");
            }
            if (getArguments().containsKey("country_code")) {
                countryCode = getArguments().getString("country_code");
            }
            if (getArguments().containsKey("phone_number")) {
                phoneNumber = getArguments().getString("phone_number");
            }
            if (getArguments().containsKey("IS_NUMBER_ALREDY_EXIST")) {
                numberAlreadyExists = getArguments().getBoolean("IS_NUMBER_ALREDY_EXIST");
            }
            if (getArguments().containsKey("IS_FROM_ADD_NUMBER")) {
                fromAddNumber = getArguments().getBoolean("IS_FROM_ADD_NUMBER");
            }
            if (getArguments().containsKey("IS_FROM_CHECKOUT")) {
                fromCheckout = getArguments().getBoolean("IS_FROM_CHECKOUT");
            }
            if (getArguments().containsKey("IS_FROM_EMAIL")) {
                fromEmail = getArguments().getBoolean("IS_FROM_EMAIL");
            }
            if (getArguments().containsKey("OTP_ID")) {
                otpId = getArguments().getString("OTP_ID");
            }
            if (getArguments().containsKey("EMAIL")) {
                email = getArguments().getString("EMAIL");
            }
            if (getArguments().containsKey("VERIFY_LATER")) {
                verifyLater = getArguments().getBoolean("VERIFY_LATER");
            }
            if (getArguments().containsKey("PROFILE_VIA")) {
                profileVia = getArguments().getString("PROFILE_VIA");
            }
        }

        // The first countdown starts without resetting secondsLeft, so it relies on the field
        // initializer of 46. It fires at once and then every 1000 ms.
        timer = new Timer();
        timer.scheduleAtFixedRate(new CountdownTask(this), 0, 1000);

        showKeyboard();
        et1.requestFocus();
        et1.addTextChangedListener(new FirstDigitWatcher(this));
        et2.addTextChangedListener(new SecondDigitWatcher(this));
        et3.addTextChangedListener(new ThirdDigitWatcher(this));
        et4.addTextChangedListener(new OtpTextWatcher(this));

        // Pressing delete on an already empty field moves focus back one field; for example,
        // backspace in an empty et3 focuses et2. Returning false lets the normal handling still
        // delete text in non-empty fields. et1 needs no listener because no field precedes it.
        et2.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (et2.getText().toString().isEmpty())
                        et1.requestFocus();
                }
            }
            return false;
        });
        et3.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (et3.getText().toString().isEmpty())
                        et2.requestFocus();
                }
            }
            return false;
        });
        et4.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (et4.getText().toString().isEmpty())
                        et3.requestFocus();
                }
            }
            return false;
        });

        return rootView;
    }

    /**
     * The timer is stopped here because its task holds this fragment and would keep firing after
     * the views are unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimer();
        unbinder.unbind();
        handler.removeCallbacks(delayedRunnable);
        // The host's receiver is set to null after unregistering, so a later pass does not
        // unregister it again.
        if (getActivity() != null) {
            if (getActivity() instanceof OnBoardingActivity) {
                OnBoardingActivity onBoardingActivity = (OnBoardingActivity) getActivity();
                try {
                    if (onBoardingActivity.smsReceiver != null) {
                        onBoardingActivity.unregisterReceiver(onBoardingActivity.smsReceiver);
                        onBoardingActivity.smsReceiver = null;
                    }
                } catch (Exception e) {
                    // unregister failures are ignored
                }
            } else {
                HomeActivity homeActivity = (HomeActivity) getActivity();
                try {
                    if (homeActivity.smsReceiver != null) {
                        homeActivity.unregisterReceiver(homeActivity.smsReceiver);
                        homeActivity.smsReceiver = null;
                    }
                } catch (Exception e) {
                    // unregister failures are ignored
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_resend, R.id.bt_verify, R.id.tv_email_otp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                navigator.resetOnBoarding();
                break;
            // Marks the request as pending so that an error re-enables resend at once. It uses the
            // phone number from the arguments when it was passed, otherwise the view model user's
            // number, and then restarts the countdown.
            case R.id.tv_resend:
                awaitingResult = true;
                hideRetry();
                clearOtpFields();
                tvResend.setText(getString(R.string.request_again));
                tvOtpEmail.setVisibility(View.GONE);
                if (getArguments() != null && getArguments().containsKey("phone_number")) {
                    viewModel.resendOtp(buildOtpRequest(phoneNumber));
                } else {
                    viewModel.resendOtp(buildOtpRequest(viewModel.user.getPhnNo()));
                }
                startCountdown();
                break;
            case R.id.bt_verify:
                submitOtp();
                break;
            // The countdown stops first. With a known email, the request is built for the phone
            // channel and then switched to EMAIL with the trimmed address. fromEmail is set
            // afterwards, so later requests and the detail text use the email branch. With no
            // email, the host opens email verification. The analytics tag is "Existing" when email
            // is empty and "New" otherwise.
            case R.id.tv_email_otp:
                cancelTimer();
                if (!verifyLater) {
                    viewModel.saveCredentials("RequestVerificationViaEmail", "RequestVerificationViaEmail", "ClickOnGetOTPOnEmail", StringUtils.isNullOrEmpty(email) ? "Existing" : "New", null, null);
                    if (!StringUtils.isNullOrEmpty(email)) {
                        hideRetry();
                        OTPRequestModel otpRequestModel = buildOtpRequest(viewModel.user.getPhnNo());
                        otpRequestModel.setOtpVia("EMAIL");
                        otpRequestModel.setEmail(email.trim());
                        viewModel.isResending = true;
                        fromEmail = true;
                        awaitingResult = true;
                        tvOtpEmail.setVisibility(View.GONE);
                        clearOtpFields();
                        updateDetailText();
                        startCountdown();
                        viewModel.resendOtp(otpRequestModel);
                    } else {
                        navigator.showEmailVerification(buildOtpRequest(viewModel.user.getPhnNo()), email);
                    }
                } else {
                    hideRetry();
                    OtpLoginViewModel model = viewModel;
                    String otpID = otpId;
                    String profileVia = this.profileVia;
                    String CountryIso3 = country;
                    OTPVerificationRequestModel requestModel = new OTPVerificationRequestModel("1",
                            PrefManager.getInstance().getAsGuest(),
                            StringUtils.isNullOrEmpty(CountryIso3) ? PrefManager.getInstance().getDefaultCountry() : CountryIso3,
                            1,
                            otpID,
                            profileVia);
                    SavedAddress address = model.repository.components.prefManager.getSavedAddress();
                    // Delivery type 2 takes the id and type from the saved address; any other type
                    // takes them from the saved store.
                    if (address != null) {
                        requestModel.setAddressId(address.getDeliveryType() == 2 ? address.getAddress().id
                                : address.getStore().getId());
                        requestModel.setAddressType(address.getDeliveryType() == 2 ? address.getAddress().addressType
                                : address.getStore().getAddressType());
                    }
                    model.verifyOtp(requestModel, false);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View v,
                              Bundle savedInst) {
        super.onViewCreated(v, savedInst);
        OtpLoginViewModelFactory factory = new OtpLoginViewModelFactory(
                new OtpLoginNavigator(AppComponent.getInstance()));
        // Looks up or creates the view model in the activity's store under the default provider key
        ViewModelStore viewModelStore = getActivity().getViewModelStore();
        String canonicalName = OtpLoginViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = viewModelStore.get(key);
        // This reuses an existing instance, notifying the factory when it supports requery;
        // otherwise it creates one and stores it under the same key so that later lookups find it.
        if (OtpLoginViewModel.class.isInstance(model)) {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
            }
        } else {
            model = factory.create(OtpLoginViewModel.class);
            viewModelStore.put(key, model);
        }
        viewModel = (OtpLoginViewModel) model;
        // Initialised with the host activity, which startCountdown and the host-specific code also
        // depend on.
        viewModel.init(getActivity(), OTPVerificationFragment.class.getSimpleName());

        viewModel.setScreenName(OTPVerificationFragment.class.getSimpleName());

        // Each resend response replaces otpId, so a code typed after a resend is checked against
        // the new id.
        viewModel.otpResult.observe(this, event -> {
            if (!event.isAlreadyHandled()) {
                hideEmptyState();
                Result<OtpResponseData> result = event.getData();
                awaitingResult = false;
                otpId = result.getData().getOtpid();
                viewModel.saveCredentials("PhoneNumberVerification", "RequestOTP", "ClickOnRequestAgain", null, null, null);
                showMessage(result.getMsg());
            }
        });
        // The view model is the activity's: the result of an earlier code screen, already taken, is
        // not acted on again. A null user in the event is ignored by onVerificationSuccess.
        viewModel.otpVerifyResult.observe(this, event -> {
            // Clears the loading state even when the event was already handled.
            hideEmptyState();
            if (event != null && !event.isAlreadyHandled()) {
                onVerificationSuccess(event.getData());
                String screenName = fromEmail ? "EmailIDVerification" : "PhoneNumberVerification";
                viewModel.saveCredentials(screenName, "OTPVerification", "ClickOnVerify", StringUtils.isNullOrEmpty(email) ? "Existing" : "New", "Success", null);
            }
        });

        viewModel.errorEvent.observe(this, event -> {
            if (event != null && !event.isAlreadyHandled()) {
                hideEmptyState();
                // Codes 101 and 102 appear as a toast and are logged as a failed verification;
                // every other code goes to the generic error display.
                if (102 == event.peekContent().getCode() || 101 == event.peekContent().getCode()) {
                    showToast(event.getData().getMessage());
                    String screenName = fromEmail ? "EmailIDVerification" : "PhoneNumberVerification";
                    viewModel.saveCredentials(screenName, "OTPVerification", "ClickOnVerify", StringUtils.isNullOrEmpty(email) ? "Existing" : "New", "Failure", null);
                } else showError(event.getData());
            }
            // This runs whether or not the event was already handled, so a failed resend stops the
            // countdown and offers resend again immediately.
            if (awaitingResult) {
                cancelTimer();
                enableResend();
                awaitingResult = false;
            }
        });

        updateDetailText();
    }

    /**
     * Focus returns to the first field so that typing restarts at digit one.
     */
    public final void clearOtpFields() {
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
        et1.requestFocus();
    }

    /**
     * Replaces the timer field with a new Timer and turns resend grey and disabled. It then
     * restarts the host's SMS retriever; requireNonNull throws if the fragment is detached.
     */
    public final void startCountdown() {
        secondsLeft = 46;
        tvResend.setEnabled(false);
        tvResend.setTextColor(ResourceProvider.instance.forContext(App.appContext).getColor(R.color.login_select_back_color));
        timer = new Timer();
        timer.scheduleAtFixedRate(new CountdownTask(this), 0, 1000);
        if (getActivity() instanceof OnBoardingActivity)
            ((OnBoardingActivity) Objects.requireNonNull(getActivity())).startSmsRetriever2();
        else
            ((HomeActivity) Objects.requireNonNull(getActivity())).startSmsRetriever();

    }

    /**
     * Calls that repeat the current state return early and leave the button's drawable and colour
     * untouched.
     */
    public void setVerifyButtonEnabled(boolean enabled) {
        if (verifyEnabled == enabled) {
            return;
        }

        if (enabled) {
            btVerify.setEnabled(true);
            btVerify.setBackgroundDrawable(ResourceProvider.instance.forContext(App.appContext).getDrawable(R.drawable.customize_btn_cont_bg));
            btVerify.setTextColor(ResourceProvider.instance.forContext(App.appContext).getColor(R.color.white));
        } else {
            btVerify.setEnabled(false);
            btVerify.setBackgroundDrawable(ResourceProvider.instance.forContext(App.appContext).getDrawable(R.drawable.select_background));
            btVerify.setTextColor(ResourceProvider.instance.forContext(App.appContext).getColor(R.color.login_select_text_color));
        }

        verifyEnabled = enabled;
    }

    /**
     * A null user is ignored. When a phone number was passed, the host resets and receives the
     * country only if it differs from the stored country, ignoring case, and null otherwise.
     * Without that argument, profile step 0 leads to registration and any other step leads home.
     */
    public final void onVerificationSuccess(UserModel userData) {
        if (userData == null) return;
        cancelTimer();
        if (getArguments() != null && getArguments().containsKey("phone_number")) {
            navigator.resetOnBoarding();
            if (!PrefManager.getInstance().getCountry2().equalsIgnoreCase(country)) {
                navigator.onProfileUpdated(numberAlreadyExists, country);
            } else {
                navigator.onProfileUpdated(numberAlreadyExists, null);
            }
        } else {
            if (userData.getProfileStep() == 0) {
                navigator.navigateToRegistration("OTP");
            } else {
                navigator.navigateToHome(userData, viewModel.otpSent);
            }
        }

    }

    /**
     * Setting the field to null makes repeated calls no-ops, which matters because onDestroyView,
     * clicks, results and errors can each stop the timer.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The null check covers calls after unbind, which nulls the views. In phone mode the email
     * option becomes visible, relabelled for verify-later when that flag is set.
     */
    public final void enableResend() {
        if (tvResend != null) {
            tvTimer.setText(getString(R.string.didnt_receive_code));
            tvResend.setEnabled(true);
            tvResend.setTextColor(ResourceProvider.instance.forContext(App.appContext).getColor(R.color.customise_blue));
            if (!fromEmail) {
                if (verifyLater) tvOtpEmail.setText(getString(R.string.verify_later));
                tvOtpEmail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty fields simply shorten the result; "1", "2", "" and "4" give "124".
     */
    public final String getEnteredOtp() {
        return et1.getText().toString().trim() +
                et2.getText().toString().trim() +
                et3.getText().toString().trim() +
                et4.getText().toString().trim();
    }

    /**
     * The guest flag and the profile step are both 0 here. An empty country falls back to the
     * stored country rather than the default one used by the verify-later branch.
     */
    public final void submitOtp() {
        hideRetry();
        OtpLoginViewModel model = viewModel;
        String otp = getEnteredOtp();
        int asGuest = 0;
        String CountryIso3 = country;
        int profileStep = 0;
        String otpID = otpId;
        String profileVia = this.profileVia;

        OTPVerificationRequestModel otpVerificationRequestModel = new OTPVerificationRequestModel(otp,
                asGuest,
                !StringUtils.isNullOrEmpty(CountryIso3) ? CountryIso3 : PrefManager.getInstance().getCountry2(),
                profileStep,
                otpID,
                profileVia);
        model.submitOtp(otpVerificationRequestModel, numberAlreadyExists, fromAddNumber);
    }

    /**
     * Any length other than 4 is ignored. "5821" fills the fields with 5, 8, 2 and 1, moves the
     * cursor to the end of et4 and submits straight away.
     */
    public void fillOtp(String otp) {
        if (otp.length() == 4) {
            et1.setText(String.valueOf(otp.charAt(0)));
            et2.setText(String.valueOf(otp.charAt(1)));
            et3.setText(String.valueOf(otp.charAt(2)));
            et4.setText(String.valueOf(otp.charAt(3)));
            et4.setSelection(Objects.requireNonNull(et4.getText()).length());
            submitOtp();
        }
    }

    /**
     * Empty countryCode or country fall back to the stored phone code and default country. The
     * channel is EMAIL with the address when fromEmail is set, and PHONE otherwise; both carry
     * profileVia and the current otpId.
     */
    public final OTPRequestModel buildOtpRequest(String phone) {
        if (fromEmail) {
            OTPRequestModel requestModel = new OTPRequestModel(phone,
                    StringUtils.isNullOrEmpty(countryCode) ? PrefManager.getInstance().getPhoneCode() : countryCode,
                    StringUtils.isNullOrEmpty(country) ? PrefManager.getInstance().getDefaultCountry() : country,
                    "EMAIL",
                    profileVia,
                    otpId);
            requestModel.setEmail(email);
            return requestModel;
        } else {
            OTPRequestModel requestModel = new OTPRequestModel(phone,
                    StringUtils.isNullOrEmpty(countryCode) ? PrefManager.getInstance().getPhoneCode() : countryCode,
                    StringUtils.isNullOrEmpty(country) ? PrefManager.getInstance().getDefaultCountry() : country,
                    "PHONE",
                    profileVia,
                    otpId);
            return requestModel;
        }
    }

    /**
     * In phone mode the country code comes from the arguments when that key was passed and from
     * the user otherwise, with "+" removed, so "+44" becomes "44".
     */
    public final void updateDetailText() {
        if (!fromEmail) {
            TextView detailTextView = tvDetail;
            UserModel user = viewModel.user;
            String countryCode;
            if (getArguments() == null || !getArguments().containsKey("country_code")) {
                countryCode = user.getcCode();
            } else {
                countryCode = this.countryCode;
            }

            String Ccode = "";
            if (!StringUtils.isNullOrEmpty(countryCode)) {
                Ccode = countryCode.replace("+", "");
            }
            String formatText;
            // Arabic uses its own localized resource format. In the else branch the language is
            // not Arabic, so the inner test picks " %s +%s %s", giving for example " Enter code
            // +44 7000".
            if (viewModel.repository.components.prefManager.getAppLanguage().equalsIgnoreCase("Ar")) {
                formatText = String.format(ResourceProvider
                                .instance.forContext(App.appContext).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number_otp),
                        Ccode,
                        getArguments() != null && getArguments().containsKey("phone_number") ? phoneNumber : viewModel.user.getPhnNo());
            } else {
                formatText = String.format(Locale.ENGLISH,
                        viewModel.repository.components.prefManager.getAppLanguage().equalsIgnoreCase("Ar") ? " %s %s%s+" : " %s +%s %s",
                        ResourceProvider.instance.forContext(App.appContext).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number),
                        Ccode,
                        getArguments() != null && getArguments().containsKey("phone_number") ? phoneNumber : viewModel.user.getPhnNo());
            }

            // Used only for its length, which sets where the bold span begins.
            String text = getArguments() != null && getArguments().containsKey("country_code") ?
                    countryCode + " " + phoneNumber
                    :
                    viewModel.user.getcCode() + " " + viewModel.user.getPhnNo();

            SpannableString str = new SpannableString(formatText);
            try {
                Typeface font = ResourcesCompat.getFont(App.appContext, R.font.rubik_bold);
                // The span runs from length minus text length minus 2 to length minus 1; a
                // 20-character message with an 8-character text gives 10 to 19. Any exception,
                // such as an out-of-range index, leaves the text unbolded.
                str.setSpan(new CustomTypefaceSpan("", font), formatText.length() - text.length() - 2, formatText.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            } catch (Exception e) {

            }
            detailTextView.setText(str);
        } else {
            // In email mode the user's stored email takes priority over the email argument.
            tvDetail.setText(String.format(" %s %s", ResourceProvider.instance.forContext(App.appContext).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number),
                    !StringUtils.isNullOrEmpty(viewModel.user.getEmail()) ? viewModel.user.getEmail() : email));
        }
    }


    /**
     * The contract every host must implement; onAttach checks it.
     */
    public interface OtpNavigator extends BaseHost {
        void navigateToRegistration(String via);

        void showEmailVerification(OTPRequestModel otpModel, String email);

        /**
         * Receives the country when it differs from the stored one, and null otherwise.
         */
        void onProfileUpdated(boolean numberAlreadyExists, String countryCode);

        /**
         * directVerified carries the view model's otpSent flag.
         */
        void navigateToHome(UserModel data, boolean directVerified);

        /** Goes back from the code screen to the first sign-in screen. */
        void resetOnBoarding();
    }
}
