/*
 * Binding for the done screen. bind keeps the given view as the root without casting it, and it
 * finds the exit button and the frame through DeleteAccountBinding.required, so a missing one
 * fails the same way, naming its id.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.kfc.jordan.R;

/** The views of the account deleted screen (fragment_delete_account_complete). */
public final class DeleteAccountCompleteBinding {

    public final View rootView;
    public final Button btnExit;
    public final FrameLayout frameRoot;

    public DeleteAccountCompleteBinding(View rootView, Button btnExit, FrameLayout frameRoot) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.frameRoot = frameRoot;
    }

    public View getRoot() {
        return rootView;
    }

    public static DeleteAccountCompleteBinding bind(View view) {
        return new DeleteAccountCompleteBinding(view, DeleteAccountBinding.required(view, R.id.btn_exit),
                DeleteAccountBinding.required(view, R.id.frame_root));
    }
}
