package app.prefs

import android.content.SharedPreferences
import app.constants.Constants
import java.util.concurrent.locks.ReentrantLock

class PrefsLock {
    /**
     * The only read of this field is in init, so constructing a PrefsLock throws before the
     * instance is usable.
     */
    private lateinit var sharedPref: SharedPreferences

    init {
        val defaultId = Constants.DEFAULT_ID
        // sharedPref is never assigned, so this read always throws UninitializedPropertyAccessException
        sharedPref
    }

    companion object {
        private val lock = ReentrantLock()
    }
}
