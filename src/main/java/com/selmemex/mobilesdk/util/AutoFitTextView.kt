package com.selmemex.mobilesdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/**
 * A TextView that shrinks its text size to fit its layout boundaries.
 */
@SuppressLint("AppCompatCustomView")
class AutoFitTextView : TextView {

    /** Reference to listener used to notify end of process. */
    @JvmField
    var notifyListener : (() -> Unit)? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val text = text.toString()
        // Size in pixels before any shrinking; the loop only ever lowers it, never raises it.
        val controlTextSize = textSize
        // Width available for text inside the padding, kept one pixel short so measured text that
        // exactly fills the view still counts as too wide.
        val targetWidth = width - paddingLeft - paddingRight - 1
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        // With minTextSp 6 and a scaled density of 2.0 the floor is 12 pixels.
        val minTextSizePixels = minTextSp * scaledDensity

        // Use paint to calculate amount of space text needs
        val paint = Paint()

        // Start at current text size and iterate down until text fits
        var targetTextSize = controlTextSize
        paint.textSize = targetTextSize
        var textSize: Float = paint.measureText(text)

        // Loop until text is small enough to fit or reached minimum size. Text that cannot shrink
        // any further will be left alone for Android to deal with.
        while (targetWidth < textSize) {
            // Stop once the minimum text size is reached
            if (targetTextSize <= minTextSizePixels) {
                // Reached minimum text size, set text to minimum and finish-up
                targetTextSize = minTextSizePixels
                break
            }

            // Shrinks by one pixel per step and re-measures, so the number of passes grows with
            // how far the text overflows.
            targetTextSize--
            paint.textSize = targetTextSize
            textSize = paint.measureText(text)
        }

        // Notify listener if set
        notifyListener?.invoke()

        // Set the calculated text size and finish-up
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            targetTextSize
        )
    }

    /**
     * The listener runs on every layout pass, before the new size is applied.
     */
    fun setNotifyListener(unit: () -> Unit) {
        notifyListener = unit
    }

    companion object {
        /** Minimum text size in scale-independent points. */
        private const val minTextSp: Int = 6
    }
}
