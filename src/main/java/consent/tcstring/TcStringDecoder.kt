/*
 * Reads fields of a consent string from a BitReader at fixed bit positions, recomputing every
 * value on each property access with no caching. Header fields sit at constant offsets. The vendor
 * consent section follows a variable-length section read by publisherRestrictionIds, so its start
 * comes from publisherRestrictionsOffset. publisherRestrictionEntries also needs the length of the
 * vendor consent section, so one access can decode earlier sections again. Id-set getters report
 * 1-based ids.
 */
package consent.tcstring

import androidx.window.core.LoginChecker
import tcf.BitReader
import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry
import consent.ui.UtcDayStart
import app.encoding.VendorRange

class TcStringDecoder(val bits: BitReader) : TcStringFields {
  override val tcfPolicyVersion: Int
    get() = bits.readInt(132, 6)

  override val created: UtcDayStart
    get() = bits.readDate(6)

  override val lastUpdated: UtcDayStart
    get() = bits.readDate(42)

  override val cmpId: Int
    get() = bits.readInt(78, 12)

  override val cmpVersion: Int
    get() = bits.readInt(90, 12)

  override val consentScreen: Int
    get() = bits.readInt(102, 6)

  override val consentLanguage: String
    get() = bits.getSixBitString(108).lowercase()

  override val vendorListVersion: Int
    get() = bits.readInt(120, 12)

  override val usesNonStandardStacks: Boolean
    get() = bits.readBoolean(139)

  /**
   * A set bit at 140 + k adds id k + 1, e.g. set bits 140 and 145 give {1, 6}.
   */
  override val specialFeatureOptIns: HashSet<Int>
    get() {
      val result = HashSet<Int>()
      (140..151).forEach { offset ->
        if (bits.readBoolean(offset)) {
          result.add(offset - 140 + 1)
        }
      }
      return result
    }

  override val purposeConsents: HashSet<Int>
    get() {
      val result = HashSet<Int>()
      (152..175).forEach { offset ->
        if (bits.readBoolean(offset)) {
          result.add(offset - 152 + 1)
        }
      }
      return result
    }

  override val purposeLegitimateInterests: HashSet<Int>
    get() {
      val result = HashSet<Int>()
      (176..199).forEach { offset ->
        if (bits.readBoolean(offset)) {
          result.add(offset - 176 + 1)
        }
      }
      return result
    }

  override val isServiceSpecific: Boolean
    get() = bits.readBoolean(138)

  /**
   * The flag bit after the 16-bit value picks the encoding: set means ranges decoded from the next
   * bit on, clear means the 16-bit value is a bitfield length, e.g. 3 with only the second bit set
   * yields {2}.
   */
  override val vendorConsents: HashSet<Int>
    get() {
      val vendorOffset = publisherRestrictionsOffset + 16 + 1
      return if (bits.readBoolean(publisherRestrictionsOffset + 16)) {
        LoginChecker.readVendorIds(vendorOffset, bits) as HashSet<Int>
      } else {
        val result = HashSet<Int>()
        val lastOffset = bits.readInt(publisherRestrictionsOffset, 16) + vendorOffset
        (vendorOffset until lastOffset).forEach { offset ->
          if (bits.readBoolean(offset)) {
            result.add(offset - vendorOffset + 1)
          }
        }
        result
      }
    }

  override val publisherRestrictionIds: HashSet<Int>
    get() {
      // Same layout as vendorConsents but at fixed positions: 16-bit value at 213, flag at 229,
      // ids from 230.
      return if (bits.readBoolean(229)) {
        LoginChecker.readVendorIds(230, bits) as HashSet<Int>
      } else {
        val result = HashSet<Int>()
        val lastOffset = bits.readInt(213, 16) + 230
        (230 until lastOffset).forEach { offset ->
          if (bits.readBoolean(offset)) {
            result.add(offset - 230 + 1)
          }
        }
        result
      }
    }

