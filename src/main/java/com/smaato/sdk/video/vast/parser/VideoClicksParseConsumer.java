/*
 * Lets a string callback drive VideoClicksParser.b with a fixed set of collaborators: the parser,
 * a VideoClicks.Builder and the errors, warnings and extensions lists.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VideoClicks;

import java.util.ArrayList;
import java.util.List;

public final class VideoClicksParseConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final VideoClicks.Builder clicksBuilder;
    public final List errors;
    public final List warnings;
    public final List extensions;

    public VideoClicksParseConsumer(RegistryXmlParser parser, VideoClicks.Builder clicksBuilder, ArrayList errors, ArrayList warnings, ArrayList extensions) {
        this.parser = parser;
        this.clicksBuilder = clicksBuilder;
        this.errors = errors;
        this.warnings = warnings;
        this.extensions = extensions;
    }

    @Override
    public final void accept(Object attr) {
        // Argument order follows VideoClicksParser.b's parameters; errors, warnings and extensions
        // share the type List, so transposing them would compile but send items to the wrong list.
        VideoClicksParser.b(this.parser, this.clicksBuilder, this.errors, this.warnings, this.extensions, (String) attr);
    }
}
