package consent.bits

/**
 * Pairs a segment's raw bytes with the vendor ids it encodes.
 */
interface VendorSegment {
	fun toByteArray(): ByteArray
	fun vendorIds(): HashSet<Int>
}
