// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an in-app bid, the
// JSON of a bid won elsewhere.
package com.smaato.sdk.iahb;

public abstract class InAppBid {
    public abstract String getJson();
}
