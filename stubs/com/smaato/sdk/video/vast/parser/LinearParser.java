// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callbacks of its VAST
// linear parser. Each one takes the result of a child element and keeps its errors in the list
// given; the builder gets no value, since the stand-in serves no ad.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Linear;

import java.util.List;

public final class LinearParser {

    private LinearParser() {
    }

    public static void b(Linear.Builder builder, List errors, ParseResult result) {
        collect(errors, result);
    }

    public static void c(Linear.Builder builder, List errors, ParseResult result) {
        collect(errors, result);
    }

    public static void f(Linear.Builder builder, List errors, ParseResult result) {
        collect(errors, result);
    }

    public static void g(Linear.Builder builder, List errors, ParseResult result) {
        collect(errors, result);
    }

    @SuppressWarnings("unchecked")
    static void collect(List errors, ParseResult result) {
        if (errors != null && result != null) {
            errors.addAll(result.errors);
        }
    }
}
