/*
 * Applies either a blocked-ad-categories String or a follow-additional-wrappers Boolean to a
 * Wrapper.Builder, using kind to choose the setter.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;

public final class WrapperFlagConsumer implements Consumer {
    // Selects which builder setter receives the value.
    public final int kind;
    public final Wrapper.Builder wrapperBuilder;

    public WrapperFlagConsumer(Wrapper.Builder builder, int kind) {
        this.kind = kind;
        this.wrapperBuilder = builder;
    }

    @Override
    public final void accept(Object param) {
        // Kind 0 takes a String; every other kind takes a Boolean, so for example kind 1 with a
        // String value throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.wrapperBuilder.setBlockedAdCategories((String) param);
                return;
            default:
                this.wrapperBuilder.setFollowAdditionalWrappers((Boolean) param);
                return;
        }
    }
}
