/*
 * Collects stateless helpers used by consent-screen views, Room coroutine code, Firebase
 * multi-factor mapping and JSON parsing, all reached through the companion object, plus three
 * interface methods on the instance. Room dispatchers are created once per database and kept in
 * that database's backingFieldMap, so later calls reuse them. Most view helpers take colors as
 * strings, parse them with Color.parseColor, and report parse failures to Analytics instead of
 * throwing. Purpose filtering, custom fonts and icon lookup read the global ConsentRules or
 * ConsentConfig settings at call time. The instance methods shorten repeated stack frames, test
 * ParsedResponse success and construct TreeMap instances.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.core.text.HtmlCompat
import androidx.core.graphics.ColorUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzady
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.gson.internal.ObjectConstructor
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.util.AutoFitTextView
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import com.melvodex.base.network.engine.ParsedResponse
import compat.ColorCompat
import app.consent.config.ConsentRules
import app.util.DeviceInfo
import androidx.core.graphics.drawable.DrawableCompat as DrawableUtils
import app.topic2.DisplayableItem
import app.topic2.ImageBeanGroup
import java.io.FileNotFoundException
import java.util.TreeMap
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import app.analytics.Analytics
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import layouts.LayoutView
import privacy.consent.ConsentConfig
import rx.functions.Func1
import stacktrace.StackTraceCollapser

/**
 * The instance serves three roles: it collapses a stack trace, acts as a predicate on parsed
 * responses, and constructs empty sorted maps.
 */
open class UiUtils() : StackTraceCollapser, ObjectConstructor<Any>, Func1<Any?, Boolean> {

    /**
     * Both arguments are ignored, so this builds the same object as the no-argument constructor.
     */
    constructor(value: Int, name: String) : this()

