/*
 * A RelativeLayout that measures normally, then forces its measured size to the set width and
 * height once both are nonzero.
 */
package com.melvodex.postlib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class PostImageInnerContainerView : RelativeLayout{
    var resizingWidth = 0
    var resizingHeight = 0

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // If either value is 0, the size from super.onMeasure stands.
        if( resizingWidth == 0 || resizingHeight == 0 ) return

        setMeasuredDimension(resizingWidth, resizingHeight)
    }
}
