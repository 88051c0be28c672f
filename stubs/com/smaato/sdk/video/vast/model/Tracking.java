// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: one VAST tracking event,
// with no fields the app reads.
package com.smaato.sdk.video.vast.model;

public final class Tracking {
}
