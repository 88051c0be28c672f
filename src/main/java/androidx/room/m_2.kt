package androidx.room

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Shared helpers: null-safe emptiness checks on collections, arrays and maps, and the consent
 * screens' styling from configuration strings ("#RRGGBB" colours and font names). A blank or
 * unparseable colour leaves the view as it is.
 */
object m_2 {

    // ---- collections -------------------------------------------------------------------------

    /** True for null or empty. */
    @JvmStatic
    fun G(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun G(array: Array<*>?): Boolean = array == null || array.isEmpty()

    @JvmStatic
    fun G(map: Map<*, *>?): Boolean = map == null || map.isEmpty()

    /** True when the collection holds at least one element. */
    @JvmStatic
    fun L(collection: Collection<*>?): Boolean = collection != null && collection.isNotEmpty()

    /** True for a null or empty set. */
    @JvmStatic
    fun H(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    /** True for a null or empty map. */
    @JvmStatic
    fun F(map: Map<*, *>?): Boolean = map == null || map.isEmpty()

    /** True for a null or empty array. */
    @JvmStatic
    fun I(array: Array<*>?): Boolean = array == null || array.isEmpty()

    /** True when both lists hold equal elements in the same order (both null counts as equal). */
    @JvmStatic
    fun N(first: List<*>?, second: List<*>?): Boolean = first == second

    /** The list without its null elements. */
    @JvmStatic
    fun <T> d(list: Iterable<T?>): List<T> = list.filterNotNull()

    /** The list without repeated elements, first occurrences kept in order. */
    @JvmStatic
    fun <T> c(list: MutableList<T>): List<T> = list.distinct()

    /** Ascending order of two ids. */
    @JvmStatic
    fun u(first: Int, second: Int): Int = first.compareTo(second)

    // ---- JSON ----------------------------------------------------------------------------------

    @JvmStatic
    fun C(element: JsonElement): JsonPrimitive = element.jsonPrimitive

    /** The primitive as a boolean, or null when it is not "true"/"false". */
    @JvmStatic
    fun z(primitive: JsonPrimitive): Boolean? = primitive.booleanOrNull

    // ---- views ---------------------------------------------------------------------------------

    /** The first descendant of the view's children with the id, or null. */
    @JvmStatic
    fun y(id: Int, view: View): View? {
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            val found = view.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    /** The colour of a "#RRGGBB" string, or null when it is blank or not a colour. */
    @JvmStatic
    fun parse(color: String?): Int? {
        if (color.isNullOrBlank()) return null
        return try {
            Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Text colour. */
    @JvmStatic
    fun v(view: TextView, color: String?) {
        parse(color)?.let { view.setTextColor(it) }
    }

    /** Text colour of a link-like text and its compound drawables. */
    @JvmStatic
    fun i(view: TextView, color: String?) {
        parse(color)?.let { c ->
            view.setTextColor(c)
            view.compoundDrawablesRelative.filterNotNull().forEach { DrawableCompat.setTint(it.mutate(), c) }
        }
    }

    /** Colour of the links inside the text. */
    @JvmStatic
    fun s(view: TextView, color: String?) {
        parse(color)?.let { view.setLinkTextColor(it) }
    }

    /** Text colour of the view, or of every text below it when it is a layout. */
    @JvmStatic
    fun g(view: View, color: String?) {
        val c = parse(color) ?: return
        applyTextColor(view, c)
    }

    private fun applyTextColor(view: View, color: Int) {
        when (view) {
            is TextView -> view.setTextColor(color)
            is ViewGroup -> for (i in 0 until view.childCount) applyTextColor(view.getChildAt(i), color)
        }
    }

    /** Background colour. */
    @JvmStatic
    fun o(view: View, color: String?) {
        parse(color)?.let { view.setBackgroundColor(it) }
    }

    /** Fill colour of a shape background. */
    @JvmStatic
    fun f(drawable: GradientDrawable, color: String?) {
        parse(color)?.let { drawable.setColor(it) }
    }

    /** The text when there is one. */
    @JvmStatic
    fun x(view: TextView, text: String?) {
        if (text != null) view.text = text
    }

    /** Typeface from a font file in the assets ("fonts/NAME" or "NAME"); a missing font keeps the current one. */
    @JvmStatic
    fun p(view: TextView, fontName: String?) {
        if (fontName.isNullOrBlank()) return
        val assets = view.context.assets
        for (path in listOf("fonts/$fontName", fontName)) {
            try {
                view.typeface = Typeface.createFromAsset(assets, path)
                return
            } catch (e: RuntimeException) {
                // tries the next path
            }
        }
    }

    /** Start and end compound drawables by resource id (0 for none). */
    @JvmStatic
    fun h(view: TextView, startRes: Int, endRes: Int) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(startRes, 0, endRes, 0)
    }

    /** The drawable named by a resource name as start compound drawable. */
    @JvmStatic
    fun m(view: TextView, drawableName: String) {
        val context = view.context
        val id = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
        if (id != 0) view.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0)
    }

    /** The drawable, tinted with the colour when it parses, as end compound drawable. */
    @JvmStatic
    fun e(drawable: Drawable?, view: TextView, color: String?) {
        var d = drawable
        val c = parse(color)
        if (d != null && c != null) {
            d = DrawableCompat.wrap(d.mutate())
            DrawableCompat.setTint(d, c)
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, d, null)
    }

    /** True when the colour is light, so dark icons and status-bar text go on it. */
    @JvmStatic
    fun q(color: String?): Boolean {
        val c = parse(color) ?: return false
        val luminance = (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255
        return luminance > 0.5
    }

    /** True while the system is in night mode. */
    @JvmStatic
    fun l(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /** Thumb and track colours of a consent switch for the dark or light mode. */
    @JvmStatic
    fun j(view: SwitchCompat, darkMode: Boolean, context: Context) {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val on = 0xFF2092F2.toInt()
        val offThumb = if (darkMode) 0xFFBDBDBD.toInt() else 0xFFF1F1F1.toInt()
        val offTrack = if (darkMode) 0xFF5F5F5F.toInt() else 0xFFB9B9B9.toInt()
        view.thumbTintList = ColorStateList(states, intArrayOf(on, offThumb))
        view.trackTintList = ColorStateList(states, intArrayOf((on and 0x00FFFFFF) or 0x80000000.toInt(), offTrack))
    }

    /** A raised button shadow, or none. */
    @JvmStatic
    fun k(view: View, showShadow: Boolean) {
        view.elevation = if (showShadow) 4 * view.resources.displayMetrics.density else 0f
    }
}
