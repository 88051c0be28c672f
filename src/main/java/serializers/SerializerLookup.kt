package serializers

import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializerOrNull

/**
 * The serializer of a Kotlin type, looked up in the module (built-in, generated and contextual).
 */
object SerializerLookup {

    /** Null when the type or one of its type arguments has no serializer. */
    @JvmStatic
    fun serializerForKType(module: SerializersModule, type: KType, failOnMissingTypeArgSerializer: Boolean): KSerializer<Any?>? {
        return module.serializerOrNull(type)
    }
}
