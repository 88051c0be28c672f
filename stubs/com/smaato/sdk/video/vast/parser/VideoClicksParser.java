// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callback of its VAST
// video-clicks parser that takes the result of a child element and keeps its errors in the list
// given; the first list gets no value, since the stand-in serves no ad.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public final class VideoClicksParser {

    private VideoClicksParser() {
    }

    public static void a(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }
}
