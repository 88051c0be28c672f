// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its banner view and
// the listener of its events. The stand-in loads no banner, so none is ever told.
package com.smaato.sdk.banner.widget;

public class BannerView {

    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdImpression(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }
}
