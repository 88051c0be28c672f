/*
 * Groups several separate jobs in one open class and its companion: Glide image loading into
 * ImageViews, avatar URL building, a base-40 text encoder, lookup of kotlinx.serialization
 * serializers from Java reflection types, and conversion between plain maps and JSON primitives.
 * The encoder path starts in encode, which turns each character into one or more small values with
 * appendCharValues. It packs every three values into two codewords through encodeTriplet and ends
 * in finishEncoding, which flushes what is left and sets newEncoding to 0. Most image loaders
 * share one pattern: return early when the view's Activity is finishing, then start a Glide
 * request or set a placeholder resource. The companion also holds shared Symbol constants created
 * once when it initializes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "UNCHECKED_CAST")

package app.forum.action

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import app.GlideApp
import app.analytics3.AppEventHandler
import app.avatar2.AvatarDrawable
import app.avatar2.GlideRequestListener
import app.avatar2.ImageLoadCallback
import app.data.json.keys.ExcludedKeys
import kotlinx.serialization.modules.SerializersModule
import app.util.ForumRegistry
import app.util.StringUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaed
import com.google.firebase.auth.MultiFactorInfo
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.engine.ResultConverter
import com.melvodex.base.view.TKAvatarImageView
import com.melvodex.iap.R
import consent.GvlComparator
import encoder.ModeEncoder
import encoder.EncoderState
import glide.request.GlideRequestBuilder
import image.ImageRequest
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.net.URI
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.internal.Symbol
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encodeToString
import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.internal.CharMappings

/**
 * The class declares no instance state, so each method works only on its arguments; encodingMode,
 * appendCharValues and finishEncoding are open hooks of the encoder path.
 */
open class ImageLoader : ResultConverter<Any?>, Lifecycle, ModeEncoder, AppEventHandler {

    constructor()

    /**
     * Validates the fields of an action code response; nothing is stored.
     */
    constructor(response: zzaed) {
        // The values returned by these calls are not kept; construction can only be cut short by
        // the early return or the Precondition checks further down.
        if (response.zzh()) {
            response.zzd()
        } else {
            response.zzc()
        }
        response.zzc()
        // When zzi() is false the constructor returns without mapping the type string or running
        // any check.
        if (!response.zzi()) {
            return
        }
        // Known type names map to 0 through 5; any other string maps to -1.
        val requestType = when (response.zze()) {
            "REVERT_SECOND_FACTOR_ADDITION" -> 5
            "PASSWORD_RESET" -> 0
            "VERIFY_EMAIL" -> 1
            "VERIFY_AND_CHANGE_EMAIL" -> 3
            "EMAIL_SIGNIN" -> 2
            "RECOVER_EMAIL" -> 4
            else -> -1
        }
        // The second mapping reorders the codes; e.g. "EMAIL_SIGNIN" gives 2 and then 4, and an
        // unknown name gives -1 and then 3.
        val operation = when (requestType) {
            0 -> 0
            1 -> 1
            2 -> 4
            3 -> 5
            4 -> 2
            5 -> 6
            else -> 3
        }
        // Operations 4 and 3 skip every check, so the sign-in type and unknown types construct
        // without validation; otherwise at most one branch runs, chosen by zzg, then zzh, then
        // zzf.
        if (operation != 4 && operation != 3) {
            if (response.zzg()) {
                val value = response.zzc()
                val info: MultiFactorInfo? = androidx.room.m_2.Q(response.zzb())
                // Either check throws and aborts construction: checkNotEmpty when the string is
                // null or empty, checkNotNull when info is null.
                Preconditions.checkNotEmpty(value)
                Preconditions.checkNotNull(info)
            } else if (response.zzh()) {
                val first = response.zzd()
                val second = response.zzc()
                Preconditions.checkNotEmpty(first)
                Preconditions.checkNotEmpty(second)
            } else if (response.zzf()) {
                Preconditions.checkNotEmpty(response.zzc())
            }
        }
    }

