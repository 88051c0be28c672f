/*
 * Picks the ad entries for a forum page, loads one ad at a time and reports when it is shown. The
 * constructor fills ads from AdSlotManager. setListener then drives the rest: it calls loadNextAd
 * when no ad is ready, or logImpression when one is. loadNextAd chooses the current ad from
 * adType, sets the adRequested guard and starts one of two things: a background removal tracker
 * for a fake ad, or an AppLovin MREC banner that first asks Amazon for a bid. The adapter reads
 * getAdLayoutType and passes the result to createViewHolder to build the matching row.
 */
package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.volvocarsclub.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

import androidx.room.m_2;

public final class ForumAdController
{
    public final List<TkForumAd> ads;
    //the source ads for this controller
    
    public final ForumStatus forumStatus;
    
    /**
     * loadNextAd returns early while adRequested or adReady is set, so only one request runs at a
     * time and a ready ad is not replaced. setListener sets listenerAttached and logImpression
     * clears it.
     */
    public boolean adRequested = false, //guard to avoid multi-request
                    listenerAttached = false,
                    adReady = false, //an ad is ready to be displayed
                    impressionPending = false,
                    adLoadFailed = false;
    public final String adPlacement;
    public TkForumAd ad; //the current ad being loaded or loaded(an ad is only usable when adReady is true)
    public BaseAdViewHolder adCallback = null; //latest bound view holder for the ad
    public MaxAdView adView; //the banner for applovin
    /**
     * Chooses how loadNextAd picks the ad: 2 builds a local fake ad and 3 takes the first list
     * entry. Any other value keeps whatever ad already holds. These values are separate from the
     * 2000-range layout types.
     */
    public int adType = -1;


    public ImpressionLogger impressionLogger; //reports ad impressions
    public AdClickLogger clickLogger; //reports ad clicks
    public final Context context;
    public AdShownListener listener;
    
    /**
     * A placement of "iterate" takes the list from getAdsForLoop, starting at initialSlot. Any
     * other placement uses getAds. adPlacement must be non-null because equals is called on it.
     */
    public ForumAdController(Context context, ForumStatus forumStatus, String pageType, String adPlacement, int adType, int initialSlot)
    {
        this.context = context;
        this.forumStatus = forumStatus;
        final FunctionConfig config = FunctionConfig.getFunctionConfig(context);
        if (config != null)
        {
            config.enableAutoLaunchPurchaseDialog();
        }
        if (config != null)
        {
            config.getAdsShowingTimesFirstTargetNum();
        }
        if (forumStatus != null)
        {
            forumStatus.getId().intValue();
        }
        this.adPlacement = adPlacement;
        if (adPlacement.equals("iterate"))
        {
            ads = AdSlotManager.getAdsForLoop(forumStatus, pageType, initialSlot);
        }
        else
        {
            ads = AdSlotManager.getAds(forumStatus, pageType);
        }
        this.adType = adType;
    }

    /**
     * Maps a layout type from getAdLayoutType to a holder. 2001 inflates the banner layout into a
     * NativeAdViewHolder. 2000, 2010 and any unknown value fall to the default branch and get the
     * container layout in a DirectAdViewHolder. Views are inflated without attaching so the
     * adapter can attach them.
     */
    public final static BaseAdViewHolder createViewHolder(final ViewGroup parent, final int adType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        BaseAdViewHolder holder;
        switch (adType)
        {
            case 2000:
            case 2010:
            default:
                view = inflater.inflate(R.layout.ad_container, parent, false);
                holder = new BaseAdViewHolder.DirectAdViewHolder(view);
                break;
            case 2001:
                view = inflater.inflate(R.layout.ad_banner, parent, false);
                holder = new BaseAdViewHolder.NativeAdViewHolder(view);
                break;
        }

        return holder;
    }

    /**
     * Supply this method to the adapter. This method should return the type that the viewholder understands
     */
    public final int getAdLayoutType()
    {
        // Returns 2000 until an ad is ready. Example: a ready fake_ad gives 2010. A ready
        // applovin_banner gives 2001 only if the adView field is set, and otherwise falls through
        // to 2000.
        if (ad != null && adReady)
        {
            if (ad.getType().equals("fake_ad"))
            {
                return 2010;
            }
            else if (ad.getType().equals("applovin_banner") && adView != null)
            {
                return 2001;
            }
        }
        return 2000;
    }
        
