// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the advertising id info its data
// collector reads, holding the id.
package com.smaato.sdk.core.datacollector;

public final class GoogleAdvertisingClientInfo {

    private final String advertisingId;

    public GoogleAdvertisingClientInfo(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }
}
