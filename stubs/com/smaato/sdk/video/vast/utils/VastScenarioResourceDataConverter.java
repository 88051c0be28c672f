// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the converter of a VAST
// element's resources to the address its view loads. The stand-in holds no resource, so it gives no
// address.
package com.smaato.sdk.video.vast.utils;

import com.smaato.sdk.video.vast.model.VastScenarioResourceData;

public class VastScenarioResourceDataConverter {
    public String getUriFromResources(VastScenarioResourceData resourceData, int width, int height) {
        return null;
    }
}
