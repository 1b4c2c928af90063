/*
 * Callback pair for a datatransport Event: onResult takes the event, and onError takes it together
 * with a TransportScheduleCallback.
 */
package app.core.common.shared.support.misc;

public interface LoadCallback<TResult> {
    void onResult(com.google.android.datatransport.Event<TResult> callback);

    void onError(com.google.android.datatransport.Event<TResult> callback, com.google.android.datatransport.TransportScheduleCallback error);
}
