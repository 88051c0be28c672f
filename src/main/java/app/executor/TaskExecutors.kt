/*
 * Supplies two process-wide executors: one that runs work on the Android main looper and a thread
 * pool for background work. Both live in companion-object fields, so every TaskExecutors<V>
 * instance and caller shares the same two objects. Each is built on first access to its getter and
 * reused after that.
 */
package app.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class TaskExecutors<V> {
    companion object {

        private val corePoolSize: Int
        private val maxPoolSize: Int
        private var keepAliveSeconds: Long = 1

        init {
            // Pool sizes derived from the CPU count
            val cores = Runtime.getRuntime().availableProcessors()
            // Pool sizes scale with the CPU count: with 4 cores this gives 6 core threads, and the
            // next line gives a maximum of 10.
            corePoolSize = cores + 2
            maxPoolSize = (cores * 2) + 2
            keepAliveSeconds = 1
        }

        private var threadPool: ExecutorService? = null
        private var mainExecutor: Executor? = null

        val mainThreadExecutor: Executor
            get() {
                // The main-looper Handler is created once and then reused for every later post.
                if (mainExecutor == null) {
                    mainExecutor =
                        MainThreadExecutor(Handler(Looper.getMainLooper()))
                }

                return mainExecutor!!
            }

        val backgroundExecutor: ExecutorService
            get() {

                if (threadPool == null) {
                    // Threads above the core count end after keepAliveSeconds of idleness.
                    threadPool =
                        ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            keepAliveSeconds,
                            TimeUnit.SECONDS,
                            LinkedBlockingQueue()
                        )
                }

                return threadPool!!
            }
    }
}
