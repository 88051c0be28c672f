/*
 * Keeps the application context and one lazily opened private SharedPreferences file named after
 * the package with a ".preference.post" suffix. Starter.initialize must run before appContext is
 * read; prefs stays null until then.
 */
package app.autocomplete

import android.content.Context
import android.content.SharedPreferences
import androidx.work.j_2

object PostPreferenceInitializer : j_2() {
    // Keeps the application context and opens the post preferences once
    object Starter {
        @JvmStatic
        fun initialize(context: Context) {
            appContext = context.applicationContext
            // The lock is the outer object, so concurrent first calls open the file only once.
            synchronized(PostPreferenceInitializer) {
                if (prefs == null) {
                    prefs = appContext.getSharedPreferences(
                        appContext.packageName + ".preference.post",
                        Context.MODE_PRIVATE
                    )
                }
            }
        }
    }

    lateinit var appContext: Context
    var prefs: SharedPreferences? = null
}
