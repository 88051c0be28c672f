// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its VAST static
// resource parser: the creative type a MIME type names, and the keeping of an error.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.StaticResource;

import java.util.List;

public final class StaticResourceParser {

    private StaticResourceParser() {
    }

    public static StaticResource.CreativeType a(String mimeType) {
        if (mimeType.startsWith("image/")) {
            return StaticResource.CreativeType.IMAGE;
        }
        return mimeType.endsWith("javascript") ? StaticResource.CreativeType.JAVASCRIPT : StaticResource.CreativeType.UNKNOWN;
    }

    public static void b(List errors, Exception e) {
        errors.add(ParseError.buildFrom("StaticResource", e));
    }
}
