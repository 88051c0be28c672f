// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an error of a VAST
// player's element.
package com.smaato.sdk.video.vast.widget.element;

public class VastElementException extends Exception {
    public VastElementException(String message) {
        super(message);
    }
}
