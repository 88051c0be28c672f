/*
 * Stores a duration String or a height Float on an Icon.Builder, with the kind fixed at
 * construction deciding which.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconSizeConsumer implements Consumer {
    // Selects which builder setter receives the value.
    public final int kind;
    public final Icon.Builder iconBuilder;

    public IconSizeConsumer(Icon.Builder builder, int kind) {
        this.kind = kind;
        this.iconBuilder = builder;
    }

    @Override
    public final void accept(Object param) {
        // Kind 0 expects a String for setDuration; any other kind expects a Float for setHeight,
        // and a mismatched type fails the cast.
        switch (this.kind) {
            case 0:
                this.iconBuilder.setDuration((String) param);
                return;
            default:
                this.iconBuilder.setHeight((Float) param);
                return;
        }
    }
}
