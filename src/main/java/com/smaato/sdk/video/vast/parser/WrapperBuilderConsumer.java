/*
 * Sets either the VAST ad tag URI String or the creatives List on a Wrapper.Builder, selected by
 * the kind passed to the constructor.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class WrapperBuilderConsumer implements Consumer {
    // Selects which builder setter receives the value.
    public final int kind;
    public final Wrapper.Builder wrapperBuilder;

    public WrapperBuilderConsumer(Wrapper.Builder builder, int kind) {
        this.kind = kind;
        this.wrapperBuilder = builder;
    }

    @Override
    public final void accept(Object param) {
        // Kind 0 casts to String for setVastAdTagUri; any other kind casts to List for
        // setCreatives, so a mismatched value throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.wrapperBuilder.setVastAdTagUri((String) param);
                return;
            default:
                this.wrapperBuilder.setCreatives((List) param);
                return;
        }
    }
}