  override val publisherRestrictionEntries: HashSet<PublisherRestrictionEntry>
    get() {
      val result = HashSet<PublisherRestrictionEntry>()
      // Finds how many bits the vendor consent section spans, so the restriction list can be
      // located after it; range encoding decodes vendorConsents again to estimate it.
      val vendorSectionLength =
          if (bits.readBoolean(publisherRestrictionsOffset + 16)) {
            val vendorIds = vendorConsents
            val vendorRangeList = LoginChecker.groupConsecutiveVendorIds(vendorIds)
            val maxId = vendorIds.maxOrNull() ?: 0
            // A range-encoded section is never longer than its encoded ranges
            var rangeLength = 12
            for (range in vendorRangeList as ArrayList<VendorRange>) {
              rangeLength += range.getSize()
            }
            minOf(maxId, rangeLength)
          } else {
            bits.readInt(publisherRestrictionsOffset, 16)
          }
      // This holds a bit offset: the restriction list starts after the 16-bit value, the flag and
      // the vendor section, and opens with a 12-bit record count.
      val publisherRestrictionEntry = publisherRestrictionsOffset + 16 + 1 + vendorSectionLength
      val numPublisherRestrictions = bits.readInt(publisherRestrictionEntry, 12)
      var startOffset = publisherRestrictionEntry + 12
      (1..numPublisherRestrictions).forEach {
        val purposeId = bits.readInt(startOffset, 6)
        val restrictionType = bits.readInt(startOffset + 6, 2)
        // Each record holds a 6-bit purpose, a 2-bit type and a 12-bit entry count, followed by
        // entries of 17 bits for one id or 33 bits for a range.
        val numEntries = bits.readInt(startOffset + 6 + 2, 12)
        val vendorEntries = mutableSetOf<Int>()

        startOffset = startOffset + 6 + 2 + 12
        (1..numEntries).forEach {
          val isRangeEntry = bits.readBoolean(startOffset)
          val startVendorId = bits.readInt(startOffset + 1, 16)
          if (isRangeEntry) {
            val endVendorId = bits.readInt(startOffset + 1 + 16, 16)
            // A reversed range adds no ids but still skips its 33 bits.
            if (startVendorId <= endVendorId) {
              (startVendorId..endVendorId).forEach { vendorEntries.add(it) }
            }
            startOffset += 1 + (16 * 2)
          } else {
            vendorEntries.add(startVendorId)
            startOffset += 1 + 16
          }
        }

        result.add(
            PublisherRestrictionEntry(
                purposeId,
                restrictionType,
                vendorEntries,
            ),
        )
      }
      return result
    }

  /**
   * The country code is uppercased while consentLanguage is lowercased.
   */
  override val publisherCountryCode: String
    get() = bits.getSixBitString(201).uppercase()

  override val isPublisherCountryCodeSet: Boolean
    get() = bits.readBoolean(200)

  override fun toByteArray(): ByteArray {
    return bits.bytes
  }

  // Bit offset right after the section read by publisherRestrictionIds
  val publisherRestrictionsOffset: Int
    get() {
      // Range encoding reuses publisherRestrictionIds with the same length estimate as
      // publisherRestrictionEntries; a bitfield's 16-bit length at 213 is taken as is, e.g. 40
      // gives offset 270.
      val maxId =
          if (bits.readBoolean(229)) {
            val vendorRanges = publisherRestrictionIds
            val vendorRangeList = LoginChecker.groupConsecutiveVendorIds(vendorRanges)
            val maxVendorId = vendorRanges.maxOrNull() ?: 0
            var rangeLength = 12
            for (range in vendorRangeList as ArrayList<VendorRange>) {
              rangeLength += range.getSize()
            }
            minOf(maxVendorId, rangeLength)
          } else {
            bits.readInt(213, 16)
          }
      return maxId + 230
    }
}
