/*
 * Supplies a view pager with two fixed pages, purposes and then vendors, which the pager reads
 * through getItem and getCount; only the visible page is resumed.
 */
package app.privacy.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selmemex.mobilesdk.ui.fragment.PurposesListScreen
import com.selmemex.mobilesdk.ui.fragment.VendorsListScreen

class PurposeVendorPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Built once per adapter instance; position 0 is the purposes screen and position 1 the
     * vendors screen.
     */
    val fragments: List<Fragment> =
        listOf(PurposesListScreen(), VendorsListScreen())

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
