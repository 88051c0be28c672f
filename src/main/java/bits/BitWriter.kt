package bits

import consent.ui.UtcDayStart
import tcf.BitReader

/**
 * Writes the fields of a TC string segment into a fixed byte array (bit 0 is the highest bit of
 * the first byte); what it wrote can be read back.
 */
class BitWriter(bytes: ByteArray) : BitReader(bytes) {

    fun setBit(offset: Int) {
        val index = offset / 8
        bytes[index] = (bytes[index].toInt() or (1 shl (7 - offset % 8))).toByte()
    }

    fun clearBit(offset: Int) {
        val index = offset / 8
        bytes[index] = (bytes[index].toInt() and (1 shl (7 - offset % 8)).inv()).toByte()
    }

    fun writeInt(offset: Int, length: Int, value: Int) {
        writeLong(offset, length, value.toLong())
    }

    fun writeLong(offset: Int, length: Int, value: Long) {
        for (i in 0 until length) {
            if ((value shr (length - 1 - i)) and 1L == 1L) setBit(offset + i) else clearBit(offset + i)
        }
    }

    /** A 36-bit time in deciseconds since the epoch. */
    fun writeDate(offset: Int, date: UtcDayStart) {
        writeLong(offset, 36, date.value / 100)
    }

    /** Two letters of six bits each, 'A' being 0. */
    fun writeString(offset: Int, text: String) {
        val upper = text.uppercase()
        writeInt(offset, 6, upper[0] - 'A')
        writeInt(offset + 6, 6, upper[1] - 'A')
    }
}
