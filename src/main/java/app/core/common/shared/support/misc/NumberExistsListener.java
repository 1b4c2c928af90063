/*
 * Handles the two buttons of the number-exists dialog for the add-number screen.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;

/**
 * The answer to "this number is already linked to another account": going on sends the code to
 * the number; changing it leaves the form as it is.
 */
public class NumberExistsListener implements DialogHelper.ConfirmCallback {

    public final AddNumberFragment fragment;

    public NumberExistsListener(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.hideRetry();
        // Reads the selected country and the typed number from the fragment when tapped, after the
        // retry view is hidden.
        fragment.viewModel.sendOtp(fragment.selectedCountry, fragment.etMobileNumber.getText().toString());
    }

    @Override
    public void onCancel() {
    }
}