    /**
     * Reads characters from context.pos onward and buffers their values; the loop ends at end of
     * input, or after a whole triplet when look-ahead prefers another mode.
     */
    override fun encode(context: EncoderState) {
        val buffer = StringBuilder()
        while (context.hasMoreCharacters()) {
            val c = context.currentChar()
            // pos is advanced before anything else, so backtracking further down must decrement it
            // to hand a character back.
            context.pos++
            var lastCharSize = appendCharValues(buffer, c)
            // Every complete triplet of buffered values costs two codewords; e.g. 7 buffered
            // values give 7 / 3 * 2 = 4, and the partial triplet is not counted.
            val unwritten = buffer.length / 3 * 2
            val codewordCount = context.codewordCount() + unwritten
            // symbolInfo is refreshed for the would-be total so that its dataCapacity matches; the
            // !! below relies on updateSymbolInfo leaving it set.
            context.updateSymbolInfo(codewordCount)
            // available is the number of data codewords still free in that symbol, and only the
            // end-of-input trimming reads it.
            val available = context.symbolInfo!!.dataCapacity - codewordCount
            // Trimming happens only once the last character has been read, and the loop always
            // stops afterwards.
            if (!context.hasMoreCharacters()) {
                // steps back over characters that would not fill a whole triplet
                val removed = StringBuilder()
                // With two leftover values and anything other than exactly 2 free codewords, the
                // last character's values are deleted and pos steps back so that character is not
                // consumed here.
                if (buffer.length % 3 == 2 && available != 2) {
                    val length = buffer.length
                    buffer.delete(length - lastCharSize, length)
                    context.pos--
                    lastCharSize = appendCharValues(removed, context.currentChar())
                    // Clearing symbolInfo makes the updateSymbolInfo call in finishEncoding choose
                    // the symbol again for the shorter buffer.
                    context.symbolInfo = null
                }
                // Removal repeats while one value is left over, unless the last character took at
                // most three values and exactly 1 codeword is free; available is not recomputed
                // inside this loop.
                while (buffer.length % 3 == 1 && (lastCharSize <= 3 && available != 1 || lastCharSize > 3)) {
                    val length = buffer.length
                    buffer.delete(length - lastCharSize, length)
                    // After pos-- the current character is the one whose values were just deleted;
                    // measuring it into removed sets lastCharSize for the next round, and removed
                    // itself is never read.
                    context.pos--
                    lastCharSize = appendCharValues(removed, context.currentChar())
                    context.symbolInfo = null
                }
                break
            }
            // Look-ahead is only tried on triplet boundaries, so a mode switch never splits
            // buffered values.
            if (buffer.length % 3 != 0) {
                continue
            }
            // When lookAheadTest from the current position answers something other than
            // encodingMode(), newEncoding becomes 0 and the loop ends with only whole triplets
            // buffered.
            if (GvlComparator.lookAheadTest(context.message, context.pos, encodingMode()) != encodingMode()) {
                context.newEncoding = 0
                break
            }
        }
        // Reached after every exit path, including the end-of-input trimming.
        finishEncoding(context, buffer)
    }

