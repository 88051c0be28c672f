// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the delegate behind
// its rewarded ad screen. No ad is shown, so its steps do nothing.
package com.smaato.sdk.rewarded.view;

import com.smaato.sdk.core.util.fi.Consumer;

public class RewardedAdDelegate {
    public static void o(Consumer consumer) { }
    public static void q(Consumer consumer) { }
}
