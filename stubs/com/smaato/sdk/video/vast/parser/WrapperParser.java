// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callbacks of its VAST
// wrapper parser. Each one takes the result of a child element and keeps its errors in the list
// given; the builder gets no value, since the stand-in serves no ad.
// The callbacks that read a child element by name read none: the stand-in parses no document.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class WrapperParser {

    private WrapperParser() {
    }

    public static void a(Wrapper.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void b(Wrapper.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void c(Wrapper.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void i(Wrapper.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void f(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Wrapper", e));
    }

    public static void j(RegistryXmlParser parser, List errors, List warnings, Wrapper.Builder builder,
            List extensions, String name) {
    }
}
