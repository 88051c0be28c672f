// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the renderer of a
// native ad.
package com.smaato.sdk.nativead;

public interface NativeAdRenderer {
    void onDestroyView();
}
