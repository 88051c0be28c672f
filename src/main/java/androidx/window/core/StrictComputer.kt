@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.window.core

import androidx.window.core.SpecificationComputer.VerificationMode

/**
 * [SpecificationComputer] for a value that did not meet its specification. Depending on the
 * [VerificationMode] it throws, logs or stays quiet, and it always computes `null`.
 */
internal class StrictComputer<T : Any>(
    private val value: T,
    private val tag: String,
    private val message: String,
    private val logger: Logger,
    private val verificationMode: VerificationMode
) : SpecificationComputer<T>() {

    /**
     * The exception is built once at construction. STRICT throws this same instance on every
     * compute call.
     */
    private val exception: WindowStrictModeException = WindowStrictModeException(createMessage(value, message))
        .apply { setStackTrace(stackTrace.drop(2).toTypedArray()) }

    /**
     * The value has already failed its specification, so further conditions are ignored.
     */
    override fun require(message: String, condition: (T) -> Boolean): SpecificationComputer<T> = this
    override fun compute(): T? {
        return when (verificationMode) {
            VerificationMode.STRICT -> throw exception
            VerificationMode.LOG -> {
                // The message is rebuilt on every LOG call.
                logger.debug(tag, createMessage(value, message))
                null
            }
            VerificationMode.QUIET -> null
        }
    }
}
