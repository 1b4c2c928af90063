/*
 * Confirm callback for a dine-in dialog: the positive button starts the host's flow through the
 * fragment, and the negative button does nothing, so the screen stays as it was.
 */
package app.internal.shared.core.common.util;

import com.sydevan.me.ui.home.location.dinein.DineInFragment;

import app.core.common.shared.support.misc.DialogHelper;

/**
 * The answer to the dialog the dine-in screen shows when the place has no store (code 409):
 * exploring goes on to the menu; closing keeps the dine-in screen.
 */
public class ConflictDialogAction implements DialogHelper.ConfirmCallback {
    public final DineInFragment fragment;

    public ConflictDialogAction(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        fragment.host.onFlowStarted();
    }

    @Override
    public void onNegativeClick() {
    }
}
