/*
 * Wraps an IAPError in an exception whose message is its value string.
 */
package com.melvodex.iap

class IAPException(val error: IAPError) : Exception(error.value)
