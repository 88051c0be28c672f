// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the error of in-app
// bidding.
package com.smaato.sdk.iahb;

public class InAppBiddingException extends Exception {
}
