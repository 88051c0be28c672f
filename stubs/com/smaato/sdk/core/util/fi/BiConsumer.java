// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the functional interface
// for two-argument callbacks.
package com.smaato.sdk.core.util.fi;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
