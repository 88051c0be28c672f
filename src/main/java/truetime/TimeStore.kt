package truetime

/**
 * Where the consent clock keeps its last SNTP result between runs.
 */
interface TimeStore {
    fun saveLong(key: String, value: Long)
}
