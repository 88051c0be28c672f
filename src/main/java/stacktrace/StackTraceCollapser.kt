package stacktrace

/**
 * Shortens a stack trace whose frames repeat (deep recursion) before it is logged or reported.
 */
interface StackTraceCollapser {
    fun collapseStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement>
}
