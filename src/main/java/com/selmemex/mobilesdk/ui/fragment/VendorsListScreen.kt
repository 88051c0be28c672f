/*
 * Shows a RecyclerView list made of a description header, a publisher row, the named vendors and a
 * trailing separator, and writes each switch change into the shared ConsentRules state. On every
 * resume, applyVariables builds a VendorAdapter from ConsentRules.uiConfig, and then
 * setAdapterData rebuilds vendorsList and hands it to that adapter. The adapter calls back through
 * the listener interfaces this fragment implements. Switching a vendor or the publisher on records
 * its id and, through updatePurposesOnVendorAccepted, adds matching purpose and special-feature
 * ids to other ConsentRules sets.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.privacy.adapter.VendorAdapter
import app.util2.LinkClickListener
import app.util2.VendorSorter
import app.consent.config.ConsentRules
import app.privacy.ui.DualListBinding
import privacy.consent.LinkContentType
import app.consent.ui.PublisherListener
import app.consent.ui.SwitchListener
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import com.selmemex.mobilesdk.ui.activity.WebViewScreen

class VendorsListScreen : Fragment(), PublisherListener, SwitchListener, LinkClickListener {
    /**
     * Built anew by applyVariables on each resume and cleared in onDestroyView; it stays null when
     * ConsentRules.uiConfig is null, and then every adapter?. call below is skipped.
     */
    private var vendorsAdapter: VendorAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: DualListBinding? = null
    /**
     * The adapter holds this same list, so setAdapterData rebuilds it in place and list positions
     * equal adapter positions, with the publisher row at index 1.
     */
    private var vendorsList: MutableList<VendorAdapterItem> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DualListBinding.inflate(inflater, container, false)
        return binding.first
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both references keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
        vendorsAdapter = null
    }

    override fun onItemNameClicked(vendorId: Int, position: Int) {
        Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment).navigate(
            R.id.action_to_vendorsDetailsScreen,
            bundleOf(Pair("vendorId", vendorId), Pair("position", position)),
        )
    }

    /**
     * Goes to the same destination as a name tap, but passes -5, the id setAdapterData gives the
     * publisher row.
     */
    override fun onPublisherClick(position: Int) {
        Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment).navigate(
            R.id.action_to_vendorsDetailsScreen,
            bundleOf(Pair("vendorId", -5), Pair("position", position)),
        )
    }

    override fun onConsentClick(isConsentAllChecked: Boolean) {
        // Every row, header and separator included, takes the new state; only publisher and vendor
        // rows update ConsentRules. Example: checked with vendor 7 not in specialFeatureIds adds 7
        // and its purposes; a vendor already in the set is skipped; unchecked removes ids only.
        vendorsList.forEach {
            it.isTurned = isConsentAllChecked
            // type 2 is the publisher row, type 3 a vendor row
            if (it.type == 2 || it.type == 3) {
                // return@forEach moves on to the next row instead of leaving the function; when
                // publisherConfig is not enabled, the -5 row falls through to the vendor branch
                // below.
                if (it.id == -5 && ConsentRules.publisherConfig?.enabled == true) {
                    ConsentRules.isReady = it.isTurned ?: false
                    if (isConsentAllChecked) {
                        updatePurposesOnVendorAccepted(it.id ?: 9999, isConsentAllChecked)
                    }
                    return@forEach
                }
                if (isConsentAllChecked) {
                    if (!ConsentRules.specialFeatureIds.contains(it.id)) {
                        ConsentRules.specialFeatureIds.add(it.id ?: 9999)
                        updatePurposesOnVendorAccepted(it.id ?: 9999, isConsentAllChecked)
                    }
                } else {
                    if (ConsentRules.specialFeatureIds.contains(it.id)) {
                        ConsentRules.specialFeatureIds.remove(it.id)
                    }
                }
            }
        }
        // Every row may have changed, so the whole list is refreshed.
        vendorsAdapter?.items = vendorsList
        vendorsAdapter?.notifyDataSetChanged()
    }

    override fun onSwitchClicked(position: Int) {
        // position indexes vendorsList directly, so an out-of-range value throws
        // IndexOutOfBoundsException.
        val curVendorItem = vendorsList[position]
        // A row whose isTurned is null ignores the click.
        curVendorItem.isTurned?.let { isTurned ->
            curVendorItem.isTurned = !isTurned

            vendorsAdapter?.notifyItemChanged(position) // notify only the edited item
            if (curVendorItem.type == 2 || curVendorItem.type == 3) {
                if (curVendorItem.isTurned == true) {
                    if (!ConsentRules.specialFeatureIds.contains(curVendorItem.id)) {
                        ConsentRules.specialFeatureIds.add(curVendorItem.id ?: 9999)
                        updatePurposesOnVendorAccepted(curVendorItem.id ?: 9999, curVendorItem.isTurned == true)
                    }
                } else {
                    // Switching off removes only the id; purpose ids added earlier stay in their
                    // sets.
                    if (ConsentRules.specialFeatureIds.contains(curVendorItem.id)) {
                        ConsentRules.specialFeatureIds.remove(curVendorItem.id)
                    }
                }
            }
            setLabelText()
        }
    }

    /**
     * Nothing happens when isTurned is false. A purpose or special-feature id is added only if the
     * vendor list defines it: a vendor with purposes [1, 3] where purposesList holds only 1 adds
     * just 1 to vendorIds.
     */
    private fun updatePurposesOnVendorAccepted(
        id: Int,
        isTurned: Boolean,
    ) {
        if (isTurned) {
            // -5 takes its purpose ids from publisherConfig instead of from a vendor entry.
            if (id == -5) {
                ConsentRules.publisherConfig?.purposes?.forEach { purposeId ->
                    ConsentRules.vendorList?.purposesList?.find { it.id == purposeId }?.let {
                        ConsentRules.vendorIds.add(it.id)
                    }
                }
            } else {
                val vendor = ConsentRules.vendorList?.vendorsList?.find { it.id == id }
                vendor?.purposes?.forEach { purposeId ->
                    ConsentRules.vendorList?.purposesList?.find { it.id == purposeId }?.let {
                        ConsentRules.vendorIds.add(it.id)
                    }
                }
                // Special-feature ids of the vendor go into legIntPurposeIds.
                vendor?.specialFeatures?.forEach { legIntPurposeId ->
                    ConsentRules.vendorList?.specialFeaturesList?.find { it.id == legIntPurposeId }?.let {
                        ConsentRules.legIntPurposeIds.add(it.id)
                    }
                }
            }
        }
    }

    private fun setLabelText() {
        vendorsAdapter?.notifyDataSetChanged()
    }

    override fun onLinkClick(
        content: String,
        contentType: LinkContentType,
    ) {
        // Content types other than these two are ignored.
        if (contentType == LinkContentType.WEB_PAGE) {
            startActivity(
                Intent(requireActivity(), WebViewScreen::class.java).putExtra(
                    "introductions_url",
                    content,
                ),
            )
        } else if (contentType == LinkContentType.ACTION_REJECT_ALL) {
            (requireActivity() as? ParentHomeScreen)?.showDenyAllDialog()
        }
    }

    /**
     * Throws NullPointerException if read outside the view lifecycle.
     */
    private val binding get() = _binding!!

    override fun onPublisherSwitchClick() {
        // Relies on setAdapterData putting the publisher row at index 1; !! throws if its isTurned
        // is null. isReady is kept equal to the row's new state.
        vendorsList[1].isTurned = !vendorsList[1].isTurned!!
        ConsentRules.isReady = vendorsList[1].isTurned ?: false
        vendorsAdapter?.items = vendorsList
        vendorsAdapter?.notifyItemChanged(1)
    }

    private fun setAdapterData() {
        binding.list.setItemViewCacheSize(20)
        binding.list.setHasFixedSize(true)
        // Attaches the adapter that applyVariables has just built; if that is null, the list shows
        // nothing.
        binding.list.adapter = vendorsAdapter

        // Cleared in place so the adapter keeps the same list reference.
        vendorsList.clear()
        // The name sort runs first so that the later stable sortedWith(VendorSorter.comparator)
        // keeps name order among vendors it ranks equal.
        val vendorsAll = ConsentRules.vendorList?.vendorsList?.sortedBy { it.name }?.toMutableList()
        // type 1: description header
        vendorsList.add(
            VendorAdapterItem(
                id = 9999,
                name = ConsentRules.langLocalization?.vendorsTabDescription,
                isTurned = false,
                type = 1,
                isCustom = false,
                claimsConsent = false,
            ),
        )
        // type 2: publisher row
        vendorsList.add(
            VendorAdapterItem(
                id = -5,
                name = "",
                isTurned = ConsentRules.isReady,
                type = 2,
                isCustom = ConsentRules.publisherConfig?.enabled ?: true,
                claimsConsent = ConsentRules.hasPublisherPurposes(),
                isLocked = ConsentRules.isLockedSubsetOfPurposes(),
            ),
        )
        // type 3: vendor rows
        vendorsAll?.sortedWith(VendorSorter.comparator)?.forEach { item ->
            item.name?.let {
                // Vendors with a null name get no row; a row's switch shows whether its id is in
                // specialFeatureIds.
                vendorsList.add(
                    VendorAdapterItem(
                        id = item.id,
                        name = it,
                        isTurned = ConsentRules.specialFeatureIds.contains(item.id),
                        type = 3,
                        isCustom = item.isCustom,
                        claimsConsent = ConsentRules.hasPurposes(item),
                        isLocked = ConsentRules.isVendorFullyLocked(item.id),
                    ),
                )
            }
        }
        // type 4: trailing separator
        vendorsList.add(
            VendorAdapterItem(
                id = 9999,
                name = "",
                isTurned = false,
                type = 4,
                isCustom = false,
                claimsConsent = false,
            ),
        )
        vendorsAdapter?.items = vendorsList
        vendorsAdapter?.notifyDataSetChanged()
    }

    private fun applyVariables() {
        // With no context or no uiConfig, the adapter is left as it was.
        if (context != null) {
            val uiConfig = ConsentRules.uiConfig
            if (uiConfig != null) {
                // css
                if (uiConfig.backgroundColor != null && uiConfig.backgroundColor!!.isNotBlank()) {
                    // A blank colour is skipped, but Color.parseColor throws
                    // IllegalArgumentException on any other string it cannot parse.
                    binding.second.setBackgroundColor(Color.parseColor(uiConfig.backgroundColor))
                }
                // The fragment serves as all three listeners, and the font name falls back to an
                // empty string.
                vendorsAdapter = VendorAdapter(
                    vendorsList,
                    this,
                    this,
                    ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                        ?: "",
                    ConsentRules.uiConfig!!,
                    this,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Order matters: the adapter must exist before setAdapterData attaches it and fills its
        // items.
        applyVariables()
        setAdapterData()
    }
}
