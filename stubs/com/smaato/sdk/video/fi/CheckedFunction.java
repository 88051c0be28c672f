// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the functional interface
// of its video module for mappings that may throw.
package com.smaato.sdk.video.fi;

public interface CheckedFunction<T, R> {
    R apply(T t) throws Exception;
}
