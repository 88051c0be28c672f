// Stand-in for the Smaato (SOMA) SDK's banner event task, which no registry serves: tells the
// dispatcher's listener, when one is set, that the banner was seen.
package adevents;

import interstitial.InterstitialAdDispatcher;

public final class BannerImpressionTask implements Runnable {

    private final InterstitialAdDispatcher dispatcher;

    public BannerImpressionTask(InterstitialAdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onBannerImpression();
        }
    }
}
