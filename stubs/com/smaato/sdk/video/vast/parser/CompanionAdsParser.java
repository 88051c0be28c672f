// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the reading of its VAST
// CompanionAds element's "required" attribute: the text given, without surrounding blanks.
package com.smaato.sdk.video.vast.parser;

public final class CompanionAdsParser {

    private CompanionAdsParser() {
    }

    public static String c(String required) {
        return required.trim();
    }
}
