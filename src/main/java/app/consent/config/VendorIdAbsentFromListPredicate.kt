/*
 * Checks a vendor id against vendorList's vendorsList and returns true only when no entry matches;
 * a null vendorsList or null vendorList returns false.
 */
package app.consent.config

import com.selmemex.mobilesdk.model.VendorList

internal class VendorIdAbsentFromListPredicate(private val vendorList: VendorList?) : (Int) -> Boolean {

    fun isVendorIdAbsentFromList(vendorId: Int): Boolean {
        return vendorList?.vendorsList?.map { it.id }?.contains(vendorId)?.not() ?: false
    }

    override fun invoke(vendorId: Int): Boolean = isVendorIdAbsentFromList(vendorId)
}
