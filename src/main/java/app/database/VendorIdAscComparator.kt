package app.database

import com.selmemex.mobilesdk.model.Vendor

/**
 * Helper class for sorting [Vendor]s by their ID in ascending order.
 */
class VendorIdAscComparator<T> : Comparator<T> {

    /**
     * Both arguments are cast to Vendor, so a non-Vendor element throws ClassCastException.
     */
    override fun compare(vendor1: T, vendor2: T): Int {
        return androidx.room.m_2.u((vendor1 as Vendor).id, (vendor2 as Vendor).id)
    }
}
