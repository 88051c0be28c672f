// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callbacks of its VAST
// icon clicks parser. Each one takes the result of a child element and keeps its errors in the list
// given; the first list gets no value, since the stand-in serves no ad.
// The callbacks that read a child element by name read none: the stand-in parses no document.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.IconClicks;

import java.util.List;

public final class IconClicksParser {

    private IconClicksParser() {
    }

    public static void b(List trackings, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void a(RegistryXmlParser parser, IconClicks.Builder builder, List errors, List warnings, String name) {
    }
}
