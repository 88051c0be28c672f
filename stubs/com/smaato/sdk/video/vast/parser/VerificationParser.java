// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callbacks of its
// VAST verification parser. Each one that takes the result of a child element keeps its errors in
// the list given; the builder or first list gets no value, since the stand-in serves no ad. The
// callback that reads a child element by name reads none: the stand-in parses no document.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Verification;

import java.util.List;

public final class VerificationParser {

    private VerificationParser() {
    }

    public static void c(Verification.Builder builder, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void d(List values, List errors, ParseResult result) {
        LinearParser.collect(errors, result);
    }

    public static void e(RegistryXmlParser parser, List errors, List warnings, Verification.Builder builder, String name) {
    }
}
