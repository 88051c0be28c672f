// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the mapping of a VAST
// ad's verification scripts. No ad is loaded, so nothing is mapped.
package com.smaato.sdk.video.ad;

import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.Verification;

import java.util.HashMap;

public class VerificationResourceMapper {
    public static void a(HashMap resources, Verification verification, JavaScriptResource resource) { }
}