    companion object {

        @JvmField
        var current: UiUtils? = null

        @JvmField
        var instance: UiUtils? = null

        @JvmStatic
        fun getInstance(): UiUtils? {
            // The instance is created on the first call, and every later call returns that same
            // object.
            if (instance == null) {

                instance = UiUtils()
            }
            return instance
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun delayOrDefault(coroutineContext: CoroutineContext): Delay {

            // The context's interceptor doubles as the delay source only when it implements Delay;
            // any other dispatcher, or no interceptor at all, falls back to DefaultDelay.
            val currentContinuation = coroutineContext[ContinuationInterceptor.Key]
            return when (currentContinuation) {
                is Delay -> currentContinuation
                else -> DefaultDelay
            }
        }


        @JvmStatic
        fun asJsonPrimitive(element: JsonElement): JsonPrimitive {
            if (element !is JsonPrimitive) {
                // The message names the element's runtime class, so a JsonObject or JsonArray
                // passed here is identifiable in the error.
                throw IllegalArgumentException("Element ${element::class} is not a JsonPrimitive")
            }
            return element
        }

        @JvmStatic
        fun getQueryDispatcher(db: RoomDatabase): CoroutineDispatcher {
            // The key names the cache slot in the database's backingFieldMap, so the dispatcher is
            // wrapped once per database and shared by all callers.
            val backendName = "QueryDispatcher"
            val backingFieldMap = db.backingFieldMap
            var dispatcher = backingFieldMap[backendName] as CoroutineDispatcher?
            if (dispatcher == null) {
                // Queries run on the database's own query executor, which means coroutine work
                // keeps the same threading as the non-suspending API.
                dispatcher = db.queryExecutor.asCoroutineDispatcher()
                backingFieldMap[backendName] = dispatcher
            }
            return dispatcher!!
        }

        @JvmStatic
        fun getTransactionDispatcher(db: RoomDatabase): CoroutineDispatcher {
            // The key is kept separate from the query key, so transactions get a dispatcher built
            // from the transaction executor rather than the query executor.
            val backendName = "TransactionDispatcher"
            val backingFieldMap = db.backingFieldMap
            var dispatcher = backingFieldMap[backendName] as CoroutineDispatcher?
            if (dispatcher == null) {
                dispatcher = db.transactionExecutor.asCoroutineDispatcher()
                backingFieldMap[backendName] = dispatcher
            }
            return dispatcher!!
        }

        @JvmField
        var timestamp: Long = 0L

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun delay(timeMillis: Long) {
            // Zero or negative delays return at once without suspending.
            if (timeMillis <= 0) return

            return suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->

                if (timeMillis < Long.MAX_VALUE) {
                    // For Long.MAX_VALUE nothing is scheduled, so the coroutine stays suspended
                    // until it is cancelled.
                    delayOrDefault(cont.context).scheduleResumeAfterDelay(timeMillis, cont)
                }
            }
        }

        // Collections
        @JvmStatic
        inline fun java.util.AbstractMap<*, *>?.isMapEmpty(): Boolean {
            // A null map counts as empty, so callers can test a nullable map in one call; the same
            // rule holds for the collection, set, array and list variants below.
            return this == null || this.isEmpty()
        }

        @JvmStatic
        fun Collection<*>?.isCollectionEmpty(): Boolean {
            return this == null || this.isEmpty()
        }

        @JvmStatic
        fun Collection<*>?.isCollectionNotEmpty(): Boolean {
            return !this.isCollectionEmpty()
        }

        @JvmStatic
        inline fun Set<*>?.isSetEmpty(): Boolean = this == null || this.isEmpty()

        @JvmStatic
        inline fun Array<*>?.isArrayEmpty(): Boolean = this == null || this.isEmpty()

        @JvmStatic
        inline fun List<*>?.isListEmpty(): Boolean = this == null || this.isEmpty()

        @JvmStatic
        inline fun Uri?.isMediaUri(): Boolean {
            // The URI must have both the content scheme and the MediaStore authority; a file URI
            // pointing at the same media returns false.
            return this != null && MediaStore.AUTHORITY == this.authority && ContentResolver.SCHEME_CONTENT == this.scheme
        }

        /**
         * Adds [element] to a holder that is either empty (null), a single node or a list of nodes.
         */
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun addToList(list: Any?, element: LockFreeLinkedListNode): Any {
            // Example: a null holder returns the node itself; a single node returns a new list
            // holding the old and the new node; an existing ArrayList is appended to in place and
            // returned.
            val result: Any
            when {
                list == null -> result = element
                list is ArrayList<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    (list as ArrayList<Any?>).add(element)
                    result = list
                }
                else -> {
                    // Capacity 4 leaves room for a few more nodes before the list has to grow.
                    val nodes = ArrayList<Any?>(4)
                    nodes.add(list)
                    nodes.add(element)
                    result = nodes
                }
            }
            return result
        }

        @JvmStatic
        fun <T> areListsEqual(list1: ArrayList<T>?, list2: ArrayList<T>?): Boolean {
            // Two null lists are equal, but one null list never equals a list, not even an empty
            // one.
            if (list1 == null && list2 == null) return true
            if (list1 == null || list2 == null) return false
            if (list1.size != list2.size) return false
            for (i in list1.indices) {
                // The comparison uses equals and follows order, so [a, b] and [b, a] differ.
                if (list1[i] != list2[i]) return false
            }
            return true
        }

        @JvmStatic
        fun getSystemLongProperty(defaultValue: Long, min: Long, max: Long, propName: String): Long {
            var result: String? = try {
                // A SecurityException while reading the property is treated like an unset
                // property, and the default is returned.
                System.getProperty(propName)
            } catch (e: SecurityException) {
                null
            }
            if (result != null) {
                val lr = result.toLongOrNull()
                    ?: throw IllegalStateException("System property '$propName' has unrecognized value '${result}'")
                if (lr < min || lr > max) {
                    // Example: with min 1 and max 100, a value of 0 or 101 throws, while 50 is
                    // returned; the default itself is never range-checked.
                    throw IllegalStateException("System property '$propName' should be in range $min..$max, but is '${lr}'")
                }
                return lr
            }
            return defaultValue
        }

