// Stand-in for the Amazon APS (DTB) SDK, which no registry serves: its metrics and their
// submitter. It bids no ad, so there is nothing to submit.
package com.amazon.device.ads;

public class DtbMetrics {

    public static class Submitter {
        public static void a(Submitter submitter) {
        }
    }
}
