@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// room-ktx has a CoroutinesRoomKt of its own (the dispatchers its CoroutinesRoom reads), so these
// functions go in a class of another name.
@file:JvmName("CoroutinesRoomExecute")

package androidx.room

import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun <R> execute(
    db: RoomDatabase,
    callable: Callable<R>
): R {
    // When the database is open and in a transaction, the callable runs on the calling thread with no dispatcher
    // switch.
    if (db.isOpen && db.inTransaction()) {
        return callable.call()
    }

    // Inside a transaction its own dispatcher is reused, so the work stays on the thread holding
    // the transaction.
    val contextDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher
    return withContext(contextDispatcher ?: db.transactionDispatcher) {
        callable.call()
    }
}

suspend fun <R> execute(
    db: RoomDatabase,
    signal: CancellationSignal?,
    callable: Callable<R>
): R {
    if (db.isOpen && db.inTransaction()) {
        return callable.call()
    }
    val contextDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher
    val queryDispatcher = contextDispatcher ?: db.getQueryDispatcher()
    return suspendCancellableCoroutine { continuation ->
        val job = GlobalScope.launch(queryDispatcher) {
            try {
                continuation.resume(callable.call())
            } catch (exception: Throwable) {
                // Any failure from the callable is handed to the caller instead of escaping the
                // launched job.
                continuation.resumeWithException(exception)
            }
        }
        // Cancelling the caller also cancels the query and its job
        continuation.invokeOnCancellation {
            signal?.cancel()
            job.cancel()
        }
    }
}