        @JvmStatic
        inline fun getSystemIntProperty(propName: String, defaultValue: Int, minValue: Int, maxValue: Int, flags: Int): Int {
            // bit 4: minValue not given, bit 8: maxValue not given
            var min = minValue
            if (flags and 4 != 0) min = 1
            var max = maxValue
            if (flags and 8 != 0) max = Int.MAX_VALUE
            // Example: flags 12 sets both bits, so the allowed range becomes 1..Int.MAX_VALUE
            // whatever minValue and maxValue were; because the bounds are ints, the parsed Long
            // fits back into toInt unchanged.
            return getSystemLongProperty(defaultValue.toLong(), min.toLong(), max.toLong(), propName).toInt()
        }

        @JvmStatic
        fun toMultiFactorInfo(mfaInfo: zzady?): MultiFactorInfo? {
            if (mfaInfo == null) {
                return null
            } else if (!TextUtils.isEmpty(mfaInfo.zzf())) {
                return PhoneMultiFactorInfo(
                        mfaInfo.zze(),
                        mfaInfo.zzd(),
                        mfaInfo.zza(),
                        Preconditions.checkNotEmpty(mfaInfo.zzf()))
            } else if (mfaInfo.zzc() != null) {
                // This branch is reached only when zzf() is empty and zzc() is non-null, which
                // yields a TotpMultiFactorInfo.
                return TotpMultiFactorInfo(
                        mfaInfo.zze(),
                        mfaInfo.zzd(),
                        mfaInfo.zza(),
                        Preconditions.checkNotNull(mfaInfo.zzc(),
                                "totpInfo cannot be null."))
            }
            // An entry that matches neither branch maps to null.
            return null
        }

        /**
         * Utility to map a list of [zzady] to
         * [MultiFactorInfo].
         */
        @JvmStatic
        fun toMultiFactorInfoList(mfpInfoList: List<zzady?>?): ArrayList<MultiFactorInfo?>? {
            if (mfpInfoList == null || mfpInfoList.isEmpty()) {
                // A null or empty input gives a fresh empty list, never null.
                return ArrayList()
            }

            val result: ArrayList<MultiFactorInfo?> = ArrayList()
            for (mfpInfo in mfpInfoList) {
                val multiFactorInfo = toMultiFactorInfo(mfpInfo)
                // Null inputs and entries that toMultiFactorInfo cannot map are dropped, so the
                // result can be shorter than the input.
                if (multiFactorInfo != null) result.add(multiFactorInfo)
            }
            return result
        }

