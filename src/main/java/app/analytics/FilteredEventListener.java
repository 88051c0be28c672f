package app.analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzjb;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzhc;

import eventsink.EventSink;

/**
 * Listens to AppMeasurement events and forwards allowed events to the EventSink callback.
 * Filters by subscription-specific allowed event list.
 */
public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener {

  public final EventSubscription source;

  public FilteredEventListener(EventSubscription subscription) {
    source = subscription;
  }

  /**
   * Only events in the allowed set pass; with an empty set every event is dropped.
   */
  @Override
  public void onEvent(@Nullable String origin, String eventName, @Nullable Bundle params,
      long eventTimestamp) {
    // Drop if not in the subscription's allowed event set.
    if (!source.allowedEvents.contains(eventName)) {
      return;
    }
    Bundle bundle = new Bundle();
    zzjb excludedEvents = EventNames.EXCLUDED;
    // Falls back to the raw event name when zzhc.zza returns null.
    String name = zzhc.zza(eventName);
    bundle.putString("events", name != null ? name : eventName);
    ((EventSink) source.callback).send(2, bundle);
  }
}
