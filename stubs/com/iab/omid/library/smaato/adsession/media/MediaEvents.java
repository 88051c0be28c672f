// Stand-in for the IAB Open Measurement SDK as the Smaato SDK bundles it
// (com.iab.omid.library.smaato), which no registry serves: the media events of a video ad session.
package com.iab.omid.library.smaato.adsession.media;

public class MediaEvents {
}
