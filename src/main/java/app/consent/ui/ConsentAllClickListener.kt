/*
 * Flips the shared all-consent flag on each click and passes m_2.x the revoke-all label when the
 * flag is now on, or the give-all label when it is off. It then reports the new state to the
 * publisher listener.
 */
package app.consent.ui

import android.view.View
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import androidx.room.m_2
import kotlin.jvm.internal.Ref

class ConsentAllClickListener(
    private val isSwitchOn: Ref.BooleanRef,
    private val holder: ConsentAllViewHolder,
    private val data: LangLocalization,
    private val publisherListener: PublisherListener
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        isSwitchOn.element = !isSwitchOn.element

        val text = if (isSwitchOn.element)
            data.revokeConsentToAll
        else
            data.giveConsentToAll

        m_2.x(holder.allText, text)

        publisherListener.onConsentClick(isSwitchOn.element)
    }

}
