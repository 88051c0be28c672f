// Stand-in for the RenlaRix ad SDK (com.renlarix.sdk), which no registry serves. It loads no ad,
// so there is never an MRAID ad to tear down and this does nothing.
package com.renlarix.sdk.mraid;

public class MraidAdRenderer {
    public static void e(MraidAdRenderer renderer) {
    }
}
