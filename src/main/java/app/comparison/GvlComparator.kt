package app.comparison

import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import consent3.GvlSnapshotSource
import privacy.consent.ConsentConfig

/**
 * Compares the stored vendor list with a freshly fetched one and flags a change (LR_gvlUpdated),
 * which makes the consent wall resurface.
 */
internal object GvlComparator {

    /**
     * Only vendors the configuration allows are compared (all vendors when its allow-list is
     * empty). Nothing stored yet (first run) is no change.
     */
    fun compare(stored: VendorList?, fetched: VendorList, snapshotSource: GvlSnapshotSource?, configuration: Configuration?) {
        if (stored == null) return
        val allowList = configuration?.consentDataConfig?.vendors ?: emptySet<Int>()
        val storedIds = vendorIds(stored, allowList)
        val fetchedIds = vendorIds(fetched, allowList)
        if (storedIds != fetchedIds) {
            snapshotSource?.let {
                GvlSnapshotSource.putString(it.preferences, ConsentConfig.SelmeMexKey.GVL_UPDATED.value, true.toString())
            }
        }
    }

    private fun vendorIds(vendorList: VendorList, allowList: Set<Int>): Set<Int> {
        if (vendorList.vendorsList == null) vendorList.parseVendorList()
        return vendorList.vendorsList.orEmpty().map { it.id }
            .filter { allowList.isEmpty() || it in allowList }.toSet()
    }
}
