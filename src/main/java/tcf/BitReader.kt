package tcf

import consent.ui.UtcDayStart

/**
 * Reads the fields of a TC string segment: bit 0 is the highest bit of the first byte.
 */
open class BitReader(val bytes: ByteArray) {

    fun readBoolean(offset: Int): Boolean {
        val index = offset / 8
        if (index >= bytes.size) return false
        return (bytes[index].toInt() shr (7 - offset % 8)) and 1 == 1
    }

    /** An unsigned number of length bits (at most 31). */
    fun readInt(offset: Int, length: Int): Int {
        var value = 0
        for (i in 0 until length) {
            value = (value shl 1) or (if (readBoolean(offset + i)) 1 else 0)
        }
        return value
    }

    fun readLong(offset: Int, length: Int): Long {
        var value = 0L
        for (i in 0 until length) {
            value = (value shl 1) or (if (readBoolean(offset + i)) 1L else 0L)
        }
        return value
    }

    /** A 36-bit time in deciseconds since the epoch. */
    fun readDate(offset: Int): UtcDayStart = UtcDayStart(readLong(offset, 36) * 100)

    /** Two letters of six bits each, 0 being 'A'. */
    fun getSixBitString(offset: Int): String {
        val first = readInt(offset, 6)
        val second = readInt(offset + 6, 6)
        return "" + ('A' + first) + ('A' + second)
    }
}
