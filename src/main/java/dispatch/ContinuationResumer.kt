package dispatch

import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/** Resumes a started coroutine through its dispatcher, as a cancellable start does. */
object ContinuationResumer {

    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun resumeCancellable(onCancellation: ((Throwable) -> Unit)?, result: Result<Unit>, continuation: Continuation<*>) {
        @Suppress("UNCHECKED_CAST")
        (continuation as Continuation<Unit>).resumeCancellableWith(result)
    }
}
