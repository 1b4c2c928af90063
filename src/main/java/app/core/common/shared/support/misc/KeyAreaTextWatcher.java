/*
 * A TextWatcher that acts only in onTextChanged; the before and after callbacks are empty. Each
 * change first has the fragment's static refreshCharCount update the count, then asks the fragment
 * to re-evaluate its proceed button.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the delete-account feedback text: on every edit the character count is refreshed and the
 * proceed button is enabled or disabled, as written feedback alone lets the user go on.
 */
public class KeyAreaTextWatcher implements TextWatcher {

    public final DeleteAccountFeedbackFragment fragment;

    public KeyAreaTextWatcher(DeleteAccountFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, whether typed, pasted or set in code, and the count is
        // refreshed before the button state.
        DeleteAccountFeedbackFragment.refreshCharCount(this.fragment);
        this.fragment.updateProceedButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
