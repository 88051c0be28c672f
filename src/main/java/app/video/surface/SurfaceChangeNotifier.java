/*
 * Passes a surface size change on to a VAST surface listener, giving it the holder's current
 * surface and the width and height captured at construction.
 */
package app.video.surface;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

public final class SurfaceChangeNotifier implements Consumer<VastSurfaceHolder.OnSurfaceChangedListener> {
    public final SurfaceHolder holder;
    public final int width;
    public final int height;

    public SurfaceChangeNotifier(SurfaceHolder holder, int width, int height) {
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override
    public void accept(VastSurfaceHolder.OnSurfaceChangedListener s) {
        final Surface surface = holder.getSurface();
        // When no surface is available yet, the listener is not called, so no change is reported.
        if (surface != null) {
            s.onSurfaceChanged(surface, width, height);
        }
    }
}
