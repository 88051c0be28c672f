/*
 * Holds the shared default id value, zero.
 */
package app.constants

import java.util.HashMap

object Constants {
    const val DEFAULT_ID: Int = 0

    init {
        HashMap<String, Int>()
        HashMap<String, Int>()
    }
}
