package app.consent3

import tcf.BitReader

class PublisherTcSegmentEncoder
/**
 * Constructs new Publisher TC segment encoder
 *
 * @param bits - bit map in tcstring
 */(
    private val bits: BitReader
) : RangeConsentSection {

    override fun toByteArray(): ByteArray {
        return bits.bytes
    }

    override fun getPurposes(): HashSet<Int> {
        val purposes = HashSet<Int>()
        // Bits 3 to 26 hold 24 purpose flags: bit 3 is purpose 1 and bit 26 is purpose 24.
        for(i in 3 until 27){
            if(bits.readBoolean(i)){
                purposes.add(i - 3 + 1)
            }
        }
        return purposes
    }

    override fun getPurposesLI(): HashSet<Int> {
        val purposesLI = HashSet<Int>()
        // Bits 27 to 50 hold the matching 24 legitimate-interest flags, starting from purpose 1.
        for (i in 27 until 51) {
            if (bits.readBoolean(i)) {
                purposesLI.add(i - 27 + 1)
            }
        }
        return purposesLI
    }

    override fun getCustomPurposes(): HashSet<Int> {
        val purposes = HashSet<Int>()
        // The count n comes from the 6 bits at 51, so it ranges 0 to 63. With n = 2, bits 57 and
        // 58 map to purposes 1 and 2.
        val base = 57
        val limit = base + bits.readInt(51, 6)
        for (i in base until limit) {
            if (bits.readBoolean(i)) {
                purposes.add(i - base + 1)
            }
        }
        return purposes
    }

    override fun getCustomPurposesLI(): HashSet<Int> {
        val purposesLI = HashSet<Int>()
        // The n bits after the custom consent bits, from 57 + n to 56 + 2n.
        val base = 57 + bits.readInt(51, 6)
        val limit = base + bits.readInt(51, 6)
        for (i in base until limit) {
            if (bits.readBoolean(i)) {
                purposesLI.add(i - base + 1)
            }
        }
        return purposesLI
    }
}
