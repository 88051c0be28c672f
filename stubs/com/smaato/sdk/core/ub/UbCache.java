// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the unified-bidding
// cache's filter that keeps the markups stored under a given id.
package com.smaato.sdk.core.ub;

public final class UbCache {
    public static boolean b(UbId id, AdMarkup markup) {
        return id != null && markup != null && markup.ubId != null && id.value != null
                && id.value.equals(markup.ubId.value);
    }
}
