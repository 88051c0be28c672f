// Stand-in for the RenlaRix ad SDK (com.renlarix.sdk), which no registry serves. It loads no ad, so
// there is never a VAST ad whose view obstructions could change and this does nothing.
package com.renlarix.sdk.vast;

import java.util.List;

public class VastAdRenderer {
    public static void f(VastAdRenderer renderer, List<?> obstructions) {
    }
}
