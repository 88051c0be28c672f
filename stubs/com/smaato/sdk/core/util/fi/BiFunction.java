// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the functional interface
// for two-argument mappings.
package com.smaato.sdk.core.util.fi;

public interface BiFunction<T, U, R> {
    R apply(T t, U u);
}
