// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the video player's
// presenter (minified name): its player, its touch listener, its pending actions, and its
// callback (a_2) whose steps have nothing to do, since no ad plays.
package com.smaato.sdk.video.vast.vastplayer;

import java.util.ArrayList;
import java.util.List;

public class p_2 {
    public VideoPlayer a;
    public TouchListener e;
    public final List<Runnable> g = new ArrayList<>();

    public interface TouchListener {
        void onTouch(float x, float y);
    }

    public static class a_2 {
        public void a() {
        }

        public void f() {
        }

        public void g() {
        }
    }
}
