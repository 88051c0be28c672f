/*
 * Dispatches a ParseResult, plus the errors and warnings lists captured at construction, to
 * CompanionParser.j, VastTreeParser.b or VideoClicksParser.d. One class thus serves three parsers,
 * and the kind integer decides which one a given instance uses.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.List;

public final class CompanionVideoClicksResultConsumer implements NonNullConsumer {
    // Selects which parser handles the result in accept.
    public final int kind;
    public final List errors;
    public final List warnings;

    public CompanionVideoClicksResultConsumer(List errors, List warnings, int kind) {
        this.kind = kind;
        this.errors = errors;
        this.warnings = warnings;
    }

    @Override
    public final void accept(Object param) {
        int i = this.kind;
        List list = this.errors;
        List list2 = this.warnings;
        // Kinds 0 and 1 pick the first two handlers; 2 and any other value, including negatives,
        // go to VideoClicksParser.d.
        switch (i) {
            case 0:
                CompanionParser.j(list, list2, (ParseResult) param);
                return;
            case 1:
                VastTreeParser.b(list, list2, (ParseResult) param);
                return;
            default:
                VideoClicksParser.d(list, list2, (ParseResult) param);
                return;
        }
    }
}
