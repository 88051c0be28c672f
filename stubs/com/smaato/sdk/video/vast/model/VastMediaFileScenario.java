// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the scenario of a VAST
// ad's media file.
package com.smaato.sdk.video.vast.model;

public class VastMediaFileScenario {
}
