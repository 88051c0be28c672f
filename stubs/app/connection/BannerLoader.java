// Stand-in for the Smaato (SOMA) SDK, which no registry serves: the banner loader that a
// connector hands its response to (under the app's package name). No banner is loaded here.
package app.connection;

import ads.bid.BidResult;

import app.listener.RequestListener;

public class BannerLoader implements RequestListener {
    public void onResult(BidResult result) {
    }
}
