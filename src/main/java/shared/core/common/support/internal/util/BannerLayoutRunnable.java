/*
 * Meant to be posted; when it runs, it starts the screen's bannerManager.
 */
package shared.core.common.support.internal.util;

import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

/**
 * Runs once the pickup screen is laid out: starts measuring the keyboard (the screen keeps its
 * banners and dropdowns above it).
 */
public class BannerLayoutRunnable implements Runnable {

    public final DeliveryPickupFragment fragment;

    public BannerLayoutRunnable(DeliveryPickupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // By the time this runs, the fragment may be detached or its manager unset, and either
        // case skips the start.
        if (fragment.bannerManager != null && fragment.isAdded()) {
            fragment.bannerManager.start();
        }
    }
}
