// Stand-in for the Smaato (SOMA) SDK's interstitial event dispatcher, which no registry serves:
// events are posted on the main thread to the publisher's listener, when one is set.
package interstitial;

import android.os.Handler;
import android.os.Looper;

import adcore.BannerStateListener;

public final class InterstitialAdDispatcher {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public BannerStateListener listener;
}
