// Stand-in for the Smaato (SOMA) SDK, which no registry serves: the markup of an image ad
// (under the app's package name). No ad response holds an image here, so there is no markup.
package ads.handler;

import ads.bid.BidResult;

public class ImageAdHandler extends AdHandler {
    @Override
    public String getMarkup(BidResult data) {
        return null;
    }
}
