// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callbacks of its VAST
// companion parser. Each one takes the result of a child element and keeps its errors in the list
// given; the builder or first list gets no value, since the stand-in serves no ad.
// The callbacks that read a child element by name read none: the stand-in parses no document.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Companion;

import java.util.List;

public final class CompanionParser {

    private CompanionParser() {
    }

    public static void e(Companion.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void c(Companion.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void f(RegistryXmlParser parser, List errors, List warnings, List companions, List extensions,
            Companion.Builder builder, List trackingEvents, String name) {
    }

    public static void g(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void h(ParseError error) {
    }

    public static void j(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }
}
