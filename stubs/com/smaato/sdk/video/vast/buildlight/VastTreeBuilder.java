// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callback of its VAST
// tree builder that hands a finished result on. The stand-in follows no wrapper, so the set of
// visited wrappers is left as it is.
package com.smaato.sdk.video.vast.buildlight;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.Set;

public final class VastTreeBuilder {

    private VastTreeBuilder() {
    }

    public static void a(Set visited, NonNullConsumer<Object> consumer, VastResult result) {
        consumer.accept(result);
    }
}
