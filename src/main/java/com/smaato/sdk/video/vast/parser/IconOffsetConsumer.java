/*
 * Feeds a String into an Icon.Builder as either its offset or its X position, according to the
 * kind given at construction.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconOffsetConsumer implements Consumer {
    // Selects which builder setter receives the value.
    public final int kind;
    public final Icon.Builder iconBuilder;

    public IconOffsetConsumer(Icon.Builder builder, int kind) {
        this.kind = kind;
        this.iconBuilder = builder;
    }

    @Override
    public final void accept(Object param) {
        // Only kind 0 sets the offset; every other kind sets the X position, and both branches
        // cast the value to String.
        switch (this.kind) {
            case 0:
                this.iconBuilder.setOffset((String) param);
                return;
            default:
                this.iconBuilder.setXPosition((String) param);
                return;
        }
    }
}
