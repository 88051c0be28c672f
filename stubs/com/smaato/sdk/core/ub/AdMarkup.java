// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an ad markup kept in
// the unified-bidding cache, with the id it was stored under.
package com.smaato.sdk.core.ub;

public final class AdMarkup {
    public final UbId ubId;

    public AdMarkup(UbId ubId) {
        this.ubId = ubId;
    }
}
