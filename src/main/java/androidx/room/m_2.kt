package androidx.room

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import app.util.DebugLog
import com.melvodex.base.network.engine.ParsedResponse
import com.google.android.gms.internal.firebase_auth_api.zzady
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import rx.functions.Func1

/**
 * Shared helpers: null-safe emptiness checks on collections, arrays and maps, and the consent
 * screens' styling from configuration strings ("#RRGGBB" colours and font paths). A blank or
 * unparseable colour leaves the view as it is. UiUtils of the first commit holds the same helpers
 * under readable names together with consent and sign-in members; this class keeps only what its
 * callers use, without those dependencies. An instance is the avatar removal's map step: the
 * profile update's parsed reply to whether it succeeded.
 */
class m_2 : Func1<Any?, Any?> {

    override fun call(o: Any?): Any? = (o as ParsedResponse).success

    companion object {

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
    fun <T> c(list: List<T>): List<T> = list.distinct()

    /** Ascending order; null comes first. */
    @JvmStatic
    fun <T : Comparable<T>> u(first: T?, second: T?): Int = when {
        first === second -> 0
        first == null -> -1
        second == null -> 1
        else -> first.compareTo(second)
    }

    // ---- JSON ----------------------------------------------------------------------------------

    @JvmStatic
    fun C(element: JsonElement): JsonPrimitive = element.jsonPrimitive

    /** The primitive as a boolean, or null when it is not "true"/"false". */
    @JvmStatic
    fun z(primitive: JsonPrimitive): Boolean? = primitive.booleanOrNull

    // ---- sign-in ------------------------------------------------------------------------------

    /** The enrolled second factor as a phone or one-time-password factor, or null (neither). */
    @JvmStatic
    fun Q(info: zzady?): MultiFactorInfo? = when {
        info == null -> null
        !info.zzf().isNullOrEmpty() -> PhoneMultiFactorInfo(info.zze(), info.zzd(), info.zza(), info.zzf())
        info.zzc() != null -> TotpMultiFactorInfo(info.zze(), info.zzd(), info.zza(), info.zzc())
        else -> null
    }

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

    /** Text colour of a link-like text, lighter while pressed. */
    @JvmStatic
    fun i(view: TextView, color: String?) {
        parse(color)?.let { c ->
            val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_pressed))
            view.setTextColor(ColorStateList(states, intArrayOf(ColorUtils.setAlphaComponent(c, 90), c)))
        }
    }

    /** Colour of the links inside the text. */
    @JvmStatic
    fun s(view: TextView, color: String?) {
        parse(color)?.let { view.setLinkTextColor(it) }
    }

    /** Colour of the ripple in the view's foreground. */
    @JvmStatic
    fun g(view: View, color: String?) {
        val c = parse(color) ?: return
        val ripple = view.foreground as? RippleDrawable ?: return
        ripple.alpha = 60
        ripple.setColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(c)))
        view.foreground = ripple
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

    /** The text, underlined, when there is one. */
    @JvmStatic
    fun x(view: TextView, text: String?) {
        if (text != null) view.text = HtmlCompat.fromHtml("<u>$text</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /** Typeface from a font file in the assets; a missing font keeps the current one. */
    @JvmStatic
    fun p(view: TextView, fontPath: String?) {
        if (fontPath.isNullOrEmpty()) return
        try {
            view.typeface = Typeface.createFromAsset(view.context.assets, fontPath)
        } catch (e: RuntimeException) {
            DebugLog.logError(e)
        }
    }

    /** Left and right compound drawables by resource id (0 for none). */
    @JvmStatic
    fun h(view: TextView, startRes: Int, endRes: Int) {
        view.setCompoundDrawablesWithIntrinsicBounds(startRes, 0, endRes, 0)
    }

    /** The drawable named by a resource name as start compound drawable. */
    @JvmStatic
    fun m(view: TextView, drawableName: String) {
        val context = view.context
        val id = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
        if (id != 0) view.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0)
    }

    /** The drawable, tinted with the colour when it parses, as right compound drawable; the left one stays. */
    @JvmStatic
    fun e(drawable: Drawable?, view: TextView, color: String?) {
        var d = drawable
        val c = parse(color)
        if (d != null && c != null) {
            d = DrawableCompat.wrap(d.mutate())
            DrawableCompat.setTint(d, c)
        }
        view.setCompoundDrawablesWithIntrinsicBounds(view.compoundDrawables[0], null, d, null)
    }

    /** True when the colour is light, so dark icons and status-bar text go on it. */
    @JvmStatic
    fun q(color: String?): Boolean {
        val c = parse(color) ?: return false
        return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000 >= 128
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

    /** Raises the button when its shadow is on; off leaves it as it is. */
    @JvmStatic
    fun k(view: View, showShadow: Boolean) {
        if (showShadow) view.elevation = 8f
    }
}
}
