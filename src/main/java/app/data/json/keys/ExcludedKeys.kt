package app.data.json.keys

/**
 * Keys that ImageLoader.mapJson2Primitive leaves out when it turns JSON values back into plain
 * values. No caller names one, so the set is empty.
 */
object ExcludedKeys {
    @JvmField
    val KEYS: Set<String> = emptySet()
}
