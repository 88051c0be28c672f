// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the scenario of a VAST
// companion ad: its size in dp and its resources.
package com.smaato.sdk.video.vast.model;

public class VastCompanionScenario {
    public Float width;
    public Float height;
    public VastScenarioResourceData resourceData;
}
