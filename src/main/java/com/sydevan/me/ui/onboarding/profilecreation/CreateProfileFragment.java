/*
 * Collects the name, e-mail and mobile number and submits them through ProfileViewModel.
 * onViewCreated reads the arguments built by newInstance or newInstanceForEdit, fills the form
 * from the stored user, and observes four streams. validInput toggles the continue button,
 * resultEvent leads to handleProfileCreated, phoneLoginResult to handleOtpResponse and
 * failureEvents to handleFailure. Continue checks the fields locally before creating the profile,
 * and an OTP can be requested only after a successful create. Every exit from the screen goes
 * through the host's CreateProfileNavigator.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.preference.PrefManager;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.OtpLoginNavigator;
import app.core.common.shared.support.misc.ProfileOtpCallback;
import app.core.common.shared.support.misc.ProfileTextWatcher;
import app.core.common.shared.support.misc.ProfileViewModel;
import app.core.common.shared.support.misc.RepositoryViewModelFactory;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;

/**
 * The profile form after a first sign-in (name, e-mail, mobile number). The profile is created
 * (user-service/v5/profile/create); a number that is not verified yet is then confirmed in a dialog
 * and verified by OTP. Opened from onboarding, and in edit mode from checkout or
 * profile.
 */
public class CreateProfileFragment extends BaseFragment {

    /**
     * These are the host callbacks; onAttach casts the context to this type, so the host activity
     * must implement it.
     */
    public interface CreateProfileNavigator extends BaseHost {
        void showOtpOnBoarding(boolean isVerify);

        void returnResult();

        void goBack();

        void finishWithResult(boolean isOtpSent);

        void onVerificationComplete(boolean fromLocation, boolean isNew, boolean isVerifying, boolean isResending,
                                    String otpId, String email, boolean verifyLater, String otpType);

        void navigateToHome(UserModel userModel, boolean isOnBoarding);
    }

    public TextInputLayout tlName;
    public TextInputLayout tlEmail;
    public TextInputLayout tlMobile;
    public TextInputEditText etName;
    public TextInputEditText etEmail;
    public TextInputEditText etMobileNumber;
    public AppCompatImageView ivFlag;
    public AppCompatImageView ivDropDown;
    public AppCompatImageView ivBack;
    public AppCompatTextView tvCountryCode;
    public AppCompatTextView btnContinue;

    public ProfileViewModel viewModel;
    public CreateProfileNavigator navigator;
    /**
     * True when the stored user already has a verified number; it makes handleProfileCreated skip
     * the OTP step.
     */
    public boolean isMobileVerified;
    public boolean editMode;
    /**
     * Read from the VERIFY_LATER argument; when true it also skips the OTP step after the profile
     * is created.
     */
    public boolean verifyLater;
    /** How the profile signs in ("OTP" or "SOCIAL"): sent as profileVia with the OTP request. */
    public String otpRequestFlag;
    /**
     * The caller's screen name; any non-empty value makes handleProfileCreated call returnResult
     * and finishWithResult instead of navigateToHome.
     */
    public String screen;

