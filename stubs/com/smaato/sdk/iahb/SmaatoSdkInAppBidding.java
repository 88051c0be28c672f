// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: in-app bidding. It
// takes no bid, so there is no error to keep.
package com.smaato.sdk.iahb;

import java.util.concurrent.atomic.AtomicReference;

public class SmaatoSdkInAppBidding {
    public static void b(AtomicReference error, InAppBiddingException exception) { }
}
