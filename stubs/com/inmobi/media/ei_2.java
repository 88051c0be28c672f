// Stand-in for the InMobi SDK (com.inmobi), which no registry serves: an ad's impression tracker,
// told which of its views changed visibility. The stand-in serves no ad, so there is no impression
// to count.
package com.inmobi.media;

import java.util.List;

public final class ei_2 {

    public static void c(ei_2 tracker, List<?> visible, List<?> invisible) {
    }
}
