// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the scenario of a VAST
// ad, with its media file's scenario.
package com.smaato.sdk.video.vast.model;

public class VastScenario {
    public VastMediaFileScenario vastMediaFileScenario;
}
