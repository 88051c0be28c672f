// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the progressive media source, whose factory makes an extractor from a set of extractors.
package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.l_2;

public final class u_2 {

    private u_2() {
    }

    public static final class a_2 {

        private a_2() {
        }

        /** An extractor that reads with the extractors the factory makes. */
        public static s_2 b(l_2 extractorsFactory) {
            return new s_2() {
            };
        }
    }
}
