package app.callback3

import com.selmemex.mobilesdk.model.tcfcommands.TCData

/**
 * Receives the TC data and whether it was built; unlike the other two, not a no-argument fun
 * interface.
 */
interface InvokeHandler {
    operator fun invoke(tcData: TCData?, success: Boolean)
}
