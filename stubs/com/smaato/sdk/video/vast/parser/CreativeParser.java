// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callbacks of its VAST
// creative parser. Each one takes the result of a child element and keeps its errors in the list
// given; the builder or first list gets no value, since the stand-in serves no ad.
// The callbacks that read a child element by name read none: the stand-in parses no document.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Creative;

import java.util.List;

public final class CreativeParser {

    private CreativeParser() {
    }

    public static void b(Creative.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void d(Creative.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void e(Creative.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void c(RegistryXmlParser parser, Creative.Builder builder, List errors, String name) {
    }
}
