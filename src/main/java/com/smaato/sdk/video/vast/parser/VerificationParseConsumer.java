/*
 * Passes the parser, the errors and warnings lists and a Verification.Builder, all captured at
 * construction, together with each accepted string to VerificationParser.e. Beyond these
 * references the consumer keeps no state, so repeated calls act on the same builder and lists.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Verification;

import java.util.ArrayList;
import java.util.List;

public final class VerificationParseConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List errors;
    public final List warnings;
    public final Verification.Builder verificationBuilder;

    public VerificationParseConsumer(RegistryXmlParser parser, ArrayList errors, ArrayList warnings, Verification.Builder verificationBuilder) {
        this.parser = parser;
        this.errors = errors;
        this.warnings = warnings;
        this.verificationBuilder = verificationBuilder;
    }

    @Override
    public final void accept(Object attr) {
        VerificationParser.e(this.parser, this.errors, this.warnings, this.verificationBuilder, (String) attr);
    }
}
