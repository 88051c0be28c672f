// Stand-in for the RenlaRix ad SDK (com.renlarix.sdk), which no registry serves. It loads no ad, so
// no ad view is ever inspected; only the listener type its callers implement is here.
package com.renlarix.sdk.omid.viewtree;

import java.util.List;

public class ViewTreeInspector {
    public interface ObstructionsChangeListener {
        void onChanged(List<?> obstructions);
    }
}
