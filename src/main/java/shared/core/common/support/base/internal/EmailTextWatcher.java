/*
 * Checks the whole field after every edit and sets both the submit button's enabled state and its
 * text color from that one result.
 */
package shared.core.common.support.base.internal;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import com.sydevan.me.App;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.ResourceProvider;

/**
 * The e-mail field of the OTP-by-e-mail screen: submit is enabled (white text) only while the
 * trimmed text is an e-mail address.
 */
public class EmailTextWatcher implements TextWatcher {

    public final EmailVerificationFragment fragment;

    public EmailTextWatcher(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(s.toString().trim()).matches();
        fragment.btSubmit.setEnabled(valid);
        // The color is resolved through ResourceProvider with the application context rather than
        // the fragment's.
        fragment.btSubmit.setTextColor(ResourceProvider.Companion.getInstance(App.appContext)
                .getColor(valid ? R.color.white : R.color.select_disabled_bg));
    }
}
