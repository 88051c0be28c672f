package androidx.window.core

import android.graphics.Rect

/**
 * The four edges are copied once. Later changes to the Rect are not reflected.
 */
class Bounds(rect: Rect) {
    /**
     * A top position value that is calculated from a [Rect] object. The value is the same as
     * [Rect#top].
     */
    val top: Int

    /**
     * A left position value that is calculated from a [Rect] object. The value is the same as
     * [Rect#left].
     */
    val left: Int

    /**
     * A bottom position value that is calculated from a [Rect] object. The value is the same as
     * [Rect#bottom].
     */
    val bottom: Int

    /**
     * A right position value that is calculated from a [Rect] object. The value is the same as
     * [Rect#right].
     */
    val right: Int

    init {
        left = rect.left
        top = rect.top
        right = rect.right
        bottom = rect.bottom
    }

    /**
     * Returns a copy of this object as a [Rect]
     */
    fun toRect(): Rect {
        // A new Rect is returned each call, so callers may change it freely.
        return Rect(left, top, right, bottom)
    }

    /**
     * Compares [Bounds] with another object.
     * @param other object to compare with, expects [Bounds].
     * @return `true` if `this` has the same left, right, top, bottom of the [Rect] as `other`,
     * `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class match is required, so a Bounds never equals a plain Rect.
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val bounds = other as Bounds

        if (left != bounds.left) {
            return false
        }
        if (top != bounds.top) {
            return false
        }
        if (right != bounds.right) {
            return false
        }
        if (bottom != bounds.bottom) {
            return false
        }
        return true
    }

    /**
     * Generates a hash code from the left, top, right and bottom values.
     */
    override fun hashCode(): Int {
        // The hash uses the same four fields as equals, so equal bounds hash equally.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    /**
     * Returns a string representation in the format `"Bounds { [left,top,right,bottom] }"`.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(Bounds::class.java.simpleName).append(" { ")
                .append("[").append(left).append(",").append(top).append(",")
                .append(right).append(",")
                .append(bottom).append("] ")
                .append("}")
        return builder.toString()
    }
}
