// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a DNS-based resource
// cache whose entries expire. It holds nothing, so there is nothing to expire.
package com.smaato.sdk.core.dnsbasedresource;

public class ExpirationBasedDnsResourceCache {
    public static void b(ExpirationBasedDnsResourceCache cache) { }
}
