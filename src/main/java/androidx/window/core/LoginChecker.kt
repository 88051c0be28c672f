/*
 * Collects stateless helpers on the companion of a class whose instances also act as a gson
 * ObjectConstructor. The helpers cover several areas. IAB consent checks read the default
 * SharedPreferences. Vendor id sets are packed into ranges or read back from a bit stream. Forum
 * JSON and response maps become Sytaria objects. The coroutine starters send start-up failures to
 * the completion. Durations are packed into a Long whose low bit separates the nanosecond form
 * from the millisecond form. The helpers call each other only in a few places: both consent checks
 * call isGdprDisabledOrUnknown, both coroutine starters call dispatcherFailure, and
 * durationFromInt and durationFromLong fall back to durationOfMillis. parseSytaria and
 * buildSytaria also change state outside their return value.
 */
package androidx.window.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.preference.PreferenceManager
import androidx.datastore.preferences.core.c_2
import androidx.room.m_2
import com.google.gson.internal.ObjectConstructor
import com.smaato.soma.internal.requests.gdprutils.SubjectToGdpr
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import consent.ConsentPreferences
import dispatch.ContinuationResumer
import app.encoding.DoubleFieldEntry
import app.encoding.SingleFieldEntry
import app.encoding.VendorRange
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.t_2
import kotlin.coroutines.Continuation
import kotlin.random.Random
import kotlin.reflect.q_2
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import limits.DurationLimits
import org.json.JSONArray
import org.json.JSONObject
import tcf.BitReader
import app.util.JsonObjectReader
import app.util.ResponseMap
import app.util.SytariaUtils

/**
 * A logger that discards its messages and a gson constructor for concurrent maps, together with
 * shared helpers for consent data, forum parsing, coroutines and durations.
 */
class LoginChecker : ObjectConstructor<Any> {

    fun debug(tag: String, message: String) {
        // Messages are discarded.
    }

    /**
     * Every call returns a new, empty map, so no two callers of construct share one map.
     */
    override fun construct(): Any {
        return ConcurrentHashMap<Any, Any>()
    }

