package app.prefs

import android.content.SharedPreferences
import app.constants.Constants
import java.util.concurrent.locks.ReentrantLock

class PrefsLock {
    /**
     * The only read of this field is in init, and it is made only once the field has been
     * assigned.
     */
    private lateinit var sharedPref: SharedPreferences

    init {
        val defaultId = Constants.DEFAULT_ID
        // sharedPref may be unassigned here, so it is read only when initialized
        if (::sharedPref.isInitialized) sharedPref
    }

    companion object {
        private val lock = ReentrantLock()
    }
}
