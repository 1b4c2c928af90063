/*
 * Holds the drive-thru fragment, and when run starts its keyboardObserver.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

/** Runs once the drive-thru screen is laid out: starts measuring the keyboard. */
public class PostLayoutRunnable implements Runnable {

    public final DriveThruFragment fragment;

    public PostLayoutRunnable(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // By the time this runs the observer may be gone or the fragment detached; either case
        // makes it do nothing.
        if (fragment.keyboardObserver != null && fragment.isAdded()) {
            fragment.keyboardObserver.start();
        }
    }
}
