/*
 * Confirm callback for the add-number screen's country-change dialog. It holds the fragment and
 * the chosen country's validation data, and on confirm hands both to the fragment's static
 * changeCountry. Cancelling does nothing, so the current country stays.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;

/**
 * The answer to the change-country confirmation of the add-number screen: confirming switches the
 * user to the chosen country.
 */
public class CountryConfirmListener implements DialogHelper.ConfirmCallback {

    public final AddNumberFragment fragment;
    public final ContrySpecificValidation country;

    public CountryConfirmListener(AddNumberFragment fragment, ContrySpecificValidation country) {
        this.fragment = fragment;
        this.country = country;
    }

    @Override
    public void onConfirm() {
        // Uses the country passed at construction, not one read at confirm time.
        AddNumberFragment.changeCountry(fragment, country);
    }

    @Override
    public void onCancel() {
    }
}
