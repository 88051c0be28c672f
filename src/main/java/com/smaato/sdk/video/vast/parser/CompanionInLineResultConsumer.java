/*
 * Forwards a ParseResult to CompanionParser.g or InLineParser.b, together with the two lists
 * captured at construction. The kind value is final, so one instance always targets the same
 * handler.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.List;

public final class CompanionInLineResultConsumer implements NonNullConsumer {
    // Selects which parser handles the result in accept.
    public final int kind;
    public final List companions;
    public final List extensions;

    public CompanionInLineResultConsumer(List companions, List extensions, int kind) {
        this.kind = kind;
        this.companions = companions;
        this.extensions = extensions;
    }

    @Override
    public final void accept(Object param) {
        int i = this.kind;
        List list = this.companions;
        List list2 = this.extensions;
        // Only kind 0 reaches CompanionParser.g; every other value, such as 1 or -1, falls to
        // InLineParser.b, and both casts require a ParseResult.
        switch (i) {
            case 0:
                CompanionParser.g(list, list2, (ParseResult) param);
                return;
            default:
                InLineParser.b(list, list2, (ParseResult) param);
                return;
        }
    }
}
