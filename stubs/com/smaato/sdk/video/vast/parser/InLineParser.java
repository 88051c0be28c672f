// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callbacks of its VAST
// inline parser. Each one takes the result of a child element and keeps its errors in the list
// given; the builder or first list gets no value, since the stand-in serves no ad.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.InLine;

import java.util.List;

public final class InLineParser {

    private InLineParser() {
    }

    public static void d(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void e(InLine.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void h(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void a(List errors, Exception e) {
        errors.add(ParseError.buildFrom("InLine", e));
    }

    public static void b(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }
}
