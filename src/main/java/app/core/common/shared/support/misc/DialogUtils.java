/*
 * Static click handlers that take the listener, the dialog and the clicked view; the view goes
 * unused.
 */
package app.core.common.shared.support.misc;

import android.app.Dialog;
import android.view.View;

/**
 * The two buttons of a confirmation dialog: each tells the listener, then closes the dialog.
 */
public final class DialogUtils {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private DialogUtils() {
    }

    public static void onCancelClick(ConfirmListener listener, Dialog dialog, View view) {
        // A null listener is skipped, but the dialog is dismissed anyway. The listener runs before
        // dismiss, the reverse of DialogConfirmClickListener.
        if (listener != null) {
            listener.onCancel();
        }
        dialog.dismiss();
    }

    public static void onConfirmClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dialog.dismiss();
    }
}
