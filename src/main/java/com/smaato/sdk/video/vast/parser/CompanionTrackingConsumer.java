/*
 * Applies one parsed value to a Companion.Builder: an ad slot ID String, an expanded width Float
 * or a tracking-event List. The kind fixed in the constructor chooses which.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

import java.util.List;

public final class CompanionTrackingConsumer implements Consumer {
    // Selects which builder setter receives the value.
    public final int kind;
    public final Companion.Builder companionBuilder;

    public CompanionTrackingConsumer(Companion.Builder builder, int kind) {
        this.kind = kind;
        this.companionBuilder = builder;
    }

    @Override
    public final void accept(Object param) {
        // Each branch casts to a different type, so the caller must pair kind and input: 0 with a
        // String, 1 with a Float, anything else with a List.
        switch (this.kind) {
            case 0:
                this.companionBuilder.setAdSlotID((String) param);
                return;
            case 1:
                this.companionBuilder.setExpandedWidth((Float) param);
                return;
            default:
                this.companionBuilder.setTrackingEvents((List) param);
                return;
        }
    }
}
