/*
 * Contract for reading a consent section's raw bytes and its four purpose-ID sets.
 */
package app.consent3

interface RangeConsentSection {

    fun toByteArray(): ByteArray

    fun getPurposes(): HashSet<Int>

    fun getPurposesLI(): HashSet<Int>

    fun getCustomPurposes(): HashSet<Int>

    fun getCustomPurposesLI(): HashSet<Int>
}
