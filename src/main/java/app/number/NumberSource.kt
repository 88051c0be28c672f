/*
 * Supplies a single Int on demand; each implementation decides the value.
 */
package app.number

interface NumberSource {
    fun getNumber(): Int
}
