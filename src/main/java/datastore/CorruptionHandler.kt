package datastore

import androidx.datastore.core.CorruptionException

class CorruptionHandler<T> : androidx.datastore.core.a_2<T> {
    /**
     * Rethrows instead of returning a replacement value, so corrupt data stays an error.
     */
    override fun a(ex: CorruptionException): T {
        throw ex
    }
}
