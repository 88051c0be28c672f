// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a step that takes one value.
package com.applovin.exoplayer2.l;

public interface h_2 {

    void accept(Object o);
}
