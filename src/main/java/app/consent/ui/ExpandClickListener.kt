/*
 * Asks the toggle listener to show or hide the list at its position, then swaps the title's arrow.
 * The open state is kept in a view tag keyed by the up-arrow drawable id.
 */
package app.consent.ui

import android.view.View
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.configuration.UiConfig
import androidx.room.m_2
import compat.ColorCompat

class ExpandClickListener(
    private val listener: ListToggleListener,
    private val position: Int,
    private val holder: ExpandTitleViewHolder,
    private val config: UiConfig?
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        listener.onShowHideList(position)
        // set different drawables for open/closed states
        val resId = R.drawable.lr_privacy_manager_ic_arrow_up
        holder.titleText.apply {
            // A missing tag counts as closed, so the first click gives the up arrow and stores
            // true, and the next click gives the down arrow and stores false.
            if (getTag(resId) == true) {
                m_2.e(
                    ColorCompat.getDrawable(
                        holder.container.context, R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), this, config?.accentFontColor
                )
            } else {
                m_2.e(
                    ColorCompat.getDrawable(holder.container.context, resId),
                    this, config?.accentFontColor
                )
            }
            setTag(resId, getTag(resId) != true)
        }
    }
}
