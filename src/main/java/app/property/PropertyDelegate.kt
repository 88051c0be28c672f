package app.property

import kotlin.reflect.KProperty

/**
 * Reads and writes the value of a property.
 */
interface PropertyDelegate<T, V> {
    /**
     * The value arrives untyped, so an implementation must cast it to V itself; a wrong type fails
     * there, not at the call site.
     */
    fun setValue(property: KProperty<*>, value: Any?)
    fun getValue(thisRef: T, property: KProperty<*>): V
}
