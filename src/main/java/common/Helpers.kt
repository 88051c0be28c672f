/*
 * Builds and throws the SerializationException for a polymorphic subtype with no registered
 * serializer. Its Nothing return type lets callers use the call as an expression.
 */
package common

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException

/**
 * Errors of the polymorphic serializer lookup.
 */
object Helpers {

    @JvmStatic
    fun throwSubtypeNotRegistered(subClassName: String, baseClass: KClass<*>): Nothing {
        throw SerializationException(
            "Serializer for subclass '$subClassName' is not found in the polymorphic scope of '${baseClass.simpleName}'.\n" +
                "Check if class with serial name '$subClassName' exists and serializer is registered in a corresponding SerializersModule."
        )
    }
}
