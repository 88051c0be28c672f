/*
 * Holds the consent SDK's loaded configuration, vendor list, publisher settings and consent state
 * in one mutable singleton, and answers rule questions from them. Each query reads these nullable
 * fields at call time, so its result changes as soon as another part of the program assigns them.
 * When a source is missing, most queries return false or an empty result. The purpose-locking
 * checks build on each other: isPurposeConsentRequired combines vendor-level locks through
 * containsAllOf with publisher-level locks through isPurposeActiveForPublisher.
 * buildConsentNotices turns the vendor list into ordered notice rows in the current language.
 */
package app.consent.config

import androidx.room.m_2
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.ConsentNotice
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.model.configuration.PublisherConfiguration
import com.selmemex.mobilesdk.model.configuration.UiConfig
import java.util.ArrayList
import java.util.LinkedHashSet

object ConsentRules {
	val restrictedPurposeIds = LinkedHashSet<Int>()

	var uiConfig: UiConfig? = null
	var langLocalization: LangLocalization? = null
	var configuration: Configuration? = null
	var vendorList: VendorList? = null
	var consentData: ConsentData? = null
	var publisherConfig: PublisherConfiguration? = null

	var isReady: Boolean = false
	var categoryList: MutableList<Int> = ArrayList()
	var noticeList: MutableList<Int> = ArrayList()

	var legIntPurposeIds: MutableSet<Int> = linkedSetOf()
	var vendorIds: MutableSet<Int> = linkedSetOf()
	var purposeIds: MutableSet<Int> = linkedSetOf()
	var specialFeatureIds: MutableSet<Int> = linkedSetOf()
	var flexiblePurposeIds: MutableSet<Int> = linkedSetOf()

	var sdkEnabled: Boolean = true

	fun isPublisherEnabled() = publisherConfig?.enabled == true

	fun getLanguage() = ConsentSdk.currentLanguage()

	/**
	 * The name is translated into the given language s, but the description always uses the SDK's
	 * current language, so the two differ when s is not the current language.
	 */
	fun addPurposeCategory(purpose: Purpose, list: MutableList<Category>, s: String) {
		val name = purpose.getTranslated(s).name ?: ""
		val descriptionList = arrayListOf(Description(purpose.getTranslated(getLanguage()).description, ""))
		list.add(
			Category(
				name, 0, descriptionList, isOIUEnabled = true
			)
		)
	}

	/**
	 * Works like addPurposeCategory for special features: the name is in s and the description is
	 * in the current language.
	 */
	fun addSpecialFeatureCategory(feature: SpecialFeature, list: MutableList<Category>, s: String) {
		val name = feature.getTranslated(s).name ?: ""
		val descriptionList = arrayListOf(Description(feature.getTranslated(getLanguage()).description, ""))
		list.add(
			Category(
				name, 0, descriptionList, isOIUEnabled = true
			)
		)
	}

	/**
	 * True only when the configuration has a locked-purposes entry for this vendor that includes
	 * purposeId. Only the first entry found for the vendor is checked.
	 */
	fun isPurposeLockedForVendor(purposeId: Int, vendorId: Int): Boolean {
		return configuration?.consentDataConfig?.lockedPurposesPerVendor?.firstOrNull { consent -> consent.vendorId == vendorId }?.purposes?.contains(purposeId) == true
	}

	/**
	 * Purpose 1 is never visible. A custom purpose is hidden when hideCustomPurposes is true, and
	 * the elvis return makes the whole method return false when the configuration or its
	 * disclosure is absent. Non-custom purposes other than 1 are visible whatever the
	 * configuration holds.
	 */
	fun isPurposeVisible(purpose: Purpose): Boolean {
		return !(purpose.id == 1 || (purpose.isCustom && (configuration?.disclosure?.hideCustomPurposes ?: return false)))
	}

	fun hasPurposes(vendor: Vendor): Boolean {
		return vendor.purposes?.let { m_2.d(it).isNotEmpty() } ?: false
	}

	fun isLegIntPublisherPurpose(purposeId: Int?): Boolean {
		val p = publisherConfig
		// Both conditions must hold: the id must be listed in legIntPurposes, and the publisher
		// must be enabled.
		return p?.legIntPurposes?.contains(purposeId) == true && p?.enabled == true
	}

	/**
	 * Returns false when either list is empty, so an empty requirement never counts as met. For
	 * example, locked [5, 7] with second [5] gives true, while locked [5] with second [5, 7] gives
	 * false.
	 */
	fun containsAllOf(lockedPurposeVendors: List<Int?>, second: List<Int?>): Boolean {
		return second.isNotEmpty() && lockedPurposeVendors.isNotEmpty() && lockedPurposeVendors.containsAll(second)
	}

	/**
	 * With no publisherConfig both lists are empty, and the result is false.
	 */
	fun isLockedSubsetOfPurposes(): Boolean {
		val locked = publisherConfig?.lockedPurposes?.let { m_2.d(it) } ?: emptyList()
		val purposes = publisherConfig?.purposes?.let { m_2.d(it) } ?: emptyList()

		return purposes.isNotEmpty() && locked.isNotEmpty() && locked.containsAll(purposes)
	}

