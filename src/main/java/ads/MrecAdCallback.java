/*
 * Receives the Amazon bid result for an MREC banner and then loads the AppLovin banner in both
 * cases. On failure it logs the error with the controller's current ad. It attaches the error or
 * the response to the banner as a local extra under its own key, so the banner request carries the
 * bid outcome.
 */
package ads;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxAdView;

import app.util.DebugLog;

public final class MrecAdCallback implements DTBAdCallback
{
    public final MaxAdView adView;
    public final ForumAdController loader;
    
    public MrecAdCallback(ForumAdController loader, MaxAdView adView)
    {
        this.loader = loader;
        this.adView = adView;
    }
    
    @Override
    public void onFailure(AdError adError)
    {
        DebugLog.log(2, "Ads", "Amazon MREC - onFailure - " + adError.getMessage() + " - " + loader.ad.toString());
        adView.setLocalExtraParameter("amazon_ad_error", adError);
        adView.loadAd();
    }
    
    @Override
    public void onSuccess(DTBAdResponse adResponse)
    {
        adView.setLocalExtraParameter("amazon_ad_response", adResponse);
        adView.loadAd();
    }
}
