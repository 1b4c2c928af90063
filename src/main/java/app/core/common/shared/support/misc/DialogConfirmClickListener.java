/*
 * Ties one dialog to one confirm callback; there is no cancel path here.
 */
package app.core.common.shared.support.misc;

import android.app.Dialog;
import android.view.View;

/** The confirm button of a dialog: closes the dialog and confirms to the callback. */
public class DialogConfirmClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final DialogHelper.ConfirmCallback callback;

    public DialogConfirmClickListener(Dialog dialog, DialogHelper.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes before onConfirm, so the callback runs with the dialog already closed.
        dialog.dismiss();
        callback.onConfirm();
    }
}
