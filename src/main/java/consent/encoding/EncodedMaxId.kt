package consent.encoding

import app.encoding.VendorRange

/**
 * The bits a vendor section needs after its header: the max id as a bit field, or the range list
 * (12-bit count plus its entries) when that is shorter.
 */
fun Set<Int>.encodedMaxId(ranges: List<VendorRange>): Int {
    val maxId = maxOrNull() ?: 0
    var rangeLength = 12
    for (range in ranges) {
        rangeLength += range.getSize()
    }
    return minOf(maxId, rangeLength)
}
