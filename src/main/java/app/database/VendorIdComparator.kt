package app.database

import com.selmemex.mobilesdk.model.Vendor

/**
 * Comparator for sorting vendors by ID.
 */
class VendorIdComparator<T> : Comparator<T> {

    /**
     * Compares the same way as VendorIdAscComparator; a non-Vendor element throws
     * ClassCastException.
     */
    override fun compare(vendor1: T, vendor2: T): Int {
        return androidx.room.m_2.u((vendor1 as Vendor).id, (vendor2 as Vendor).id)
    }
}
