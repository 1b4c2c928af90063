package app.core.common.shared.support.misc;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** The base of the app's bottom sheets (the account deletion confirmation). */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
