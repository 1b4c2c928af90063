/*
 * Dismisses the bottom sheet dialog given at construction on any click; the clicked view is
 * ignored, so one instance can serve every close control of that sheet.
 */
package app.core.common.shared.support.util;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Closes the discount item sheet from its cross.
 */
public class DismissSheetClickListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;

    public DismissSheetClickListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
