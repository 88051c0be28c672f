/*
 * Fills a GroupNameViewHolder for one vendor: it sets the name, passes the tab title font colour
 * from ConsentRules.uiConfig (which may be null) to m_2.v, then passes the stacks string to m_2.p.
 */
package app.consent.ui

import android.annotation.SuppressLint
import androidx.room.m_2
import app.consent.config.ConsentRules
import com.selmemex.mobilesdk.model.VendorAdapterItem

@SuppressLint("ClickableViewAccessibility")
fun bindVendor(
    holder: GroupNameViewHolder,
    vendor: VendorAdapterItem,
    stacks: String?,
) {
    // Bind vendor name
    holder.groupName.text = vendor.name
    m_2.v(
        holder.groupName,
        ConsentRules.uiConfig?.tabTitleFontColor
    )

    // Apply font
    holder.groupName.apply {
        m_2.p(this, stacks)
    }
}
