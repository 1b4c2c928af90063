/*
 * Reacts after each edit of the dine-in screen's manual store field: it toggles the submit link
 * and re-runs the fragment's input layout adjustment with false.
 */
package app.internal.shared.core.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sydevan.me.ui.home.location.dinein.DineInFragment;

/**
 * The store number typed by hand on the dine-in screen: its submit link shows while there is a
 * number, and the field keeps the scanner's compact layout while the user types.
 */
public class ManualStoreWatcher implements TextWatcher {
    public final DineInFragment fragment;

    public ManualStoreWatcher(DineInFragment fragment) {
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
        // Skips everything while the submit link view is absent.
        if (fragment.tvManualSubmit == null) {
            return;
        }
        // The text is trimmed so that whitespace alone counts as empty: "  " hides the link, while
        // " 12 " shows it.
        fragment.tvManualSubmit.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        fragment.adjustManualInputLayout(false);
    }
}
