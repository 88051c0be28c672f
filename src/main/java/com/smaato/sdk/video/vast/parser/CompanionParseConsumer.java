/*
 * Bundles the parser, a Companion.Builder and five lists so that a string callback can invoke
 * CompanionParser.f with all of them. The fields hold the caller's own objects, so whatever
 * CompanionParser.f records lands in the builder and lists the caller still holds.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

import java.util.ArrayList;
import java.util.List;

public final class CompanionParseConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List errors;
    public final List warnings;
    public final List companions;
    public final List extensions;
    public final Companion.Builder companionBuilder;
    public final List trackingEvents;

    /**
     * warnings is typed List while the other lists are ArrayList, so any List implementation is
     * accepted for it.
     */
    public CompanionParseConsumer(RegistryXmlParser parser, ArrayList errors, List warnings, ArrayList companions, ArrayList extensions, Companion.Builder companionBuilder, ArrayList trackingEvents) {
        this.parser = parser;
        this.errors = errors;
        this.warnings = warnings;
        this.companions = companions;
        this.extensions = extensions;
        this.companionBuilder = companionBuilder;
        this.trackingEvents = trackingEvents;
    }

    @Override
    public final void accept(Object attr) {
        // Argument order here must match CompanionParser.f's parameters; several of them share the
        // static type List, so a transposition would still compile but fill the wrong list.
        CompanionParser.f(this.parser, this.errors, this.warnings, this.companions, this.extensions, this.companionBuilder, this.trackingEvents, (String) attr);
    }
}
