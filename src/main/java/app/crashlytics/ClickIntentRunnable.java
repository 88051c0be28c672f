/*
 * Handles a click for its ClickIntentActivity: it marks the click as handled, then opens the URL
 * carried in the clk extra of the activity's launching intent.
 */
package app.crashlytics;

import android.content.Intent;

public final class ClickIntentRunnable implements Runnable {
    public final ClickIntentActivity activity;

    public ClickIntentRunnable(ClickIntentActivity clickIntentActivity) {
        this.activity = clickIntentActivity;
    }

    @Override
    public void run() {
        ClickIntentActivity act = this.activity;
        // Set before the URL opens, so the flag stays true even if openClickUrl throws.
        act.clickHandled = true;
        Intent intent = act.getIntent();
        if (intent.hasExtra("appId") && intent.hasExtra("cpnId")) {
            intent.getStringExtra("appId");
            act.getClass();
            intent.getStringExtra("cpnId");
            act.getClass();
        }
        act.openClickUrl(intent.getStringExtra("clk"));
    }
}
