/*
 * Builds a TC string from properties set one by one. build checks the required properties, works
 * out the bit length of the core segment and allocates a buffer of that size. It then writes
 * fixed-offset fields, followed by vendor consents, vendor legitimate interests and publisher
 * restrictions. When publisherTc is set, a second buffer holds the publisher segment. The sizing
 * pass and the writing pass must agree on the layout, because the buffer is sized before anything
 * is written.
 */
package consent.tcf

import app.exception.NetworkException
import app.exception.SegmentType
import bits.BitWriter
import consent.encoding.encodedMaxId
import app.consent3.PublisherTcSegment
import app.consent3.PublisherTcSegmentEncoder
import consent.tcstring.TcStringDecoder
import consent.ui.UtcDayStart
import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry

class TcStringBuilder {
    /**
     * Both dates are written with writeDate into 36-bit slots, at bits 6 to 41 and 42 to 77.
     */
    var consentRecordCreated: UtcDayStart? = null
    var consentRecordLastUpdated: UtcDayStart? = null
    var cmpId: Int? = null
    var cmpVersion: Int? = null
    var consentScreenId: Int? = null
    /**
     * Written at bit 108 and given the 12 bits up to bit 120, where vendorListVersion starts.
     */
    var consentLanguage: String? = null
    var vendorListVersion: Int? = null
    var tcfPolicyVersion: Int? = null
    var isServiceSpecific: Boolean? = null
    var useNonStandardStacks: Boolean? = null
    /**
     * The id sets are 1-based: id n sets bit start + n - 1, and ids beyond the field width (12
     * special features, 24 purposes) are not written.
     */
    var specialFeaturesOptIn: Set<Int>? = null
    var purposesConsent: Set<Int>? = null
    var purposesLiTransparency: Set<Int>? = null
    var purposeOneTreatment: Boolean? = null
    var publisherCountryCode: String? = null
    var vendorConsents: Set<Int>? = null
    var vendorLegitimateInterests: Set<Int>? = null
    /**
     * A null entry is written as purpose 0, restriction type 0 and no vendor ranges.
     */
    var publisherRestrictions: Set<PublisherRestrictionEntry?>? = null

    /**
     * Optional: when it is null, build makes no publisher segment, and no check covers it.
     */
    var publisherTc: PublisherTcSegment? = null

