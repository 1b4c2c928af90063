/*
 * Callback pair that receives an EventTrackingResult when event tracking succeeds or fails.
 */
package app.core.common.shared.support.misc;

public interface EventTrackingListener {
    void onSuccess(EventTrackingResult eventTrackingSucceeded);

    void onFailure(EventTrackingResult eventTrackingFailed);
}
