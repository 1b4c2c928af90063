package app.core.common.shared.support.misc;

import android.app.Dialog;
import android.view.View;

/** A {@link View.OnClickListener} that cancels the dialog when invoked. */
public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // cancel() runs the dialog's cancel listener before dismissing, unlike dismiss().
        dialog.cancel();
    }
}