    companion object {
        @JvmField
        var firstCachedValue = -1

        @JvmField
        var secondCachedValue = -1

        /**
         * LoginChecker has no per-instance fields, so this one shared instance serves every
         * caller.
         */
        @JvmField
        val INSTANCE = LoginChecker()

        /**
         * Groups consecutive vendor IDs into single and double field entries.
         */
        @JvmStatic
        fun groupConsecutiveVendorIds(vendorIds: Set<Int>): ArrayList<VendorRange> {
            // The run detection below only works if ids ascend. For example, {1,2,3,7,9,10} yields
            // DoubleFieldEntry(1,3), SingleFieldEntry(7) and DoubleFieldEntry(9,10). A set cannot
            // hold duplicates, so adjacent ids always differ.
            val ids: List<Int> = t_2.sorted(vendorIds)
            val ranges = ArrayList<VendorRange>()
            var rangeStart = 0

            // A gap between ids[i-1] and ids[i] closes the run that began at rangeStart. A run of
            // one id becomes a single entry, and a longer run becomes a start/end pair.
            for (i in 1 until ids.size) {
                if (ids[i - 1] + 1 != ids[i]) {
                    ranges.add(
                        if (ids[rangeStart] == ids[i - 1]) SingleFieldEntry(ids[rangeStart])
                        else DoubleFieldEntry(ids[rangeStart], ids[i - 1])
                    )
                    rangeStart = i
                }
            }

            // The loop never closes the last run, so it is added here. An empty set returns an
            // empty list, and {5} returns just SingleFieldEntry(5).
            if (ids.isNotEmpty()) {
                ranges.add(
                    if (ids[rangeStart] == ids[ids.size - 1]) SingleFieldEntry(ids[rangeStart])
                    else DoubleFieldEntry(ids[rangeStart], ids[ids.size - 1])
                )
            }

            return ranges
        }

        /**
         * Reads a 12 bit entry count followed by entries that are either a single 16 bit id or,
         * when the leading bit is set, a 16 bit start and end id of an inclusive range.
         */
        @JvmStatic
        fun readVendorIds(offset: Int, bits: BitReader): LinkedHashSet<Int> {
            // Bits offset to offset+11 hold the count, and the first entry starts at offset+12. A
            // single entry takes 17 bits (flag plus id). A range entry takes 33 bits (flag, start
            // id, end id).
            val count = bits.readInt(offset, 12)
            val vendorIds = LinkedHashSet<Int>()
            var position = offset + 12
            // A count of 0 gives the empty range 1..0, so an empty set is returned.
            for (entry in 1..count) {
                var next = position + 1
                val isRange = bits.readBoolean(position)
                val startId = bits.readInt(next, 16)
                if (isRange) {
                    next += 16
                    val endId = bits.readInt(next, 16)
                    // If startId is greater than endId, this loop adds nothing. Ids already
                    // present are ignored, and the LinkedHashSet keeps first-seen order.
                    for (id in startId..endId) {
                        vendorIds.add(id)
                    }
                } else {
                    vendorIds.add(startId)
                }
                // For a single entry, next is position+1, so the next entry begins 17 bits later.
                // For a range, next was moved 16 further, so the next entry begins 33 bits later.
                position = next + 16
            }
            return vendorIds
        }

        @JvmStatic
        fun Encoder.requireJsonEncoder() {
            // error() throws IllegalStateException, so the caller stops here whenever the encoder
            // is not a JsonEncoder.
            if (this !is JsonEncoder) {
                error("This serializer can be used only with Json format." +
                        "Expected Encoder to be JsonEncoder, got ${this::class}")
            }
        }

        /**
         * Unlike the encoder check, this returns the cast decoder, so callers check the decoder
         * and obtain the JsonDecoder in one step.
         */
        @JvmStatic
        fun Decoder.requireJsonDecoder(): JsonDecoder = this as? JsonDecoder
            ?: error("This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got ${this::class}")

        @JvmStatic
        fun boundsErrorMessage(from: Number, until: Number): String {
            // For example, (5, 5) gives "Random range is empty: [5, 5)."
            return "Random range is empty: [$from, $until)."
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // min is checked before max. For example, clamp(15, 0, 10) returns 10 and clamp(-3, 0,
            // 10) returns 0. If min is greater than max, a value below min still returns min.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun dispatcherFailure(completion: Continuation<*>, e: Throwable) {
            // The completion is failed first, then the same exception is rethrown, so the caller
            // of a coroutine starter sees the failure as well.
            completion.resumeWith(Result.failure(e))
            throw e
        }

        /**
         * Encodes a millisecond count as a duration value; the low bit marks the millisecond unit.
         */
        @JvmStatic
        fun durationOfMillis(millis: Long): Long {
            // For example, 1500 becomes 3001. The nanosecond paths in durationFromInt and
            // durationFromLong shift without adding 1, so their low bit stays 0.
            return (millis shl 1) + 1L
        }

        @JvmStatic
        fun parseSytaria(json: JSONObject?): Sytaria? {
            // A null object parses to null instead of an empty Sytaria.
            if (json == null) {
                return null
            }
            // "sfid" takes precedence over "forum_id", and "name" over "forum_name". The fallback
            // key is read only when the preferred key is absent.
            val sytaria = Sytaria()
            val reader = JsonObjectReader(json)
            if (reader.has("sfid")) {
                sytaria.setSytariaId(reader.getString("sfid"))
            } else {
                sytaria.setSytariaId(reader.getString("forum_id"))
            }
            if (reader.has("name")) {
                sytaria.setName(reader.getString("name"))
            } else {
                sytaria.setName(reader.getString("forum_name"))
            }
            sytaria.setIsSubOnly(reader.getBoolean("sub_only"))
            sytaria.setSubscribe(reader.getBoolean("is_subscribed"))
            sytaria.setDescription(reader.getStringOrDefault("description", ""))
            sytaria.setParentForumName(reader.getString("parent_name"))
            sytaria.setParentForumId(reader.getString("parent_id"))
            sytaria.setCanSubscribe(reader.getBoolean("can_subscribe"))
            sytaria.setUrl(reader.getString("url"))
            sytaria.setIsProtected(reader.getBoolean("is_protected"))
            // This must run before the images block, because the stored-copy lookup parses this
            // id.
            sytaria.setMelvodexForumId(reader.getString("fid"))
            sytaria.setMelvodexForumLogo(reader.getString("flogo_url"))
            sytaria.setMelvodexForumName(reader.getString("fname"))
            val images: JSONArray? = reader.getJSONArray("images")
            // A missing or empty "images" array skips the database lookup entirely.
            if (images != null && images.length() > 0) {
                sytaria.setImagesJSONArrayString(images.toString())
                var forumId = 0
                try {
                    // A non-numeric or missing id leaves forumId at 0, and the lookup below still
                    // runs with 0.
                    forumId = Integer.parseInt(sytaria.getMelvodexForumId())
                } catch (e: NumberFormatException) {
                }
                // Keeps the stored copy's images in sync.
                val storedSytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(forumId, sytaria.getSytariaId())
                // Only the stored copy's image string is replaced and saved. The freshly parsed
                // sytaria itself is not written.
                if (storedSytaria != null) {
                    storedSytaria.setImagesJSONArrayString(sytaria.getImagesJSONArrayString())
                    TkForumDaoCore.getSytariaDao().insertOrReplaceInTx(storedSytaria)
                }
            }
            sytaria.setCanCreatePoll(reader.getBoolean("can_create_poll"))
            return sytaria
        }

        @JvmStatic
        fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val builder = StringBuilder()
            // Styles 0 to 3 pick patterns from longest to shortest. For example, (2, 3) yields
            // "MMM d, yyyy h:mm a". An unknown dateStyle throws before timeStyle is checked.
            val datePattern = when (dateStyle) {
                0 -> "EEEE, MMMM d, yyyy"
                1 -> "MMMM d, yyyy"
                2 -> "MMM d, yyyy"
                3 -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
            builder.append(datePattern).append(" ")
            val timePattern = when (timeStyle) {
                0, 1 -> "h:mm:ss a z"
                2 -> "h:mm:ss a"
                3 -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }
            builder.append(timePattern)
            // The pattern is always built with Locale.US, so month and day names do not follow the
            // device locale.
            return SimpleDateFormat(builder.toString(), Locale.US)
        }

        @JvmStatic
        fun hasStorageConsent(context: Context): Boolean {
            // The order of checks matters. A disabled or unknown GDPR state grants consent before
            // the consent string is even looked at.
            if (isGdprDisabledOrUnknown(context)) {
                return true
            }
            // A missing consent string reads as empty and denies consent.
            if (PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("IABConsent_ConsentString", "")!!.isEmpty()) {
                return false
            }
            if (!ConsentPreferences.isGdprApplicable(context)) {
                return true
            }
            // Purpose 1 alone is not enough; the vendor flag must also be '1'. The length check
            // keeps index 81 in bounds for short or empty strings.
            if (ConsentPreferences.hasPurposeConsent(context, 1)) {
                val vendorConsents = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("IABConsent_ParsedVendorConsents", "")!!
                // Consent flag at position 82 of the parsed vendor string.
                if (vendorConsents.length >= 82 && vendorConsents[81] == '1') {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun hasAdConsent(context: Context): Boolean {
            if (isGdprDisabledOrUnknown(context)) {
                return true
            }
            if (PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("IABConsent_ConsentString", "")!!.isEmpty()) {
                return false
            }
            if (!ConsentPreferences.isGdprApplicable(context)) {
                return true
            }
            // The checks match hasStorageConsent, except that purpose 3 is required in addition to
            // purpose 1.
            if (ConsentPreferences.hasPurposeConsent(context, 1) && ConsentPreferences.hasPurposeConsent(context, 3)) {
                val vendorConsents = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("IABConsent_ParsedVendorConsents", "")!!
                // Consent flag at position 82 of the parsed vendor string.
                if (vendorConsents.length >= 82 && vendorConsents[81] == '1') {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            // A missing connectivity service counts as offline.
            val manager = context.getSystemService("connectivity") as ConnectivityManager? ?: return false
            // getNetworkInfo returns null for network types the device lacks, and that null counts
            // as not connected.
            val wifiInfo: NetworkInfo? = manager.getNetworkInfo(1)
            val wifiConnected = wifiInfo != null && wifiInfo.isConnectedOrConnecting
            val mobileInfo: NetworkInfo? = manager.getNetworkInfo(0)
            val mobileConnected = mobileInfo != null && mobileInfo.isConnectedOrConnecting
            return wifiConnected || mobileConnected
        }

        @JvmStatic
        fun isGdprDisabledOrUnknown(context: Context): Boolean {
            // The stored value is fetched once for each comparison, so the two reads see the
            // preferences as they are at that moment.
            return SubjectToGdpr.CMPGDPRDisabled.value == ConsentPreferences.getSubjectToGdpr(context) ||
                    SubjectToGdpr.CMPGDPRUnknown.value == ConsentPreferences.getSubjectToGdpr(context)
        }

        /**
         * Alternates the characters of both strings; the first may be at most one character longer.
         */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // For example, "abc" and "de" give "adbec". "ab" and "abc" throw, because the
            // difference is -1.
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            for (i in first.indices) {
                builder.append(first[i])
                // When first is one character longer, its last character is appended with no
                // partner.
                if (second.length > i) {
                    builder.append(second[i])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun Random.Default.nextIntInRange(range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            val first = range.first
            val last = range.last
            return when {
                // last+1 is safe here because last is below Int.MAX_VALUE, and the upper bound of
                // nextInt is exclusive.
                last < Int.MAX_VALUE -> nextInt(first, last + 1)
                // When last is Int.MAX_VALUE, the range is shifted down by one and the result
                // shifted back up. For example, 5..MAX draws from 4..MAX-1, and adding 1 gives
                // 5..MAX. Only the full Int range falls through to nextInt().
                first > Int.MIN_VALUE -> nextInt(first - 1, last) + 1
                else -> nextInt()
            }
        }

        /**
         * Builds a sytaria and its children from a response map and adds each one to [result].
         */
        @JvmStatic
        fun buildSytaria(
            map: HashMap<*, *>?,
            status: ForumStatus?,
            parentLevel: Int,
            categoryForumId: String?,
            result: ArrayList<Sytaria>?
        ): Sytaria? {
            // A null map, a map with no "forum_name", or a null status returns null and adds
            // nothing to result.
            if (map != null && map["forum_name"] != null && status != null) {
                val response = ResponseMap(map)
                val sytaria = Sytaria()
                // A top-level call with parentLevel 0 gives level 1, which marks a category. That
                // category's own forum_id becomes the categoryForumId handed down to every
                // descendant.
                val level = parentLevel + 1
                sytaria.setIsCategory(level == 1)
                sytaria.setMelvodexForumLogo(status.melvodexForum.getIconUrl())
                if (level == 1) {
                    sytaria.setCategoryForumId(response.getString("forum_id"))
                } else {
                    sytaria.setCategoryForumId(categoryForumId)
                }
                sytaria.setLevel(level)
                sytaria.setSytariaId(response.getString("forum_id"))
                sytaria.setMelvodexForumId(status.getForumId())
                // A new post is recorded only when status does not already list it for this
                // sytaria.
                if (response.getBoolean("new_post") && !status.checkNewPost(sytaria.getSytariaId())) {
                    status.addNewPostForForum(sytaria.getSytariaId())
                }
                sytaria.setName(response.getString("forum_name"))
                sytaria.setLogoUrl(response.getString("logo_url"))
                // When "can_subscribe" is absent, API level 4 and above means false. Lower levels
                // keep the Sytaria default.
                if (map.containsKey("can_subscribe")) {
                    sytaria.setCanSubscribe(response.getBoolean("can_subscribe"))
                } else if (status.getApiLevel() >= 4) {
                    sytaria.setCanSubscribe(false)
                }
                sytaria.setUrl(map["url"] as String?)
                sytaria.setIsSubOnly(response.getBoolean("sub_only"))
                sytaria.setIsProtected(response.getBoolean("is_protected"))
                sytaria.setDescription(response.getString("description"))
                // Without "subscribe_mode", neither hasNotificationMode nor notificationMode is
                // touched, so both keep their Sytaria defaults.
                if (map.containsKey("subscribe_mode")) {
                    sytaria.setHasNotificationMode(true)
                    sytaria.setNotificationMode(response.getInt("subscribe_mode"))
                }
                sytaria.setSubscribe(response.getBoolean("is_subscribed"))
                sytaria.setForumData(true)
                // The local subscription list is consulted only when the response did not already
                // mark this sytaria as subscribed.
                if (!sytaria.isSubscribe()) {
                    val melvodexForum: MelvodexForum? = status.melvodexForum
                    if (melvodexForum != null) {
                        val subscribed = SytariaUtils.getSubscribedSubforums(melvodexForum.getId())
                        // The response flag is overwritten from the subscribed list only when
                        // m_2.L accepts that list.
                        if (m_2.L(subscribed)) {
                            sytaria.setSubscribe(subscribed.contains(sytaria))
                        }
                    }
                }
                // Children must arrive as an array. Any other non-null type throws
                // ClassCastException.
                val children = map["child"] as Array<*>?
                if (children != null && children.isNotEmpty()) {
                    sytaria.setHasChild(true)
                    for (child in children) {
                        // Each child recurses with this sytaria's level and category id. Because a
                        // parent is added to result only after its children, result lists
                        // descendants before their ancestors.
                        val childForum = buildSytaria(
                            child as HashMap<*, *>?, status, sytaria.getLevel(),
                            sytaria.getCategoryForumId(), result
                        )
                        // These values are set after the child was already added to result. The
                        // list holds the same object, so it sees the parent id and name. A child
                        // that fails the null checks returns null and is skipped.
                        childForum?.setParentForumId(sytaria.getSytariaId())
                        childForum?.setParentForumName(sytaria.getName())
                    }
                }
                // The input map is emptied once it has been fully read, so callers cannot reuse
                // it.
                map.clear()
                (result ?: ArrayList()).add(sytaria)
                return sytaria
            }
            return null
        }

        @JvmStatic
        fun startCoroutineCancellable(block: suspend () -> Any?, completion: Continuation<*>) {
            try {
                // A throwable from creating, intercepting or resuming the coroutine is passed to
                // dispatcherFailure, which fails completion and rethrows.
                val intercepted = c_2.B(c_2.n(block, completion as Continuation<Any?>))
                ContinuationResumer.resumeCancellable(null, Result.success(Unit), intercepted)
            } catch (e: Throwable) {
                dispatcherFailure(completion, e)
            }
        }

        @JvmStatic
        fun startCoroutineCancellableWithReceiver(
            block: suspend (Any?) -> Any?,
            receiver: Any?,
            completion: Continuation<*>,
            onCancellation: ((Throwable) -> Unit)?
        ) {
            try {
                // This works like startCoroutineCancellable, except that receiver is bound to
                // block and onCancellation is handed to the resumer.
                val intercepted = c_2.B(c_2.o(block, receiver, completion as Continuation<Any?>))
                ContinuationResumer.resumeCancellable(onCancellation, Result.success(Unit), intercepted)
            } catch (e: Throwable) {
                dispatcherFailure(completion, e)
            }
        }

        @JvmStatic
        fun durationFromInt(value: Int, unit: DurationUnit): Long {
            // DurationUnit is ordered from nanoseconds upward. For units up to seconds, the value
            // goes straight to the nanosecond form with the low bit 0, skipping the range check
            // that durationFromLong makes.
            return if (unit <= DurationUnit.SECONDS) {
                q_2.convertDuration(value.toLong(), unit, DurationUnit.NANOSECONDS) shl 1
            } else {
                durationFromLong(value.toLong(), unit)
            }
        }

        @JvmStatic
        fun durationFromLong(value: Long, unit: DurationUnit): Long {
            // Largest nanosecond count that is still stored in nanoseconds, expressed in the given unit.
            val maxInUnit = q_2.convertDuration(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
            // Values inside ±maxInUnit become nanoseconds shifted left one bit. Larger magnitudes
            // fall through to the millisecond form.
            if (LongRange(-maxInUnit, maxInUnit).contains(value)) {
                return q_2.convertDuration(value, unit, DurationUnit.NANOSECONDS) shl 1
            }
            // The value is first converted to milliseconds with TimeUnit and clamped by
            // DurationLimits.clampMillis, then tagged with low bit 1 by durationOfMillis.
            return durationOfMillis(
                DurationLimits.clampMillis(DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit()))
            )
        }
    }
}