        @JvmStatic
        fun createPressedColorStateList(@ColorInt color: Int): ColorStateList {
            // A ColorStateList picks the first state set that matches, so the pressed state is
            // listed before its negation.
            val states = arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(-android.R.attr.state_pressed))
            // The pressed color keeps the RGB but sets alpha to 90 of 255, about 35% opacity,
            // while the unpressed state uses the color as given.
            val colors = intArrayOf(ColorUtils.setAlphaComponent(color, 90), color)
            return ColorStateList(states, colors)
        }

        // Purpose 1 is left out when the configuration treats it separately.
        @JvmStatic
        fun excludePurposeOneTreated(purposeList: ArrayList<*>): ArrayList<Any?> {
            val list = arrayListOf<Any?>()
            for (value in purposeList) {
                // Each element must be a Purpose; any other type throws ClassCastException.
                val purpose = value as Purpose
                if (purpose.id == 1) {
                    // Purpose 1 is kept when the configuration is missing or the flag is false or
                    // null, and dropped only when the flag is exactly true.
                    if (ConsentRules.configuration?.consentDataConfig?.purposeOneTreatment != true) {
                        list.add(value)
                    }
                } else {
                    list.add(value)
                }
            }
            return list
        }


        @JvmStatic
        fun excludePurposeOneTreatedIds(purposeIds: List<*>): ArrayList<Any?> {
            val list = arrayListOf<Any?>()
            for (value in purposeIds) {
                // Ids arrive as any Number, for example a Double 1.0 from parsed JSON, and are
                // compared as ints; the original value, not the int, is added to the result.
                val id = (value as Number).toInt()
                if (id == 1) {
                    if (ConsentRules.configuration?.consentDataConfig?.purposeOneTreatment != true) {
                        list.add(value)
                    }
                } else {
                    list.add(value)
                }
            }
            return list
        }

        @JvmStatic
        fun setEndDrawableTint(endDrawable: Drawable?, view: TextView, color: String?) {
            val compoundDrawables = view.compoundDrawables
            // The left drawable is kept, top and bottom are cleared, and the new drawable goes on
            // the right.
            view.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null, endDrawable, null)

            if (view.compoundDrawables.isNotEmpty()) {
                // The drawable is read back from the view after it is set, so the tint applies to
                // the instance the view actually holds.
                val endTintableDrawable = view.compoundDrawables[2]
                if (endTintableDrawable != null) {
                    if (!color.isNullOrBlank()) {
                        try {
                            val intendColor = Color.parseColor(color)
                            DrawableUtils.wrap(endTintableDrawable).setTint(intendColor)
                        } catch (e: Exception) {
                            // A bad color string is reported to Analytics, and the drawable is
                            // left untinted.
                            Analytics.reportError(view, "Error occurred during setting color for icon.")
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun setShapeBackgroundColor(drawable: GradientDrawable, shapeColor: String?) {
            try {
                // Blank or null colors leave the shape's current fill untouched.
                if (!shapeColor.isNullOrBlank()) drawable.setColor(Color.parseColor(shapeColor))
            } catch (e: IllegalArgumentException) {
                // Color parsing failures are reported as warnings, while any other failure is
                // reported as a failure.
                Analytics.reportWarning(drawable, "Shape color error: $e")
            } catch (e: Exception) {
                Analytics.reportFailure(drawable, "Error occurred during setting shape background color.")
            }
        }

        @JvmStatic
        fun setRippleColor(view: View, rippleColor: String?) {
            val color = rippleColor ?: ""
            // View.foreground exists only from API 23, so older devices and empty colors leave the
            // view unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && color.isNotEmpty()) {
                // The view's foreground must already be a RippleDrawable, and the color must
                // parse; otherwise this throws.
                val rippleDrawable = view.foreground as RippleDrawable
                val colors = ColorStateList(
                        arrayOf(
                                intArrayOf(android.R.attr.state_enabled)
                        ),
                        intArrayOf(
                                Color.parseColor(color)
                        )
                )
                // Alpha 60 of 255 keeps the ripple faint whatever color is supplied.
                rippleDrawable.alpha = 60
                rippleDrawable.setColor(colors)
                view.foreground = rippleDrawable
            }
        }

        @JvmStatic
        inline fun TextView.setCompoundDrawables(drawableStart: Int, drawableEnd: Int) {
            // A zero resource id leaves that side without a drawable, so top and bottom are always
            // cleared.
            this.setCompoundDrawablesWithIntrinsicBounds(drawableStart, 0, drawableEnd, 0)
        }

        @JvmStatic
        fun setTextColorOrIgnore(view: TextView, color: String?) {
            color?.run {
                try {
                    if (!isNullOrBlank()) {
                        val colorInt = Color.parseColor(this)
                        // The color goes through createPressedColorStateList, so the text shows
                        // the same color at reduced alpha while pressed.
                        view.setTextColor(createPressedColorStateList(colorInt))
                    }
                } catch (e: IllegalArgumentException) {
                    Analytics.reportError(view, "Text color error: $e")
                } catch (e: Exception) {
                    Analytics.reportError(view, "Error occurred during setting color.")
                }
            }
        }

        /**
         * Sets the switch theme for the [SwitchCompat] based on the theme.
         * @param switch The switch to set the theme on.
         * @param isDarkTheme Whether the theme is dark.
         */
        @JvmStatic
        fun setSwitchTheme(switch: SwitchCompat, isDarkTheme: Boolean, context: Context) {
            val trackId = if (isDarkTheme) {
                R.drawable.lr_privacy_manager_switch_track_dark_green
            } else {
                R.drawable.lr_privacy_manager_switch_track_light_green
            }
            val thumbId = R.drawable.lr_privacy_manager_switch_thumb_green

            // Both drawables are applied only when both resource ids are non-zero.
            if (trackId != 0 && thumbId != 0) {
                switch.trackDrawable = ColorCompat.getDrawable(context, trackId)
                switch.thumbDrawable = ColorCompat.getDrawable(context, thumbId)
            }
        }

        @JvmStatic
        fun applyElevation(view: AutoFitTextView, enabled: Boolean) {
            if (enabled) {
                // When disabled, the view keeps whatever elevation it already had; nothing is
                // reset.
                view.elevation = 8f
            }
        }

        @JvmStatic
        fun isDarkMode(context: Context): Boolean {
            // Only the night bits of uiMode are kept, so other mode flags such as the device type
            // do not affect the result.
            val uiModeManager =
                context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return when (uiModeManager) {
                // Only an explicit night setting counts as dark; undefined and any other value
                // count as light.
                Configuration.UI_MODE_NIGHT_YES -> {
                    true
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED,
                Configuration.UI_MODE_NIGHT_NO -> {
                    false
                }
                else -> false
            }
        }

        @JvmStatic
        fun setIconDrawable(view: TextView, iconName: String?) {
            val iconIds = ConsentConfig.privacyIconIds
            // The first key equal to iconName wins; that icon goes on the left and the "no_icon"
            // drawable on the right.
            for ((iconKey, iconId) in iconIds) {
                if (iconKey == iconName) {
                    val noIconId = iconIds["no_icon"]
                    // Without a "no_icon" entry the view is left unchanged, even when iconName
                    // matched.
                    if (noIconId != null) view.setCompoundDrawablesWithIntrinsicBounds(
                            iconId,
                            0,
                            noIconId,
                            0
                    )
                    break
                }
            }
        }

        @JvmStatic
        fun UiUtils.isGlobalVisible(layout: LayoutView): Boolean {
            // The rectangle is only a holder: getGlobalVisibleRect overwrites it with the visible
            // area in window coordinates.
            val rect = Rect(
                    layout.left,
                    layout.top,
                    layout.right,
                    layout.bottom
            )
            // The result is true when any part of the layout is visible on screen.
            return layout.getGlobalVisibleRect(rect)
        }

        @JvmStatic
        fun setBackgroundColorOrIgnore(view: View, color: String?) {
            color?.run {
                try {
                    // Blank strings are ignored, and a parse failure is reported instead of
                    // thrown, so the background stays as it was.
                    if (!isNullOrBlank()) view.setBackgroundColor(Color.parseColor(this))
                } catch (e: IllegalArgumentException) {
                    Analytics.reportError(view, "Background color error: $e")
                } catch (e: Exception) {
                    Analytics.reportError(view, "Error occurred during setting background color.")
                }
            }
        }

        @JvmStatic
        fun applyCustomFont(view: TextView, path: String?) {
            // A missing configuration at any level counts as false, so custom fonts are off by
            // default.
            val provided = ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.useCustomProvidedFont
                    ?: false
            if (provided && !path.isNullOrEmpty()) {
                try {
                    // The path is resolved against the app's assets folder, not the file system.
                    val typeface = Typeface.createFromAsset(view.context.assets, path)
                    view.typeface = typeface
                } catch (re: RuntimeException) {
                    // Typeface.createFromAsset signals a missing or unreadable font with a
                    // RuntimeException, which is caught here and reported, leaving the default
                    // typeface in place.
                    Analytics.reportError(view, re.toString())
                } catch (fn: FileNotFoundException) {
                    Analytics.reportError(view, "Falling back to default font. $fn")
                } catch (e: Exception) {
                    Analytics.reportError(view, "Error occurred during applying custom font. $e")

                }
            }
        }

        @JvmStatic
        fun isLightColor(color: String?): Boolean {
            if (!color.isNullOrBlank()) {
                // An unparsable non-blank color throws IllegalArgumentException here, unlike the
                // setters above.
                val colorInt = Color.parseColor(color)
                val red = Color.red(colorInt)
                val green = Color.green(colorInt)
                val blue = Color.blue(colorInt)
                // Example: #808080 gives 128 for each channel, (299 + 587 + 114) × 128 / 1000 =
                // 128, which is light; #7F7F7F gives 127, which is dark.
                val brightness = (299 * red + 587 * green + 114 * blue) / 1000
                return brightness >= 128
            }
            return false
        }

        @JvmStatic
        fun String.toHttpsUrl(): String {
            return when {
                this.isNotEmpty() && !this.startsWith("https://") && !this.startsWith("http://") -> "https://$this"
                this.startsWith("http://") -> this.replace("http://", "https://")
                else -> this
            }
        }

        @JvmStatic
        fun CustomLinkActionTextView.setLinkColor(color: String?) {
            try {
                // A blank color leaves the current link color in place, and a parse failure is
                // reported, not thrown.
                if (!color.isNullOrBlank()) this.setLinkTextColor(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                Analytics.reportError(this, "Text color error: $e")
            } catch (e: Exception) {
                Analytics.reportError(this, "Error occurred during setting text color.")
            }
        }

        @JvmStatic
        fun updateImageVisibility(activity: Activity, dialogArray: List<*>?) {
            if (dialogArray.isCollectionEmpty()) return
            // The screen size is read once per call and reused for every image.
            val screenSize = DeviceInfo.getScreenSize(activity)
            for (`object` in dialogArray!!) {
                if (`object` is ImageBeanGroup) {
                    val imageBeans = `object`.imageBeansFinished

                    if (imageBeans.isCollectionEmpty()) {
                        continue
                    }

                    for (imageBean in imageBeans) {
                        // Index 1 of the screen size is used as the screen height.
                        val screenHeight = screenSize[1]
                        val displayable: DisplayableItem = imageBean.displayable ?: continue
                        val location = IntArray(2)
                        displayable.displayedView.getLocationOnScreen(location)
                        val y = location[1]
                        val x = location[0]

                        // A view at (0, 0) is taken as not yet placed on screen and keeps its
                        // current state.
                        if (x == 0 && y == 0) {
                            continue
                        }

                        // shown from one screen above to two screens below the top
                        if (y > -screenHeight && y < screenHeight * 2 && (y != 0 || x != 0)) {
                            // Example with screenHeight 2000: y = −1500 or 3900 shows the item,
                            // while y = −2500 or 4000 hides it.
                            displayable.show()
                        } else {
                            displayable.hide()
                        }
                    }
                }
            }
        }


        @JvmStatic
        fun setTextColor(textView: TextView, color: String?) {
            color?.run {
                try {
                    if (!isNullOrBlank()) textView.setTextColor(Color.parseColor(this))
                } catch (e: IllegalArgumentException) {
                    Analytics.reportError(textView, "Text color error: $e")
                } catch (e: Exception) {
                    Analytics.reportError(textView, "Error occurred during setting text color.")
                }
            }
        }

        @JvmStatic
        fun setUnderlinedHtml(textView: TextView, text: String?): Unit {
            text?.run {
                // The text is parsed as HTML, so any markup it already contains is interpreted
                // inside the underline.
                val textToHtml = "<u>$this</u>"
                // HtmlCompat with compact mode is used from API 24; older devices use the
                // single-argument Html.fromHtml.
                val spannedText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    HtmlCompat.fromHtml(
                            textToHtml,
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                } else {
                    Html.fromHtml(textToHtml)
                }
                // A null text leaves the view's current text untouched.
                textView.text = spannedText
            }
        }

        @JvmStatic
        fun findChildViewById(id: Int, parent: View): View? {
            // Only the children's subtrees are searched, so the parent itself never matches even
            // if it has the id, and a non-group parent gives null.
            if (parent is ViewGroup) {
                for (i in 0 until parent.childCount) {
                    val childView = parent.getChildAt(i).findViewById<View>(id)
                    // Children are checked in index order, and the first subtree containing the id
                    // wins.
                    if (childView != null) return childView
                }
            }
            return null
        }

        @JvmStatic
        fun JsonPrimitive.toBooleanOrNull(): Boolean? {
            // Only the exact lowercase contents match, so "True" or "1" give null; a string
            // primitive "true" matches as well, because content ignores quoting.
            return when (this.content) {
                "true" -> true
                "false" -> false
                else -> null
            }
        }

        @JvmStatic
        fun <T> compareNullable(a: T?, b: T?): Int where T : Comparable<T> {
            return when {
                // Identity is checked first, so two nulls compare equal; otherwise null sorts
                // before any value.
                a === b -> 0
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }
        }
    }

    /**
     * Repeated runs of frames are cut down so that each repeated block appears at most ten times
     * in a row; traceHash records the latest index at which each frame started a step.
     */
    override fun collapseStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        val traceHash: MutableMap<StackTraceElement, Int> = HashMap<StackTraceElement, Int>()

        val newStackTrace: Array<StackTraceElement?> = arrayOfNulls(stackTrace.size)
        var newPos = 0
        var repeat = 1;

        var i = 0
        while (i < stackTrace.size) {
            val element = stackTrace[i]
            var skip = i
            if (traceHash.containsKey(element)) {
                val firstPos: Int = traceHash[element]!!
                // The distance back to the frame's last occurrence is taken as the length of a
                // possible repeated block.
                val hopingLen = i - firstPos

                var isOk = true

                // check to see if this is just a repeated single line or a larger repeated 'hopping' part
                if (i + hopingLen > stackTrace.size) {
                    // A block that would run past the end of the trace cannot be a full repeat, so
                    // the frame is kept as a normal line.
                    isOk = false
                } else {
                    for (j in 0 until hopingLen) {
                        if (stackTrace[firstPos + j] != stackTrace[i + j]) {
                            isOk = false
                            break
                        }
                    }
                }


                // Example: 15 identical frames in a row; the first is kept, the next nine are
                // copied as blocks of length 1 while repeat climbs to 10, and the last five are
                // skipped, leaving 10.
                if (isOk) {
                    // found a repeated block; keep at most 10 copies of it
                    if (repeat < 10) {
                        // copy the repeated stuff over to the new array
                        System.arraycopy(stackTrace, i, newStackTrace, newPos, hopingLen)

                        // update nextPos and skip & continue
                        newPos += hopingLen
                        repeat++
                    }
                    // The whole block is consumed whether or not it was copied, so blocks beyond
                    // the tenth are dropped.
                    skip += hopingLen - 1
                } else {
                    newStackTrace[newPos++] = stackTrace[i]
                    // A non-matching frame resets the run count, so a later repetition starts
                    // counting from one again.
                    repeat = 1
                }
            } else {
                newStackTrace[newPos++] = stackTrace[i]
                repeat = 1
            }
            // Only the first frame of a consumed block gets its index updated; the other frames in
            // the block keep their older positions.
            traceHash[stackTrace[i]] = i

            // move to the next line
            i = skip + 1
        }

        // something was collapsed: return a copy of just the right size
        if (newPos < stackTrace.size) {
            // The result is trimmed to newPos elements, so it contains no trailing nulls.
            val copy: Array<StackTraceElement?> = arrayOfNulls(newPos)
            System.arraycopy(newStackTrace, 0, copy, 0, newPos)
            @Suppress("UNCHECKED_CAST")
            return copy as Array<StackTraceElement>
        }
        // nothing was collapsed
        return stackTrace
    }

    override fun call(`object`: Any?): Boolean {
        // Null gives false, and any non-null object must be a ParsedResponse or the cast throws.
        return `object` != null && (`object` as ParsedResponse).success
    }

    /**
     * Each call returns a new empty TreeMap, so its keys must be mutually comparable by natural
     * order.
     */
    override fun construct(): Any = TreeMap<Any, Any>()

}
