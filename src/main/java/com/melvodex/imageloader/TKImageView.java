/*
 * ImageView subclass that adds no behavior: each of its three constructors passes its arguments
 * straight to the matching ImageView constructor, and the one-argument form accepts only an
 * Activity.
 */
package com.melvodex.imageloader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TKImageView extends ImageView {

    public TKImageView(Activity paramContext) {
        super(paramContext);
    }

    public TKImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public TKImageView(Context paramContext, AttributeSet paramAttributeSet,
            int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);

    }
}
