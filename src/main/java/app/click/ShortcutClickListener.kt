/*
 * Dispatches clicks by tag: 0 logs a photo shortcut, closes its popup and starts photo composing
 * on the entry activity, and any other tag expands or collapses a disclosure row's purposes list.
 * The row branch needs the holder in v and its adapter in s.
 */
package app.click

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.PopupWindow
import androidx.room.m_2
import compat.ColorCompat
import app.consent.config.ConsentRules
import app.privacy.adapter.DisclosureAdapter
import com.selmemex.mobilesdk.R
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.melvodex.base.analytics.MelvodexTracker

class ShortcutClickListener(private val tag: Int, private val v: Any, private val s: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (tag) {
            0 -> {
                handTag_1()
            }
            else -> {
                handTag_2(s)
            }
        }
    }

    private fun handTag_1() {
        val activity = v as AccountEntryActivity
        val popWindow = s as PopupWindow

        MelvodexTracker.getInstance().logEventValue("global_shortcut_click", "Type", "Photo")
        popWindow.dismiss()

        activity.composePhoto()
    }

    // Toggles the purposes list and swaps the arrow icon to match
    private fun handTag_2(m1: Any) {
        val holder = v as DisclosureAdapter.DisclosureViewHolder
        val adapter = m1 as DisclosureAdapter

        // The visibility read before the change drives both updates: visible becomes GONE with the
        // down arrow, and anything else becomes VISIBLE with the up arrow.
        val isShowing = holder.purposesRecycler.visibility == View.VISIBLE
        holder.purposesRecycler.visibility =  if (isShowing) View.GONE else View.VISIBLE

        val drawableId: Int = if (isShowing) R.drawable.lr_privacy_manager_ic_arrow_down_white else R.drawable.lr_privacy_manager_ic_arrow_up
        // The adapter's context is set when it creates its first row; read before that, it throws.
        val drawable: Drawable? = ColorCompat.getDrawable(adapter.context, drawableId)
        // With no UI config the colour is null and is passed on as null.
        val colorStr: String? = ConsentRules.uiConfig?.accentFontColor

        m_2.e(drawable, holder.expandTitleView, colorStr)
    }
}
