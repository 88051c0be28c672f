package app.consent.config

import android.app.Activity
import android.content.Context
import android.util.Base64
import android.view.View
import androidx.core.view.y0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.consent2.IabBinder
import app.follow2.AppUtils
import app.forum.ForumManager
import app.util.AppUtil
import app.util.StringUtils
import com.bumptech.glide.load.engine.s_2
import com.bumptech.glide.n_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.network.action.UrlRequester
import com.melvodex.base.network.engine.EngineResponse
import com.melvodex.base.network.engine.EngineUrlBuilder
import glide.request.GlideRequestManager
import java.nio.Buffer
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.reflect.q_2
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.d2_2
import kotlinx.coroutines.f1_2
import kotlinx.coroutines.internal.ThreadContextKt
import kotlinx.coroutines.internal.t_2
import kotlinx.coroutines.v_2
import kotlinx.coroutines.w_2
import kotlinx.coroutines.y1_2
import kotlinx.serialization.KSerializer
import rx.Emitter
import rx.functions.Action1
import rx.functions.Func1
import functions.l_2

open class AppCheck() : r3.b_2, e8.d_2, Func1<Any?, Any?>, y0_2, com.bumptech.glide.manager.g_2, RewardItem,
    k7.e_2, Action1<Any?> {

    constructor(status: ForumStatus?, name: String?, flag: Boolean) : this()

    companion object {

        @JvmField
        var isProboards: Boolean? = null

        @JvmField
        val emptyContinuations: Array<Continuation<*>> = arrayOf()

        @JvmField
        val UNDEFINED = t_2("UNDEFINED")

        @JvmField
        val REUSABLE_CLAIMED = t_2("REUSABLE_CLAIMED")

        @JvmField
        val emptySerializers: Array<KSerializer<*>> = arrayOf()

        // Matches exactly and case-sensitively, so a null str or an empty keys list always gives
        // false.
        @JvmStatic
        fun containsAny(str: String?, vararg keys: String): Boolean {
            return keys.any { it == str }
        }

        @JvmStatic
        fun isProboardsSite(context: Context): Boolean {
            // Computed from the version name on the first call only; later calls return the cached
            // answer and ignore their context.
            if (isProboards == null) {
                isProboards = AppUtil.getAppVersionName(context).equals("proboards", ignoreCase = true)
            }
            return isProboards!!
        }

        @JvmStatic
        fun submitOnboarding(activity: Activity) {
            val forums = ForumManager.Holder.instance.getFilterForums(activity)
            // Melvodex forums go to the front so their ids lead the joined list; they are inserted
            // after filtering, so the filter does not apply to them.
            forums.addAll(0, IabBinder.getMelvodexForums(activity))
            // No forums means no subscription request at all.
            if (forums.size == 0) {
                return
            }
            val forumIds = AppUtils.joinForumIds(forums)
            val url = EngineUrlBuilder.buildUrl(
                activity,
                "https://sso.example/api/onboarding/subscribe",
                true, true, true
            )
            UrlRequester.request(
                activity,
                if (!StringUtils.isEmpty(forumIds)) android.support.v4.media.c_2.d(url, "&data=", forumIds) else url,
                null
            )
        }

        /**
         * Resumes the continuation, dispatching it when needed and honouring the cancellation of its job.
         */
        @JvmStatic
        fun resumeCancellable(onCancellation: l_2?, result: Result<Any?>, continuation: Continuation<Any?>) {
            // Any other continuation is resumed directly with the raw result, with no dispatch or
            // job check.
            if (continuation is kotlinx.coroutines.internal.g_2) {
                val exception = result.exceptionOrNull()
                var cancelled = false
                // A failure is wrapped through v_2; a success is wrapped together with
                // onCancellation only when one is given.
                val state: Any? = if (exception == null) {
                    if (onCancellation != null) {
                        w_2(result.getOrNull(), onCancellation)
                    } else {
                        result.getOrNull()
                    }
                } else {
                    v_2(false, exception)
                }
                val delegate = continuation.g
                val context = continuation.context
                val dispatcher = continuation.f
                // Both fields are set before handing the continuation on, because once handed over
                // it may run on another thread.
                if (dispatcher.isDispatchNeeded(context)) {
                    continuation.h = state
                    continuation.e = 1
                    dispatcher.Y(continuation.context, continuation)
                } else {
                    val eventLoop = y1_2.a()
                    // When the event loop is already running, the continuation is queued on it
                    // instead of resumed here, so nested resumes do not deepen the stack.
                    if (eventLoop.f0()) {
                        continuation.h = state
                        continuation.e = 1
                        eventLoop.c0(continuation)
                    } else {
                        // Every e0(true) here is matched by exactly one b0(true): the inner catch
                        // calls it before rethrowing, and every other path reaches the call after
                        // the try.
                        eventLoop.e0(true)
                        try {
                            val job = continuation.context.get(f1_2.b_2.c)
                            // An inactive job wins over the supplied result: the continuation is
                            // resumed with the job's cause and the result is never delivered.
                            if (job != null && !job.isActive) {
                                val cause = job.o()
                                continuation.a(state, cause)
                                continuation.resumeWith(Result.failure(cause))
                                cancelled = true
                            }
                            if (!cancelled) {
                                val countOrElement = continuation.i
                                val delegateContext = delegate.context
                                val oldValue = ThreadContextKt.c(delegateContext, countOrElement)
                                // The thread context is restored in the finally only when there is
                                // no undispatched record or w0() returns true.
                                val undispatched: d2_2? = if (oldValue !== ThreadContextKt.a) {
                                    CoroutineContextKt.d(delegate, delegateContext, oldValue)
                                } else {
                                    null
                                }
                                try {
                                    delegate.resumeWith(result)
                                } finally {
                                    if (undispatched == null || undispatched.w0()) {
                                        ThreadContextKt.a(delegateContext, oldValue)
                                    }
                                }
                            }
                            while (eventLoop.h0()) {
                            }
                        } catch (e1: Throwable) {
                            // A throwable from the resume is handed to continuation.f; only if
                            // that throws too is the loop released early and the second error
                            // rethrown.
                            try {
                                continuation.f(e1, null)
                            } catch (e2: Throwable) {
                                eventLoop.b0(true)
                                throw e2
                            }
                        }
                        eventLoop.b0(true)
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
        }

        @JvmStatic
        fun processForumList(activity: Activity) {
            val list = IabBinder.getMelvodexForums(activity)
            if (list.size == 0) return
            val instance = ForumManager.Holder.instance
            list.forEach { instance.addForum(it) }
        }

        @JvmStatic
        fun wrap(receiver: c0.i_2): c0.j_2 {
            return c0.j_2(receiver)
        }

        @JvmStatic
        fun getRequestManager(context: Context): GlideRequestManager {
            return com.bumptech.glide.c_2.c(context).f(context) as GlideRequestManager
        }

        @JvmStatic
        fun getRequestManagerForView(view: View): GlideRequestManager {
            val retriever = com.bumptech.glide.c_2.c(view.context)
            val requestManager: n_2
            // When x3.l_2.h() is true, the application context is always used and no fragment
            // lookup takes place.
            if (x3.l_2.h()) {
                requestManager = retriever.f(view.context.applicationContext)
            } else {
                if (view.context == null) {
                    throw NullPointerException("Unable to obtain a request manager for a view without a Context")
                }
                val activity = com.bumptech.glide.manager.m_2.a(view.context)
                if (activity != null) {
                    val frameWaiter = retriever.l
                    if (activity is FragmentActivity) {
                        val viewToSupportFragment = retriever.i
                        // The map is cleared before and after the lookup, so it never keeps views
                        // alive between calls.
                        viewToSupportFragment.clear()
                        com.bumptech.glide.manager.m_2.c(activity.supportFragmentManager.c.f(), viewToSupportFragment)
                        val content = activity.findViewById<View>(android.R.id.content)
                        var fragment: Fragment? = null
                        var current = view
                        // Walks up from the view until a fragment's view matches, the content root
                        // is reached, or the parent is not a View; the nearest enclosing fragment
                        // wins.
                        while (current != content) {
                            fragment = viewToSupportFragment.getOrDefault(current, null)
                            if (fragment != null || current.parent !is View) {
                                break
                            }
                            current = current.parent as View
                        }
                        viewToSupportFragment.clear()
                        if (fragment != null) {
                            // A found fragment without a context throws instead of falling back to
                            // the activity.
                            if (fragment.context == null) {
                                throw NullPointerException("You cannot start a load on a fragment before it is attached or after it is destroyed")
                            }
                            if (x3.l_2.h()) {
                                requestManager = retriever.f(fragment.context!!.applicationContext)
                            } else {
                                if (fragment.activity != null) {
                                    fragment.activity
                                    frameWaiter.b()
                                }
                                val childFragmentManager = fragment.childFragmentManager
                                val context = fragment.context!!
                                requestManager = if (retriever.h.a.containsKey(com.bumptech.glide.g_2::class.java)) {
                                    val glide = com.bumptech.glide.c_2.b(context.applicationContext)
                                    retriever.m.a(
                                        context, glide, fragment.lifecycle, childFragmentManager,
                                        fragment.isVisible
                                    )
                                } else {
                                    retriever.j(context, childFragmentManager, fragment, fragment.isVisible)
                                }
                            }
                        } else {
                            // No fragment around the view means the request manager is tied to the
                            // activity itself.
                            requestManager = retriever.g(activity)
                        }
                    } else {
                        val viewToFragment = retriever.j
                        viewToFragment.clear()
                        retriever.b(activity.fragmentManager, viewToFragment)
                        val content = activity.findViewById<View>(android.R.id.content)
                        var fragment: android.app.Fragment? = null
                        var current = view
                        while (current != content) {
                            fragment = viewToFragment.getOrDefault(current, null)
                            if (fragment != null || current.parent !is View) {
                                break
                            }
                            current = current.parent as View
                        }
                        viewToFragment.clear()
                        if (fragment == null) {
                            requestManager = retriever.e(activity)
                        } else {
                            if (fragment.activity == null) {
                                throw IllegalArgumentException("You cannot start a load on a fragment before it is attached")
                            }
                            if (!x3.l_2.h()) {
                                if (fragment.activity != null) {
                                    fragment.activity
                                    frameWaiter.b()
                                }
                                val childFragmentManager = fragment.childFragmentManager
                                requestManager =
                                    retriever.d(fragment.activity, childFragmentManager, fragment, fragment.isVisible)
                            } else {
                                requestManager = retriever.f(fragment.activity.applicationContext)
                            }
                        }
                    }
                } else {
                    // A context that resolves to no activity falls back to the application
                    // context.
                    requestManager = retriever.f(view.context.applicationContext)
                }
            }
            return requestManager as GlideRequestManager
        }
    }

    /**
     * Encodes the next character in ASCII mode, packing two digits into one codeword
     * or switching to another mode when that is shorter.
     */
    override fun a(context: e8.e_2) {
        var pos = context.f
        val message = context.a
        val length = message.length
        var digitCount: Int
        if (pos < length) {
            var ch = message[pos]
            digitCount = 0
            // Counts the run of consecutive digits from the current position; only whether it
            // reaches two matters below.
            while (ch in '0'..'9' && pos < length) {
                digitCount++
                if (++pos < length) {
                    ch = message[pos]
                }
            }
        } else {
            digitCount = 0
        }
        if (digitCount >= 2) {
            var first = message[context.f].code
            var second = message[context.f + 1].code
            if (first !in 48..57 || second !in 48..57) {
                throw IllegalArgumentException("not digits: " + first.toChar() + second.toChar())
            }
            first -= 48
            second -= 48
            // Two digits become one character: "42" gives 4 * 10 + 2 + 130 = 172, and the position
            // moves past both.
            context.e((second + first * 10 + 130).toChar())
            context.f += 2
            return
        }
        var current = context.b()
        // Modes 1 to 5 only write a marker and set context.g; the position does not move, so the
        // same character is encoded again under the new mode.
        when (val mode = te.c_2.t(message, context.f, 0)) {
            0 -> {
                // When the check passes, a marker is written first and 128 is taken off: a value
                // of 200 is written as 200 - 128 + 1 = 73.
                if (te.c_2.r(current.toChar())) {
                    context.e('\u00eb')
                    current -= 128
                    context.e((current + 1).toChar())
                    context.f++
                    return
                }
                // Otherwise the value is written plus one: 'A' (65) is written as 66.
                context.e((current + 1).toChar())
                context.f++
            }
            1 -> {
                context.e('\u00e6')
                context.g = 1
            }
            2 -> {
                context.e('\u00ef')
                context.g = 2
            }
            3 -> {
                context.e('\u00ee')
                context.g = 3
            }
            4 -> {
                context.e('\u00f0')
                context.g = 4
            }
            5 -> {
                context.e('\u00e7')
                context.g = 5
            }
            else -> throw IllegalStateException("Illegal mode: " + mode)
        }
    }

    override fun b() {}

    override fun c(resource: s_2, options: g3.d_2): s_2 {
        val buffer = (resource.get() as q3.c_2).c.a.a.data.asReadOnlyBuffer()
        val bufferRef = x3.a_2.a
        val safeArray: x3.a_2.b_2? = if (!buffer.isReadOnly && buffer.hasArray()) {
            x3.a_2.b_2(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        val bytes: ByteArray = if (safeArray != null && safeArray.a == 0 && safeArray.b == safeArray.c.size) {
            buffer.array()
        } else {
            val readOnly = buffer.asReadOnlyBuffer()
            // The copy spans position 0 up to the limit, whatever the buffer's current position
            // is.
            val copy = ByteArray(readOnly.limit())
            (readOnly as Buffer).position(0)
            readOnly.get(copy)
            copy
        }
        return n3.b_2(bytes)
    }

    fun readResult(o: Any?): Any? {
        // A null or failed response gives false; a successful one gives the "result" entry, which
        // is null when the key is absent.
        val response = o as EngineResponse?
        return if (response != null && response.isSuccess) {
            (response.response as HashMap<*, *>).get("result") as Boolean?
        } else {
            false
        }
    }

    fun decodeConsentString(tcString: String): pg.c_2? {
        // An empty string is logged and gives null.
        if (tcString.length == 0) {
            q_2.t(this, "Null or empty consent string passed as an argument.")
            return null
        }
        val segments = tcString.split(".")
        // More than four dot-separated segments are rejected before any decoding.
        if (segments.size > 4) {
            q_2.t(this, "Consent string decoding error. Invalid segments size.")
            return null
        }
        var core: Any? = null
        var allowedVendors: Any? = null
        var disclosedVendors: Any? = null
        var publisherTc: Any? = null
        segments.forEachIndexed { index, segment ->
            val bytes: ByteArray? = try {
                // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING; a segment that fails to decode is
                // logged and treated as empty.
                Base64.decode(segment, 11)
            } catch (e: IllegalArgumentException) {
                q_2.t(this, "Invalid base64 string while decoding TC string.")
                null
            } catch (e: Exception) {
                q_2.t(this, "Unknown error occurred while decoding TC string.")
                null
            }
            val section: Any? = if (bytes != null && bytes.size != 0) {
                val reader = pg.a_2(bytes)
                // Type 0 must also give 2 from reader.f(0, 6) to be read as a core segment; types
                // 1 and 2 are read as dh.a_2, and any other type as fh.a_2.
                val segmentType = reader.f(0, 3)
                if (segmentType != 0) {
                    if (segmentType != 1 && segmentType != 2) {
                        fh.a_2(reader)
                    } else {
                        dh.a_2(reader)
                    }
                } else if (reader.f(0, 6) == 2) {
                    ch.a_2(reader)
                } else {
                    q_2.t(this, "Consent string decoding error. Version not supported.")
                    null
                }
            } else {
                null
            }
            if (index == 0) {
                // The first segment must be a core segment; otherwise decoding stops and null is
                // returned from the whole function, since forEachIndexed is inline.
                if (section == null || section !is ch.a_2) {
                    q_2.t(this, "Consent string decoding error. Null or empty consent bytes passed as an argument.")
                    return null
                }
                core = section
            } else if (section is dh.a_2) {
                if (section.a.f(0, 3) == k.d_2.DISCLOSED_VENDORS.ordinal) {
                    disclosedVendors = section
                } else {
                    allowedVendors = section
                }
            } else if (section is fh.a_2) {
                publisherTc = section
            }
        }
        return pg.c_2(
            core!! as ch.b_2,
            allowedVendors as dh.b_2?,
            disclosedVendors as dh.b_2?,
            publisherTc as fh.b_2?
        )
    }

    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }

    override fun onAnimationCancel(view: View) {}

    override fun onAnimationStart(view: View) {}

    /**
     * Throws ClassCastException when o is not an Emitter.
     */
    override fun call(o: Any?) {
        (o as Emitter<*>).onCompleted()
    }
}
