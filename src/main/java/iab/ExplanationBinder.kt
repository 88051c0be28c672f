package iab

import android.content.Context
import androidx.room.m_2
import app.consent.config.ConsentRules
import app.consent.ui.PurposeExplanationViewHolder
import com.selmemex.mobilesdk.model.configuration.UiConfig

/**
 * Binds the IAB explanation row of a purposes or vendors list: the configuration's explanation
 * text in the paragraph colour and the body font.
 */
fun PurposeExplanationViewHolder.bindExplanation(context: Context, font: String?, uiConfig: UiConfig?) {
    explanationText.text = ConsentRules.langLocalization?.iabExplanation ?: ""
    m_2.v(explanationText, uiConfig?.paragraphFontColor)
    m_2.p(explanationText, font)
}
