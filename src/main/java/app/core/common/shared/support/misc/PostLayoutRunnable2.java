/*
 * Holds the carhop fragment, and when run starts the fragment's bannerController.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;

/** Runs once the carhop screen is laid out: starts measuring the keyboard. */
public class PostLayoutRunnable2 implements Runnable {
    public final CarhopFragment fragment;

    public PostLayoutRunnable2(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Does nothing when the controller is null or the fragment is no longer added.
        if (fragment.bannerController != null && fragment.isAdded()) {
            fragment.bannerController.start();
        }
    }
}
