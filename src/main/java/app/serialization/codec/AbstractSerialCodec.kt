package app.serialization.codec

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonConfiguration

/**
 * 定义对 Object 的 encode / decode 操作
 *
 */
abstract class AbstractSerialCodec: Decoder, ElementDecoder, Encoder, ElementEncoder {

    /**
     * No state to clear at this level.
     */
    override fun reset() {
        //do nothing
    }

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        //sub class maybe override it if need
        return decodeDouble();
    }

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        //sub class maybe override it if need
        return decodeShort();
    }

    /**
     * previousValue is ignored, so a decoded value replaces rather than merges with any earlier
     * one.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T {
        //sub class maybe override it if need
        return decodeSerializableValue(deserializer);
    }

    override fun decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<*>,
        previousValue: Any?
    ): Any? {
        // Skips the not-null check when the descriptor is nullable; otherwise a false mark
        // decodes null instead of a value.
        return if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
            decodeSerializableValue(deserializer)
        } else {
            decodeNull()
        }
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        //sub class maybe override it if need
        return decodeFloat();
    }

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        //sub class maybe override it if need
        return decodeChar();
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        //sub class maybe override it if need
        return decodeLong();
    }

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        //sub class maybe override it if need
        return decodeByte();
    }

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        //sub class maybe override it if need
        return decodeBoolean();
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        //sub class maybe override it if need
        return decodeInt();
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        //sub class maybe override it if need
        return decodeString();
    }

    /**
     * Tag stack for nested structures; push and pop must stay paired.
     */
    abstract fun popTag()

    abstract fun pushTag()

    abstract fun initJsonConfig(configuration: JsonConfiguration)

    abstract fun findPolymorphicEncoder(value: Any, type: KClass<*>): KSerializer<*>

    abstract fun findSerializerWithArgs(
        type: KClass<*>,
        typeArgs: List<*>
    ): KSerializer<out Any>?


    abstract fun findPolymorphicDecoder(
        decoder: String,
        baseClass: KClass<*>
    ): DeserializationStrategy<*>


    /**
     * Must return true when a non-null value follows, as the nullable element decode relies on it.
     */
    abstract override fun decodeNotNullMark(): Boolean

    abstract override fun decodeNull(): Nothing?

    abstract override fun beginStructure(descriptor: SerialDescriptor): Nothing

    abstract override fun decodeBoolean(): Boolean

    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeChar(): Char

    abstract override fun decodeFloat(): Float

    abstract override fun decodeDouble(): Double

    abstract override fun decodeInt(): Int

    abstract override fun decodeString(): String

    abstract override fun decodeLong(): Long

    abstract override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T

}