    /**
     * The arguments go into a Bundle so they outlive a recreated fragment; onViewCreated reads
     * them back with defaults.
     */
    public static CreateProfileFragment newInstance(String profileVia, boolean verifyLater, String screen) {
        CreateProfileFragment fragment = new CreateProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        bundle.putString("screen", screen);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CreateProfileFragment newInstanceForEdit(boolean editMode, String profileVia, boolean verifyLater, String screen) {
        CreateProfileFragment fragment = newInstance(profileVia, verifyLater, screen);
        // getArguments is non-null here because newInstance has just set it.
        fragment.getArguments().putBoolean("forEdit", editMode);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement
        // CreateProfileNavigator.
        navigator = (CreateProfileNavigator) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tlName = view.findViewById(R.id.tl_name);
        tlEmail = view.findViewById(R.id.tl_email);
        tlMobile = view.findViewById(R.id.tl_mobile);
        etName = view.findViewById(R.id.et_name);
        etEmail = view.findViewById(R.id.et_email);
        etMobileNumber = view.findViewById(R.id.et_mobile_number);
        ivFlag = view.findViewById(R.id.iv_flag);
        ivDropDown = view.findViewById(R.id.iv_drop_down);
        ivBack = view.findViewById(R.id.iv_back);
        tvCountryCode = view.findViewById(R.id.tv_country_code);
        btnContinue = view.findViewById(R.id.btn_continue);

        // Missing arguments fall back to defaults: sign-in via "OTP", verify now, not editing, and
        // no caller screen.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        otpRequestFlag = args.getString("PROFILE_VIA", "OTP");
        verifyLater = args.getBoolean("VERIFY_LATER", false);
        editMode = args.getBoolean("forEdit", false);
        screen = args.getString("screen");

        viewModel = new ViewModelProvider(this,
                new RepositoryViewModelFactory(new OtpLoginNavigator(AppComponent.getInstance()))).get(ProfileViewModel.class);

        // The country code comes from preferences and is what confirmNumber puts before the
        // number.
        tvCountryCode.setText(PrefManager.getInstance().getPhoneCode());
        // What is known of the user is filled in; a number verified at sign-in needs no new code.
        UserModel user = PrefManager.getInstance().getUser();
        if (user != null) {
            if (!StringUtils2.isEmpty(user.getName())) etName.setText(user.getName());
            if (!StringUtils2.isEmpty(user.getEmail())) etEmail.setText(user.getEmail());
            if (!StringUtils2.isEmpty(user.getPhnNo())) {
                etMobileNumber.setText(user.getPhnNo());
                // With a verified number (phnVerified equal to 1) the number field and the country
                // picker are locked, so that number cannot be changed here.
                if (user.getPhnVerified() == 1) {
                    isMobileVerified = true;
                    etMobileNumber.setEnabled(false);
                    ivFlag.setClickable(false);
                    tvCountryCode.setClickable(false);
                    ivDropDown.setClickable(false);
                }
            }
        }

        ProfileTextWatcher watcher = new ProfileTextWatcher(this);
        etName.addTextChangedListener(watcher);
        etEmail.addTextChangedListener(watcher);
        etMobileNumber.addTextChangedListener(watcher);
        // Validated once with the prefilled text, so the continue button is in the right state
        // before the first keystroke.
        viewModel.validateInputs(StringUtils.getText(etMobileNumber), StringUtils.getText(etEmail), StringUtils.getText(etName));

        // The button is enabled only for TRUE; a null value disables it.
        viewModel.validInput.observe(getViewLifecycleOwner(), valid -> btnContinue.setEnabled(Boolean.TRUE.equals(valid)));
        viewModel.phoneLoginResult.observe(getViewLifecycleOwner(), this::handleOtpResponse);
        viewModel.resultEvent.observe(getViewLifecycleOwner(), this::handleProfileCreated);
        viewModel.failureEvents.observe(getViewLifecycleOwner(), this::handleFailure);

        ivBack.setOnClickListener(v -> navigator.goBack());
        btnContinue.setOnClickListener(v -> onContinueClicked());
    }

    /**
     * The checks run in order and stop at the first problem, so only one field shows an error; the
     * mobile number itself is not checked here.
     */
    public void onContinueClicked() {
        String name = StringUtils.getText(etName);
        String email = StringUtils.getText(etEmail);
        String mobile = StringUtils.getText(etMobileNumber);
        if (StringUtils2.isEmpty(name)) {
            setFieldError(tlName, getString(R.string.enter_your_name));
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            setFieldError(tlEmail, getString(R.string.enter_valid_email));
            return;
        }
        // A number verified by OTP from this form is the user's verified number when it comes back.
        UserModel user = PrefManager.getInstance().getUser();
        // This matches only when the typed number equals the stored verified one; otherwise the
        // flag keeps the value set in onViewCreated.
        if (user != null && user.getPhnVerified() == 1 && mobile.equals(user.getPhnNo())) {
            isMobileVerified = true;
        }
        // The loader is hidden by handleProfileCreated or handleFailure.
        showLoader();
        viewModel.createProfile(name, email, mobile);
    }

    /** The number is confirmed before a code is sent to it: edit clears it, send requests it. */
    public void confirmNumber() {
        // The message shows the country code, a space, then the number, e.g. "+44" and "7700" give
        // "+44 7700"; ProfileOtpCallback handles the two buttons.
        DialogHelper.showAlertDialog(getContext(), getString(R.string.verify_mobile_number),
                getString(R.string.otp_will_be_sent_to, StringUtils.concat(StringUtils.getText(tvCountryCode), " ", StringUtils.getText(etMobileNumber))),
                getString(R.string.send_code), getString(R.string.edit_number), new ProfileOtpCallback(this));
    }

    /** Called before a code is requested for the number. */
    public void prepareForOtpRequest() {
        hideKeyboard();
        showLoader();
    }

    public void handleOtpResponse(Event<Result<OtpResponseData>> event) {
        // Events already handled are dropped, so the same response is never acted on twice.
        if (event == null || event.isAlreadyHandled()) return;
        hideLoader();
        Result<OtpResponseData> result = event.getData();
        // Success means a non-empty otp id. The host gets the view model's otpSent, isVerifying
        // and isResending flags, along with that id, the returned e-mail, verifyLater and the
        // sign-in flag.
        if (result != null && result.getData() != null && !StringUtils2.isEmpty(result.getData().getOtpid())) {
            navigator.onVerificationComplete(false, viewModel.otpSent, viewModel.isVerifying, viewModel.isResending,
                    result.getData().getOtpid(), result.getData().getEmail(), verifyLater, otpRequestFlag);
        } else if (result != null) {
            // Any other result shows its message; a null result shows nothing.
            showMessage(result.getMsg());
        }
    }

    public void handleProfileCreated(Event<Result> event) {
        if (event == null || event.isAlreadyHandled()) return;
        hideLoader();
        Result result = event.getData();
        // A null or unsuccessful result only ends the loader and does nothing more here.
        if (result == null || !result.isSuccessful()) return;
        // The profile is kept first; a number not verified yet is then verified by OTP, whose screen
        // goes on from there (home, or back to the caller).
        if (!isMobileVerified && !verifyLater) {
            confirmNumber();
            return;
        }
        // Checkout and profile asked for the form and get the result back; onboarding goes home.
        if (screen != null && !StringUtils2.isEmpty(screen)) {
            navigator.returnResult();
            navigator.finishWithResult(false);
        } else {
            // The result data is cast to UserModel, so data of another type would throw
            // ClassCastException.
            navigator.navigateToHome((UserModel) result.getData(), true);
        }
    }

    public void handleFailure(Event<FailureResponse> event) {
        if (event == null || event.isAlreadyHandled()) return;
        hideLoader();
        // The failure goes to showError as received, even when it is null.
        showError(event.getData());
    }

    public void setFieldError(TextInputLayout layout, String error) {
        layout.setError(error);
        // The error space is enabled only for a non-null message, so passing null clears the error
        // and collapses its row.
        layout.setErrorEnabled(error != null);
    }

    /** A tap anywhere while a field has focus takes the focus and the keyboard away. */
    public void handleOutsideTouch(View focused) {
        // Only EditText focus is cleared; a tap while another kind of view has focus leaves the
        // focus and keyboard as they are.
        if (focused instanceof EditText) {
            focused.clearFocus();
            hideKeyboard();
        }
    }
}
