/*
 * Runs on the UI thread after HideReadCircleTask and always hides the carousel's unread marker.
 */
package app.core.common.shared.support.misc;

import android.view.View;

public class UiHideRunnable implements Runnable {
    public final HideReadCircleTask task;

    public UiHideRunnable(HideReadCircleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The shown callback fires only if the marker was still visible, so a marker already
        // hidden at bind time is not reported.
        if (task.outer.readCircleImage.getVisibility() == View.VISIBLE) {
            if (task.dismissListener != null)
                task.dismissListener.onMessageShown(null, task.position);
        }
        task.outer.readCircleImage.setVisibility(View.GONE);
    }
}
