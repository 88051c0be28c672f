// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the animations of the
// VAST player's elements. No ad is shown, so nothing is hidden.
package com.smaato.sdk.video.utils;

import com.smaato.sdk.video.vast.widget.element.VastElementView;

public class AnimationHelper {
    public void hideWithAnim(VastElementView view) {
    }
}
