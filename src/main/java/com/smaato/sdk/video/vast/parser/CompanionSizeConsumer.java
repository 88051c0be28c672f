/*
 * Writes a Float into a Companion.Builder, sending it to setPxRatio for kind 0 and to
 * setExpandedHeight for every other kind.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

public final class CompanionSizeConsumer implements Consumer {
    // Selects which builder setter receives the value.
    public final int kind;
    public final Companion.Builder companionBuilder;

    public CompanionSizeConsumer(Companion.Builder builder, int kind) {
        this.kind = kind;
        this.companionBuilder = builder;
    }

    @Override
    public final void accept(Object param) {
        // Any kind other than 0 ends in setExpandedHeight. Both branches cast to Float, so a
        // String value would throw ClassCastException.
        switch (this.kind) {
            case 0:
                this.companionBuilder.setPxRatio((Float) param);
                return;
            default:
                this.companionBuilder.setExpandedHeight((Float) param);
                return;
        }
    }
}
