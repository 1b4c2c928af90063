/*
 * Forwards chosen analytics events to a receiver. onEvent ignores any event whose name is not in
 * config.eventNames. Otherwise it encodes the name into a Bundle under the "events" key and passes
 * it to the config's receiver with code 2.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class AnalyticsEventListener implements AppMeasurementSdk.OnEventListener {
    public final AnalyticsConfig config;

    public AnalyticsEventListener(AnalyticsConfig config) {
        this.config = config;
    }

    @Override
    public final void onEvent(final String origin, final String name, final Bundle params, final long timestamp) {
        if (!this.config.eventNames.contains(name)) {
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("events", EventEncoder.encode(name));

        // config.receiver must be an AnalyticsMessageReceiver, or this cast throws
        // ClassCastException.
        AnalyticsMessageReceiver receiver = (AnalyticsMessageReceiver) this.config.receiver;

        receiver.onMessageTriggered(2, bundle);
    }
}
