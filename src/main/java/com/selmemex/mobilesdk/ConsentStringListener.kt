package com.selmemex.mobilesdk

/**
 * Listener told the new consent strings after a save: onTcStringUpdated gets the IAB TC string,
 * onSelmeMexTcStringUpdated the SDK's own.
 */
interface ConsentStringListener {
    fun onTcStringUpdated(consentString: String)
    fun onSelmeMexTcStringUpdated(consentString: String)
}
