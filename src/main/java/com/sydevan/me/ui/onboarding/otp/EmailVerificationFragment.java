/*
 * Shows an email entry screen for one-time password sign-in and passes the request to a view
 * model. newInstance packs the OTP request, plus the email when one is given, into arguments, and
 * onCreate reads them back. onAttach requires the hosting context to implement
 * EmailVerificationHost. onViewCreated fills in and locks the email field when an email is
 * present, gets the activity-scoped OtpLoginViewModel and subscribes to its phoneLoginResult. A
 * back click goes to the host; a submit click marks the request as EMAIL, sets it to the trimmed
 * field text and asks the view model to send the code.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.OTPRequestModel;
import com.google.android.material.textfield.TextInputEditText;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.EmailOtpObserver;
import shared.core.common.support.base.internal.EmailTextWatcher;
import app.core.common.shared.support.misc.OtpLoginNavigator;
import app.core.common.shared.support.misc.OtpLoginViewModel;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.OtpLoginViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class EmailVerificationFragment extends BaseFragment {
    /**
     * This is assigned in onAttach and stays null before attach.
     */
    public EmailVerificationHost host;
    /**
     * This must be non-null by the time submit is clicked, because onViewClicked calls its setters
     * directly.
     */
    public OTPRequestModel otpRequest;
    /**
     * This is only present in the arguments when newInstance got a non-empty value; otherwise it
     * stays null and the field stays editable.
     */
    public String email;
    public boolean pendingSubmit;
    @BindView(R.id.bt_submit)
    public AppCompatButton btSubmit;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.et_email)
    public TextInputEditText etEmail;
    /**
     * This is assigned in onViewCreated and kept in the activity's ViewModelStore, so it outlives
     * this fragment's view.
     */
    public OtpLoginViewModel viewModel;

    public EmailVerificationFragment() {
        // Required empty public constructor
    }

    /**
     * An empty email is left out of the bundle, so onCreate finds no "EMAIL" key and leaves email
     * null.
     */
    public static EmailVerificationFragment newInstance(OTPRequestModel otpRequest, String email) {
        Bundle args = new Bundle();
        args.putParcelable("OTP_REQUEST_MODEL", otpRequest);
        if (!StringUtils2.isEmpty(email))
            args.putString("EMAIL", email);
        EmailVerificationFragment fragment = new EmailVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This fails fast at attach when the context does not implement the host interface, so
        // later host calls need no null check.
        if (context instanceof EmailVerificationHost)
            host = (EmailVerificationHost) context;
        else
            throw new IllegalStateException("Host must imp");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The containsKey checks let a missing key leave the matching field at its default.
        if (getArguments() != null) {
            if (getArguments().containsKey("OTP_REQUEST_MODEL"))
                otpRequest = getArguments().getParcelable("OTP_REQUEST_MODEL");
            if (getArguments().containsKey("EMAIL"))
                email = getArguments().getString("EMAIL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_email_otp, container, false);
        // This fills the @BindView fields and routes clicks to onViewClicked through the generated
        // binding class.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.iv_back, R.id.bt_submit})
    public void onViewClicked(View view) {
        // The switch is on view id because the binding routes both back and submit clicks to this
        // one method.
        switch (view.getId()) {
            case R.id.iv_back:
                host.onBackPressed();
                break;
            case R.id.bt_submit:
                // Without a network this only shows a toast, and the request stays unchanged.
                if (StringUtils2.isNetworkAvailable()) {
                    hideRetry();
                    otpRequest.setOtpVia("EMAIL");
                    otpRequest.setEmail(etEmail.getText().toString().trim());
                    viewModel.isResending = true;
                    viewModel.sendOtp(otpRequest);
                } else
                    showToast(getString(R.string.txt_failed_to_connect));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.one_time_password));
        // With an email, the field is locked and submit is enabled with white text; for a
        // 5-character email the cursor sits at index 5, the end.
        if (!StringUtils2.isEmpty(email)) {
            etEmail.setText(email);
            etEmail.setSelection(email.length());
            etEmail.setEnabled(false);
            btSubmit.setEnabled(true);
            btSubmit.setTextColor(ResourceProvider.Companion.getInstance(App.appContext).getColor(R.color.white));
        }

        // Fetch or create the activity-scoped view model under its default key.
        OtpLoginViewModelFactory factory = new OtpLoginViewModelFactory(new OtpLoginNavigator(AppComponent.getInstance()));
        ViewModelStore viewModelStore = getActivity().getViewModelStore();
        String canonicalName = OtpLoginViewModel.class.getCanonicalName();
        // getCanonicalName returns null only for local or anonymous classes; this check follows
        // the one in ViewModelProvider.get.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<OtpLoginViewModel> modelClass = OtpLoginViewModel.class;
        // The key follows ViewModelProvider's default key format, so a model that
        // ViewModelProvider fetched for this class in the same activity is this same instance.
        String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = viewModelStore.get(key);
        // An existing instance is reused, and a requery-aware factory gets to refresh it;
        // otherwise a new one is created and stored so later lookups reuse it.
        if (modelClass.isInstance(model)) {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
            }
        } else {
            model = factory.create(OtpLoginViewModel.class);
            viewModelStore.put(key, model);
        }
        viewModel = (OtpLoginViewModel) model;
        viewModel.setScreenName(EmailVerificationFragment.class.getSimpleName());

        // The observer is tied to this fragment's view lifecycle, so results stop arriving once
        // the view is destroyed.
        viewModel.phoneLoginResult.observe(getViewLifecycleOwner(), new EmailOtpObserver(this));

        // The watcher is added after the email is filled in, so the setText call for a supplied
        // email does not reach it.
        etEmail.addTextChangedListener(new EmailTextWatcher(this));
    }

    /**
     * The activity hosting this fragment has to implement this interface; onAttach enforces it.
     */
    public interface EmailVerificationHost {
        void onVerificationComplete(boolean otpVerification, boolean isNewUser, boolean isLoggedIn, boolean isPhoneVerified,
                                    String otpVerificationToken, String phone, boolean isEmailVerified, String email);

        void onBackPressed();
    }
}