    public final void loadNextAd()
    {
        if (m_2.G(ads))
        {
            return;//ensure that we only load ads that are there
        }
        if (adType == 2) {
            ad = new TkForumAd();
            ad.setType("fake_ad");
        }
        // ad type 3 takes the first ad of the list
        else if (adType == 3) {
            ad = ads.get(0);
        }
        if (ad == null)
        {
            return;//ensure that we only load ads that are there
        }
        // Repeated calls stop here once a request has started or an ad is ready. The default
        // branch below clears adRequested itself so that its retry can pass.
        if (adRequested || adReady)
        {
            return;//guard for load state of the ad
        }
        adReady = false;
        adRequested = true;
        final Context context = this.context;
        final ForumStatus forumStatus = this.forumStatus;
        switch (ad.getType())
        {
            // A fake ad needs no network load. Only the removal tracker runs, on an io thread, and
            // the empty subscriber discards what it emits.
            case "fake_ad":
                // Requires forumStatus to be non-null here, as its melvodexForum is read directly.
                Observable.create(new AdRemovalTracker(context, forumStatus.melvodexForum), Emitter.BackpressureMode.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .subscribe(Subscribers.empty());
                break;
            case "applovin_banner":
                if (context != null)
                {
                    String adUnitId = "";
                    try
                    {
                        JSONObject body = new JSONObject(ad.getBody());
                        adUnitId = body.optString("adunit");
                    }
                    catch (JSONException e)
                    {
                        // the ad unit stays empty when the body is not valid JSON
                    }
                    // This banner is kept in a local variable, not the adView field. It is handed
                    // to the AppLovin listener and to the Amazon bid callback, which calls its
                    // loadAd.
                    MaxAdView adView = new MaxAdView(adUnitId, MaxAdFormat.MREC, context);
                    adView.setListener(new AppLovinBannerListener(this, adView));

    // The MREC size is 300 by 250 dp, converted to pixels for the layout params. At a screen
    // density of 2.0 this gives 600 by 500 px.
    int w = AppLovinSdkUtils.dpToPx( context, 300);
    int h = AppLovinSdkUtils.dpToPx( context, 250);

    adView.setLayoutParams( new FrameLayout.LayoutParams( w, h ) );
    adView.setBackgroundColor(0xFFFFFFFF);

                    Observable.create(new AdRequestTracker(forumStatus, context, ad), Emitter.BackpressureMode.BUFFER)
                            .subscribeOn(Schedulers.io())
                            .subscribe(Subscribers.empty());
                    // The Amazon bid is sized from the MREC format itself so it matches the
                    // banner. MrecAdCallback loads the banner after the bid succeeds or fails.
                    AppLovinSdkUtils.Size size = MaxAdFormat.MREC.getSize();
                    DTBAdSize mrecAdSize = new DTBAdSize(size.getWidth(), size.getHeight(), "YOUR_AMAZON_SLOT_UUID");
                    DTBAdRequest adLoader = new DTBAdRequest();
                    adLoader.setSizes(mrecAdSize);
                    adLoader.loadAd(new MrecAdCallback(this, adView));
                }
                break;
            // The first list entry is dropped and loadNextAd is called again. adRequested is
            // cleared first, or the guard would stop the retry.
            default: //unknown ad type: drop it from the list
                adRequested = false;
                if (!m_2.G(ads))
                {
                    ads.remove(0);
                }
                loadNextAd();//try the next ad instead
        }
    }
    
    public final void logImpression()
    {
        // Needs both a ready ad and an attached listener. Since listenerAttached is cleared just
        // below, each setListener call yields at most one impression.
        if (!adReady || !listenerAttached)
        {
            return;
        }
        listenerAttached = false; //an ad can only trigger this once

        if (!ad.getType().equals("applovin"))
        {
            final Context context = this.context;
            final TkForumAd ad = this.ad;
            final ForumStatus forumStatus = this.forumStatus;
            Observable.create(new AdImpressionTracker(forumStatus, context, ad), Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .subscribe(Subscribers.empty());
            // The logger is created lazily and only when a context exists. With a null context no
            // log request is sent, but the listener is still notified.
            if (impressionLogger == null && context != null)
            {
                impressionLogger = new ImpressionLogger(context);
            }
            if (impressionLogger != null)
            {
                // Example: with no forum status the fid parameter is 0. The cid comes from the
                // ad's campaign id, which must be non-null.
                int forumId = forumStatus == null ? 0 : forumStatus.getId();
                String campaignId = ad.getCampaignId().toString();
                Context loggerContext = impressionLogger.context;
                UrlRequester.request(loggerContext,
                        android.support.v4.media.StringJoins.concat(EngineUrlBuilder.buildUrl(loggerContext,
                        "https://apis.service.example/api/ads/log_impression", true, true, true), "&fid=", forumId)
                        + "&cid=" + campaignId, null);
            }
        }
        // applovin ads get no impression record here
        if (this.listener != null){
            listener.onAdShown();
        }
    }
    
    public final void setListener(AdShownListener listener)
    {
        // Replaces any earlier listener and marks it attached. If the ad is not ready, the
        // listener waits while loadNextAd starts a load.
        this.listener = listener;
        listenerAttached = true;
        if (!adReady) //once we have a listener, we check our Ad
        {
            loadNextAd();
        }
        else
        {
            logImpression();
        }
    }

    public abstract static class AdShownListener
    {
        public abstract void onAdShown();
    }
}
