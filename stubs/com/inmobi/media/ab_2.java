// Stand-in for a callback of the InMobi SDK (com.inmobi.media), which no registry serves.
package com.inmobi.media;

public interface ab_2 {
    void finish();
}
