/*
 * Unchecked base type for the app's exceptions, holding only a message.
 */
package app.exception

open class AppException(msg: String) : RuntimeException(msg)
