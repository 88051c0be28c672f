// Stand-in for a task of the InMobi SDK (com.inmobi.media), which no registry serves. It loads no
// ad, so there is nothing to finish.
package com.inmobi.media;

public class da_2 {
    public static void a(da_2 task) {
    }
}
