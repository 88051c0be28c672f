/*
 * Holds the four purpose-ID sets of a publisher TC segment in read-only fields. Equality, hashing
 * and the text form are all built from those sets plus a fixed custom-purpose count. Set
 * comparison goes by content, so two segments with the same IDs in any order are equal.
 */
package app.consent3

/**
 * Bean class to represent publisher TC segment entry in tcstring
 */
class PublisherTcSegment
    (val pubPurposes: Set<Int>,
     val pubPurposesLI: Set<Int>,
     val pubCustomPurposes: Set<Int>,
     val pubCustomPurposesLI: Set<Int>) {
    // Always 0, so it adds the same term to every equality check and every hash.
    val numOfCustomPurposes = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is PublisherTcSegment) {
            return false
        }
        val entry = o
        if (pubPurposes != entry.pubPurposes) {
            return false
        }
        if (pubPurposesLI != entry.pubPurposesLI) {
            return false
        }
        if (numOfCustomPurposes != entry.numOfCustomPurposes) {
            return false
        }
        if (pubCustomPurposes != entry.pubCustomPurposes) {
            return false
        }
        if (pubCustomPurposesLI != entry.pubCustomPurposesLI) {
            return false
        }
        return true
    }

    // Mixes the five fields with the multiplier 31, in the order equals compares them, so equal
    // segments get equal hashes.
    override fun hashCode(): Int {
        var result = pubPurposes.hashCode()
        result = result * 31 + pubPurposesLI.hashCode()
        result = result * 31 + numOfCustomPurposes
        result = result * 31 + pubCustomPurposes.hashCode()
        result = result * 31 + pubCustomPurposesLI.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("PublisherTCEntry").append('(')
        sb.append("pubPurposes=").append(pubPurposes)
        sb.append(", pubPurposesLI=").append(pubPurposesLI)
        sb.append(", numOfCustomPurposes=").append(numOfCustomPurposes)
        sb.append(", pubCustomPurposes=").append(pubCustomPurposes)
        sb.append(", pubCustomPurposesLI=").append(pubCustomPurposesLI)
        sb.append(')')
        return sb.toString()
    }

}
