// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the error of a VAST
// player's element that could not be loaded.
package com.smaato.sdk.video.vast.widget.element;

public class VastElementLoadingException extends VastElementException {
    public VastElementLoadingException(String message) {
        super(message);
    }
}
