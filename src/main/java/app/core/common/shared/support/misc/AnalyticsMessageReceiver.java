/*
 * Routes analytics connector messages to one of two event receivers. It takes the event name and
 * params from the message bundle and picks the receiver from the params' "_o" value.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

public class AnalyticsMessageReceiver implements AnalyticsConnector.AnalyticsConnectorListener {
    public AnalyticsEventReceiver firebaseSink;
    public AnalyticsEventReceiver otherSink;

    @Override
    public void onMessageTriggered(int what, Bundle bundle) {
        Logger.getLogger().v("Received Analytics message: " + what + " " + bundle);

        // Messages without a "name" are dropped. The bundle itself must be non-null, or this line
        // throws.
        String eventName = bundle.getString("name");

        if (eventName == null) {
            return;
        }

        Bundle eventParams = bundle.getBundle("params");
        if (eventParams == null) {
            // Missing params become an empty bundle, so a sink always receives a non-null one.
            eventParams = new Bundle();
        }

        // Only an "_o" value of exactly "clx" goes to firebaseSink. Any other or absent value goes
        // to otherSink, and a sink left unset drops the event.
        AnalyticsEventReceiver destination = "clx".equals(eventParams.getString("_o"))
                ? firebaseSink : otherSink;

        if (destination != null) {
            destination.onEvent(eventName, eventParams);
        }
    }
}
