/*
 * Tells whether a purpose id is missing from the vendor list's purposes; a null vendorList or null
 * purposesList gives false, not true.
 */
package app.consent.config

import com.selmemex.mobilesdk.model.VendorList

internal class PurposeIdAbsentFromListPredicate(private val vendorList: VendorList?) : (Int) -> Boolean {

    fun isPurposeIdAbsentFromList(purposeId: Int): Boolean {
        return vendorList?.purposesList?.map { it.id }?.contains(purposeId)?.not() ?: false
    }

    override fun invoke(purposeId: Int): Boolean = isPurposeIdAbsentFromList(purposeId)

}
