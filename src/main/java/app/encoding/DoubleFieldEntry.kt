/*
 * Writes one set flag bit and then first and second as 16-bit fields, for 33 bits in all.
 */
package app.encoding

import bits.BitWriter

class DoubleFieldEntry(val first: Int, val second: Int) :
    VendorRange {

    override fun getSize(): Int {
        return 33
    }

    override fun write(index: Int, writer: BitWriter): Int {
        var index = index
        writer.setBit(index++)
        writer.writeInt(index, 16, first)
        index += 16
        writer.writeInt(index, 16, second)
        index += 16
        // The returned index is the next free bit: writing from index 10 returns 43.
        return index
    }
}
