package consent.tcf

import app.consent3.RangeConsentSection
import consent.tcstring.TcStringFields
import consent.bits.VendorSegment

/**
 * Holds the encoded segments of a TC string; any of them may be null.
 */
class TcString(val fields: TcStringFields?,
               val vendorSegment: VendorSegment?,
               val legIntSegment: VendorSegment?,
               val rangeConsent: RangeConsentSection?)
