// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view of an image
// ad. No ad is shown, so no click listener is set.
package com.smaato.sdk.core.mvvm.model.imagead;

import android.view.View;

public class ImageAdContentView {
    public static void setClickListener(View view, View.OnClickListener listener) { }
}
