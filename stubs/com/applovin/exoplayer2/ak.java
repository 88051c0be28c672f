// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the error a player reports. The stand-in player plays nothing, so none is ever raised.
package com.applovin.exoplayer2;

public class ak extends Exception {
}
