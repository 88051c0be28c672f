// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the store of native
// ads. It loads no ad, so there is no image to show.
package com.smaato.sdk.nativead.repository;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class NativeAdRepository {
    public static void q(ImageView imageView, Bitmap bitmap) { }
}
