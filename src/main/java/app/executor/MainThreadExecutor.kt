/*
 * Adapts a Handler to Executor by posting each command to the Handler's looper queue.
 */
package app.executor

import android.os.Handler
import java.util.concurrent.Executor

internal class MainThreadExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
