package consent

import android.content.Context
import android.preference.PreferenceManager

/** The IAB consent values the consent screens store in the default preferences. */
object ConsentPreferences {

    /** "1" when GDPR applies, "0" when it does not, "-1" when it is not known. */
    @JvmStatic
    fun getSubjectToGdpr(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString("IABConsent_SubjectToGDPR", "-1") ?: "-1"

    @JvmStatic
    fun isGdprApplicable(context: Context): Boolean = getSubjectToGdpr(context) == "1"

    /** Whether the user consented to the purpose (1-based) in the parsed purpose string. */
    @JvmStatic
    fun hasPurposeConsent(context: Context, purpose: Int): Boolean {
        val purposes = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("IABConsent_ParsedPurposeConsents", "") ?: ""
        return purposes.length >= purpose && purposes[purpose - 1] == '1'
    }
}
