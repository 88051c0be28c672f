/*
 * Holds the segments of a TC consent string: decode splits and parses the dot-separated text, and
 * encode turns the core and publisher parts back into text. decode puts the allowed-vendors
 * segment in vendorSegment and the disclosed-vendors segment in legIntSegment. encode writes
 * neither of these, so a decoded string that is encoded again holds only its core and publisher
 * parts.
 */
package consent.tcf

import android.util.Base64
import app.consent3.PublisherTcSegmentEncoder
import app.consent3.RangeConsentSection
import app.exception.SegmentType
import consent.bits.BitVendorSet
import consent.tcstring.TcStringFields
import consent.bits.VendorSegment
import consent.tcstring.TcStringDecoder
import kotlin.reflect.q_2
import tcf.BitReader

/**
 * Any segment may be null, and encode skips the null ones.
 */
class TcString(val fields: TcStringFields?,
               val vendorSegment: VendorSegment?,
               val legIntSegment: VendorSegment?,
               val rangeConsent: RangeConsentSection?) {

    /**
     * The string form: the core segment and, when present, the publisher segment, each base64url
     * encoded without padding, dot separated (the form decode reads).
     */
    fun encode(): String = listOfNotNull(fields?.toByteArray(), rangeConsent?.toByteArray())
        .joinToString(".") { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }

    companion object {
        /**
         * Reads a TC string: a core segment (version 2) first, then optional allowed-vendors,
         * disclosed-vendors and publisher segments, dot separated and base64url encoded. Gives
         * null (logged) for an empty string, more than four segments or an unreadable core.
         */
        fun decode(tcString: String): TcString? {
            // An empty input is rejected before splitting; a string with no dot splits into one
            // segment, which is then read as the core.
            if (tcString.isEmpty()) {
                q_2.logError(this, "Null or empty consent string passed as an argument.")
                return null
            }
            val segments = tcString.split(".")
            // At most four segments are accepted: "a.b.c.d" passes and "a.b.c.d.e" gives null.
            if (segments.size > 4) {
                q_2.logError(this, "Consent string decoding error. Invalid segments size.")
                return null
            }
            var core: TcStringFields? = null
            var allowedVendors: VendorSegment? = null
            var disclosedVendors: VendorSegment? = null
            var publisherTc: RangeConsentSection? = null
            // A segment that is not valid base64, or that decodes to no bytes, gets no reader;
            // after the first segment, such a segment is skipped and the string still decodes.
            segments.forEachIndexed { index, segment ->
                val bytes = try {
                    Base64.decode(segment, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                } catch (e: IllegalArgumentException) {
                    q_2.logError(this, "Invalid base64 string while decoding TC string.")
                    null
                }
                val reader = if (bytes != null && bytes.isNotEmpty()) BitReader(bytes) else null
                // The segment type is the first three bits. In the core those bits are the top of
                // the 6-bit version, so version 2 (000010) reads as type 0 there.
                val type = reader?.readInt(0, 3)
                if (index == 0) {
                    if (reader == null || type != SegmentType.CORE.ordinal || reader.readInt(0, 6) != 2) {
                        q_2.logError(this, "Consent string decoding error. Unreadable core segment.")
                        return null
                    }
                    core = TcStringDecoder(reader)
                } else if (reader != null) when (type) {
                    SegmentType.DISCLOSED_VENDORS.ordinal -> disclosedVendors = BitVendorSet(reader)
                    SegmentType.ALLOWED_VENDORS.ordinal -> allowedVendors = BitVendorSet(reader)
                    SegmentType.PUBLISHER_TC.ordinal -> publisherTc = PublisherTcSegmentEncoder(reader)
                }
            }
            return TcString(core, allowedVendors, disclosedVendors, publisherTc)
        }
    }
}
