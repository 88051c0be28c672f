// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the model of the VAST
// video player.
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayerModel {
}
