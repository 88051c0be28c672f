// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the id under which a
// unified-bidding ad markup is cached.
package com.smaato.sdk.core.ub;

public final class UbId {
    public final String value;

    public UbId(String value) {
        this.value = value;
    }
}
