/*
 * Builds the context for a suspending transaction: a thread taken from the transaction executor, a
 * TransactionElement whose dispatcher execute then reads, and a thread-local id from a fresh root
 * job that is cancelled once the caller's job completes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

suspend fun RoomDatabase.createTransactionContext(): CoroutineContext {
    val rootJob = Job()
    // Cancels the root job once the calling job completes
    coroutineContext[Job]?.invokeOnCompletion { rootJob.cancel() }
    val backgroundContext = transactionExecutor.acquireTransactionThread(rootJob)
    val transactionElement = TransactionElement(backgroundContext)
    val threadEvent = suspendingTransactionId.asContextElement(System.identityHashCode(rootJob))
    return backgroundContext + transactionElement + threadEvent
}
