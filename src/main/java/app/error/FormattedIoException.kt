/*
 * An IOException that also keeps a label, scale and threshold; the one-argument constructor sets
 * placeholder values, while the four-argument one builds its message from those values.
 */
package app.error

import java.io.IOException
import java.util.Locale

class FormattedIoException : IOException {
    private val label: String
    private val threshold: Float
    private val scale: Float

    constructor(detailMessage: String) : super(detailMessage) {
        this.label = "na"
        this.threshold = 0.0f
        this.scale = 0.0f
    }

    /**
     * The message acts as a format pattern filled in the order label, scale, threshold with the
     * default locale, so its placeholders must match those types in that order.
     */
    constructor(message: String, label: String, scale: Float, threshold: Float) : super(
        String.format(
            Locale.getDefault(),
            message,
            label, scale, threshold
        )
    ) {
        this.label = label
        this.scale = scale
        this.threshold = threshold
    }
}
