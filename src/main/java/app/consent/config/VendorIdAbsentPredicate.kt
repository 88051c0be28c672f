/*
 * Same check as a function value: true when vendorsList lacks the id, false when it contains it or
 * when vendorList or vendorsList is null.
 */
package app.consent.config

import com.selmemex.mobilesdk.model.VendorList

internal class VendorIdAbsentPredicate(private val vendorList: VendorList?) : (Int) -> Boolean {

  fun isVendorIdAbsent(vendorId: Int): Boolean {
    return vendorList?.vendorsList?.map { it.id }?.contains(vendorId)?.not() ?: false
  }

  override fun invoke(vendorId: Int): Boolean = isVendorIdAbsent(vendorId)
}
