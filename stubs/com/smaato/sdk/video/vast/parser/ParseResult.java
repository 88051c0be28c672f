// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the result of parsing one
// VAST element, its value and the errors met on the way. The stand-in serves no ad, so no parser
// ever fills a value.
package com.smaato.sdk.video.vast.parser;

import java.util.ArrayList;
import java.util.List;

public final class ParseResult<T> {

    public final T value;
    public final List<Exception> errors;

    public ParseResult(T value, List<Exception> errors) {
        this.value = value;
        this.errors = errors == null ? new ArrayList<>() : errors;
    }
}
