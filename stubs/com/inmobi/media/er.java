// Stand-in for the InMobi SDK (com.inmobi), which no registry serves: its viewability tracker, as
// far as callers see it: the listener told which views became visible and which invisible.
package com.inmobi.media;

import java.util.List;

public final class er {

    public interface c_2 {
        void onVisibilityChanged(List<?> visible, List<?> invisible);
    }

    private er() {
    }
}
