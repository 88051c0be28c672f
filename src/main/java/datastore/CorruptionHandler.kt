/*
 * DataStore corruption policy that rethrows the corruption exception instead of returning
 * replacement data.
 */
package datastore

import androidx.datastore.core.CorruptionException

class CorruptionHandler<T> : androidx.datastore.core.CorruptionPolicy<T> {
    override fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
