// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a media source, with the id of one of its periods that an analytics event names; the app reads
// none of it.
package com.applovin.exoplayer2.h;

public interface p_2 {

    final class a_2 {
    }
}
