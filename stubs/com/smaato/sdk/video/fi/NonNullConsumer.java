// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the functional interface
// of its video module for callbacks that take a non-null value.
package com.smaato.sdk.video.fi;

public interface NonNullConsumer<T> {
    void accept(T t);
}
