/*
 * Confirm callback for the carhop dialog. Confirming calls goHome on the fragment's host and
 * passes none of the fragment's flags. Cancelling does nothing.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;

/**
 * The answer to the dialog the carhop screen shows when the place has no store (code 409):
 * exploring goes on to the home menu; closing keeps the carhop screen.
 */
public class ConflictDialogListener2 implements DialogHelper.ConfirmCallback {
    public final CarhopFragment fragment;

    public ConflictDialogListener2(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // host is read when the button is pressed, so it must be set by then.
        fragment.host.goHome();
    }

    @Override
    public void onCancel() {
    }
}
