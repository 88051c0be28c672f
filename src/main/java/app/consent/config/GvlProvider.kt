/*
 * Downloads the vendor list from a remote source, falls back to a database copy or a bundled file
 * when that fails, and trims and translates a fresh download before publishing it. Callers start
 * with retrieveGvl, which stores the download in fetchedVendorList. updateGvl then filters that
 * same object by the publisher configuration, attaches translations taken from per-language vendor
 * lists, exposes it as currentVendorList and saves it to the database. checkIfGvlIsChanged
 * compares the download with the stored copy. Both updateGvl and checkIfGvlIsChanged read
 * fetchedVendorList through a non-null assertion, so both depend on an earlier retrieveGvl that
 * returned true.
 */
package app.consent.config

import app.comparison.GvlComparator
import app.database.DatabaseManager
import vendor.RemoteGvlSource
import consent3.FallbackFileStore
import consent3.GvlSnapshotSource
import com.selmemex.mobilesdk.model.Stack
import com.selmemex.mobilesdk.model.Translation
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import app.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The database and the file store are both optional: without a database nothing is saved and
 * offline reads go straight to the file store, and with neither of them an offline read yields
 * null.
 */
internal class GvlProvider(
    private val remoteGvlSource: RemoteGvlSource,
    private val offlineDatabase: DatabaseManager?,
    private val fallbackFileStore: FallbackFileStore?
) {
    /**
     * Holds the result of the latest remote fetch and is reset to null when a fetch fails.
     * updateGvl changes this object in place rather than copying it.
     */
    internal var fetchedVendorList: VendorList? = null
    /**
     * The list that callers read. It is set only here, either to the processed download or to an
     * offline copy.
     */
    var currentVendorList: VendorList? = null
        private set

    /**
     * Filtering has to run before translation, because translations are attached only to the
     * purposes, features and stacks that survive the filter. Both steps mutate fetchedVendorList
     * on the Default dispatcher.
     */
    suspend fun updateGvl(configuration: Configuration?, languageMapList: Map<String, VendorList?>?) {
        withContext(Dispatchers.Default) {
            applyConsentConfiguration(fetchedVendorList, configuration)
            applyLanguageTranslations(fetchedVendorList, languageMapList)
        }
        // The filtered and translated object is published as is and then written to the database.
        // A null fetchedVendorList throws at the assertion below, after currentVendorList has
        // already been set to null.
        val updatedVendorList = fetchedVendorList
        currentVendorList = updatedVendorList
        offlineDatabase?.saveGvlToDb(updatedVendorList!!)
    }

    /**
     * Passes the stored copy (null when there is no database), the fresh download, the snapshot
     * source and the configuration to GvlComparator.
     */
    suspend fun checkIfGvlIsChanged(snapshotSource: GvlSnapshotSource?, configuration: Configuration?) {
        try {
            GvlComparator.compare(
                this.offlineDatabase?.getStoredGvl(),
                this.fetchedVendorList!!,
                snapshotSource,
                configuration
            )
        } catch (exception: Exception) {
            // Any failure is only logged and never rethrown. That includes the
            // NullPointerException raised when no download is held.
            Analytics.logError(this, "GVL compare failed with: ${exception.message}")
        }
    }

    /**
     * A missing database and an empty one are handled alike: both send the read to the bundled
     * vendor-list.json file. Otherwise the stored copy is returned.
     */
    suspend fun getOfflineVendorList(): VendorList? {
        Analytics.log(this, "Getting offline GVL...")
        return if (this.offlineDatabase == null || this.offlineDatabase.isDBEmpty()) {
            Analytics.log(this, "Getting offline GVL from fallback file.")
            // Yields null when no file store was supplied. parseVendorList is then called on the
            // loaded object, and that same object is returned.
            val offlineVendorList =
                this.fallbackFileStore?.loadVendorList(String.format("vendor-list.json"))
            offlineVendorList?.parseVendorList()
            offlineVendorList
        } else {
            Analytics.log(this, "Getting offline GVL from DB.")
            this.offlineDatabase.getStoredGvl()
        }
    }

    /**
     * Returns true only when the remote source produced a list. The caller must then run
     * updateGvl, because currentVendorList is not touched on success.
     */
    suspend fun retrieveGvl(): Boolean {
        this.fetchedVendorList = remoteGvlSource.fetchVendorList()

        return if (this.fetchedVendorList != null) {
            true
        } else {
            // On failure an already published list is kept, and an offline copy is loaded only
            // when nothing has been published yet. Example: on the first start with no network, an
            // empty database and a bundled file, currentVendorList becomes the file's list.
            this.currentVendorList = this.currentVendorList ?: getOfflineVendorList()
            false
        }
    }

    /**
     * Remove all but a allowlisted set of purpose, features and vendors from provided vendor list
     * @param vendorList: vendor list downloaded
     * @param configuration: configuration containing the publisher restrictions, vendor allow list and stacks to disclose
     */
    internal fun applyConsentConfiguration(
        vendorList: VendorList?,
        configuration: Configuration?
    ) {
        // Step one applies each publisher restriction to the vendors it names. Null or empty
        // restriction lists, and restrictions with null vendors, leave the list unchanged.
        configuration?.consentDataConfig?.publisherRestrictions
            ?.let { listPublisherRestrictions ->
                if (listPublisherRestrictions.isNotEmpty()) {
                    // Restrictions are applied in list order, so a later restriction on the same
                    // vendor and purpose acts on the output of an earlier one.
                    listPublisherRestrictions.forEach { publisherRestriction ->
                        publisherRestriction?.vendors?.let { vendorAllowList ->
                            vendorList?.vendorsList?.let { currentVendors ->
                                currentVendors
                                    .filter { vendor ->
                                        val isPurposeFlexible =
                                                vendor.flexiblePurposes?.contains(
                                                    publisherRestriction.purposeId
                                                ) == true
                                        // A vendor is changed only when it is in the restriction's
                                        // vendor list and it either declares the purpose as
                                        // flexible or the restriction type is 0. Type 0 therefore
                                        // applies even to vendors with no flexible purposes.
                                        vendorAllowList.contains(
                                            vendor.id
                                        ) && (isPurposeFlexible || publisherRestriction.restrictionType == 0)
                                    }.forEach { vendorToApplyChange ->
                                        when (publisherRestriction.restrictionType) {
                                            // Type 0 removes the purpose from both the consent and
                                            // the legitimate-interest lists.
                                            0 -> {
                                                vendorToApplyChange.purposes =
                                                    vendorToApplyChange.purposes?.filter { purposeId ->
                                                        purposeId != publisherRestriction.purposeId
                                                    }
                                                vendorToApplyChange.legIntPurposes =
                                                    vendorToApplyChange.legIntPurposes?.filter { purposeId ->
                                                        purposeId != publisherRestriction.purposeId
                                                    }
                                            }

                                            // Type 1 moves the purpose from legitimate interest to
                                            // consent. Example: vendor 7 has purposes [1, 2],
                                            // legIntPurposes [3] and flexiblePurposes [3]. A
                                            // restriction of type 1 on purpose 3 for vendors [7]
                                            // leaves legIntPurposes [] and purposes [1, 2, 3]. The
                                            // purpose is appended without a check for an existing
                                            // entry, and a null purposes list stays null.
                                            1 -> {
                                                vendorToApplyChange.legIntPurposes =
                                                    vendorToApplyChange.legIntPurposes?.filter { purposeId ->
                                                        purposeId != publisherRestriction.purposeId
                                                    }
                                                vendorToApplyChange.purposes =
                                                    vendorToApplyChange.purposes?.plus(
                                                        setOf(publisherRestriction.purposeId!!)
                                                    )?.toList()
                                            }

                                            // Type 2 is the reverse of type 1: it removes the
                                            // purpose from consent and appends it to legitimate
                                            // interest. Other type values change nothing.
                                            2 -> {
                                                vendorToApplyChange.purposes =
                                                    vendorToApplyChange.purposes?.filter { purposeId ->
                                                        purposeId != publisherRestriction.purposeId
                                                    }
                                                vendorToApplyChange.legIntPurposes =
                                                    vendorToApplyChange.legIntPurposes?.plus(
                                                        setOf(publisherRestriction.purposeId!!)
                                                    )?.toList()
                                            }

                                            else -> {}
                                        }
                                    }
                            }
                        }
                    }
                }
            }

        // Step two runs only when a non-empty vendor id allow list is configured. It keeps the
        // allowed vendors and then prunes the top-level purposes, features, special features and
        // special purposes to those that a kept vendor declares.
        configuration?.consentDataConfig?.vendors?.let { vendorIdAllowList ->
            if(vendorIdAllowList.isNotEmpty()) {
                val publisher = configuration.consentDataConfig?.publisher

                if (vendorIdAllowList.isNotEmpty() && vendorList != null) {
                    // Vendors whose id is not in the allow list are dropped. This runs after the
                    // restrictions, so restrictions on dropped vendors have no visible effect.
                    vendorList.vendorsList =
                        vendorList.vendorsList?.filter { vendor -> vendor.id in vendorIdAllowList }
                }
                // These collect the distinct ids declared across the remaining vendors, with each
                // null vendor list counted as empty. If vendorsList itself is null, they all stay
                // null and the filters below reduce every top-level list to empty.
                var filteredVendorFeatures =
                    vendorList?.vendorsList?.flatMap { vendor -> vendor.features ?: emptyList() }?.distinct()
                var filteredVendorPurposes =
                    vendorList?.vendorsList?.flatMap { vendor -> vendor.purposes ?: emptyList() }?.distinct()
                var filteredVendorLegIntPurposes =
                    vendorList?.vendorsList?.flatMap { vendor -> vendor.legIntPurposes ?: emptyList() }?.distinct()
                var filteredVendorSpecialFeatures =
                    vendorList?.vendorsList?.flatMap { vendor -> vendor.specialFeatures ?: emptyList() }?.distinct()
                var filteredVendorSpecialPurposes =
                    vendorList?.vendorsList?.flatMap { vendor -> vendor.specialPurposes ?: emptyList() }?.distinct()

                // An enabled publisher adds its own features, purposes, legitimate-interest
                // purposes and special purposes to the kept ids, so these survive even when no
                // vendor declares them. Special features get no publisher addition. Duplicates
                // created here do not matter, because the ids are only tested for membership.
                if (publisher != null && publisher.enabled == true) {
                    filteredVendorFeatures =
                        filteredVendorFeatures?.plus(publisher.features ?: emptyList())?.toList()
                    filteredVendorPurposes =
                        filteredVendorPurposes?.plus(publisher.purposes ?: emptyList())?.toList()
                    filteredVendorLegIntPurposes =
                        filteredVendorLegIntPurposes?.plus(publisher.legIntPurposes ?: emptyList())
                            ?.toList()
                    filteredVendorSpecialPurposes =
                        filteredVendorSpecialPurposes?.plus(
                            publisher.specialPurposes ?: emptyList()
                        )?.toList()

                    // A feature stays only if its id was collected above.
                    vendorList?.featuresList =
                        vendorList?.featuresList?.filter { feature ->
                            feature.id in (filteredVendorFeatures ?: emptyList())
                        }
                    // A purpose stays when any kept vendor or the publisher uses it for either
                    // consent or legitimate interest.
                    vendorList?.purposesList =
                        vendorList?.purposesList?.filter { purpose ->
                            purpose.id in (filteredVendorPurposes
                                ?: emptyList()) || purpose.id in (filteredVendorLegIntPurposes
                                ?: emptyList())
                        }
                    vendorList?.specialFeaturesList =
                        vendorList?.specialFeaturesList?.filter { feature ->
                            feature.id in (filteredVendorSpecialFeatures
                                ?: emptyList())
                        }
                    vendorList?.specialPurposesList =
                        vendorList?.specialPurposesList?.filter { purpose ->
                            purpose.id in (filteredVendorSpecialPurposes ?: emptyList())
                        }
                } else {
                    // Without an enabled publisher, the same pruning runs with only the
                    // vendor-declared ids.
                    vendorList?.featuresList =
                        vendorList?.featuresList?.filter { feature ->
                            feature.id in (filteredVendorFeatures ?: emptyList())
                        }
                    vendorList?.purposesList =
                        vendorList?.purposesList?.filter { purpose ->
                            purpose.id in (filteredVendorPurposes
                                ?: emptyList()) || purpose.id in (filteredVendorLegIntPurposes
                                ?: emptyList())
                        }
                    vendorList?.specialFeaturesList =
                        vendorList?.specialFeaturesList?.filter { feature ->
                            feature.id in (filteredVendorSpecialFeatures
                                ?: emptyList())
                        }
                    vendorList?.specialPurposesList =
                        vendorList?.specialPurposesList?.filter { purpose ->
                            purpose.id in (filteredVendorSpecialPurposes ?: emptyList())
                        }
                }
            }
        }

        // Step three always runs. Configured stack ids keep only the matching stacks, while a null
        // or empty stack configuration replaces stacksList with an empty list, so no stack is
        // disclosed.
        val stacks = configuration?.disclosure?.stacks
        if (!stacks.isNullOrEmpty()) vendorList?.stacksList = vendorList?.stacksList
            ?.filter { stack -> stack.id in stacks } as ArrayList<Stack>?
        else vendorList?.stacksList = ArrayList<Stack>()
    }


    /**
     * Build the list of Translation to attach to the purposes,features & stacks in the vendor list.
     * @param vendorList: vendor list being saved
     * @param languageMapList: map of VendorList containing translations
     */
    internal fun applyLanguageTranslations(
        vendorList: VendorList?,
        languageMapList: Map<String, VendorList?>?
    ) {
        // The outer loop goes over each language code in the map. getValue cannot miss, since the
        // code comes from the map's own keys, but the value may be null. In that case every
        // translation for that language gets empty strings.
        languageMapList?.keys?.toList()?.indices?.forEach { listId ->
            languageMapList.getValue(languageMapList.keys.toList()[listId]).let { languageVendorList ->
                vendorList?.purposesList?.indices?.forEach { purposeId ->
                    if (vendorList.purposesList?.get(purposeId)?.languageMap == null)
                        // A missing language map is created first, so the following set always has
                        // a map to write into. Existing entries for other languages are kept.
                        vendorList.purposesList?.get(purposeId)?.languageMap =
                            mutableMapOf()
                    // Each entry is keyed by the language code and holds the name, description and
                    // legal description of the item with the same id in that language's list. A
                    // field falls back to an empty string when the item is absent. Example:
                    // purpose 2 with no match in the language list gets a Translation of three
                    // empty strings for that code.
                    val translation =
                        vendorList.purposesList?.get(purposeId)?.languageMap?.set(
                            languageMapList.keys.toList()[listId],
                            Translation(
                                languageVendorList?.purposesList?.find { purpose ->
                                    purpose.id == vendorList.purposesList?.get(purposeId)?.id
                                }?.name ?: "",
                                languageVendorList?.purposesList?.find { purpose ->
                                    purpose.id == vendorList.purposesList?.get(purposeId)?.id
                                }?.description ?: "",
                                languageVendorList?.purposesList?.find { purpose ->
                                    purpose.id == vendorList.purposesList?.get(purposeId)?.id
                                }?.descriptionLegal ?: ""
                            )
                        )
                    translation
                }
                // Special purposes, features and special features follow the same pattern of
                // matching by id and falling back to empty strings. An entry for the same language
                // code replaces any earlier one.
                vendorList?.specialPurposesList?.indices?.forEach { specialPurposeId ->
                    if (vendorList.specialPurposesList?.get(specialPurposeId)?.languageMap == null) vendorList.specialPurposesList?.get(
                        specialPurposeId
                    )?.languageMap =
                        mutableMapOf()
                    vendorList.specialPurposesList?.get(specialPurposeId)?.languageMap?.set(
                        languageMapList.keys.toList()[listId],
                        Translation(
                            languageVendorList?.specialPurposesList?.find { specialPurpose ->
                                specialPurpose.id == vendorList.specialPurposesList?.get(
                                    specialPurposeId
                                )?.id
                            }?.name ?: "",
                            languageVendorList?.specialPurposesList?.find { specialPurpose ->
                                specialPurpose.id == vendorList.specialPurposesList?.get(
                                    specialPurposeId
                                )?.id
                            }?.description ?: "",
                            languageVendorList?.specialPurposesList?.find { specialPurpose ->
                                specialPurpose.id == vendorList.specialPurposesList?.get(
                                    specialPurposeId
                                )?.id
                            }?.descriptionLegal ?: ""
                        )
                    )
                }
                vendorList?.featuresList?.indices?.forEach { featureId ->
                    if (vendorList.featuresList?.get(featureId)?.languageMap == null) vendorList.featuresList?.get(
                        featureId
                    )?.languageMap =
                        mutableMapOf()
                    vendorList.featuresList?.get(featureId)?.languageMap?.set(
                        languageMapList.keys.toList()[listId],
                        Translation(
                            languageVendorList?.featuresList?.find { feature ->
                                feature.id == vendorList.featuresList?.get(
                                    featureId
                                )?.id
                            }?.name ?: "",
                            languageVendorList?.featuresList?.find { feature ->
                                feature.id == vendorList.featuresList?.get(
                                    featureId
                                )?.id
                            }?.description ?: "",
                            languageVendorList?.featuresList?.find { feature ->
                                feature.id == vendorList.featuresList?.get(
                                    featureId
                                )?.id
                            }?.descriptionLegal ?: ""
                        )
                    )
                }
                vendorList?.specialFeaturesList?.indices?.forEach { specialFeatureId ->
                    if (vendorList.specialFeaturesList?.get(specialFeatureId)?.languageMap == null) vendorList.specialFeaturesList?.get(
                        specialFeatureId
                    )?.languageMap =
                        mutableMapOf()
                    vendorList.specialFeaturesList?.get(specialFeatureId)?.languageMap?.set(
                        languageMapList.keys.toList()[listId],
                        Translation(
                            languageVendorList?.specialFeaturesList?.find { specialFeature ->
                                specialFeature.id == vendorList.specialFeaturesList?.get(
                                    specialFeatureId
                                )?.id
                            }?.name ?: "",
                            languageVendorList?.specialFeaturesList?.find { specialFeature ->
                                specialFeature.id == vendorList.specialFeaturesList?.get(
                                    specialFeatureId
                                )?.id
                            }?.description ?: "",
                            languageVendorList?.specialFeaturesList?.find { specialFeature ->
                                specialFeature.id == vendorList.specialFeaturesList?.get(
                                    specialFeatureId
                                )?.id
                            }?.descriptionLegal ?: ""
                        )
                    )
                }

                // Stacks use only the name and description from the language list. The third
                // Translation field is always an empty string.
                vendorList?.stacksList?.indices?.forEach { stackId ->
                    if (vendorList.stacksList?.get(stackId)?.languageMap == null) vendorList.stacksList?.get(
                        stackId
                    )?.languageMap =
                        mutableMapOf()
                    vendorList.stacksList?.get(stackId)?.languageMap?.set(
                        languageMapList.keys.toList()[listId],
                        Translation(
                            languageVendorList?.stacksList?.find { stack ->
                                stack.id == vendorList.stacksList?.get(
                                    stackId
                                )?.id
                            }?.name ?: "",
                            languageVendorList?.stacksList?.find { stack ->
                                stack.id == vendorList.stacksList?.get(
                                    stackId
                                )?.id
                            }?.description ?: "",
                            ""
                        )
                    )
                }
            }
        }
    }
}
