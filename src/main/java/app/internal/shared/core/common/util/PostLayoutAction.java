/*
 * Posted runnable that starts the fragment's bannerController only if the controller exists and
 * the fragment is still added, since the post may run after the fragment is detached.
 */
package app.internal.shared.core.common.util;

import com.sydevan.me.ui.home.location.dinein.DineInFragment;

/** Runs once the dine-in screen is laid out: starts measuring the keyboard. */
public class PostLayoutAction implements Runnable {
    public final DineInFragment fragment;

    public PostLayoutAction(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bannerController != null && fragment.isAdded()) {
            fragment.bannerController.start();
        }
    }
}
