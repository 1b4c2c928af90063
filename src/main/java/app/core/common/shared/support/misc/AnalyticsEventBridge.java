/*
 * Connects an AppMeasurementSdk to an AnalyticsConnector listener. The constructor stores both,
 * builds a MeasurementEventListener that is handed this bridge, and registers that listener with
 * the SDK.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class AnalyticsEventBridge {

  public AnalyticsConnector.AnalyticsConnectorListener listener;

  public MeasurementEventListener eventListener;

  public AppMeasurementSdk measurementSdk;

  public AnalyticsEventBridge(
      AppMeasurementSdk measurementSdk,
      AnalyticsConnector.AnalyticsConnectorListener listener) {
    this.listener = listener;
    this.measurementSdk = measurementSdk;
    // Built only after both fields are set, because it receives this bridge.
    this.eventListener = new MeasurementEventListener(this);
    // Registration happens inside the constructor, so each new bridge registers its own listener
    // with the SDK.
    this.measurementSdk.registerOnMeasurementEventListener(eventListener);
  }


}
