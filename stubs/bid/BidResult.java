// Stand-in for the ad bidder bundled under the app's package name (bid), which no registry serves:
// a bid result; the stand-in gets none.
package bid;

public class BidResult {
}