	/**
	 * Compares the purposes the vendor declares in the vendor list with the purposes the
	 * configuration locks for that vendor. A vendor that is absent, or that declares no purposes,
	 * is never fully locked.
	 */
	fun isVendorFullyLocked(vendorId: Int): Boolean {
		val vendor = vendorList?.vendorsList?.firstOrNull { it.id == vendorId }
		val locked = configuration?.consentDataConfig?.lockedPurposesPerVendor
			?.firstOrNull { it.vendorId == vendorId }?.purposes?.toList()
			?.let { m_2.d(it) } ?: emptyList()
		val vendorPurposes = vendor?.purposes
		return !vendorPurposes.isNullOrEmpty() && locked.isNotEmpty() && locked.containsAll(vendorPurposes)
	}

	fun isPublisherPurpose(purposeId: Int?): Boolean {
		val p = publisherConfig
		return p?.purposes?.contains(purposeId) == true && p?.enabled == true
	}

	fun isPurposeInVendorList(purposeId: Int): Boolean {
		return vendorList?.purposesList?.any { it.id == purposeId } ?: false
	}

	fun isSpecialFeatureInList(specialFeatureId: Int): Boolean {
		return vendorList?.specialFeaturesList?.any { it.id == specialFeatureId } ?: false
	}

	/**
	 * Purposes are added first and special features second, and each group is numbered by its own
	 * counter starting at 0. With three purposes and two special features, the indices run 0, 1, 2
	 * and then 0, 1. The language is read once, so every row uses it.
	 */
	fun buildConsentNotices(): ArrayList<ConsentNotice> {
		val list = ArrayList<ConsentNotice>()
		val lang = getLanguage()
		var purposeIndex = 0
		var specialFeatureIndex = 0
		vendorList?.purposesList?.forEach { purpose ->
			if (isPurposeInVendorList(purpose.id)) {
				list.add(
					ConsentNotice(
						purpose.getTranslated(lang).name, Purpose.Icons.getIconById(purpose.id), purpose.id, 96, purposeIndex++
					)
				)
			}
		}
		vendorList?.specialFeaturesList?.forEach {
			if (isSpecialFeatureInList(it.id)) {
				list.add(
					ConsentNotice(
						it.getTranslated(lang).name, SpecialFeature.Icons.getIconById(it.id), it.id, 100, specialFeatureIndex++
					)
				)
			}
		}
		return list
	}

	fun hasPublisherPurposes(): Boolean {
		return publisherConfig?.purposes?.let { m_2.d(it).isNotEmpty() } ?: false
	}

	/**
	 * The publisher must be enabled and the id must be in lockedPurposes. The middle check rejects
	 * the id only when purposes and legIntPurposes are both present and neither contains it,
	 * because a null list compares as not false.
	 */
	fun isPurposeActiveForPublisher(purposeId: Int): Boolean {
		if (!isPublisherEnabled()) {
			return false
		}
		val isPublisherPurpose = publisherConfig?.purposes?.contains(purposeId) != false
		val isLegIntPurpose = publisherConfig?.legIntPurposes?.contains(purposeId) != false
		if (!isPublisherPurpose && !isLegIntPurpose) {
			return false
		}
		if (publisherConfig?.lockedPurposes?.contains(purposeId) != true) {
			return false
		}
		return true
	}

	/**
	 * Gathers three inputs: the vendors that declare the purpose, whether the publisher lists it,
	 * and the vendors that have it locked.
	 */
	fun isPurposeConsentRequired(purposeId: Int): Boolean {
		val vendorIdsPurposeIncluded = vendorList?.vendorsList?.filter { vendor -> vendor.purposes?.contains(purposeId) == true }?.map { it.id } ?: emptyList()
		var publisherPurposeIncluded =
			publisherConfig?.purposes?.filter { id -> id == purposeId }
		val lockedPurposesPerVendorFiltered =
			configuration?.consentDataConfig?.lockedPurposesPerVendor?.filter { vendorPurposes -> vendorPurposes.purposes?.contains(purposeId) == true }
				?.map { it.vendorId } ?: emptyList()
		// Three cases decide the result. If only the publisher lists the purpose, the publisher
		// lock decides. If only vendors list it, or the publisher is disabled, every declaring
		// vendor must have it locked. If both list it, both conditions must hold. For example, if
		// vendors 5 and 7 declare purpose 3 but only vendor 5 locks it, [5] does not contain [5,
		// 7] and the result is false.
		var isRequired = false
		if (vendorIdsPurposeIncluded.isNotEmpty() || (isPublisherEnabled() && (publisherPurposeIncluded?.isNotEmpty() == true))) {
			if (vendorIdsPurposeIncluded.isEmpty() && publisherPurposeIncluded?.isNotEmpty() == true) {
				isRequired = isPurposeActiveForPublisher(purposeId)
			} else if (vendorIdsPurposeIncluded.isNotEmpty() && (!isPublisherEnabled() || publisherPurposeIncluded.isNullOrEmpty())) {
				isRequired = containsAllOf(lockedPurposesPerVendorFiltered, vendorIdsPurposeIncluded)
			} else if (containsAllOf(lockedPurposesPerVendorFiltered, vendorIdsPurposeIncluded) && isPurposeActiveForPublisher(purposeId)) {
				isRequired = true
			}
		}
		return isRequired
	}
}
