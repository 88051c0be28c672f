// Stand-in for the Smaato (SOMA) SDK's cache of interstitial banner views, which no registry
// serves: each view waits under its id until its full-screen activity takes it.
package interstitial;

import java.util.HashMap;
import java.util.Map;

public final class ClickIntentActivityBase {

    public static final Map<Long, InterstitialBannerView> iconColor = new HashMap<>();

    private ClickIntentActivityBase() {
    }
}
