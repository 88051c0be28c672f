/*
 * AppException subtype holding only a message, distinct by type from its siblings.
 */
package app.exception

class ServerException(msg: String): AppException(msg)
