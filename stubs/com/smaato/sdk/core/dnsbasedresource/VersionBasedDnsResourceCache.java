// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its cache of resources named
// in DNS records: whether a cache entry holds the given key.
package com.smaato.sdk.core.dnsbasedresource;

import java.util.Map;

public final class VersionBasedDnsResourceCache {

    private VersionBasedDnsResourceCache() {
    }

    public static boolean a(String key, Map entry) {
        return entry.containsKey(key);
    }
}
