/*
 * Dispatches clicks by tag. Tag 0 logs a shortcut event, closes the popup and composes a message,
 * and tag 1 forwards a person row's position to a listener's long-click handler. Other tags pass a
 * context and an image view's element value to q_2.I.
 */
package app.click

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import app.image.PostImageView
import app.directory.feed.PersonViewHolder
import react.ReactListener
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.melvodex.base.analytics.MelvodexTracker

class PmClickListener(private val tag: Int, private val v: Any?, private val s: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (tag) {
            0 -> {
                handTag_1()
            }
            1 -> {
                handTag_2(s)
            }
            else -> {
                handTag_3(s)
            }
        }
    }

    private fun handTag_1() {
        val activity = v as AccountEntryActivity
        val popWindow = s as PopupWindow

        MelvodexTracker.getInstance().logEventValue("global_shortcut_click", "Type",
            "PM")
        popWindow.dismiss()
        activity.composeMessage(true)
    }

    private fun handTag_2(m1: Any?) {
        val holder = v as PersonViewHolder
        val listener = m1 as ReactListener?
        if (holder.adapterPosition != -1 && listener != null) {
                listener.onItemLongClick(holder.adapterPosition)
            }
    }

    private fun handTag_3(m1: Any?) {
        val ctx = v as Context
        val imageView = m1 as PostImageView
        // bbElement must be set on the image view, or the !! throws NullPointerException.
        kotlin.reflect.q_2.I(ctx, imageView.bbElement!!.value)
    }
}
