package app.core.common.shared.support.misc;

import android.os.Bundle;

public class AnalyticsMessageReceiver implements AnalyticsBridge.AnalyticsListener {
    public AnalyticsSink firebaseSink;
    public AnalyticsSink otherSink;

    @Override
    public void onMessage(int what, Bundle bundle) {
        AbstractLog.DEFAULT.log("Received Analytics message: " + what + " " + bundle);

        // Messages without a name are dropped, with no error reported.
        String eventName = bundle.getString("name");

        if (eventName == null) {
            return;
        }

        Bundle eventParams = bundle.getBundle("params");
        if (eventParams == null) {
            eventParams = new Bundle();
        }

        // Events whose params have _o set to "clx" go to firebaseSink, and all other events go to
        // otherSink. If the chosen sink is unset, the event is dropped.
        AnalyticsSink destination = "clx".equals(eventParams.getString("_o"))
                ? firebaseSink : otherSink;

        if (destination != null) {
            destination.onEvent(eventName, eventParams);
        }
    }
}
