// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the XML parser its VAST
// parsers read elements through, and its lambda that hands a consumer the error of an element.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

public class RegistryXmlParser {
    public static void reportToConsumer(String name, String message, Consumer consumer) {
        consumer.accept(ParseError.buildFrom(name, new IllegalArgumentException(message)));
    }
}
