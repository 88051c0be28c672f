// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callback of its VAST
// video-clicks parser that takes the result of a child element and keeps its errors in the list
// given; the first list gets no value, since the stand-in serves no ad.
// The callbacks that read a child element by name read none: the stand-in parses no document.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.VideoClicks;

import java.util.List;

public final class VideoClicksParser {

    private VideoClicksParser() {
    }

    public static void a(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void b(RegistryXmlParser parser, VideoClicks.Builder builder, List errors, List warnings,
            List extensions, String name) {
    }

    public static void d(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }
}
