// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the resources of a
// VAST companion or icon.
package com.smaato.sdk.video.vast.model;

public class VastScenarioResourceData {
}
