// Stand-in for the ad bidder bundled under the app's package name (bid), which no registry serves:
// the listener of bid results.
package bid;

public interface BidListener {
    void onBidResult(BidRequest request, BidResult result);
}
