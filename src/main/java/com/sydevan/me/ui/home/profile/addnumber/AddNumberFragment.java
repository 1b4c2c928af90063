/*
 * Lets the user enter a phone number for a chosen country and submit it through
 * AddNumberViewModel, then hands off to the host activity's OTP screen once the view model reports
 * an OTP id. The host activity must implement the nested Host interface. The IS_PROFILE argument
 * read in onCreate switches several things: the toolbar title, how the default country is picked,
 * whether a country change needs confirmation, and the new-user flag passed to the OTP screen.
 * onCreateView builds the view models, subscribes to their LiveData and picks a starting country
 * from the user's per-country rules. A chosen country is either applied to the form alone through
 * applyCountry, or goes through changeCountry, onCountryUpdated and applyCountryChange. That
 * second path stores the country, resets session state and notifies the host.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.torlevex.countrymanager.model.ProfileData;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.AddNumberRepository;
import app.core.common.shared.support.misc.AddNumberViewModel;
import app.core.common.shared.support.misc.AddNumberViewModelFactory;
import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.CountryConfirmListener;
import app.core.common.shared.support.misc.DialogHelper;
import androidx.fragment.app.FragmentActivity;
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.NumberExistsListener;
import app.core.common.shared.support.misc.OtpLoginNavigator;
import app.core.common.shared.support.misc.OtpLoginViewModel;
import app.core.common.shared.support.misc.OtpLoginViewModelFactory;
import app.core.common.shared.support.misc.PhoneNumberWatcher;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StateObserver;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class AddNumberFragment extends BaseFragment {
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;
    @BindView(R.id.iv_flag)
    public AppCompatImageView ivFlag;
    @BindView(R.id.tv_country_code)
    public AppCompatTextView tvCountryCode;
    @BindView(R.id.et_mobile_number)
    public TextInputEditText etMobileNumber;
    @BindView(R.id.tl_mobile_number)
    public TextInputLayout tlMobileNumber;
    @BindView(R.id.bt_select)
    public AppCompatButton btSelect;
    /**
     * Set in onAttach; every navigation away from this screen goes through it.
     */
    public Host host;
    /**
     * Country whose code and rules the number is submitted with; it stays null if no default was
     * found and none has been chosen.
     */
    public ContrySpecificValidation selectedCountry;
    public AddNumberViewModel viewModel;
    /**
     * True when the screen is opened from the profile flow; read from the IS_PROFILE argument in
     * onCreate.
     */
    public boolean isProfile=false;

    /**
     * Hides any retry state, then asks the view model to switch country and hands the resulting
     * user model to onCountryUpdated. The result is observed against the view lifecycle, so no
     * callback arrives after the view is destroyed.
     */
    public static void changeCountry(AddNumberFragment fragment, ContrySpecificValidation contrySpecificValidation) {
        fragment.hideRetry();
        fragment.viewModel.updateCountry(contrySpecificValidation.getCountry())
                .observe(fragment.getViewLifecycleOwner(), model -> fragment.onCountryUpdated(contrySpecificValidation, model));
    }

    public static void applySelectButtonStyle(AddNumberFragment fragment) {
        fragment.btSelect.setBackgroundDrawable(ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.select_background));
        fragment.btSelect.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.login_select_text_color));
    }

    /**
     * Used only after a country update returned a model. In order, it stores the country in
     * preferences, resets the repository, clears the user session, reloads the repository, empties
     * the number field and tells the host the number step is done.
     */
    public final void applyCountryChange(ContrySpecificValidation contrySpecificValidation) {
        AppComponent.getComponent().prefManager.setSelectedCountry(contrySpecificValidation.getCountry());
        viewModel.repository.reset();
        AppComponent.getComponent().userSession.clear();
        viewModel.repository.reload();
        etMobileNumber.setText("");
        host.onNumberAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking the type here makes a wrong host fail when the fragment attaches, not at the
        // first callback.
        if (context instanceof Host) {
            host = (Host) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be created with a Bundle; if the
        // Bundle has no IS_PROFILE entry, getBoolean returns false.
        isProfile=getArguments().getBoolean("IS_PROFILE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_number, container, false);
        ButterKnife.bind(this, view);

        AppInitializer.getInstance();
        AddNumberViewModelFactory factory = new AddNumberViewModelFactory(new AddNumberRepository(AppComponent.getComponent()));
        // Follows ViewModelProvider's own lookup. The store key is the default-key prefix plus the
        // canonical class name, so a view model already in this fragment's store is reused and the
        // factory creates one only when none is found.
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = AddNumberViewModel.class.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, which cannot form a stable
        // key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = StringUtils2.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = viewModelStore.get(key);
        if (AddNumberViewModel.class.isInstance(model)) {
            // An existing instance is passed to onRequery when the factory supports it; otherwise
            // it is reused as it is.
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
            }
        } else {
            model = factory.create(AddNumberViewModel.class);
            viewModelStore.put(key, model);
        }
        viewModel = (AddNumberViewModel) model;

        // Activity-scoped view model shared with the OTP flow
        FragmentActivity activity = getActivity();
        OtpLoginViewModelFactory factory2 = new OtpLoginViewModelFactory(new OtpLoginNavigator(AppComponent.getComponent()));
        // Same lookup, but in the activity's store, so the instance is shared with any other user
        // of that store under the same key.
        ViewModelStore activityViewModelStore = activity.getViewModelStore();
        String activityCanonicalName = OtpLoginViewModel.class.getCanonicalName();
        if (activityCanonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String activityKey = StringUtils2.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", activityCanonicalName);
        ViewModel activityModel = activityViewModelStore.get(activityKey);
        if (OtpLoginViewModel.class.isInstance(activityModel)) {
            if ((Object) factory2 instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory2).onRequery(activityModel);
            }
        } else {
            activityModel = factory2.create(OtpLoginViewModel.class);
            activityViewModelStore.put(activityKey, activityModel);
        }
        OtpLoginViewModel activityScopedViewModel = (OtpLoginViewModel) activityModel;

        // init receives the simple class name and runs before any observer is attached.
        viewModel.init(AddNumberFragment.class.getSimpleName());


        viewModel.validationErrors.observe(getViewLifecycleOwner(), this::showValidationError);
        // Events already marked as handled are skipped, and a response without a non-empty OTP id
        // opens nothing.
        viewModel.otpSentEvent.observe(getViewLifecycleOwner(), event -> {
            hideEmptyState();
            if (!event.isAlreadyHandled()) {
                Result<OtpResponseData> data = event.getData();
                if (data.getData() != null && !StringUtils.isNullOrEmpty(data.getData().getOtpid())) {
                    // Making the field unfocusable takes focus off it before the OTP screen opens;
                    // setFocusableInTouchMode(true) then lets it be focused again by touch.
                    etMobileNumber.setFocusable(false);
                    etMobileNumber.setFocusableInTouchMode(true);
                    // Fixed flags are passed: the number is treated as existing and editable, the
                    // OTP as already sent, and the source as ADD_NUMBER. isNewUser is true only
                    // outside profile mode.
                    host.openOtpScreen(StringUtils2.getTrimmedInput(etMobileNumber),
                            selectedCountry.getDefaultCCode(),
                            selectedCountry.getCountry(),
                            true,
                            true,
                            !isProfile,
                            "ADD_NUMBER", true, data.getData().getOtpid());
                }
            }
        });

        viewModel.errorEvent.observe(getViewLifecycleOwner(), event -> {
            // peekContent reads the message without taking the event; getData is called only when
            // there is a non-empty message to show.
            if (!event.isAlreadyHandled() && event.peekContent() != null && !StringUtils.isNullOrEmpty(event.peekContent().getMessage())) {
                  showError(event.getData());
            }
        });
        viewModel.loadingState.observe(getViewLifecycleOwner(), new StateObserver(this));

        // Pick the default country: in profile mode the first one without a profile yet, otherwise the stored one
        ContrySpecificValidation defaultCountry = null;
        // In profile mode the candidates are countries without a stored profile. For example, with
        // countries JO, AE and SA and a profile for jo, the remaining list is AE, SA, so AE is
        // chosen. Outside profile mode the first country matching the stored selection is used. If
        // there is no user result, nothing is picked.
        List<ProfileData> profiles = viewModel.repository.component.prefManager.getProfiles();
        if (viewModel.repository.component.userSession.getUserResult() != null && viewModel.repository.component.userSession.getUserResult().user != null) {
            List<ContrySpecificValidation> countries = viewModel.repository.component.userSession.getUserResult().user.getContrySpecificValidation();
            if (isProfile) {
                if (countries != null && profiles != null) {
                    // Removing from a copy keeps the index loop over countries valid; remove uses
                    // equals and drops the first equal element.
                    List<ContrySpecificValidation> remaining = new ArrayList<>(countries);
                    for (int i = 0; i < countries.size(); i++) {
                        for (int j = 0; j < profiles.size(); j++) {
                            if (countries.get(i).getCountry().equalsIgnoreCase(profiles.get(j).getCountryName())) {
                                remaining.remove(countries.get(i));
                                break;
                            }
                        }
                    }
                    if (remaining.size() > 0) {
                        defaultCountry = remaining.get(0);
                    }
                }
            } else if (countries != null) {
                String storedCountry = viewModel.repository.component.prefManager.getSelectedCountry();
                for (int i = 0; i < countries.size(); i++) {
                    if (storedCountry.equalsIgnoreCase(countries.get(i).getCountry())) {
                        defaultCountry = countries.get(i);
                        break;
                    }
                }
            }
        }
        // With no match, selectedCountry stays null and the country views keep their layout
        // defaults.
        selectedCountry = defaultCountry;
        if (selectedCountry != null) {
            applyCountry(selectedCountry);
        }
        tvToolbarTitle.setText(!isProfile?R.string.fill_your_details:R.string.add_number);
        etMobileNumber.addTextChangedListener(new PhoneNumberWatcher(this));
        // Done on the keyboard submits the same way as the select button; returning false leaves
        // the default editor-action handling in place.
        etMobileNumber.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                hideRetry();
                viewModel.submitNumber(selectedCountry, etMobileNumber.getText().toString().trim());
            }
            return false;
        });
        UiUtilsKt.disableTextSelection(etMobileNumber);
        return view;

    }


    @OnClick({R.id.bt_select, R.id.iv_back, R.id.ll_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The country sheet is offered only when a user result with a user exists; otherwise
            // the tap does nothing.
            case R.id.ll_country:
                if (AppComponent.getComponent().userSession.getUserResult() != null && AppComponent.getComponent().userSession.getUserResult().user != null) {
                    DialogHelper.showChangeCountrySheet(getActivity(), getString(R.string.select_country),
                            getString(R.string.please_select_country), getString(R.string.confirm),
                            AppComponent.getComponent().userSession.getUserResult().user.getContrySpecificValidation(),
                            false, true,isProfile,false,this::onCountryChosen);
                }
                break;
            case R.id.bt_select:
                hideRetry();
                viewModel.submitNumber(selectedCountry, etMobileNumber.getText().toString().trim());
                break;
            case R.id.iv_back:
                // This is the last case, so leaving the switch needs no break.
                hideKeyboard();
                host.onBack();
        }
    }


    public void onCountryUpdated(ContrySpecificValidation contrySpecificValidation, UserModel model) {
        hideEmptyState();
        // This length limit comes from PrefManager rather than from the country object, and it is
        // set whether or not the update returned a model.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PrefManager.getInstance().getPhoneLength())});
        if (model != null) {
            applyCountryChange(contrySpecificValidation);
        } else {
            showMessage(getString(R.string.txt_something_went_wrong));
        }
    }


    /**
     * A null selection is ignored. In profile mode only the form changes. Otherwise a confirmation
     * dialog is shown, and its listener receives this fragment and the chosen country.
     */
    public void onCountryChosen(@Nullable ContrySpecificValidation contrySpecificValidation) {
        if (contrySpecificValidation != null) {
            if (isProfile)
                applyCountry(contrySpecificValidation);
            else {
                DialogHelper.showChangeCountryConfirmation(getContext(), new CountryConfirmListener(this, contrySpecificValidation));
            }

        }
    }


    public void showValidationError(final ValidationError error) {
        hideEmptyState();
        // EMPTY_DATA gets the empty-number message; every other error gets the invalid-number
        // message, and both texts come from preferences.
        tlMobileNumber.setError(error == ValidationError.EMPTY_DATA ?
                viewModel.repository.component.prefManager.getEmptyPhoneNumberError() :
                viewModel.repository.component.prefManager.getInvalidPhoneNumberError());
    }


    public final void applyCountry(ContrySpecificValidation contrySpecificValidation) {
        if (contrySpecificValidation != null) {
            selectedCountry=contrySpecificValidation;
            // The old text is cleared before the new length filter is set, so digits typed for
            // another country are not kept. For example, a country with phnLength 9 limits the
            // field to 9 characters.
            etMobileNumber.setText("");
            etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(contrySpecificValidation.getPhnLength())});
            tvCountryCode.setText(contrySpecificValidation.getDefaultCCode());
            tlMobileNumber.setHelperText(String.format("%s %s",getString(R.string.eg_hint), contrySpecificValidation.getMobilNumberHint()));
            tvDescription.setText(String.format("%s %s",getString(R.string.checkout_add_number),contrySpecificValidation.getFullCountryName()));
            // The flag URL is built from the stored flag base and the country value;
            // requireContext throws if the fragment is not attached.
            ImageLoader.with(requireContext()).
                    load(CountryUtils.getCountryFlagUrl(AppComponent.getComponent().prefManager.getCountryFlagBase(),
                            contrySpecificValidation.getCountry())).into(ivFlag);
        }
    }


    public void requestOtp() {
        // Passes the field text untrimmed, unlike the submit paths, which trim it; the dialog's
        // listener receives this fragment.
        DialogHelper.showNumberExistsDialog(getContext(), selectedCountry.getDefaultCCode(),
                etMobileNumber.getText().toString(), new NumberExistsListener(this));
    }

    /**
     * Implemented by the host activity; onAttach enforces this.
     */
    public interface Host {

        /**
         * The arguments are the number, the dialing code and the country, followed by flags and
         * the source; this fragment passes the OTP id from the view model's response.
         */
        void openOtpScreen(@NonNull String phoneNumber,
                           @NonNull String countryCode,
                           @NonNull String selectedCountry,
                           boolean isNumberExists,
                           boolean isEditable,
                           boolean isNewUser,
                           @NonNull String source,
                           boolean isOtpSent,String otpId);

        /**
         * Called at the end of applyCountryChange.
         */
        void onNumberAdded();

        /**
         * Called from the back button after the keyboard is hidden.
         */
        void onBack();
    }
}
