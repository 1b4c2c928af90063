/*
 * A click listener bound to one dialog: any view it is set on closes that dialog and does nothing
 * else.
 */
package app.core.common.shared.support.misc;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog button that only closes its dialog.
 */
public class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
