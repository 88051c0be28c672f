package app.analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import eventsink.EventSink;

/**
 * Forwards AppMeasurement events that are not excluded to the AnalyticsRegistrar's callback.
 */
public final class EventForwarder implements AppMeasurementSdk.OnEventListener {

  public final AnalyticsRegistrar subscription;

  public EventForwarder(AnalyticsRegistrar registrar) {
    subscription = registrar;
  }

  /**
   * Events without an origin are dropped, as are names in the excluded set.
   */
  @Override
  public void onEvent(@Nullable String origin, String eventName, @Nullable Bundle params,
      long eventTimestamp) {
    // Drop if origin is null or the event is in the excluded set.
    if (origin == null || EventNames.EXCLUDED.contains(eventName)) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("name", eventName);
    bundle.putLong("timestampInMillis", eventTimestamp);
    // Params may be null and are stored as a null bundle.
    bundle.putBundle("params", params);
    ((EventSink) subscription.callback).send(3, bundle);
  }
}
