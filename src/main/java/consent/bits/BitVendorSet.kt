/*
 * Reads vendor ids out of a bit-packed segment held in a BitReader, whose bytes toByteArray
 * returns as they are.
 */
package consent.bits

import tcf.BitReader

class BitVendorSet(val bits: BitReader) : VendorSegment {

	override fun toByteArray() = bits.bytes

	override fun vendorIds(): HashSet<Int> {
		val vendorIds: HashSet<Int>
		// Bit 19 chooses between the two encodings of the vendor ids
		if (bits.readBoolean(19)) {
			vendorIds = androidx.window.core.LoginChecker.readVendorIds(20, bits)
		} else {
			vendorIds = hashSetOf<Int>()
			val maxVendorId = bits.readInt(3, 16)
			for (i in 20 until maxVendorId + 20) {
				// Bit 20 maps to vendor id 1, so a set bit 22 adds id 3.
				if (bits.readBoolean(i)) vendorIds.add(i - 20 + 1)
			}
		}
		return vendorIds
	}
}
