/*
 * Reads and writes IAB TCF consent values and SDK-specific entries in SharedPreferences, and
 * recovers a stored user id. Integer getters use -1 to mean absent and return null for it; string
 * getters return null for a missing key. The user id comes from a second, optional preferences
 * object, along with its type name and, on API 23 and later, an AES/GCM IV used with a key from
 * the Android keystore. Every write goes through the companion helpers, each opening and applying
 * its own editor.
 */
package consent3

import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import privacy.consent.ConsentConfig
import privacy.consent.ConsentConfig.IabTcfKey
import privacy.consent.ConsentConfig.SelmeMexKey
import java.security.KeyStore
import java.util.ArrayList
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class GvlSnapshotSource(
    val prefs: SharedPreferences,
    val userPrefs: SharedPreferences?
) {
    val preferences: SharedPreferences get() = prefs


    fun getGdprApplies(): Int? {
        // A stored -1 can't be told apart from no value and also reads as null.
        val value = prefs.getInt(IabTcfKey.IABTCF_GDPR_APPLIES_KEY.value, -1)
        return if (value == -1) null else value
    }

    fun getTcString(): String? {
        return prefs.getString(IabTcfKey.IABTCF_TC_STRING_KEY.value, null)
    }

    fun getAdditionalConsent(): String? {
        return prefs.getString(IabTcfKey.IABTCF_ADDTLCONSENT_KEY.value, null)
    }

    fun getSelmeMexTcString(): String? {
        return prefs.getString(SelmeMexKey.LIVE_RAMP_TC_STRING_KEY.value, null)
    }

    /** The CMP SDK version stored with the TC values, as text; null when none is stored. */
    fun getSdkVersion(): String? {
        val value = prefs.getInt(IabTcfKey.IABTCF_CMP_SDK_VERSION_KEY.value, -1)
        return if (value == -1) null else value.toString()
    }

    fun getAuditId(): String? {
        return prefs.getString(SelmeMexKey.LIVE_RAMP_AUDIT_ID_KEY.value, null)
    }

    /**
     * This method deletes all the publisher restrictions set by CMP for IAB_TCF compliant mobile applications.
     */
    fun clearPublisherRestrictions() {
        // Matching keys are gathered first and removed afterwards, so nothing is removed while the
        // key set is walked. Matching is by substring, so every key containing the
        // publisher-restrictions text goes, with one apply per key.
        val iterator = prefs.all.keys.iterator()
        val keysToRemove: MutableList<String> = ArrayList()

        while (iterator.hasNext()) {
            val key = iterator.next()
            if (key.contains(IabTcfKey.IABTCF_PUBLISHER_RESTRICTIONS_KEY.value)) {
                keysToRemove.add(key)
            }
        }

        for (pubRestrictionKey in keysToRemove) {
            removeKey(prefs, pubRestrictionKey)
        }
    }

    fun getStoredUserId(): Any? {
        // A null userPrefs or a missing entry becomes an empty string, and an empty id returns
        // null before any decoding.
        val userIdValue = userPrefs?.getString(SelmeMexKey.USER_ID.value, null) ?: ""

        val userIdType =
            userPrefs?.getString(SelmeMexKey.USER_ID_TYPE.value, null) ?: ""


        if (userIdValue.isEmpty()) {
            return null
        }

        // Malformed Base64 throws from decode, which is not caught in this method.
        val decodedData = Base64.decode(
            userIdValue,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )

        val userId: String?

        // On API 23+ the stored id is AES/GCM encrypted with a key from the Android keystore
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val iv =
                userPrefs?.getString("LR_iv", null)

            // No stored IV, a missing or differently typed key entry, or a failed GCM tag check
            // all give a null id instead of an exception.
            userId = iv?.let { ivString ->
                try {
                    // Decode the stored GCM IV
                    val vals = Base64.decode(ivString, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    // 128 is the GCM authentication tag length in bits.
                    val spec = GCMParameterSpec(128, vals)
                    val secretKeyEntry: KeyStore.SecretKeyEntry =
                        keyStore.getEntry(
                            "com.selmemex.mobilesdk.alias",
                            null
                        ) as KeyStore.SecretKeyEntry
                    cipher.init(Cipher.DECRYPT_MODE, secretKeyEntry.secretKey, spec)
                    String(
                        cipher.doFinal(decodedData), Charsets.UTF_8
                    )
                } catch (_: Exception) {
                    null
                }
            }
        } else {
            userId = String(
                decodedData,
                Charsets.UTF_8
            )
        }

        // A type of "Int" or "Long" converts the text, for example "42" to 42; any other type,
        // including the empty default, returns the text unchanged. Non-numeric text throws
        // NumberFormatException here.
        return when (userIdType) {
            "Int" -> userId?.toInt()
            "Long" -> userId?.toLong()
            else -> userId
        }
    }

    fun storeIabTcfValues(
        cmpSdkId: Int?,
        cmpSdkVersion: Int?,
        policyVersion: Int?,
        publisherCC: String?,
        purposeOneTreatment: Int
    ) {
        // Nulls fall back to fixed defaults: 3 for the SDK id, ConsentConfig.kotlinPatchVersion
        // for the version, and 2 for the policy version.
        putInt(prefs, IabTcfKey.IABTCF_CMP_SDK_ID_KEY.value, cmpSdkId ?: 3)

        putInt(
            prefs,
            IabTcfKey.IABTCF_CMP_SDK_VERSION_KEY.value,
            cmpSdkVersion ?: ConsentConfig.kotlinPatchVersion
        )

        putInt(
            prefs,
            IabTcfKey.IABTCF_POLICY_VERSION_KEY.value,
            policyVersion ?: 2
        )

        // Under SharedPreferences rules a null publisherCC removes the key instead of storing a
        // value.
        putString(
            prefs,
            IabTcfKey.IABTCF_PUBLISHER_CC_KEY.value,
            publisherCC
        )

        putInt(
            prefs,
            IabTcfKey.IABTCF_PURPOSE_ONE_TREATMENT_KEY.value,
            purposeOneTreatment
        )
    }

    companion object {
        /**
         * A null preferences object makes each helper do nothing; apply updates memory at once and
         * writes to disk in the background.
         */
        fun removeKey(preferences: SharedPreferences?, key: String) {
            val editor = preferences?.edit()
            editor?.remove(key)?.apply()
        }

        fun putInt(preferences: SharedPreferences?, key: String, value: Int) {
            val editor = preferences?.edit()
            editor?.putInt(key, value)?.apply()
        }

        fun putString(preferences: SharedPreferences?, key: String, value: String?) {
            val editor = preferences?.edit()
            editor?.putString(key, value)?.apply()
        }
    }
}
