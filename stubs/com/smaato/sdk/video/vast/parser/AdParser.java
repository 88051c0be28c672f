// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callbacks of its VAST
// ad parser. Each one takes the result of a child element and keeps its errors in the list
// given; the builder or first list gets no value, since the stand-in serves no ad.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Ad;

import java.util.List;

public final class AdParser {

    private AdParser() {
    }

    public static void d(Ad.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void e(Ad.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void b(ParseError error) {
    }
}
