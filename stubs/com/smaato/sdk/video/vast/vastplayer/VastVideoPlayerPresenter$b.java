// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the click listener of
// its VAST video player presenter, under the name the app's code calls it by, holding the
// presenter it reports to.
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayerPresenter$b {
    public VastVideoPlayerPresenter this$0;
}
