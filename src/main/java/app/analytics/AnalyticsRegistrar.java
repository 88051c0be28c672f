package app.analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import connector.EventConnector;
import eventsink.EventSink;

/**
 * Registers for all analytics events and forwards them to the given EventSink callback.
 * Uses EventForwarder to pass events through to the callback.
 */
public final class AnalyticsRegistrar {

  public final EventConnector.Listener callback;

  /**
   * The registration persists for the SDK's lifetime; nothing here unregisters it.
   */
  public AnalyticsRegistrar(AppMeasurementSdk measurementSdk, EventSink eventSink) {
    this.callback = eventSink;
    measurementSdk.registerOnMeasurementEventListener(new EventForwarder(this));
  }
}
