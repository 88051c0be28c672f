/*
 * Builds a ColorStateList from a selector XML resource, reading each direct item child's color,
 * alpha and lStar attributes and its state flags. An alpha other than 1 scales the item's alpha.
 * An lStar in 0..100 replaces its color with one searched in CAM16 space to have that L* near the
 * base hue and chroma. A color that references another color resource file is parsed recursively,
 * and that list's default color is used. createFromXml only seeks the first start tag,
 * createFromXmlInner does all parsing, and typedValue is a per-thread scratch value reused across
 * items.
 */
package app.color

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.util.Xml
import androidx.core.R
import androidx.window.core.LoginChecker
import java.io.IOException
import kotlin.jvm.internal.n_2
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import os.BuildVersion

object ColorStateListInflater {
    @JvmStatic
    @Throws(XmlPullParserException::class, IOException::class)
    fun createFromXml(
        r: Resources, parser: XmlResourceParser, theme: Resources.Theme?
    ): ColorStateList {
        val attrs = Xml.asAttributeSet(parser)
        var type = 0
        // Skips everything before the first start tag, stopping early at end of document.
        while (parser.next().also { type = it } != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) { // Seek parser to start tag.
        }
        // An empty document or one with no elements ends here with an exception.
        if (type != XmlPullParser.START_TAG) {
            throw XmlPullParserException("No start tag found")
        }
        return createFromXmlInner(r, parser, attrs, theme)
    }

