/*
 * Delayed step scheduled by CarouselViewHolder.bind. It passes the marker hide to UiHideRunnable
 * on the activity's UI thread, carrying the holder, both listeners and the adapter position.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;

public class HideReadCircleTask implements Runnable {
    public final CarouselViewHolder outer;
    public final InboxMessageListener listener;
    public final InboxMessageListener dismissListener;
    public final int position;

    public HideReadCircleTask(CarouselViewHolder outer, InboxMessageListener listener, InboxMessageListener dismissListener, int position) {
        this.outer = outer;
        this.listener = listener;
        this.dismissListener = dismissListener;
        this.position = position;
    }

    @Override
    public void run() {
        final Activity currentActivity = listener.getActivity();
        // With no activity, the marker stays visible and no shown callback fires.
        if (currentActivity == null) return;
        currentActivity.runOnUiThread(new UiHideRunnable(this));
    }
}
