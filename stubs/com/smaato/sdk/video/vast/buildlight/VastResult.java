// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the outcome of building
// a VAST tree, with no fields the app reads.
package com.smaato.sdk.video.vast.buildlight;

public final class VastResult {
}
