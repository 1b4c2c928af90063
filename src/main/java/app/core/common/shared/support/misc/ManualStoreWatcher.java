/*
 * The same rule as the drive-thru watcher, applied to CarhopFragment's manual store field. Only
 * afterTextChanged acts, toggling that fragment's tvManualSubmit.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;

/** The store number typed by hand on the carhop screen: its submit link shows while there is a number. */
public class ManualStoreWatcher implements TextWatcher {
    public final CarhopFragment fragment;

    public ManualStoreWatcher(CarhopFragment fragment) {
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
        // A null submit view is skipped, so an edit made while it is absent has no effect.
        if (fragment.tvManualSubmit != null) {
            // A trimmed empty string means no number, so spaces alone hide the link.
            fragment.tvManualSubmit.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
