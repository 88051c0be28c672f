// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the functional interface
// its callbacks are written against.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T t);
}
