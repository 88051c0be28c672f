/*
 * Writes one cleared flag bit and then value as a 16-bit field, for 17 bits in all.
 */
package app.encoding

import bits.BitWriter

class SingleFieldEntry(val value: Int) : VendorRange {

    override fun getSize(): Int {
        return 17
    }

    override fun write(index: Int, writer: BitWriter): Int {
        var index = index
        writer.clearBit(index++)
        writer.writeInt(index, 16, value)
        index += 16
        return index
    }
}
