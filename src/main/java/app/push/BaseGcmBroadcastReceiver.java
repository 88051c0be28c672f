package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.DebugLog;

/**
 * Receives a push delivered as a broadcast and hands its extras to PushIntentHandler, as the
 * messaging service does with a message's data.
 */
public class BaseGcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) return;
        try {
            new PushIntentHandler(context, intent).handleIntent();
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }
}
