// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the video view's surface
// holder, with the listeners the app's surface callbacks are written against.
package com.smaato.sdk.video.vast.widget;

import android.view.Surface;

public interface VastSurfaceHolder {

    interface OnSurfaceAvailableListener {
        void onSurfaceAvailable(Surface surface, int width, int height);
    }

    interface OnSurfaceChangedListener {
        void onSurfaceChanged(Surface surface, int width, int height);
    }
}
