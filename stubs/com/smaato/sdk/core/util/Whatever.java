// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the value a callback
// without a result is given.
package com.smaato.sdk.core.util;

public enum Whatever {
    INSTANCE
}
