/*
 * Captures a parser, an IconClicks.Builder and the errors and warnings lists. On each accept it
 * passes them with the incoming string to IconClicksParser.a. Only references are stored, so
 * results build up in the caller's builder and lists across calls.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.IconClicks;

import java.util.ArrayList;
import java.util.List;

public final class IconClicksParseConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final IconClicks.Builder iconClicksBuilder;
    public final List errors;
    public final List warnings;

    public IconClicksParseConsumer(RegistryXmlParser parser, IconClicks.Builder iconClicksBuilder, ArrayList errors, ArrayList warnings) {
        this.parser = parser;
        this.iconClicksBuilder = iconClicksBuilder;
        this.errors = errors;
        this.warnings = warnings;
    }

    @Override
    public final void accept(Object attr) {
        IconClicksParser.a(this.parser, this.iconClicksBuilder, this.errors, this.warnings, (String) attr);
    }
}
