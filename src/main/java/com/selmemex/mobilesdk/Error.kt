/*
 * Holds an error message as a value that is compared by its text.
 */
package com.selmemex.mobilesdk

data class Error(val message: String)