    /**
     * The same object comes back only when it is a HashMap; e.g. a LinkedHashMap passes, while a
     * TreeMap or null gives null.
     */
    override fun convert(result: Any?): Any? {
        return if (result !is HashMap<*, *>) null else result
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    override fun addListener(listener: LifecycleListener) {
        // onStart is called right at registration; no listener is kept, so no later event is ever
        // sent to it.
        listener.onStart()
    }

    override fun forwardEvent(params: Bundle) {
        // The Bundle is not read; the only call asks whether the tag is loggable at level 3
        // (Log.DEBUG), and the answer is dropped.
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    /**
     * Appends the values for [c] to [buffer] and returns how many values were appended.
     */
    open fun appendCharValues(buffer: StringBuilder, c: Char): Int {
        // Single-value characters are space as 3, digits as 4 to 13 and capitals as 14 to 39, each
        // returning 1; e.g. '5' gives 53 - 48 + 4 = 9.
        if (c == ' ') {
            buffer.append('\u0003')
            return 1
        }
        if (c in '0'..'9') {
            buffer.append((c.code - 48 + 4).toChar())
            return 1
        }
        if (c in 'A'..'Z') {
            buffer.append((c.code - 65 + 14).toChar())
            return 1
        }
        // Two-value characters start with a set value 0, 1 or 2 followed by an offset within that
        // set; control characters below space follow 0 as themselves.
        if (c < ' ') {
            buffer.append('\u0000')
            buffer.append(c)
            return 2
        }
        // Set 1 packs three punctuation runs one after another: '!' to '/' become 0 to 14, ':' to
        // '@' become 15 to 21, '[' to '_' become 22 to 26; e.g. '#' (35) gives 1, 2.
        if (c in '!'..'/') {
            buffer.append('\u0001')
            buffer.append((c.code - 33).toChar())
            return 2
        }
        if (c in ':'..'@') {
            buffer.append('\u0001')
            buffer.append((c.code - 58 + 15).toChar())
            return 2
        }
        if (c in '['..'_') {
            buffer.append('\u0001')
            buffer.append((c.code - 91 + 22).toChar())
            return 2
        }
        // The characters from '`' through DEL become 0 to 31 after set value 2; e.g. 'a' (97)
        // gives 2, 1.
        if (c in '`'..'\u007f') {
            buffer.append('\u0002')
            buffer.append((c.code - 96).toChar())
            return 2
        }
        // characters above 127 are written as a prefix followed by the shifted character
        buffer.append("\u0001\u001e")
        // The count is 2 plus whatever the recursion returns for the character minus 128; e.g.
        // char 233 writes 1, 30, then 'i' (105) as 2, 9, and returns 4.
        return appendCharValues(buffer, (c.code - 128).toChar()) + 2
    }

    /**
     * encode compares this with the look-ahead answer; an override changes which answer counts as
     * staying in this mode.
     */
    open fun encodingMode(): Int {
        return 1
    }

    /**
     * Writes the remaining buffered values and hands the context back with encoding mode 0.
     */
    open fun finishEncoding(context: EncoderState, buffer: StringBuilder) {
        // Same estimate as in encode, recomputed because encode may have deleted values and
        // cleared symbolInfo.
        val unwritten = buffer.length / 3 * 2
        val rest = buffer.length % 3
        val codewordCount = context.codewordCount() + unwritten
        context.updateSymbolInfo(codewordCount)
        val available = context.symbolInfo!!.dataCapacity - codewordCount
        // Two leftover values get a zero value to complete the last triplet; e.g. 5 values become
        // 6 and are written as 4 codewords.
        if (rest == 2) {
            buffer.append('\u0000')
            while (buffer.length >= 3) {
                context.encodeTriplet(buffer)
            }
            if (context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe')
            }
        } else if (available == 1 && rest == 1) {
            // With one leftover value and exactly one free codeword, whole triplets are written
            // and the single value is left in the buffer.
            while (buffer.length >= 3) {
                context.encodeTriplet(buffer)
            }
            if (context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe')
            }
            // Stepping pos back means the character behind that leftover value is not counted as
            // consumed.
            context.pos--
        } else {
            // Any other leftover, such as one value with available not equal to 1, throws
            // IllegalStateException.
            if (rest != 0) {
                throw IllegalStateException("Unexpected case. Please report!")
            }
            while (buffer.length >= 3) {
                context.encodeTriplet(buffer)
            }
            if (available > 0 || context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe')
            }
        }
        // Set on every path that does not throw, including the look-ahead exit in encode that
        // already set it.
        context.newEncoding = 0
    }

    companion object {
        @JvmField
        val NONE = Symbol("NONE")

        @JvmField
        val PENDING = Symbol("PENDING")

        /**
         * Property initializers and this init block run in declaration order, so this runs after
         * PENDING and before UNLOCK_FAIL.
         */
        init {
            // this symbol is not kept in a field
            Symbol("LOCK_FAIL")
        }

        @JvmField
        val UNLOCK_FAIL = Symbol("UNLOCK_FAIL")

        @JvmField
        val LOCKED = Symbol("LOCKED")

        @JvmField
        val UNLOCKED = Symbol("UNLOCKED")

        /**
         * Both lock states wrap the LOCKED and UNLOCKED symbols, which declaration order
         * guarantees are already initialized.
         */
        @JvmField
        val EMPTY_LOCKED = kotlinx.coroutines.sync.EmptyLockState(LOCKED)

        @JvmField
        val EMPTY_UNLOCKED = kotlinx.coroutines.sync.EmptyLockState(UNLOCKED)

        /**
         * One shared zero-length array, handed out by toDescriptorArray for null or empty input.
         */
        @JvmField
        val EMPTY_DESCRIPTORS: Array<SerialDescriptor> = arrayOf()

        @JvmStatic
        fun loadWithListener(url: String?, view: ImageView, listener: com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>) {
            // Only a context that is itself an Activity is checked here; a wrapped Activity is
            // not, unlike in loadStyledLetterAvatar.
            if (view.context is Activity && (view.context as Activity).isFinishing) {
                return
            }
            GlideApp.with(view.context).load(ImageRequest(url, 0)).dontAnimate().listener(listener).into(view)
        }

        @JvmStatic
        fun loadLetterAvatar(name: String?, url: String?, view: ImageView?, placeholderRes: Int) {
            // Same as the styled form with no extra text and size 0f.
            loadStyledLetterAvatar(name, url, view, placeholderRes, null, 0.0f)
        }

        /**
         * Loads [url] into [view], or shows a drawable built from [name] when there is no usable url.
         */
        @JvmStatic
        fun loadStyledLetterAvatar(
            name: String?,
            url: String?,
            view: ImageView?,
            placeholderRes: Int,
            extra: String?,
            size: Float
        ) {
            if (view == null) {
                return
            }
            val context = view.context
            if (context is Activity && context.isFinishing) {
                return
            }
            // A wrapping context is unwrapped through baseContext, one level only, before the
            // finishing check.
            if (context is ContextWrapper) {
                val baseContext = context.baseContext
                if (baseContext is Activity && baseContext.isFinishing) {
                    return
                }
            }
            if (view is TKAvatarImageView) {
                view.setCircle(false)
            }
            // The letter drawable exists only when the trimmed name is non-empty, and it is built
            // even when the url path below is taken.
            val drawable = if (name != null && StringUtils.notEmpty(name.trim())) {
                AvatarDrawable(context, name, extra, size)
            } else {
                null
            }
            // The url wins when present, unless a name exists and the url contains "default"; e.g.
            // name "Ann" with a ".../default.png" url shows the letter drawable. When no usable
            // name exists on this path, setImageDrawable(null) clears the view.
            if (!StringUtils.isEmpty(url) && (StringUtils.isEmpty(name) || !url!!.contains("default"))) {
                // Urls containing the fixed icon host substring load at Priority.HIGH; all others
                // load at NORMAL.
                GlideApp.with(context).load(ImageRequest(url, 0)).dontAnimate().placeholder(placeholderRes)
                    .priority(if (url!!.contains("brand-icons.media-host.example")) Priority.HIGH else Priority.NORMAL)
                    .into(view)
            } else {
                view.setImageDrawable(drawable)
            }
        }

        /**
         * Loads a logo; urls without a scheme are loaded over http.
         */
        @JvmStatic
        fun loadLogo(url: String?, view: ImageView?, placeholderRes: Int) {
            var imageUrl = url
            // An empty url or a null view falls through to the placeholder line at the end, which
            // does nothing for a null view.
            if (!StringUtils.isEmpty(imageUrl) && view != null) {
                if (view.context is Activity && (view.context as Activity).isFinishing) {
                    return
                }
                try {
                    if (!StringUtils.isEmpty(imageUrl) && !imageUrl!!.startsWith("http")
                        && StringUtils.isEmpty(URI.create(imageUrl).scheme)
                    ) {
                        if (imageUrl.startsWith("//")) {
                            imageUrl = "http:$imageUrl"
                        } else if (imageUrl.startsWith("://")) {
                            imageUrl = "http$imageUrl"
                        }
                    }
                } catch (e: Exception) {
                    // a url that cannot be parsed is loaded unchanged
                }
                GlideApp.with(view.context).load(ImageRequest(imageUrl, 0)).dontAnimate().placeholder(placeholderRes)
                    .priority(if (imageUrl!!.contains("brand-icons.media-host.example")) Priority.HIGH else Priority.NORMAL)
                    .into(view)
                // Returning here keeps the placeholder line for the cases where no load was
                // started.
                return
            }
            view?.setImageResource(placeholderRes)
        }

        /**
         * Creates the serializer for a Java type using the given module.
         * Returns null when [failOnMissingTypeArgSerializer] is false and a nested serializer cannot be created.
         * @throws IllegalArgumentException when the type is of an unsupported kind
         * @throws IllegalStateException when a generic array has an unsupported component type
         */
        @JvmStatic
        fun createSerializer(
            module: SerializersModule,
            type: Type,
            failOnMissingTypeArgSerializer: Boolean
        ): KSerializer<Any?>? {
            // Each branch either yields a serializer or leaves through return null, and the cast
            // at the end widens the result to KSerializer<Any?>.
            val serializer: KSerializer<*>? = when (type) {
                is GenericArrayType -> {
                    // A wildcard component such as ? extends Foo is replaced by its first upper
                    // bound before lookup.
                    val componentType = type.genericComponentType.let {
                        if (it is WildcardType) it.upperBounds.first() else it
                    }

                    // In strict mode the component goes through c_2.V; otherwise this function
                    // recurses leniently, and a null from that call returns null from the whole
                    // lookup.
                    val elementSerializer = when {
                        failOnMissingTypeArgSerializer -> androidx.datastore.preferences.core.c_2.V(
                            module,
                            componentType
                        )

                        else -> createSerializer(module, componentType, false) ?: return null
                    }

                    // ArraySerializer's element class comes from the raw class of a parameterized
                    // component; any other component kind throws IllegalStateException.
                    val componentClass = when (componentType) {
                        is ParameterizedType -> (componentType.rawType as Class<*>).kotlin
                        is KClass<*> -> componentType
                        else -> throw IllegalStateException("unsupported type in GenericArray: ${componentType::class}")
                    }

                    ArraySerializer(componentClass as KClass<Any>, elementSerializer as KSerializer<Any?>)
                }

                is Class<*> -> {
                    // A plain class goes to c_2.T with no type-argument serializers; an array such
                    // as String[] gives ArraySerializer(String::class, element serializer obtained
                    // for String).
                    if (!type.isArray) androidx.datastore.preferences.core.c_2.T(
                        module,
                        type.kotlin,
                        emptyList<KSerializer<Any?>>()
                    ) else {
                        val componentType = type.componentType

                        val elementSerializer = when {
                            failOnMissingTypeArgSerializer -> androidx.datastore.preferences.core.c_2.V(
                                module,
                                componentType
                            )

                            else -> createSerializer(module, componentType, false) ?: return null
                        }

                        val componentClass = componentType.kotlin
                        ArraySerializer(componentClass as KClass<Any>, elementSerializer as KSerializer<Any?>)
                    }
                }

                is ParameterizedType -> {
                    val rawType = type.rawType as Class<*>

                    // Serializers follow the order of the type arguments, so below index 0 is the
                    // element or key and index 1 the value.
                    val typeArguments = type.actualTypeArguments
                    val elementSerializers: List<KSerializer<Any?>> = if (failOnMissingTypeArgSerializer) {
                        typeArguments.map {
                            androidx.datastore.preferences.core.c_2.V(module, it) as KSerializer<Any?>
                        }
                    } else {
                        // The return null inside map is non-local: it ends createSerializer
                        // itself, so one missing argument makes the whole result null.
                        typeArguments.map {
                            createSerializer(module, it, false) ?: return null
                        }
                    }

                    when {
                        // Set is tested before Collection because every Set is also a Collection
                        // and would otherwise get a ListSerializer; e.g. List<String> gives
                        // ListSerializer over the String serializer.
                        Set::class.java.isAssignableFrom(rawType) -> SetSerializer(elementSerializers[0])
                        List::class.java.isAssignableFrom(rawType) || Collection::class.java.isAssignableFrom(
                            rawType
                        ) -> ListSerializer(
                            elementSerializers[0]
                        )

                        // Map<K, V> uses arguments 0 and 1 as the key and value serializers; the
                        // Map.Entry and Pair cases below follow the same layout.
                        Map::class.java.isAssignableFrom(rawType) -> MapSerializer(
                            elementSerializers[0],
                            elementSerializers[1]
                        )

                        Map.Entry::class.java.isAssignableFrom(rawType) -> MapEntrySerializer(
                            elementSerializers[0],
                            elementSerializers[1]
                        )

                        Pair::class.java.isAssignableFrom(rawType) -> PairSerializer(
                            elementSerializers[0],
                            elementSerializers[1]
                        )

                        // Only the Triple case reads a third type argument.
                        Triple::class.java.isAssignableFrom(rawType) -> TripleSerializer(
                            elementSerializers[0],
                            elementSerializers[1],
                            elementSerializers[2]
                        )

                        else -> {
                            // Other generic classes first try n_2.serializerOrNull with the
                            // argument serializers; a result that is not a KSerializer falls back
                            // to c_2.T with the same list.
                            val preparedSerializerList = elementSerializers.map { it }
                            val rawClass = rawType.kotlin
                            val entrySerializer = kotlin.jvm.internal.n_2.serializerOrNull(
                                rawClass,
                                *preparedSerializerList.toTypedArray()
                            ) as? KSerializer<*>

                            entrySerializer ?: androidx.datastore.preferences.core.c_2.T(
                                module,
                                rawType.kotlin,
                                preparedSerializerList
                            )
                        }
                    }
                }

                is WildcardType -> {
                    val upperBounds = type.upperBounds
                    // The first upper bound is resolved in strict mode whatever the caller asked
                    // for; e.g. ? extends Number becomes the lookup for Number.
                    createSerializer(
                        module,
                        upperBounds.first(),
                        true
                    )
                }

                else -> throw IllegalArgumentException(
                    "typeToken should be an instance of Class<?>, GenericArray, ParametrizedType or WildcardType, but actual type is $type ${type::class}"
                )
            }
            return serializer as KSerializer<Any?>?
        }

        @JvmStatic
        fun throwSerializerNotFound(type: KClass<*>) {
            // Always throws; simpleName is null for anonymous classes, and the message then shows
            // 'null'.
            throw SerializationException(
                "Serializer for class '${type.simpleName}' is not found.\nMark the class as @Serializable or provide the serializer explicitly."
            )
        }

        @JvmStatic
        fun <T> singletonSet(element: T): Set<T> = java.util.Collections.singleton(element)

        @JvmStatic
        fun <T> setOfElements(vararg elements: T): Set<T> {
            // Empty input gives emptySet(); otherwise toSet keeps first-seen order and drops
            // duplicates, e.g. (a, b, a) gives {a, b}.
            return if (elements.isNotEmpty()) elements.toSet() else emptySet()
        }

        /**
         * Packs the first three buffered values into two codewords and removes them from [sb].
         */
        @JvmStatic
        fun EncoderState.encodeTriplet(sb: StringBuilder) {
            // Values v1, v2 and v3 become v1*1600 + v2*40 + v3 + 1, split into two chars; e.g. 14,
            // 15, 16 give 23017, written as 89 and 233. Values from appendCharValues are at most
            // 39, so the sum stays at or below 64000 and the high char at or below 250.
            val value = sb[0].code * 1600 + sb[1].code * 40 + sb[2].code + 1
            val high = (value / 256).toChar()
            val low = (value % 256).toChar()
            data.append(String(charArrayOf(high, low)))
            // Three deletions at index 0 drop the consumed triplet; sb needs at least three
            // values, otherwise sb[2] throws, which is why callers loop while length >= 3.
            sb.deleteCharAt(0)
            sb.deleteCharAt(0)
            sb.deleteCharAt(0)
        }

        /**
         * Wraps each value in a [JsonPrimitive]; strings, numbers and booleans keep their kind,
         * anything else is stored as its string form.
         */
        @JvmStatic
        fun map2JsonElement(data: Map<String, Any?>): LinkedHashMap<String, JsonElement> {
            val map = LinkedHashMap<String, JsonElement>()
            for (key in data.keys) {
                // Only String, Int, Long and Boolean keep their JSON kind; e.g. a Double 1.5
                // becomes the string "1.5", and a null value becomes the string "null".
                when (val value = data[key]) {
                    is String -> map[key] = JsonPrimitive(value)
                    is Int -> map[key] = JsonPrimitive(value)
                    is Long -> map[key] = JsonPrimitive(value)
                    is Boolean -> map[key] = JsonPrimitive(value)
                    else -> map[key] = JsonPrimitive(value.toString())
                }
            }
            return map
        }

        /**
         * Converts JSON values back to strings, longs, ints or booleans, skipping the excluded keys.
         */
        @JvmStatic
        fun mapJson2Primitive(data: Map<String, JsonElement?>): LinkedHashMap<String, Any> {
            val map = LinkedHashMap<String, Any>()
            // Keys listed in ExcludedKeys.KEYS are dropped before any value is looked at.
            val keys = data.keys.filter { it !in ExcludedKeys.KEYS }
            for (key in keys) {
                val element = data[key]
                // Checks run in the order string, long, int, boolean, fallback, and the first
                // match wins; string content is the encoded JSON text with every double quote
                // removed, e.g. "\"abc\"" is stored as abc.
                if (element != null && androidx.room.m_2.C(element).isString) {
                    map[key] = Json.Default.encodeToString(element).replace("\"", "")
                    continue
                }
                // A numeric primitive such as 42 is stored as the Long 42, parsed from its encoded
                // text.
                if (element != null && androidx.room.m_2.C(element).content.toLongOrNull() != null) {
                    map[key] = Json.Default.encodeToString(element).toLong()
                    continue
                }
                if (element != null && androidx.room.m_2.C(element).content.toIntOrNull() != null) {
                    map[key] = Json.Default.encodeToString(element).toInt()
                    continue
                }
                // When m_2.z gives a non-null result, toBoolean turns the encoded text into true
                // only when it equals "true", ignoring case.
                if (element != null && androidx.room.m_2.z(androidx.room.m_2.C(element)) != null) {
                    map[key] = Json.Default.encodeToString(element).toBoolean()
                    continue
                }
                // A key whose value is null reaches this line, and the !! throws
                // NullPointerException.
                map[key] = Json.Default.encodeToString(element!!).replace("\"", "")
            }
            return map
        }

        @JvmStatic
        fun elementNames(descriptor: SerialDescriptor): Set<String> {
            // CachedNames descriptors return their stored set directly; others get a fresh HashSet
            // of every element name, sized to the element count.
            if (descriptor is CachedNames) {
                return descriptor.serialNames
            }
            val set = HashSet<String>(descriptor.elementsCount)
            val count = descriptor.elementsCount
            for (i in 0 until count) {
                set.add(descriptor.getElementName(i))
            }
            return set
        }

        @JvmStatic
        fun tokenClassOf(c: Char): Byte {
            // Only characters below '~' index CHAR_TO_TOKEN; '~' and everything above return 0.
            return if (c < '~') CharMappings.CHAR_TO_TOKEN[c.code] else 0
        }

        @JvmStatic
        fun toDescriptorArray(list: List<SerialDescriptor>?): Array<SerialDescriptor> {
            // takeUnless treats null and empty the same way, so both return the shared
            // EMPTY_DESCRIPTORS instead of a new array.
            val descriptors = list.takeUnless { it.isNullOrEmpty() }?.toTypedArray()
            return descriptors ?: EMPTY_DESCRIPTORS
        }

        @JvmStatic
        fun loadActivityAvatar(activity: Activity, view: ImageView, url: String?) {
            // Uses plain Glide.with(activity) without a finishing check; centerInside scales the
            // image to fit inside the view.
            val request = com.bumptech.glide.Glide.with(activity)
                .asDrawable().load(url).placeholder(R.drawable.default_avatar)
            request.centerInside().into(view)
        }

        @JvmStatic
        fun loadResource(context: Context, resId: Int, placeholderRes: Int, view: ImageView) {
            // The finishing check uses the view's context, while the request manager is built from
            // the context that was passed in.
            if (view.context is Activity && (view.context as Activity).isFinishing) {
                return
            }
            val requestManager = GlideApp.with(context)
            requestManager.asDrawable().load(resId).placeholder(placeholderRes).into(view)
        }

        @JvmStatic
        fun loadUri(uri: Uri?, view: ImageView) {
            if (view.context is Activity && (view.context as Activity).isFinishing) {
                return
            }
            // GlideApp.with(view) ties the request to the view's Fragment or Activity; no
            // placeholder is set.
            GlideApp.with(view).load(uri).into(view)
        }

        @JvmStatic
        fun loadAvatarWithCallback(url: String?, view: ImageView, callback: ImageLoadCallback<android.graphics.drawable.Drawable>) {
            if (view.context is Activity && (view.context as Activity).isFinishing) {
                return
            }
            GlideApp.with(view).asDrawable().load(url).placeholder(R.drawable.default_avatar)
                .listener(GlideRequestListener(callback)).into(view)
        }

        @JvmStatic
        fun loadUriWithoutAnimation(context: Context, uri: Uri?, view: ImageView) {
            if (view.context is Activity && (view.context as Activity).isFinishing) {
                return
            }
            GlideApp.with(context).load(uri).placeholder(0).dontAnimate().into(view)
        }

        /**
         * Builds the avatar url of a user on the forum, or "" when the forum has no avatar support or url.
         */
        @JvmStatic
        fun getAvatarUrl(status: ForumStatus?, userId: String?): String {
            // A null status, no avatar support or an empty forum url each give "".
            if (status == null) {
                return ""
            }
            if (!status.config.isSupportAvatar) {
                return ""
            }
            val url = status.melvodexForum.url
            if (StringUtils.isEmpty(url)) {
                return ""
            }
            // A slash is added only when missing; e.g. url "base", folder "api", ext "php" and
            // userId "7" give "base/api/avatar.php?user_id=7", and a null userId is appended as
            // "null".
            return StringBuilder(if (!url.endsWith("/")) "$url/" else url)
                .append(status.melvodexForum.folder).append("/avatar.").append(status.melvodexForum.ext)
                .append("?user_id=").append(userId).toString()
        }

        @JvmStatic
        fun getForumAvatarUrl(forum: MelvodexForum, userId: String?): String {
            val url = forum.url
            if (StringUtils.isEmpty(url)) {
                return ""
            }
            return StringBuilder(if (!url.endsWith("/")) "$url/" else url).append(forum.folder)
                .append("/avatar.").append(forum.ext).append("?user_id=").append(userId).toString()
        }

        @JvmStatic
        fun <T> hashSetOfElements(vararg elements: T): HashSet<T> = hashSetOf(*elements)

        @JvmStatic
        fun classifierAsKClass(type: KType): KClass<*> {
            val classifier = type.classifier
            // Only KClass classifiers pass; a type-parameter classifier such as T throws
            // IllegalStateException.
            if (classifier !is KClass<*>) {
                throw IllegalStateException("Only KClass supported as classifier, got $classifier")
            }
            return classifier
        }

        /**
         * Resolves the KClass of this type; parameterized, wildcard and generic array types resolve to
         * their raw type, first upper bound and component type.
         * @throws IllegalArgumentException when cannot be converted to the kotlin class
         */
        @JvmStatic
        fun Type.toKClass(): KClass<*> = when (this) {
            is KClass<*> -> this
            is Class<*> -> this.kotlin
            is ParameterizedType -> rawType.toKClass()
            is WildcardType -> upperBounds.first().toKClass()
            is GenericArrayType -> genericComponentType.toKClass()
            else -> throw IllegalArgumentException("typeToken should be an instance of Class<?>, GenericArray, ParametrizedType or WildcardType, but actual type is $this ${this::class}")
        }

        @JvmStatic
        fun loadImage(url: String?, view: ImageView?, placeholderRes: Int) {
            // Same fall-through rule as loadLogo, but the url is loaded as given, without scheme
            // rewriting or priority.
            if (!StringUtils.isEmpty(url) && view != null) {
                if (view.context is Activity && (view.context as Activity).isFinishing) {
                    return
                }
                GlideApp.with(view.context).load(ImageRequest(url, 0)).dontAnimate().placeholder(placeholderRes)
                    .into(view)
                return
            }
            view?.setImageResource(placeholderRes)
        }

        /**
         * Loads a user's avatar, building the url from the forum when none is given.
         */
        @JvmStatic
        fun loadUserAvatar(forumId: Int, userId: String?, url: String?, view: ImageView?, defaultRes: Int) {
            var avatarUrl = url
            // A url is built from the forum only when none was given, forumId is non-zero and
            // userId is non-empty and not "0"; if the registry has no status for the forum, the
            // url stays empty.
            if (StringUtils.isEmpty(avatarUrl) && forumId != 0 && StringUtils.notEmpty(userId)
                && !"0".equals(userId, ignoreCase = true)
            ) {
                val status = ForumRegistry.Holder.instance.getForumStatus(forumId)
                if (status != null) {
                    avatarUrl = getAvatarUrl(status, userId)
                }
            }
            if (StringUtils.isEmpty(avatarUrl)) {
                // With no url the default resource is shown; view must be non-null on this path or
                // the !! throws, although loadAvatar itself accepts null.
                view!!.setImageResource(defaultRes)
            } else {
                loadAvatar(forumId, defaultRes, view, avatarUrl!!)
            }
        }

        @JvmStatic
        fun loadAvatar(forumId: Int, defaultRes: Int, view: ImageView?, url: String) {
            if (view == null) {
                return
            }
            if (view.context is Activity && (view.context as Activity).isFinishing) {
                return
            }
            // Unlike the other ImageRequest loaders, which pass 0, this one passes its forumId;
            // priority follows the same icon-host rule.
            val request = GlideApp.with(view.context).load(ImageRequest(url, forumId))
                .priority(if (url.contains("brand-icons.media-host.example")) Priority.HIGH else Priority.NORMAL)
                .placeholder(defaultRes)
            request.centerInside().into(view)
        }
    }
}
