/*
 * Reports the disclosure answer; onAccept also runs at once when acceptance is already saved.
 */
package com.syledor.tapatalkpro.dialog

interface DisclosureCallback {
    fun onAccept()
    fun onDecline()
}
