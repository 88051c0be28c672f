// Stand-in for the Amazon APS (DTB) SDK, which no registry serves: a bid (never made here).
package com.amazon.device.ads;

public class DTBAdResponse {
}
