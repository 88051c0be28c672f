/*
 * Declares per-element decoding calls, each given the structure's descriptor and element index,
 * plus structure control and getCodec. AbstractSerialCodec implements it and forwards each
 * primitive and serializable element call to the matching whole-value decode, ignoring descriptor,
 * index and previousValue. Its reset does nothing.
 */
package app.serialization.codec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

interface ElementDecoder {

    /**
     * AbstractSerialCodec does not implement this, so it is left to its concrete subclasses.
     */
    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    fun endStructure(descriptor: SerialDescriptor)

    fun getCodec(): AbstractSerialCodec

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T?): T

    fun decodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<*>, previousValue: Any?): Any?

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    fun reset()
}
