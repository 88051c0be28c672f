/*
 * True when no entry of vendorList's specialFeaturesList has the given id; with a null vendorList
 * or null list the answer is false, so ids count as present.
 */
package app.consent.config

import com.selmemex.mobilesdk.model.VendorList

internal class SpecialFeatureIdAbsentPredicate(private val vendorList: VendorList?) : (Int) -> Boolean {

  fun isSpecialFeatureIdAbsent(specialFeatureId: Int): Boolean {
    return vendorList?.specialFeaturesList?.map { it.id }?.contains(specialFeatureId)?.not() ?: false
  }

  override fun invoke(specialFeatureId: Int): Boolean = isSpecialFeatureIdAbsent(specialFeatureId)
}
