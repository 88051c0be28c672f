/*
 * Works as an (Int) -> Boolean filter: true when no purpose in vendorList has the id, false when
 * vendorList or purposesList is null.
 */
package app.consent.config

import com.selmemex.mobilesdk.model.VendorList

internal class PurposeIdAbsentPredicate(private val vendorList: VendorList?) : (Int) -> Boolean {

  fun isPurposeIdAbsent(purposeId: Int): Boolean {
    return vendorList?.purposesList?.map { it.id }?.contains(purposeId)?.not() ?: false
  }

  override fun invoke(purposeId: Int): Boolean = isPurposeIdAbsent(purposeId)
}
