// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the functional interface
// its mappings are written against.
package com.smaato.sdk.core.util.fi;

public interface Function<T, R> {
    R apply(T t);
}
