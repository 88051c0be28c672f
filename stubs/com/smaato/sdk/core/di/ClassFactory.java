// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a factory the DI
// registry calls to build one kind of object.
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(DiConstructor diConstructor);
}
