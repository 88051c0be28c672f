/*
 * Declares per-element encoding calls that mirror ElementDecoder, each keyed by the structure's
 * descriptor and element index, plus shouldEncodeElementDefault and endStructure.
 * AbstractSerialCodec lists it as a supertype but implements none of these, leaving them to its
 * concrete subclasses.
 */
package app.serialization.codec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface ElementEncoder {

    fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean

    /**
     * Has the same signature as ElementDecoder.endStructure, so one override in a subclass serves
     * both interfaces.
     */
    fun endStructure(descriptor: SerialDescriptor)

    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

    /**
     * Unlike its siblings, index and value come before the descriptor, so positional callers must
     * follow this order.
     */
    fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor)

    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor, index: Int,
        serializer: SerializationStrategy<T>, value: T)

    fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<*>, value: Any?)

}
