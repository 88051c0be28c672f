/*
 * The holder object looks up Throwable.addSuppressed(Throwable) by reflection once, the first time
 * it is used. addSuppressed calls that method to attach one exception to another, and does nothing
 * if the lookup found no match. newRandom returns a FallbackThreadLocalRandom, and subclasses can
 * override either method.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.exceptions

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

/**
 * Adds suppressed exceptions through reflection and supplies the default [Random].
 */
open class SuppressedExceptions {

    object SuppressedMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var addSuppressed: Method? = null
            var i = 0
            val methodsSize = methods.size
            while (i < methodsSize) {
                val method = methods[i]
                // A method matches only if it has exactly one parameter of type Throwable; for any
                // other parameter count the if-expression yields null and the comparison fails.
                if (method.name == "addSuppressed"
                        && (if (method.parameterTypes.size == 1) method.parameterTypes[0] else null) == Throwable::class.java) {
                    addSuppressed = method
                    break
                }
                i++
            }
            addSuppressedMethod = addSuppressed
            // Looked up, but the result is not kept
            methods.firstOrNull { it.name == "getSuppressed" }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Method.invoke wraps any exception thrown by addSuppressed, such as adding an exception
        // to itself, in an InvocationTargetException.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun newRandom(): Random {
        return FallbackThreadLocalRandom()
    }
}
