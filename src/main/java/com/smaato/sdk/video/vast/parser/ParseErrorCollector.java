/*
 * Collects parse messages into a shared list, with the kind value choosing how each accepted item
 * is added. An item is added as a single String or ParseError, as a whole List via addAll, or by
 * passing an Exception to one of four parser helpers. Several kinds behave alike: 0 and 4 add one
 * String; 5, 8 and 9 add all of a List; 1, 7 and every kind outside 0 to 10 add one ParseError.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class ParseErrorCollector implements Consumer {
    // Selects how the accepted value is added to the list.
    public final int kind;
    public final List collected;

    public ParseErrorCollector(List list, int kind) {
        this.kind = kind;
        this.collected = list;
    }

    @Override
    public final void accept(Object param) {
        // Kinds 2, 3, 6 and 10 forward the list and an Exception to IconParser.d, InLineParser.a,
        // StaticResourceParser.b and WrapperParser.f respectively. What ends up in the list for
        // those kinds is decided by those helpers.
        switch (this.kind) {
            case 0:
                this.collected.add((String) param);
                return;
            case 1:
                this.collected.add((ParseError) param);
                return;
            case 2:
                IconParser.d(this.collected, (Exception) param);
                return;
            case 3:
                InLineParser.a(this.collected, (Exception) param);
                return;
            case 4:
                this.collected.add((String) param);
                return;
            case 5:
                this.collected.addAll((List) param);
                return;
            case 6:
                StaticResourceParser.b(this.collected, (Exception) param);
                return;
            case 7:
                this.collected.add((ParseError) param);
                return;
            case 8:
                this.collected.addAll((List) param);
                return;
            case 9:
                this.collected.addAll((List) param);
                return;
            case 10:
                WrapperParser.f(this.collected, (Exception) param);
                return;
            default:
                this.collected.add((ParseError) param);
                return;
        }
    }
}
