/*
 * Shows the signed-in user's profile and lets them edit the name and e-mail, with every data
 * change going through MyProfileViewModel. onViewCreated builds the view model and observes four
 * streams. The profile stream fills the screen through bindProfile, otpEvent goes to an
 * OtpEventObserver that holds this fragment, and the loggedOut and failure streams end the loader.
 * Taps arrive at onViewClicked, which either asks the host to open another screen or starts a save
 * or log-out behind the loader. Edit mode is only a visibility switch in showEditMode, driven by
 * taps and by each bound profile.
 */
package com.sydevan.me.ui.home.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.UserModel;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.MyProfileRepository;
import app.core.common.shared.support.misc.MyProfileViewModel;
import app.core.common.shared.support.misc.MyProfileViewModelFactory;
import app.core.common.shared.support.misc.OtpEventObserver;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The account hub: the user's name, e-mail and number, their edit (a new e-mail is verified with
 * a code on the OTP screen), and the rows to favourites, addresses, orders, saved cards, support,
 * account deletion and log-out, each opened by the host.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView, and onDestroyView calls
     * unbind on the returned Unbinder, so they are meant for use between those two calls.
     */
    public AppCompatImageView ivBack;
    public AppCompatTextView tvToolbarTitle;
    public AppCompatTextView tvImage;
    public AppCompatTextView tvName;
    public LinearLayout llNumber;
    public AppCompatTextView tvEmail;
    public TextInputEditText etName;
    public TextInputLayout tlName;
    public NestedScrollView nsContainer;
    public LinearLayout tlNumber;
    public TextInputEditText etEmail;
    public TextInputLayout tlEmail;
    public AppCompatButton btSave;
    public ConstraintLayout clProfile;
    public AppCompatTextView tvAddNewNumber;
    public AppCompatTextView tvEditProfile;
    public AppCompatTextView tvCompleteProfile;
    public AppCompatButton btCancel;

    /**
     * Set in onAttach, which refuses any host that does not implement ProfileListener, so it is
     * non-null from attach onwards.
     */
    public ProfileListener profileListener;
    /**
     * Created in onViewCreated and null before that, which is why refreshProfile checks it.
     */
    public MyProfileViewModel viewModel;
    public Unbinder unbinder;
    /** The shown profile's name and e-mail, which the OTP screen is opened with. */
    public String userName;
    public String userEmail;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking first gives a clear message; without it the cast below would throw
        // ClassCastException instead.
        if (!(context instanceof ProfileListener)) {
            throw new IllegalStateException("host must implement ProfileListener");
        }
        profileListener = (ProfileListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binds the view fields against the inflated layout; the Unbinder is kept so onDestroyView
        // can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(R.string.my_profile);
        // Scoped to this fragment rather than its view, so the same view model outlives a rebuilt
        // view; the factory supplies the repository it needs.
        viewModel = new ViewModelProvider(this,
                new MyProfileViewModelFactory(new MyProfileRepository(AppComponent.getInstance()))).get(MyProfileViewModel.class);
        // All observers use the view lifecycle, so they stop when the view is destroyed and are
        // not stacked when onViewCreated runs again.
        viewModel.profile.observe(getViewLifecycleOwner(), this::bindProfile);
        viewModel.otpEvent.observe(getViewLifecycleOwner(), new OtpEventObserver(this));
        viewModel.loggedOut.observe(getViewLifecycleOwner(), this::onLoggedOut);
        viewModel.failureEvents.observe(getViewLifecycleOwner(), this::onFailure);
        // The loaded profile comes back through the profile observer above and ends in
        // bindProfile.
        viewModel.loadProfile();
    }

    /**
     * One click handler serves every tappable view, choosing by view id; ids not listed here are
     * ignored.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            profileListener.onBackClicked();
        } else if (id == R.id.tv_edit_profile || id == R.id.tv_complete_profile) {
            showEditMode(true);
        } else if (id == R.id.bt_cancel) {
            showEditMode(false);
        } else if (id == R.id.bt_save) {
            // Old field errors are cleared before each attempt so only the new outcome shows; the
            // loader stays until bindProfile or onFailure hides it.
            tlName.setError(null);
            tlEmail.setError(null);
            showLoader();
            // Both values are trimmed before sending, so "  Ann " is sent as "Ann".
            viewModel.saveProfile(String.valueOf(etName.getText()).trim(), String.valueOf(etEmail.getText()).trim());
        } else if (id == R.id.tv_add_new_number) {
            profileListener.openAddNumber();
        } else if (id == R.id.tv_fav) {
            profileListener.openFavorites();
        } else if (id == R.id.tv_addresses) {
            profileListener.openAddresses();
        } else if (id == R.id.tv_orders) {
            profileListener.openOrderHistory();
        } else if (id == R.id.tv_support) {
            profileListener.openSupport();
        } else if (id == R.id.tv_save_cards) {
            profileListener.openSavedCards();
        } else if (id == R.id.tv_delete_acc) {
            profileListener.openDeleteAccount();
        } else if (id == R.id.tv_logout) {
            // onLoggedOut hides this loader whatever the event holds.
            showLoader();
            viewModel.logout();
        }
    }

    /** Shows the profile; an edit that was open is closed, as the saved values are now shown. */
    public void bindProfile(UserModel user) {
        if (user == null) {
            return;
        }
        hideProgress();
        userName = user.getName();
        userEmail = user.getEmail();
        tvName.setText(userName);
        tvEmail.setText(userEmail);
        // The avatar initial: "  anna k" trims to "anna k" and gives "A"; a null or blank name
        // gives an empty string, so substring never runs on an empty value.
        tvImage.setText(userName == null || userName.trim().isEmpty() ? "" : userName.trim().substring(0, 1).toUpperCase());
        // Old number views are removed first, so binding repeatedly never shows the number twice.
        llNumber.removeAllViews();
        if (user.getPhnNo() != null && !user.getPhnNo().isEmpty()) {
            AppCompatTextView number = new AppCompatTextView(requireContext());
            // The plus sign is stripped from the stored code, e.g. "+44" becomes "44", before the
            // string resource formats code and number together.
            String code = user.getcCode() == null ? "" : user.getcCode().replace("+", "");
            number.setText(getString(R.string.country_code_phone_number, code, user.getPhnNo()));
            llNumber.addView(number);
        }
        // A missing name or e-mail shows the complete-profile link instead of the edit link, and
        // both open the same edit mode; unlike the initial, this test does not trim, so a name of
        // spaces counts as present.
        boolean incomplete = userName == null || userName.isEmpty() || userEmail == null || userEmail.isEmpty();
        tvCompleteProfile.setVisibility(incomplete ? View.VISIBLE : View.GONE);
        tvEditProfile.setVisibility(incomplete ? View.GONE : View.VISIBLE);
        showEditMode(false);
    }

    /**
     * The edit fields and buttons are visible exactly when the read-only name and e-mail are
     * hidden.
     */
    public void showEditMode(boolean edit) {
        int editVisibility = edit ? View.VISIBLE : View.GONE;
        tlName.setVisibility(editVisibility);
        tlEmail.setVisibility(editVisibility);
        btSave.setVisibility(editVisibility);
        btCancel.setVisibility(editVisibility);
        tvName.setVisibility(edit ? View.GONE : View.VISIBLE);
        tvEmail.setVisibility(edit ? View.GONE : View.VISIBLE);
        // The fields are refilled from the last bound values each time edit opens, so text left
        // over from a cancelled edit is discarded.
        if (edit) {
            etName.setText(userName);
            etEmail.setText(userEmail);
        }
    }

    public void onLoggedOut(Event<Boolean> event) {
        hideProgress();
        // Only an unhandled event carrying true reaches the host; false or null data leaves the
        // user on this screen.
        if (event != null && !event.isAlreadyHandled() && Boolean.TRUE.equals(event.getData())) {
            profileListener.onLoggedOut();
        }
    }

    /** A refused edit shows the server's message under the e-mail while editing, else as a message. */
    public void onFailure(Event<FailureResponse> event) {
        // An already handled event is skipped without touching the loader.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        hideProgress();
        FailureResponse failure = event.getData();
        // A visible save button means edit mode is open; a null failure always goes to showError.
        if (failure != null && btSave.getVisibility() == View.VISIBLE) {
            tlEmail.setError(failure.getMessage());
        } else {
            showError(failure);
        }
    }

    /** Loads the profile again, after a number was added or verified on the OTP screen. */
    public void refreshProfile() {
        // viewModel is null until onViewCreated, so a call from the host before that does nothing.
        if (viewModel != null) {
            viewModel.loadProfile();
        }
    }

    /** Tells the user that the number just added was already linked to another account. */
    public void onAlertEnabled() {
        if (Boolean.TRUE.equals(viewModel.alertEnabled.getValue())) {
            showMessage(getString(R.string.another_number));
            // Resetting the flag to false makes the message appear once per alert.
            viewModel.alertEnabled.setValue(false);
        }
    }

    /** Hides the loader shown while a save or log-out runs. */
    public void hideProgress() {
        hideLoader();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** The screens the hub opens, and what follows log-out. */
    public interface ProfileListener {
        void openOtpScreen(String phone, String countryCode, String name, boolean isNumberExists, boolean isEditable,
                           boolean isNewUser, String email, boolean isOtpSent, String otpId);

        void openAddNumber();

        void openFavorites();

        void openAddresses();

        void openOrderHistory();

        void openSupport();

        void openSavedCards();

        void openDeleteAccount();

        void onLoggedOut();

        void onBackClicked();
    }
}
