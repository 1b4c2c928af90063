/*
 * Click listener that only dismisses the dialog it was given, so any close logic belongs in that
 * dialog's dismiss listener.
 */
package app.core.common.shared.support.misc;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the surprise coupon dialog from its cross; its dismiss listener then runs as for any
 * other close.
 */
public class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
