package net.torbeto

import app.installations.FidValidator
import kotlin.jvm.internal.s_2
import kotlin.math.min
import kotlin.math.pow
import java.util.concurrent.TimeUnit

/**
 * Class responsible of handling retries in case of server errors.
 * Server error are: Code 429 and 5xx errors
 */
class RetryBackoff {
    @JvmField
    var retryCount: Int = 0
    @JvmField
    var nextRetryTime:Long = 0L
    @JvmField
    val networkClient: FidValidator

    /**
     * Both shared instances are created on first use and reused by every later RetryBackoff.
     */
    init {
        // Lazily creates the shared clock and client instances.
        if (s_2.instance == null) {
            s_2.instance = s_2()
        }
        val clock = s_2.instance
        if (FidValidator.instance == null) {
            FidValidator.instance = FidValidator(clock)
        }
        networkClient = FidValidator.instance!!
    }

    @Synchronized
    fun computeRetryDelay(code: Int):Long {
        // Only 429 and 5xx get exponential backoff; for example, with retryCount 3 the delay is 8
        // plus 0 to 999 ms, capped at 30 minutes.
        if (code == 429 || code in 500..599) {
            // This is a resource limit or transient server error
            // Exponential delay plus up to one second of random jitter.
            val exponentialDelay = 2.0.pow(retryCount) + (Math.random() * 1000.0).toLong()
            return min(exponentialDelay, MAX_BACKOFF_DELAY.toDouble()).toLong()
        } else {
            // Any other code waits 24 hours before the next retry.
            return DEFAULT_RETRY_DELAY
        }
    }

    @Synchronized
    fun isReadyToRetry():Boolean {
        return when {
            retryCount == 0 -> // No errors detected.
                true
            // Retries are allowed only once the current time has passed nextRetryTime.
            System.currentTimeMillis() > nextRetryTime -> // Back-off delay has been reached
                true
            // Otherwise, back-off is active.
            else -> false
        }
    }

    /**
     * Resets the retry count to 0 once a success response is received after an unsuccessful request
     * and backoff strategy
     */
    @Synchronized
    fun reset() {
        // nextRetryTime is left as it is, because isReadyToRetry returns true whenever the count
        // is zero.
        retryCount = 0
    }
    /**
     * Computes the next retry time based on the response code
     */
    @Synchronized
    fun onResponseCode(code: Int) {
        // 401 and 404 reset the backoff the same way a success does, since retrying would not
        // help.
        when (code) {
            in 200..299, 401, 404 -> {
                // Request is successful or unrecoverable hence reset the backoff response
                reset()
            }
            else -> {
                // The count is incremented before the delay is computed, so the first failure uses
                // 2^1.
                retryCount++
                val currentDelay = computeRetryDelay(code)
                nextRetryTime = System.currentTimeMillis() + currentDelay
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_RETRY_DELAY: Long = TimeUnit.HOURS.toMillis(24)
        @JvmField
        val MAX_BACKOFF_DELAY: Long = TimeUnit.MINUTES.toMillis(30)
    }

}
