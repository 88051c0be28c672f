// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the functional interface
// its filters are written against.
package com.smaato.sdk.core.util.fi;

public interface Predicate<T> {
    boolean test(T t);
}
