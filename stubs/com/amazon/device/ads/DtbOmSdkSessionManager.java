// Stand-in for the Amazon APS (DTB) SDK's Open Measurement session manager, which no registry
// serves. It bids no ad, so there is no measurement session to start or stop.
package com.amazon.device.ads;

public class DtbOmSdkSessionManager {
    public static void d(DtbOmSdkSessionManager manager) {
    }
}
