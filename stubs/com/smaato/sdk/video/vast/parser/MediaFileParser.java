// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callbacks of its VAST
// media file parser that take an error; the stand-in parses no document, so they keep none.
package com.smaato.sdk.video.vast.parser;

public final class MediaFileParser {

    private MediaFileParser() {
    }

    public static void b(ParseError error) {
    }

    public static void d(ParseError error) {
    }
}
