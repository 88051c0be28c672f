// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lambdas of the
// MRAID calls an ad's script makes. No ad is shown, so no call is handled.
package com.smaato.sdk.richmedia.mraid.bridge;

import com.smaato.sdk.core.util.fi.BiConsumer;

public class MraidJsMethods {
    public static void f(String url, BiConsumer consumer) { }
    public static void g(String url, BiConsumer consumer) { }
    public static void m(BiConsumer consumer) { }
}
