/*
 * Routes TCF API calls by command name to per-command handlers, and accepts only API version 2.
 * Getting TC data and adding listeners are launched on the main dispatcher and finish after this
 * function returns, while ping and listener removal run directly on the calling thread.
 */
package com.selmemex.mobilesdk

import androidx.annotation.Keep
import app.consent.config.ConsentSdk
import com.selmemex.mobilesdk.model.TcfApiCommand
import com.selmemex.mobilesdk.model.tcfcommands.EventStatusListenerCommandHandler
import com.selmemex.mobilesdk.model.tcfcommands.PingReturnHandler
import com.selmemex.mobilesdk.model.tcfcommands.TCDataHandler
import java.util.logging.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A single shared instance, so a listener added in one call can be removed in a later one.
 */
internal val eventStatusListenerHandler = EventStatusListenerCommandHandler()

@Keep
fun __tcfapi(command: String, apiVersion: Int, callback: Any?, parameter: Any?) {
    // Other versions are only logged, and no handler or callback is reached.
    if (apiVersion != 2) {
        Logger.getLogger("__tcfapi").info("__tcfapi Unknown apiVersion.")
        return
    }
    when (command) {
        TcfApiCommand.GET_TC_DATA.commandName -> CoroutineScope(Dispatchers.Main).launch {
            TCDataHandler().executeCommand(callback, parameter, ConsentSdk.context)
        }

        TcfApiCommand.PING.commandName -> PingReturnHandler().executeCommand(
            callback,
            ConsentSdk.context
        )

        TcfApiCommand.ADD_EVENT_LISTENER.commandName -> CoroutineScope(Dispatchers.Main).launch {
            eventStatusListenerHandler.addListener(apiVersion, callback, ConsentSdk.context)
        }

        TcfApiCommand.REMOVE_EVENT_LISTENER.commandName -> eventStatusListenerHandler.removeListener(
            apiVersion,
            callback,
            parameter
        )

        else -> Logger.getLogger("__tcfapi").info("__tcfapi Unknown command.")
    }
}
