/*
 * Listens on the add-number screen's phone field and reaches into its fragment, through the field
 * tlMobileNumber and the static applySelectButtonStyle. It keeps the fragment alive for as long as
 * the field keeps this watcher.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;

/**
 * The add-number screen's phone field: typing clears the field's error, and the select button
 * takes its look.
 */
public class PhoneNumberWatcher implements TextWatcher {

    public final AddNumberFragment fragment;

    public PhoneNumberWatcher(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change to the field, so an error shown by validation disappears as soon as
        // the user edits.
        fragment.tlMobileNumber.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the edit is applied, so the button style is worked out from the new text.
        AddNumberFragment.applySelectButtonStyle(fragment);
    }
}
