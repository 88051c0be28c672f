/*
 * Toggles a purpose row's legal description between visible and gone on each click. It then gives
 * the legal text a down arrow when the description ends up gone and an up arrow otherwise, handing
 * the drawable, the view and the optional accent colour to m_2.e.
 */
package app.consent.ui

import android.content.Context
import android.view.View
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.configuration.UiConfig
import androidx.room.m_2
import compat.ColorCompat

class ArrowClickListener(
    private val holder: PurposeViewHolder,
    private val context: Context,
    private val config: UiConfig?,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        holder.legalDescText.apply {
            visibility = if (visibility == View.VISIBLE)
                View.GONE
            else
                View.VISIBLE
        }

        holder.legalText.apply {
            // Reads the visibility set just above, so this step must follow the toggle or the
            // arrow would point the wrong way.
            if (holder.legalDescText.visibility == View.GONE) {
                m_2.e(
                    ColorCompat.getDrawable(
                        this@ArrowClickListener.context, R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), this, config?.accentFontColor
                )
            } else {
                m_2.e(
                    ColorCompat.getDrawable(
                        this@ArrowClickListener.context, R.drawable.lr_privacy_manager_ic_arrow_up
                    ), this, config?.accentFontColor
                )
            }
        }
    }
}
