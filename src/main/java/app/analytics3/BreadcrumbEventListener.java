package app.analytics3;

import android.os.Bundle;
import android.util.Log;

import app.logging2.BreadcrumbWriter;
import app.logging2.CrashLogHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** Listener for app events that will be sent to {@link BreadcrumbWriter} for logging. */
public final class BreadcrumbEventListener implements EventListener, CrashLogHandler {

    public BreadcrumbWriter breadcrumbs;

    /**
     * Converts an event bundles to Json string.
     *
     * @param eventBundle bundle to be serialized.
     * @param name name of the event.
     * @return a {@link String} representation of the serialized bundle.
     * @throws JSONException on invalid bundle name or contents.
     */
    public static String eventToJson(final Bundle eventBundle, final String name) throws JSONException {
        JSONObject eventJson = new JSONObject();
        JSONObject paramsJson = new JSONObject();
        // Every bundle key becomes a parameter. For example, name "x" with {"a": 1} gives
        // {"name":"x","parameters":{"a":1}}.
        for (String paramName : eventBundle.keySet()) {
            paramsJson.put(paramName, eventBundle.get(paramName));
        }
        eventJson.put("name", name);
        eventJson.put("parameters", paramsJson);
        return eventJson.toString();
    }

    @Override
    public void handle(BreadcrumbWriter breadcrumbWriter) {
        breadcrumbs = breadcrumbWriter;
        Log
                .isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }

    @Override
    public void onEvent(String name, Bundle bundle) {
        // Events arriving before handle() supplies a writer are dropped, not queued.
        BreadcrumbWriter writer = breadcrumbs;
        if (writer == null) {
            return;
        }

        try {
            writer.write(
                    "$A$:"
                            + eventToJson(bundle, name));
        } catch (JSONException e) {
            // An event that cannot be serialized is skipped with only a warning, so the caller
            // never sees the exception.
            Log
                    .w(
                            "FirebaseCrashlytics",
                            "Unable to serialize Firebase Analytics event to breadcrumb.",
                            /* tr= */ null);
        }
    }
}
