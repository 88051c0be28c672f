// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST tracker's record
// of the tracking events already sent. It plays no ad, so the record stays empty.
package com.smaato.sdk.video.vast.tracking;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
    public final Set<Object> b = new HashSet<>();
}
