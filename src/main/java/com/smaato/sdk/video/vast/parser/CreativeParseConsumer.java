/*
 * Turns a string callback into a call to CreativeParser.c. It supplies the parser, the
 * Creative.Builder and the errors list that were captured when the consumer was built.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Creative;

import java.util.ArrayList;
import java.util.List;

public final class CreativeParseConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final Creative.Builder creativeBuilder;
    public final List errors;

    public CreativeParseConsumer(RegistryXmlParser parser, Creative.Builder creativeBuilder, ArrayList errors) {
        this.parser = parser;
        this.creativeBuilder = creativeBuilder;
        this.errors = errors;
    }

    @Override
    public final void accept(Object attr) {
        // The argument is cast to String, so a non-String value raises ClassCastException before
        // CreativeParser.c runs.
        CreativeParser.c(this.parser, this.creativeBuilder, this.errors, (String) attr);
    }
}
