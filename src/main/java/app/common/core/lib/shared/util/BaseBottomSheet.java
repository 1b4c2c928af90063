/*
 * Overrides only dialog creation. The sheet's dialog is an AppBottomSheetDialog built on the
 * fragment's context and getTheme(), so subclasses get that dialog and keep the rest of
 * BaseBottomSheetDialogFragment's behaviour.
 */
package app.common.core.lib.shared.util;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.core.common.shared.support.misc.AppBottomSheetDialog;
import app.core.common.shared.support.misc.BaseBottomSheetDialogFragment;

/**
 * The base of the location screens' bottom sheets (the delivery address details): a bottom sheet
 * fragment whose dialog is the app's AppBottomSheetDialog in the sheet's theme.
 */
public class BaseBottomSheet extends BaseBottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppBottomSheetDialog(requireContext(), getTheme());
    }
}
