/*
 * Hands a ParseResult, along with two lists held since construction, to CompanionAdsParser.b or
 * IconParser.c, depending on a kind value fixed for the instance's lifetime.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.List;

public final class CompanionOrIconResultConsumer implements NonNullConsumer {
    // Selects which parser handles the result in accept.
    public final int kind;
    public final List companions;
    public final List icons;

    public CompanionOrIconResultConsumer(List companions, List icons, int kind) {
        this.kind = kind;
        this.companions = companions;
        this.icons = icons;
    }

    @Override
    public final void accept(Object param) {
        int i = this.kind;
        List list = this.companions;
        List list2 = this.icons;
        // Kind 0 selects CompanionAdsParser.b and any other value selects IconParser.c; an
        // argument that is not a ParseResult makes the cast throw ClassCastException.
        switch (i) {
            case 0:
                CompanionAdsParser.b(list, list2, (ParseResult) param);
                return;
            default:
                IconParser.c(list, list2, (ParseResult) param);
                return;
        }
    }
}
