/*
 * Mutable holder for one ad response, exposed through the BidResult interface. The constructor
 * starts status at ERROR, errorCode at NO_ERROR and format at UNDEFINED, and every other field
 * stays null or false until it is set. The getters hand back the stored references as they are, so
 * a caller changing the ads map or one of the lists changes this object.
 */
package ads.response;

import com.smaato.soma.AdType;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.mediation.CSMAdFormat;

import ads.bid.BidResult;
import ads.creative.Creative;
import app.params.ParamBundle;

import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

public final class AdResponseData implements BidResult
{

    /**
     * A new response counts as an error with no error code until setStatus is called.
     */
    public AdResponseData()
    {
        this.status = BannerStatus.ERROR;
        this.errorCode = ErrorCode.NO_ERROR;
        this.format = CSMAdFormat.UNDEFINED;
    }

    public String bidId;
    public AdType adType;
    public boolean closed;
    public String targetUrl;
    public BannerStatus status;
    public String impressionUrl;
    public String trackingUrl;
    public ErrorCode errorCode;
    public CSMAdFormat format;
    public String clickThroughUrl;
    public String adId;
    public List<ParamBundle> extensions;
    public List<String> warnings;
    public String pending;
    /**
     * Creatives keyed by an Integer, so getAds iterates them in ascending key order; null after
     * clearAds.
     */
    public TreeMap<Integer, Creative> ads;

    /**
     * Null until assigned; getErrors returns it as is.
     */
    public Vector<String> errors;

    @Override
    public final void clearAds()
    {
        // Callers of getAds must expect null afterwards.
        this.ads = null;
    }

    @Override
    public final String getAdId()
    {
        return this.adId;
    }

    @Override
    public final String getClickThroughUrl()
    {
        return this.clickThroughUrl;
    }

    @Override
    public final AdType getAdType()
    {
        return this.adType;
    }

    @Override
    public final TreeMap<Integer, Creative> getAds()
    {
        return this.ads;
    }

    @Override
    public final String getTrackingUrl()
    {
        return this.trackingUrl;
    }

    @Override
    public final String getImpressionUrl()
    {
        return this.impressionUrl;
    }

    @Override
    public final CSMAdFormat getFormat()
    {
        return this.format;
    }

    @Override
    public final boolean isClosed()
    {
        return this.closed;
    }

    @Override
    public final ErrorCode getErrorCode()
    {
        return this.errorCode;
    }

    @Override
    public final Vector<String> getErrors()
    {
        return this.errors;
    }

    @Override
    public final String getBidId()
    {
        return this.bidId;
    }

    @Override
    public final String getTargetUrl()
    {
        return this.targetUrl;
    }

    @Override
    public final List<ParamBundle> getExtensions()
    {
        return this.extensions;
    }

    @Override
    public final BannerStatus getStatus()
    {
        return this.status;
    }

    /**
     * Null after clearPending.
     */
    @Override
    public final String getPending()
    {
        return this.pending;
    }

    @Override
    public final List<String> getWarnings()
    {
        return this.warnings;
    }

    /**
     * Only the values with setters here can be changed through BidResult; adId, targetUrl,
     * trackingUrl and the rest are set through the public fields.
     */
    @Override
    public final void setBidId(String bidId)
    {
        this.bidId = bidId;
    }

    @Override
    public final void setClosed(boolean closed)
    {
        this.closed = closed;
    }

    @Override
    public final void setFormat(CSMAdFormat format)
    {
        this.format = format;
    }

    @Override
    public final void setErrorCode(ErrorCode errorCode)
    {
        this.errorCode = errorCode;
    }

    @Override
    public final void clearPending()
    {
        this.pending = null;
    }

    @Override
    public final void setStatus(BannerStatus status)
    {
        this.status = status;
    }

    @Override
    public final void setImpressionUrl(String impressionUrl)
    {
        this.impressionUrl = impressionUrl;
    }

}
