// Stand-in for the ad bidder bundled under the app's package name (bid), which no registry serves:
// a bid request; the stand-in sends none.
package bid;

public class BidRequest {
}
