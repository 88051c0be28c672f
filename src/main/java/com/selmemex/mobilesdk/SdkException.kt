package com.selmemex.mobilesdk

/**
 * Error the consent SDK reports to its callbacks.
 */
class SdkException(message: String?) : Exception(message)
