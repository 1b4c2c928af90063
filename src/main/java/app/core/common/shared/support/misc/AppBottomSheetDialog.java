/*
 * BottomSheetDialog subclass that, when the public fullHeight flag is set, forces the sheet's
 * behaviour to expanded each time the dialog starts.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The app's bottom sheet dialog. A sheet marked {@link #fullHeight} opens fully expanded and
 * closes without stopping half way.
 */
public class AppBottomSheetDialog extends BottomSheetDialog {

    /** Opens the sheet fully expanded, skipping the collapsed state. */
    public boolean fullHeight;

    public AppBottomSheetDialog(Context context) {
        super(context);
    }

    public AppBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is read in onStart, so it must be set before show(); setting it later takes
        // effect only on the next start.
        if (fullHeight) {
            BottomSheetBehavior<?> behavior = getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
