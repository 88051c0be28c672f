// Stand-in for the display.io SDK (com.brandio.ads), which no registry serves: the screen an ad
// click opens (under the app's package name). No ad is shown, so no click opens it; asked to open a
// click's address, it opens none and closes.
package app.crashlytics;

import android.app.Activity;

public class ClickIntentActivity extends Activity {
    public boolean clickHandled;

    public void openClickUrl(String url) {
        finish();
    }
}
