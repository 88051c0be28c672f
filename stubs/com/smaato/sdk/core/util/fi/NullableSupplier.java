// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the functional interface
// for suppliers that may give null.
package com.smaato.sdk.core.util.fi;

public interface NullableSupplier<T> {
    T get();
}
