/*
 * Holds what IconParser.b is called with: the parser, errors, warnings, three more lists and an
 * Icon.Builder. It passes them along with each accepted string. The consumer keeps these
 * references and never replaces them, so those lists and the builder must exist before
 * construction.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

import java.util.ArrayList;
import java.util.List;

public final class IconParseConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List errors;
    public final List warnings;
    public final List companions;
    public final List extensions;
    public final List trackingEvents;
    public final Icon.Builder iconBuilder;

    public IconParseConsumer(RegistryXmlParser parser, ArrayList errors, ArrayList warnings, ArrayList companions, ArrayList extensions, ArrayList trackingEvents, Icon.Builder iconBuilder) {
        this.parser = parser;
        this.errors = errors;
        this.warnings = warnings;
        this.companions = companions;
        this.extensions = extensions;
        this.trackingEvents = trackingEvents;
        this.iconBuilder = iconBuilder;
    }

    @Override
    public final void accept(Object attr) {
        // This call places trackingEvents before iconBuilder, as the constructor does. The List
        // arguments share a static type, so transposing any two of them would still compile.
        IconParser.b(this.parser, this.errors, this.warnings, this.companions, this.extensions, this.trackingEvents, this.iconBuilder, (String) attr);
    }
}
