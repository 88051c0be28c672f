package prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's default shared preferences, kept once initialize has run; instance is read after it.
 */
class PrefsManager private constructor(@JvmField val sharedPreferences: SharedPreferences?) {

    companion object {
        lateinit var instance: PrefsManager

        @JvmStatic
        fun initialize(context: Context) {
            if (!::instance.isInitialized) {
                instance = PrefsManager(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))
            }
        }
    }
}
