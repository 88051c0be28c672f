// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the reading of its VAST
// CompanionAds element's "required" attribute: the text given, without surrounding blanks.
// The callbacks that read a child element by name read none: the stand-in parses no document.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public final class CompanionAdsParser {

    private CompanionAdsParser() {
    }

    public static String c(String required) {
        return required.trim();
    }

    public static void a(RegistryXmlParser parser, List errors, List companionAds, String name) {
    }

    public static void b(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }
}
