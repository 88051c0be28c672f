/*
 * AppException subtype with only a message, catchable apart from other app errors.
 */
package app.exception

class NetworkException(msg: String): AppException(msg)
