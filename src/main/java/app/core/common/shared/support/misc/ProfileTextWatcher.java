/*
 * Text watcher for CreateProfileFragment that clears the email error on every edit and revalidates
 * the form once email and mobile number are both filled in.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;

public class ProfileTextWatcher implements TextWatcher {
    public final CreateProfileFragment fragment;

    public ProfileTextWatcher(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each keystroke, so a stale email error disappears as soon as the user types.
        fragment.setFieldError(fragment.tlEmail, null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // If either email or mobile is empty, no validation runs; the name is trimmed before it is
        // passed on.
        if (!TextUtils.isEmpty(fragment.etEmail.getText().toString())
                && !TextUtils.isEmpty(fragment.etMobileNumber.getText().toString())) {
            fragment.viewModel.validateInputs(StringUtils.getText(fragment.etMobileNumber), StringUtils.getText(fragment.etEmail), fragment.etName.getText().toString().trim());
        }
    }
}
