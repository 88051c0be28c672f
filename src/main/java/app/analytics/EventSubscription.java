package app.analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

import connector.EventConnector;
import eventsink.EventSink;

/**
 * Subscribes to AppMeasurement events for a specific set of event names.
 * The allowed event set is consulted by FilteredEventListener.
 */
public final class EventSubscription {

  public final EventConnector.Listener callback;
  public final HashSet<String> allowedEvents;

  /**
   * The listener is registered before allowedEvents is assigned, so an event arriving during
   * construction could see a null set.
   */
  public EventSubscription(AppMeasurementSdk measurementSdk, EventSink eventSink) {
    this.callback = eventSink;
    measurementSdk.registerOnMeasurementEventListener(new FilteredEventListener(this));
    allowedEvents = new HashSet<>();
  }
}
