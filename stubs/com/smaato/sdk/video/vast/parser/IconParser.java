// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callbacks of its VAST
// icon parser. Each one takes the result of a child element and keeps its errors in the list
// given; the builder or first list gets no value, since the stand-in serves no ad.
// The callbacks that read a child element by name read none: the stand-in parses no document.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Icon;

import java.util.List;

public final class IconParser {

    private IconParser() {
    }

    public static void g(Icon.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void b(RegistryXmlParser parser, List errors, List warnings, List companions, List extensions,
            List trackingEvents, Icon.Builder builder, String name) {
    }

    public static void c(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void d(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Icon", e));
    }
}
