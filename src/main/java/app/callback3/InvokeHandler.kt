package app.callback3

/**
 * Same no-argument shape as the other two, but not a fun interface.
 */
interface InvokeHandler {
    operator fun invoke()
}
