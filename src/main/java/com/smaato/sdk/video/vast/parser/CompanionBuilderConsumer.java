/*
 * Routes one parsed value into a Companion.Builder, with an integer fixed at construction choosing
 * the setter, so one class serves three fields. The builder reference is stored as given, so each
 * accept changes the caller's builder.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

public final class CompanionBuilderConsumer implements Consumer {
    // Selects which builder setter receives the value.
    public final int kind;
    public final Companion.Builder companionBuilder;

    public CompanionBuilderConsumer(Companion.Builder builder, int kind) {
        this.kind = kind;
        this.companionBuilder = builder;
    }

    @Override
    public final void accept(Object param) {
        // Kind 0 takes a String and kind 1 takes a Float; any other kind, for example 2 or -1,
        // takes a String for alt text. A value of another runtime type fails the cast with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                this.companionBuilder.setApiFramework((String) param);
                return;
            case 1:
                this.companionBuilder.setAssetHeight((Float) param);
                return;
            default:
                this.companionBuilder.setAltText((String) param);
                return;
        }
    }
}
