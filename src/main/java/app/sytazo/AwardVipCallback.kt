/*
 * Turns the award request's reply into one AwardVipResult on the emitter, then completes it.
 */
package app.sytazo

import app.util.StringUtils
import com.melvodex.base.network.action.AjaxClient
import com.melvodex.base.network.engine.ParsedResponse
import com.melvodex.iap.R
import rx.Emitter

class AwardVipCallback(private val emitter: Emitter<AwardVipResult>,
                       private val owner: AwardVipRepository): AjaxClient.ResultCallback<Any>() {
    override fun onSuccess(result: Any?) {
        val response = ParsedResponse.parse(result)
        val context = owner.appContext
        // A reply that does not parse counts as a failure with the network error text.
        if (response == null) {
            val err = context.getString(R.string.network_error)
            emitter.onNext(AwardVipResult(false, err))
        } else {
            // Fall back to a generic error text when the server sent no description
            val msg = if (StringUtils.isEmpty(response.description))
                context.getString(R.string.network_error)
            else response.description
            // The success flag comes from the server as is; only the message may be replaced.
            emitter.onNext(AwardVipResult(response.success, msg))
        }
        emitter.onCompleted()
    }
}
