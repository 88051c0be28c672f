/*
 * A CardView subclass whose only constructor forwards the context, attributes and default style
 * attribute to CardView, and which also holds a private id-to-view map.
 */
package com.syledor.tapatalkpro.activity.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView

class VipProductView : CardView {
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {

    }

    private val mViewHolder : MutableMap<Int, View> = mutableMapOf()
}
