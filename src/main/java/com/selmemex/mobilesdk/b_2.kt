package com.selmemex.mobilesdk

/**
 * Listener told the new consent strings after a save: a gets the IAB TC string, b the SDK's own.
 */
interface b_2 {
    fun a(consentString: String)
    fun b(consentString: String)
}
