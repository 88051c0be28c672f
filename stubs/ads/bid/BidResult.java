// Stand-in for the Smaato (SOMA) SDK, which no registry serves: an ad response as its
// loaders read it (under the app's package name).
package ads.bid;

import ads.creative.Creative;

import app.params.ParamBundle;

import com.smaato.soma.AdType;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.mediation.CSMAdFormat;

import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

public interface BidResult {
    String getAdId();
    AdType getAdType();
    TreeMap<Integer, Creative> getAds();
    void clearAds();
    String getBidId();
    void setBidId(String bidId);
    String getClickThroughUrl();
    boolean isClosed();
    void setClosed(boolean closed);
    ErrorCode getErrorCode();
    void setErrorCode(ErrorCode errorCode);
    Vector<String> getErrors();
    List<ParamBundle> getExtensions();
    CSMAdFormat getFormat();
    void setFormat(CSMAdFormat format);
    String getImpressionUrl();
    void setImpressionUrl(String impressionUrl);
    String getPending();
    void clearPending();
    BannerStatus getStatus();
    void setStatus(BannerStatus status);
    String getTargetUrl();
    String getTrackingUrl();
    List<String> getWarnings();
}
