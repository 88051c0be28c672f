/*
 * Declares a read-only view of a decoded consent string: header numbers and dates, id sets for
 * purposes, special features, vendors and publisher restrictions, country code, language, and the
 * raw bytes through toByteArray. TcStringDecoder implements it over a BitReader.
 */
package consent.tcstring

import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry
import consent.ui.UtcDayStart

interface TcStringFields {
  fun toByteArray(): ByteArray
  val purposeConsents: HashSet<Int>
  val purposeLegitimateInterests: HashSet<Int>
  val publisherRestrictionIds: HashSet<Int>
  val specialFeatureOptIns: HashSet<Int>
  val cmpId: Int
  val publisherCountryCode: String
  val created: UtcDayStart
  val vendorConsents: HashSet<Int>
  val consentScreen: Int
  val cmpVersion: Int
  val tcfPolicyVersion: Int
  val isServiceSpecific: Boolean
  val usesNonStandardStacks: Boolean
  val publisherRestrictionEntries: HashSet<PublisherRestrictionEntry>
  val lastUpdated: UtcDayStart
  val consentLanguage: String
  val vendorListVersion: Int
  val isPublisherCountryCodeSet: Boolean
}
