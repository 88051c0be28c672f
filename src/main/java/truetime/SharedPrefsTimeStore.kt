/*
 * Persists long values into one private shared-preferences file, and exposes that file for direct
 * reads.
 */
package truetime

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsTimeStore(context: Context) : TimeStore {
  val prefs: SharedPreferences = context.getSharedPreferences(
      "com.instacart.library.truetime.shared_preferences", Context.MODE_PRIVATE)


  override fun saveLong(key: String, value: Long) {
    prefs.edit().putLong(key, value).apply()
  }
}
