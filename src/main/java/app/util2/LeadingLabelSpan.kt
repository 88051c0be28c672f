/*
 * Paragraph span that reserves a fixed leading margin of 50 pixels and draws a text label, such as
 * a bullet or a number, inside that margin.
 */
package app.util2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class LeadingLabelSpan(
    private val label: String
) : LeadingMarginSpan {

    private val margin = 50
    private val level = 0

    override fun getLeadingMargin(first: Boolean): Int {
        return margin
    }

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint,
        x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int,
        first: Boolean, layout: Layout
    ) {
        // Only the line where the span begins gets the label, so wrapped lines stay indented
        // without one.
        if ((text as Spanned).getSpanStart(this) == start) {
            canvas.drawText(
                label,
                (level * margin).toFloat(),
                baseline.toFloat(), paint
            )
        }
    }

}
