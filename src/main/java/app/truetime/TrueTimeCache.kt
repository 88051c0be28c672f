/*
 * Keeps one untyped cache value and reads it as whatever each method needs. cacheTrueTimeInfo
 * treats it as a SharedPrefsTimeStore and saves three long values taken from an NtpState.
 * transform treats it as Resources to wrap a Bitmap resource in a lazily built BitmapDrawable. The
 * Int constructor fills it with a main-looper Handler. Because each method casts cache to its own
 * type, the value given must suit the methods later called on the instance.
 */
package app.truetime

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import kotlin.reflect.q_2
import com.bumptech.glide.load.Options
import transcode.ResourceTranscoder
import truetime.NtpState
import truetime.SharedPrefsTimeStore
import truetime.TimeStore
import java.lang.reflect.InvocationTargetException

class TrueTimeCache(cache: Any?) :
    CacheHolder, ResourceTranscoder<Bitmap, BitmapDrawable> {

    /**
     * Shared by every method; set from the primary constructor's argument, or to a Handler by the
     * Int constructor.
     */
    override var cache: Any? = null

    init {
        this.cache = cache
    }

    /**
     * Leaves cache null, so cacheTrueTimeInfo returns early after reporting the cache unavailable.
     */
    constructor() : this(null)

    /**
     * Holds an asynchronous handler on the main looper, unless [mode] is 1.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    constructor(mode: Int) : this(null) {
        if (mode != 1) {
            val mainLooper = Looper.getMainLooper()
            val handler: Handler
            // From API 28 Handler.createAsync exists; on older versions reflection reaches the
            // Handler(Looper, Callback, boolean) constructor with the flag set to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                handler = Handler.createAsync(mainLooper)
            } else {
                // Access, instantiation and lookup failures fall back to a plain Handler. An
                // exception thrown inside the constructor is unwrapped: a RuntimeException or
                // Error is rethrown as is, and any other cause is wrapped in a RuntimeException.
                handler = try {
                    Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                        .newInstance(mainLooper, null, true)
                } catch (e: IllegalAccessException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainLooper)
                } catch (e: InstantiationException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainLooper)
                } catch (e: NoSuchMethodException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainLooper)
                } catch (e: InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    if (cause is Error) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
            }
            // When mode is 1 this is skipped and cache stays null.
            cache = handler
        }
    }

    fun cacheTrueTimeInfo(sntpClient: NtpState) {
        if (isCacheUnavailable()) {
            return
        }

        val sntpTime: Long = sntpClient.sntpTime.get()
        val deviceUptime: Long = sntpClient.deviceUptime.get()
        // Boot time is derived by subtraction: sntpTime 1000000 and deviceUptime 250000 give
        // bootTime 750000. The saves below cast cache to SharedPrefsTimeStore, so any other
        // TimeStore throws ClassCastException.
        val bootTime = sntpTime - deviceUptime
        q_2.logDebug(
            this,
            "Caching true time info to disk sntp [" + sntpTime + "] device [" + deviceUptime + "] boot [" + bootTime + ']'
        )
        ((cache as TimeStore?)!! as SharedPrefsTimeStore)
            .saveLong(
                CACHED_BOOT_TIME, bootTime)
        ((cache as TimeStore?)!! as SharedPrefsTimeStore)
            .saveLong(
                CACHED_DEVICE_UPTIME, deviceUptime)
        ((cache as TimeStore?)!! as SharedPrefsTimeStore)
            .saveLong(
                CACHED_SNTP_TIME, sntpTime)
    }

    override fun transform(
        resource: Resource<Bitmap>?,
        options: Options?
    ): Resource<BitmapDrawable>? {
        // Options are ignored. A null resource returns null, and any other resource needs a
        // non-null Resources in cache, or `res!!` throws.
        val res = cache as Resources?
        return if (resource == null) {
            null
        } else {
            LazyBitmapDrawableResource.obtain(res!!, resource)
        }
    }

    fun isCacheUnavailable(): Boolean {
        // Only null is checked here; a non-null cache that is not a TimeStore makes this cast
        // throw instead.
        if ((cache as TimeStore?) == null) {
            q_2.logError(
                this,
                "Cannot use disk caching strategy for TrueTime. CacheInterface unavailable"
            )
            return true
        }
        return false
    }

    /**
     * The keys under which cacheTrueTimeInfo saves its values; renaming one leaves values saved
     * under the old key behind.
     */
    companion object {
        private const val CACHED_BOOT_TIME = "com.selmemex.mobilesdk.truetime.cached_boot_time"
        private const val CACHED_DEVICE_UPTIME = "com.selmemex.mobilesdk.truetime.cached_device_uptime"
        private const val CACHED_SNTP_TIME = "com.selmemex.mobilesdk.truetime.cached_sntp_time"
    }
}
