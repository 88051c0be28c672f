// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callback of its VAST
// document parser that takes the result of a child element and keeps its errors in the list
// given; the first list gets no value, since the stand-in serves no ad.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public final class VastTreeParser {

    private VastTreeParser() {
    }

    public static void b(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }
}