    /**
     * Encodes the core segment and, when set, the publisher TC segment.
     * @return TcString
     */
    fun build(): TcString {
        // The required properties are checked in order, and the first unset one throws
        // NetworkException before any bit is written.
        consentRecordCreated ?: throw NetworkException("ConsentRecordCreated is not initialized!")

        consentRecordLastUpdated ?: throw NetworkException("ConsentRecordLastUpdated is not initialized!")

        consentLanguage ?: throw NetworkException("ConsentLanguage is not initialized!")

        cmpId ?: throw NetworkException("cmpID is not initialized!")

        cmpVersion ?: throw NetworkException("cmpVersion is not initialized!")

        consentScreenId ?: throw NetworkException("consentScreenID is not initialized!")

        vendorListVersion ?: throw NetworkException("vendorListVersion is not initialized!")

        tcfPolicyVersion ?: throw NetworkException("tcfPolicyVersion is not initialized!")

        useNonStandardStacks ?: throw NetworkException("useNonStandardStacks is not initialized!")

        specialFeaturesOptIn ?: throw NetworkException("specialFeaturesOptIn is not initialized!")

        purposesConsent ?: throw NetworkException("purposesConsent is not initialized!")

        purposesLiTransparency ?: throw NetworkException("purposesLITransparency is not initialized!")

        isServiceSpecific ?: throw NetworkException("isServiceSpecific is not initialized!")

        purposeOneTreatment ?: throw NetworkException("purposeOneTreatment is not initialized!")

        publisherCountryCode ?: throw NetworkException("publisherCountryCode is not initialized!")

        val vendorsList = vendorConsents ?: throw NetworkException("vendorsBitField is not initialized!")

        val vendorLegIntsList = vendorLegitimateInterests ?: throw NetworkException("vendorLegIntsBitField is not initialized!")

        val pubRestrictions = publisherRestrictions?: throw NetworkException(
            "pubRestrictions is not initialized!"
        )

        // The same range lists both size the buffer and, when ranges are chosen, supply the
        // vendors to write, so the two uses stay consistent.
        val vendorsRanges = androidx.window.core.LoginChecker.groupConsecutiveVendorIds(vendorsList)
        val vendorLegIntsRanges = androidx.window.core.LoginChecker.groupConsecutiveVendorIds(vendorLegIntsList)

        // encoded length of the vendor sections, as ranges or as bitfield
        val numVendorsInBitField = vendorsList.encodedMaxId(vendorsRanges)
        // encodedMaxId gives the bit length of each vendor section; it is later compared with the
        // highest id to choose ranges or a bitfield.
        val numVendorLegIntsInBitField = vendorLegIntsList.encodedMaxId(vendorLegIntsRanges)


        //
        // length of the publisher restrictions section
        //

        var pubRestrictionsBits = 12

        // The restrictions section takes 12 bits for the entry count. Each entry adds 12 bits for
        // its range count, the sizes of its ranges and 8 bits for purpose and type. One entry
        // whose ranges take 17 bits adds 12 + 17 + 8 = 37, for 49 in all.
        pubRestrictions.let {
            pubRestrictions.forEach {
                var numVendorsBits = 12

                val pubRestVendorList = it?.vendors ?: emptySet<Int>()
                for (range in androidx.window.core.LoginChecker.groupConsecutiveVendorIds(pubRestVendorList)) {
                    numVendorsBits += range.getSize()
                }

                numVendorsBits += 8
                pubRestrictionsBits += numVendorsBits
            }
        }

        //
        // calculate byte sizes and pad bytes accordingly
        //
        val totalNumBits =
            numVendorsInBitField + 230 + 16 + 1 + numVendorLegIntsInBitField + pubRestrictionsBits

        // 230 is the fixed core up to bit 213 plus the 16-bit highest vendor id and its 1-bit
        // flag; the 16 + 1 are the same two fields for legitimate interests. The byte count rounds
        // up, so 301 bits need 38 bytes.
        val numBytes = totalNumBits / 8 + if ((totalNumBits % 8 == 0)) 0 else 1

        val bitWriter = BitWriter(ByteArray(numBytes))


        //
        // 3 - populate core data
        //

        // always encode version as 2
        bitWriter.writeInt(0, 6, 2)
        bitWriter.writeDate(6, consentRecordCreated!!)
        bitWriter.writeDate(42, consentRecordLastUpdated!!)
        bitWriter.writeInt(78, 12, cmpId!!)
        bitWriter.writeInt(90, 12, cmpVersion!!)
        // consentScreenId and tcfPolicyVersion have 6 bits and hold 0 to 63; cmpId, cmpVersion and
        // vendorListVersion have 12 bits and hold up to 4095.
        bitWriter.writeInt(102, 6, consentScreenId!!)
        bitWriter.writeString(108, consentLanguage!!)
        bitWriter.writeInt(120, 12, vendorListVersion!!)
        bitWriter.writeInt(132, 6, tcfPolicyVersion!!)
        if (isServiceSpecific!!) {
            bitWriter.setBit(138)
        } else {
            bitWriter.clearBit(138)
        }
        if (useNonStandardStacks!!) {
            bitWriter.setBit(139)
        } else {
            bitWriter.clearBit(139)
        }

        var pos = 140

        // Special feature i + 1 goes to bit 140 + i, so feature 1 is bit 140 and feature 12 is bit
        // 151.
        for (i in 0 until 12) {
            val val1 = specialFeaturesOptIn!!.contains(i + 1)
            if (val1) {
                bitWriter.setBit(pos)
            } else {
                bitWriter.clearBit(pos)
            }
            pos++
        }

        // Purpose consents fill bits 152 to 175, and the legitimate-interest transparency bits
        // fill 176 to 199.
        pos = 152
        for (i in 0 until 24) {
            val val1 = purposesConsent!!.contains(i + 1)
            if (val1) {
                bitWriter.setBit(pos)
            } else {
                bitWriter.clearBit(pos)
            }
            pos++
        }

        pos = 176
        for (i in 0 until 24) {
            val val1 = purposesLiTransparency!!.contains(i + 1)
            if (val1) {
                bitWriter.setBit(pos)
            } else {
                bitWriter.clearBit(pos)
            }
            pos++
        }

        // Bit 200 holds the purpose-one treatment flag; the country code then fills bits 201 to
        // 212.
        if (purposeOneTreatment!!) {
            bitWriter.setBit(200)
        } else {
            bitWriter.clearBit(200)
        }
        bitWriter.writeString(201, publisherCountryCode!!)


        //
        // 4 - encode vendor consents
        //

        pos = 213

        // An empty consent set writes 0 as the highest vendor id.
        val maxVendorId = vendorsList.maxOrNull() ?: 0

        bitWriter.writeInt(pos, 16, maxVendorId)
        pos += 16

        val maxVendorsInBitfield = vendorsList.maxOrNull() ?: 0
        // A bitfield is used only when the encoded length equals the highest id, giving one bit
        // per id from 1 up to that id; any other length selects ranges.
        val shouldUseRanges = maxVendorsInBitfield != numVendorsInBitField

        // range metadata:
        if (shouldUseRanges) {
            // A 1 bit marks ranges and is followed by a 12-bit range count; for a bitfield, the
            // else branch writes a single 0 bit.
            bitWriter.setBit(pos)
            pos += 1
            bitWriter.writeInt(pos, 12, vendorsRanges.size)
            pos += 12
        } else {
            bitWriter.clearBit(pos)
            pos += 1
        }

        // encode the vendor ranges or bitfields
        if (shouldUseRanges) {
            for (range in vendorsRanges) {
                // write returns the next free position, so the ranges are laid down back to back.
                pos = range.write(pos, bitWriter)
            }
        } else {
            // Vendor i + 1 goes to the bit at offset i, so vendors {2, 5} give the five bits
            // 01001.
            var i = 0
            while (i < maxVendorsInBitfield) {
                val vendorHasConsent = vendorsList.contains(i + 1)
                if (vendorHasConsent) {
                    bitWriter.setBit(pos)
                } else {
                    bitWriter.clearBit(pos)
                }
                pos++
                i++
            }
        }

        //
        // 5 - encode vendor legitimate interest
        //

        val maxVendorLegIntId = vendorLegIntsList.maxOrNull() ?: 0

        // Legitimate interests repeat the vendor-consent layout: a 16-bit highest id, the range
        // flag, then ranges or a bitfield.
        bitWriter.writeInt(pos, 16, maxVendorLegIntId)
        pos += 16

        val maxVenLegIntsInBitfield = vendorLegIntsList.maxOrNull() ?: 0
        val shouldUseLIRanges = maxVenLegIntsInBitfield != numVendorLegIntsInBitField

        // range metadata:
        if (shouldUseLIRanges) {
            bitWriter.setBit(pos)
            pos += 1
            bitWriter.writeInt(pos, 12, vendorLegIntsRanges.size)
            pos += 12
        } else {
            bitWriter.clearBit(pos)
            pos += 1
        }

        // encode the vendor ranges or bitfields
        if (shouldUseLIRanges) {
            for (range in vendorLegIntsRanges) {
                pos = range.write(pos, bitWriter)
            }
        } else {
            var i = 0
            while (i < maxVenLegIntsInBitfield) {
                val vendorHasConsent = vendorLegIntsList.contains(i + 1)
                if (vendorHasConsent) {
                    bitWriter.setBit(pos)
                } else {
                    bitWriter.clearBit(pos)
                }
                pos++
                i++
            }
        }

        //
        // 6 - encode publisher restrictions
        //

        bitWriter.writeInt(pos, 12, pubRestrictions?.size?: 0)
        pos += 12

        // Each entry writes a 6-bit purpose id, a 2-bit restriction type, a 12-bit range count and
        // then its ranges, matching the sizing loop above.
        pubRestrictions?.let {
            for (restrictionEntry in pubRestrictions) {
                bitWriter.writeInt(
                    pos, 6, restrictionEntry?.purposeId?: 0
                )
                pos += 6

                bitWriter.writeInt(
                    pos, 2,
                    restrictionEntry?.restrictionType?:0
                )
                pos += 2

                // A null entry or null vendors gives an empty set, which writes a range count of
                // 0.
                val pubRestVendorsList = restrictionEntry?.vendors?.toList()?.toSet()?: emptySet()

                val pubRestVendorsRanges = androidx.window.core.LoginChecker.groupConsecutiveVendorIds(pubRestVendorsList)

                bitWriter.writeInt(pos, 12, pubRestVendorsRanges.size)
                pos += 12

                for (range in pubRestVendorsRanges) {
                    pos = range.write(pos, bitWriter)
                }
            }

        }

        val coreSegment = TcStringDecoder(bitWriter)

        var publisherSegmentEncoder: PublisherTcSegmentEncoder? = null
        val privSegment = publisherTc

        if(privSegment != null) {
            // The publisher segment has 3 type bits, 24 purpose bits, 24 legitimate-interest bits
            // and a 6-bit custom count, making 57, plus two bits per custom purpose. For example,
            // 3 custom purposes give 63 bits, which round up to 8 bytes.
            val bitLength = privSegment.numOfCustomPurposes * 2 + 57

            val privBytes =  bitLength / 8 + if ((bitLength % 8 == 0)) 0 else 1

            val privBitWriter = BitWriter(ByteArray(privBytes))

            // encode segment type - 3 bits
            privBitWriter.writeInt(0, 3, SegmentType.PUBLISHER_TC.ordinal)

            pos = 3

            // A null purpose set leaves bits 3 to 26 at zero; pos is then reset so the next field
            // still starts at bit 27.
            privSegment.pubPurposes?.let {
                for (i in 0 until 24) {
                    val val1 = privSegment.pubPurposes!!.contains(i + 1)
                    if(val1) {
                        privBitWriter.setBit(pos)
                    } else {
                        privBitWriter.clearBit(pos)
                    }
                    pos++
                }
            }

            pos = 27

            privSegment.pubPurposesLI?.let {
                for (i in 0 until 24) {
                    val val1 = privSegment.pubPurposesLI!!.contains(i + 1)
                    if(val1) {
                        privBitWriter.setBit(pos)
                    } else {
                        privBitWriter.clearBit(pos)
                    }
                    pos++
                }
            }

            // The custom purpose count sits in bits 51 to 56, so it can be at most 63.
            privBitWriter.writeInt(
                51,
                6,
                privSegment.numOfCustomPurposes
            )

            pos = 57

            privSegment.pubCustomPurposes?.let {
                for (i in 0 until privSegment.numOfCustomPurposes) {
                    val val1 = privSegment.pubCustomPurposes!!.contains(i + 1)
                    if(val1) {
                        privBitWriter.setBit(pos)
                    } else {
                        privBitWriter.clearBit(pos)
                    }
                    pos++
                }
            }

            // Custom legitimate-interest bits follow the custom consent bits, which take one bit
            // per custom purpose whether or not consent is set.
            pos = 57 + privSegment.numOfCustomPurposes

            privSegment.pubCustomPurposesLI?.let {
                for (i in 0 until privSegment.numOfCustomPurposes) {
                    val val1 = privSegment.pubCustomPurposesLI!!.contains(i + 1)
                    if(val1) {
                        privBitWriter.setBit(pos)
                    } else {
                        privBitWriter.clearBit(pos)
                    }
                    pos++
                }
            }

            publisherSegmentEncoder = PublisherTcSegmentEncoder(privBitWriter)
        }

        // The vendor segments are left null, so encode on the result gives only the core and, when
        // set, the publisher segment.
        return TcString(coreSegment, null, null, publisherSegmentEncoder)
    }

}
