/*
 * Handler used when there is nothing to render: getMarkup returns null for any data.
 */
package ads.response;

import ads.bid.BidResult;
import ads.handler.AdHandler;

public final class EmptyAdResponse extends AdHandler {

    @Override
    public final String getMarkup(BidResult data) {
        return null;
    }
}
