/*
 * Holds two consent flags, with equality and hash based on both.
 */
package consent2

class PublisherConsent(val givenConsent: Boolean, val givenLegIntConsent: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublisherConsent) return false

        if (givenConsent != other.givenConsent) return false
        return givenLegIntConsent == other.givenLegIntConsent
    }

    override fun hashCode(): Int {
        // The hash combines the flags as 31*a+b, with each flag as 0 or 1. The four cases give 0,
        // 1, 31 and 32.
        var result = if (givenConsent) 1 else 0
        result = 31 * result + if (givenLegIntConsent) 1 else 0
        return result
    }

    override fun toString(): String {
        return "PublisherConsent(givenConsent=$givenConsent, givenLegIntConsent=$givenLegIntConsent)"
    }
}
