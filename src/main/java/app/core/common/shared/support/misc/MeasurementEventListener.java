/*
 * An OnEventListener that repacks each logged measurement event into a new Bundle. It passes that
 * Bundle to the bridge's listener with message type 3.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * Hands each measurement event to the bridge's listener as a message carrying the event's name,
 * time and parameters (the shape AnalyticsMessageReceiver reads).
 */
public final class MeasurementEventListener implements AppMeasurementSdk.OnEventListener {
    public final AnalyticsEventBridge bridge;

    public MeasurementEventListener(AnalyticsEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        // The origin argument is dropped; only the name, timestamp and params are passed on.
        Bundle message = new Bundle();
        message.putString("name", name);
        message.putLong("timestampInMillis", timestampInMillis);
        message.putBundle("params", params);
        bridge.listener.onMessageTriggered(3, message);
    }
}
