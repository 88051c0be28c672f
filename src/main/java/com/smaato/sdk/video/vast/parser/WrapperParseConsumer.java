/*
 * Forwards each accepted string to WrapperParser.j, along with the parser, the errors and warnings
 * lists, the Wrapper.Builder and the extensions list captured at construction.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.ArrayList;
import java.util.List;

public final class WrapperParseConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List errors;
    public final List warnings;
    public final Wrapper.Builder wrapperBuilder;
    public final List extensions;

    /**
     * warnings is declared as List rather than ArrayList, so unlike errors and extensions it
     * accepts any List implementation.
     */
    public WrapperParseConsumer(RegistryXmlParser parser, ArrayList errors, List warnings, Wrapper.Builder wrapperBuilder, ArrayList extensions) {
        this.parser = parser;
        this.errors = errors;
        this.warnings = warnings;
        this.wrapperBuilder = wrapperBuilder;
        this.extensions = extensions;
    }

    @Override
    public final void accept(Object attr) {
        WrapperParser.j(this.parser, this.errors, this.warnings, this.wrapperBuilder, this.extensions, (String) attr);
    }
}
