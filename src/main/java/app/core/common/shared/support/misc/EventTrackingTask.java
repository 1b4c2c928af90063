/*
 * Runnable that applies an event tracking response to its TrackingManager. It updates the
 * manager's identifier from the response, then posts to the main looper the success task when
 * result.success is true and a success listener is configured, otherwise the failure task when a
 * failure listener is configured.
 */
package app.core.common.shared.support.misc;

import android.os.Handler;

public class EventTrackingTask implements Runnable {
    public final TrackingManager manager;
    public final EventResponse result;

    public EventTrackingTask(TrackingManager manager, EventResponse result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {
        TrackingManager manager = this.manager;
        EventResponse result = this.result;
        // A null manager ends in a NullPointerException from throw null.
        if (manager == null) {
            throw null;
        }
        manager.updateIdentifier(result.identifier);
        // Listeners are notified on the main thread
        Handler handler = new Handler(manager.config.context.getMainLooper());
        // If no listener is configured for the outcome, nothing is posted.
        if (result.success && manager.config.successListener != null) {
            manager.logger.debug("Launching success event tracking listener");
            handler.post(new SuccessListenerTask(manager, result));
        } else if (!result.success && manager.config.failureListener != null) {
            manager.logger.debug("Launching failed event tracking listener");
            handler.post(new FailureListenerTask(manager, result));
        }
    }
}
