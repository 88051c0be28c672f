/*
 * Relays AppLovin MAX banner events to the ForumAdController that requested the banner. A
 * successful load makes the banner the controller's view and logs an impression. A failed load
 * destroys the banner, drops the first ad from the controller's list and asks for the next one. A
 * click is reported to the ad click log with the forum and campaign ids, and the remaining events
 * are ignored.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import androidx.room.m_2;

import app.util.DebugLog;

import java.util.List;

/**
 * Listener for AppLovin MAX banner ads.
 */
public final class AppLovinBannerListener implements MaxAdViewAdListener {
    public final MaxAdView adView;
    public final ForumAdController adItem;

    public AppLovinBannerListener(ForumAdController controller, MaxAdView adView) {
        this.adItem = controller;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        DebugLog.log(2, "Ads", "AppLovin Banner - onAdLoaded - " + ad.getNetworkName() + " - " + adItem.ad.toString());
        adItem.adView = adView;
        // Clearing adRequested and setting adReady marks the slot as filled before the impression
        // is logged.
        adItem.adRequested = false;
        adItem.adReady = true;
        adItem.logImpression();
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        DebugLog.log(2, "Ads", "AppLovin Banner - onBannerFailed - " + error + " - " + adItem.ad.toString());
        // The failed view is destroyed here. The entry is removed from the list before loadNextAd
        // runs, so the failed ad is no longer in the list it works from.
        adView.destroy();
        adItem.adRequested = false;
        List<TkForumAd> ads = adItem.ads;
        if (!m_2.G(ads)) {
            ads.remove(0);
        }
        adItem.loadNextAd();
    }

    /**
     * Display failure, display, hide, expand and collapse events need no handling here.
     */
    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {}

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        DebugLog.log(2, "Ads", "AppLovin Banner - onAdClicked - " + ad.getNetworkName() + " - " + adItem.ad.toString());
        TkForumAd clickedAd = adItem.ad;
        // The click logger is created once, on the first click, and only when the controller has a
        // context.
        if (adItem.clickLogger == null && adItem.context != null) {
            adItem.clickLogger = new AdClickLogger(adItem.context);
        }
        if (adItem.clickLogger != null) {
            // Report the click with the forum and campaign ids
            AdClickLogger clickLogger = adItem.clickLogger;
            ForumStatus forumStatus = adItem.forumStatus;
            // The forum id falls back to 0 without a forum status, and the campaign id must be
            // non-null or the report throws. For example, forum 42 and campaign 7 append
            // "&fid=42&cid=7".
            int forumId = forumStatus == null ? 0 : forumStatus.getId().intValue();
            String campaignId = clickedAd.getCampaignId().toString();
            Context context = clickLogger.context;
            UrlRequester.request(context, EngineUrlBuilder.buildUrl(context,
                    "https://apis.forumapp.example/api/ads/log_click", true, true, true)
                    + "&fid=" + forumId + "&cid=" + campaignId, null);
        }
        if (adItem.listener != null) {
            adItem.listener.getClass();
        }
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {}

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {}

    @Override
    public void onAdExpanded(@NonNull MaxAd ad) {}

    @Override
    public void onAdCollapsed(@NonNull MaxAd ad) {}

}
