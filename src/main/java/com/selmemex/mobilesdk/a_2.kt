package com.selmemex.mobilesdk

/**
 * The SDK's error type under its minified name.
 */
typealias a_2 = SdkException
