/*
 * Contract for entries that report their bit size and write themselves, returning the next bit
 * index.
 */
package app.encoding

import bits.BitWriter

interface VendorRange {
    fun getSize(): Int

    fun write(index: Int, writer: BitWriter): Int
}
