/*
 * Unchecked AppException subtype holding only a message, adding no fields or behaviour.
 */
package app.exception

class ApiException2(msg: String) : AppException(msg)
