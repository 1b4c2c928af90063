/*
 * Click listener that dismisses the bottom sheet dialog it was built with, whichever view is
 * clicked.
 */
package app.core.common.shared.support.misc;

import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final AppBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissListener(AppBottomSheetDialog appBottomSheetDialog) {
        this.dialog = appBottomSheetDialog;
    }
}
