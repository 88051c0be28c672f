// Stand-in for the Smaato (SOMA) SDK, which no registry serves: what turns an ad response
// into the markup a banner shows (under the app's package name).
package ads.handler;

import ads.bid.BidResult;

public abstract class AdHandler {
    public abstract String getMarkup(BidResult data);
}