    @JvmStatic
    @Throws(XmlPullParserException::class, IOException::class)
    fun createFromXmlInner(
        r: Resources, parser: XmlResourceParser, attrs: AttributeSet, theme: Resources.Theme?
    ): ColorStateList {
        // The root must be a selector, and any other tag throws with the parser's position.
        val name = parser.name
        if (name != "selector") {
            throw XmlPullParserException("${parser.positionDescription}: invalid color state list tag $name")
        }
        // Starts with room for 20 items, and the arrays grow below when full.
        var colors = IntArray(20)
        var stateSets = arrayOfNulls<IntArray>(20)
        var listSize = 0
        var type = 0
        // Only tags exactly one level below the selector count as items. For example, with the
        // selector at depth 1, items sit at depth 2, and the selector's own end tag at depth 1
        // ends the loop.
        val innerDepth = parser.depth + 1
        while (parser.next().also { type = it } != XmlPullParser.END_DOCUMENT) {
            val depth = parser.depth
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break
            }
            // Skips text, end tags, tags nested deeper than an item, and sibling tags not named
            // item.
            if (type != XmlPullParser.START_TAG || depth > innerDepth || parser.name != "item") {
                continue
            }
            // With a theme, theme attribute references in the item are resolved. Without one, only
            // the raw attribute values are read.
            val a: TypedArray = if (theme == null) {
                r.obtainAttributes(attrs, R.styleable.ColorStateListItem)
            } else {
                theme.obtainStyledAttributes(
                    attrs, R.styleable.ColorStateListItem, 0, 0
                )
            }
            var baseColor: Int
            // Returns -1 when the color is written as a literal rather than a resource reference.
            val baseColorResId = a.getResourceId(R.styleable.ColorStateListItem_android_color, -1)
            if (baseColorResId != -1) {
                // Reuses one TypedValue per thread instead of allocating one per item.
                var value = typedValue.get()
                if (value == null) {
                    value = TypedValue()
                    typedValue.set(value)
                }
                // With resolveRefs true, the reported type is that of the final resource after
                // following references.
                r.getValue(baseColorResId, value, true)
                // A non-color type means the reference points at a file, such as another selector.
                // That file is parsed with the same theme, and its default color is taken. Any
                // failure falls back to a.getColor with magenta as the default.
                if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
                    baseColor = try {
                        val xmlParser = r.getXml(baseColorResId)
                        createFromXml(r, xmlParser, theme).defaultColor
                    } catch (e: Exception) {
                        a.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA)
                    }
                } else {
                    baseColor = a.getColor(
                        R.styleable.ColorStateListItem_android_color, Color.MAGENTA
                    )
                }
            } else {
                // Magenta marks an item whose color attribute is missing.
                baseColor = a.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA)
            }
            var alphaMod = 1f
            // android:alpha takes precedence over the non-android alpha, and with neither, the
            // factor 1 leaves the color untouched.
            if (a.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
                alphaMod = a.getFloat(R.styleable.ColorStateListItem_android_alpha, 1f)
            } else if (a.hasValue(R.styleable.ColorStateListItem_alpha)) {
                alphaMod = a.getFloat(R.styleable.ColorStateListItem_alpha, 1f)
            }
            val lStarMod: Float
            // android:lStar is read only on S and later. Otherwise, and when it is absent, the
            // non-android lStar is used, with -1 when missing, which lies outside 0..100 and so
            // disables the lStar step.
            if (BuildVersion.isAtLeastS()){
                if (a.hasValue(R.styleable.ColorStateListItem_android_lStar)) {
                    lStarMod = a.getFloat(R.styleable.ColorStateListItem_android_lStar, -1f)
                } else{
                    lStarMod = a.getFloat(R.styleable.ColorStateListItem_lStar, -1f)
                }
            }
            else {
                lStarMod = a.getFloat(R.styleable.ColorStateListItem_lStar, -1f)
            }
            // All typed attribute reads are done before this point, because the array must not be
            // used after recycle.
            a.recycle()

            // Parse out the state specs for this item.
            val numAttrs = attrs.attributeCount
            // Sized for the worst case where every attribute is a state, then trimmed to j entries
            // below.
            var stateSpec = IntArray(numAttrs)
            var i = 0
            var j = 0
            while (i < numAttrs) {
                val stateResId = attrs.getAttributeNameResource(i)
                when {
                    // The color, alpha and lStar attributes describe the color, not a state, so
                    // they are left out of the state spec.
                    stateResId == android.R.attr.color -> {}
                    stateResId == android.R.attr.alpha -> {}
                    stateResId == R.attr.alpha -> {}
                    stateResId == R.attr.lStar -> {}
                    stateResId == android.R.attr.lStar -> {}
                    else -> {
                        // A true state is stored as its positive id and a false one as the negated
                        // id. For example, state_pressed="false" becomes
                        // -android.R.attr.state_pressed, which requires the state to be off.
                        stateSpec[j++] = if (attrs.getAttributeBooleanValue(i, false)) stateResId else -stateResId
                    }
                }
                i++
            }
            // An item with no state attributes gets an empty set, which matches every state.
            stateSpec = StateSet.trimStateSet(stateSpec, j)

            // Apply alpha and lStar modifiers if a
            // complementary attribute was provided.
            var baseAlpha = alphaMod != 1f
            // An lStar in 0..100 triggers the rewrite even when alpha is left at 1.
            baseAlpha = baseAlpha || lStarMod in 0f..100f
            // finally, modify the color if required
            if (baseAlpha) {
                // Rounds to nearest: 0.5 * 255 + 0.5 = 128. The clamp caps factors above 1, for
                // example 2 * 255 = 510 becomes 255.
                val colorAlpha = (alphaMod * Color.alpha(baseColor) + .5f).toInt()
                val modifiedAlpha = LoginChecker.clamp(colorAlpha, 0, 0xFF)

                val finalColor = when {
                    // An lStar outside 0..100 leaves the RGB of the base color unchanged, so only
                    // alpha is applied.
                    lStarMod !in 0f .. 100f -> baseColor
                    else -> {
                        val lstar = lStarMod
                        val baseCam = Cam16.fromInt(baseColor)
                        val viewingConditions = CamViewingConditions.defaultConditions
                        var maxChroma = baseCam.chroma
                        // Near-gray bases (chroma below 1) and lStar values that round to 0 or
                        // 100, such as 99.6, skip the search and use n_2.intFromLStar directly.
                        if (maxChroma < 1.0 || Math.round(lstar).toDouble() <= 0.0 || Math.round(lstar).toDouble() >= 100.0) {
                            n_2.intFromLStar(lstar)
                        } else {
                            // fromInt already yields hues in 0..360, so these bounds only matter
                            // if that changes.
                            var hue = baseCam.hue
                            if (hue < 0) {
                                hue = 0f
                            } else if (hue > 360) {
                                hue = 360f
                            }
                            // Binary search over chroma, and within it over lightness, for a color
                            // with the requested L* that keeps the base hue.
                            var minChroma = 0.0f
                            // The first pass tries the base color's own chroma, and later passes
                            // bisect between 0 and that chroma.
                            var chroma = maxChroma
                            var bestCam: Cam16? = null
                            var preciseMatch = true
                            var out: Int? = null
                            // The outer loop narrows the chroma range until it is under 0.4 wide.
                            while (abs(minChroma - maxChroma) >= 0.4f) {
                                var bestDeltaL = 1000.0f
                                var bestDeltaE = 1000.0f
                                var left = 0.0f
                                var right = 100.0f
                                var lstarMatch: Cam16? = null
                                // The inner loop bisects J from 0 to 100 until the interval is
                                // under 0.01, looking for a candidate whose measured L* hits the
                                // target.
                                while (abs(left - right) > 0.01f) {
                                    val mid = (right - left) / 2.0f + left
                                    val argb = Cam16.fromLch(mid, chroma, hue).toInt(viewingConditions)
                                    val red = n_2.linearized(Color.red(argb))
                                    val green = n_2.linearized(Color.green(argb))
                                    val blue = n_2.linearized(Color.blue(argb))
                                    val yRow = n_2.SRGB_TO_XYZ[1]
                                    // Computes relative luminance from the second row of
                                    // n_2.SRGB_TO_XYZ over linearized channels, then L* with the
                                    // linear segment below 0.008856. For example, Y = 0.18 gives
                                    // cbrt 0.5646 * 116 - 16 ≈ 49.5.
                                    val relativeY = (red * yRow[0] + green * yRow[1] + blue * yRow[2]) / 100.0f
                                    val actualL = if (relativeY <= 0.008856452f) {
                                        relativeY * 903.2963f
                                    } else {
                                        Math.cbrt(relativeY.toDouble()).toFloat() * 116.0f - 16.0f
                                    }
                                    val deltaL = abs(lstar - actualL)
                                    // A candidate within 0.2 of the target L* is accepted only if
                                    // its round-tripped CAM16 values stay within 1 of the same
                                    // color projected back onto the requested hue. That distance
                                    // is computed as 1.41 * d^0.63. Later accepted candidates
                                    // replace earlier ones.
                                    if (deltaL < 0.2f) {
                                        val cam = Cam16.fromInt(argb)
                                        val projectedVc = Cam16.fromLch(cam.lightness, cam.chroma, hue)
                                        val dLstar = cam.brightness - projectedVc.brightness
                                        val dM = cam.aStar - projectedVc.aStar
                                        val dS = cam.bStar - projectedVc.bStar
                                        val deltaE = (sqrt((dS * dS + (dM * dM + dLstar * dLstar)).toDouble()).pow(0.63) * 1.41).toFloat()
                                        if (deltaE <= 1f) {
                                            bestDeltaE = deltaE
                                            lstarMatch = cam
                                            bestDeltaL = deltaL
                                        }
                                    }
                                    // The search stops early only on an exact match in both L* and
                                    // color distance.
                                    if (bestDeltaL == 0.0f && bestDeltaE == 0.0f) {
                                        break
                                    }
                                    // L* rises with J, so a too-dark candidate moves the lower
                                    // bound up.
                                    if (actualL < lstar) {
                                        left = mid
                                    } else {
                                        right = mid
                                    }
                                }
                                // If the base chroma itself yields a match, that color is used at
                                // once. Otherwise bisection starts at the midpoint of 0 and the
                                // base chroma.
                                if (preciseMatch) {
                                    if (lstarMatch != null) {
                                        out = lstarMatch.toInt(viewingConditions)
                                        break
                                    }
                                    chroma = (maxChroma - minChroma) / 2.0f + minChroma
                                    preciseMatch = false
                                } else {
                                    // A chroma with no match lowers the ceiling, and one with a
                                    // match is remembered and raises the floor. For example, a
                                    // base chroma of 40 tries 40, then 20, and if 20 matches it
                                    // tries 30, and so on.
                                    if (lstarMatch == null) {
                                        maxChroma = chroma
                                    } else {
                                        bestCam = lstarMatch
                                        minChroma = chroma
                                    }
                                    chroma = (maxChroma - minChroma) / 2.0f + minChroma
                                }
                            }
                            // Falls back to the best lower-chroma match, then to n_2.intFromLStar(lstar).
                            out ?: when (bestCam) {
                                null -> n_2.intFromLStar(lstar)
                                else -> bestCam.toInt(viewingConditions)
                            }
                        }
                    }
                }
                // The computed alpha replaces the top byte, because colors from toInt and
                // intFromLStar carry their own alpha that is discarded here.
                val modifiedColor = (modifiedAlpha shl 24) or (finalColor and 0xffffff)
                baseColor = modifiedColor
            }
            // Capacity doubles when full, so the first growth from 20 slots goes to 40.
            if (listSize + 1 > colors.size) {
                val newSize = if (listSize <= 4) 8 else listSize * 2
                val newColors = IntArray(newSize)
                System.arraycopy(colors, 0, newColors, 0, listSize)
                colors = newColors
            }
            colors[listSize] = baseColor
            if (listSize + 1 > stateSets.size) {
                val newSize = if (listSize <= 4) 8 else listSize * 2
                // Creates the larger array through reflection with the same component type as the
                // current one, then copies the filled slots.
                @Suppress("UNCHECKED_CAST") val newStateSets = java.lang.reflect.Array.newInstance(
                    stateSets.javaClass.componentType!!, newSize
                ) as Array<IntArray?>
                System.arraycopy(stateSets, 0, newStateSets, 0, listSize)
                stateSets = newStateSets
            }
            stateSets[listSize] = stateSpec
            listSize++
        }
        // Copies into exact-size arrays, so a selector with no items yields a ColorStateList with
        // empty arrays.
        val colorArray = IntArray(listSize)
        // Every copied slot was filled at stateSets[listSize], so the non-null cast holds for all
        // listSize entries.
        val stateSetArray = arrayOfNulls<IntArray>(listSize) as Array<IntArray>
        System.arraycopy(colors, 0, colorArray, 0, listSize)
        System.arraycopy(stateSets, 0, stateSetArray, 0, listSize)
        return ColorStateList(stateSetArray, colorArray)
    }
    /**
     * One TypedValue per thread. A nested parse at createFromXml reuses the same instance, after
     * the outer item has finished reading its type.
     */
    @JvmField
    val typedValue = ThreadLocal<TypedValue?>()

}
