// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: what prepares a VAST
// player's element for its view.
package com.smaato.sdk.video.vast.widget.element;

import com.smaato.sdk.core.util.fi.Consumer;

public interface VastElementPresentationManager {
    void prepare(VastElementView view, Consumer<VastElementException> onPrepareError);
}
