/*
 * Adapts a string callback into a call to CompanionAdsParser.a. It carries the parser and two
 * result lists that were captured at construction. Each accept call forwards those same three
 * references plus the incoming string.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class CompanionAdsParseConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List errors;
    public final List companionAds;

    public CompanionAdsParseConsumer(RegistryXmlParser parser, ArrayList errors, ArrayList companionAds) {
        this.parser = parser;
        this.errors = errors;
        this.companionAds = companionAds;
    }

    @Override
    public final void accept(Object attr) {
        CompanionAdsParser.a(this.parser, this.errors, this.companionAds, (String) attr);
    }
}
