/*
 * Dispatches clicks by tag: 0 opens topic composing from a shortcut popup, 1 reports an add click
 * from the attachment list, 2 starts a chooser for an intent, and any other tag opens a consent
 * notice. v and s carry each branch's objects and are cast to that branch's types.
 */
package app.click

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import app.feed.CardActionListener
import app.privacy.adapter.ConsentNoticeAdapter
import com.selmemex.mobilesdk.model.ConsentNotice
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.SimpleModeAttachAdapter
import com.syledor.tapatalkpro.directory.feed.CardActionName
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity
import com.melvodex.base.analytics.MelvodexTracker

/**
 * Only v in the last branch may be null; a null where another branch casts to a non-null type
 * throws.
 */
class ComposeClickListener(private val tag: Int, private val v: Any?, private val s: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (tag) {
            0 -> {
                handTag_1()
            }
            1 -> {
                handTag_2(s)
            }
            2 -> {
                handTag_3()
            }
            else -> {
                handTag_4(s)
            }
        }
    }

    private fun handTag_1() {
        val activity = v as AccountEntryActivity
        val popWindow = s as PopupWindow

        MelvodexTracker.getInstance().logEventValue("global_shortcut_click", "Type", "Topic")
        // The shortcut popup is dismissed after the event is logged and before the next screen
        // starts.
        popWindow.dismiss()
        val intent = Intent(activity, TKSelectForumToComposeTopicActivity::class.java)
        activity.startActivity(intent)
    }

    private fun handTag_2(m1: Any?) {
        val holder = v as SimpleModeAttachAdapter.AttachViewHolder
        val listener = m1 as CardActionListener
        listener.onCardAction(CardActionName.SimpleModeEdit_AddClick, holder.adapterPosition)
    }

    private fun handTag_3() {
        val activity = v as PreviewImageActivity
        val intent = s as Intent
        // Request code 1 is what the preview activity sees in its result callback; the chooser is
        // given no title.
        activity.startActivityForResult(Intent.createChooser(intent, null), 1)
    }

    private fun handTag_4(m1: Any?) {
        // A null notice means the click does nothing; the adapter's listener (the notices' group
        // row) opens the notice.
        val choice = v as ConsentNotice?
        val adapter = m1 as ConsentNoticeAdapter
        if (choice != null) {
            adapter.listener.onTopicClicked(choice)
        }
    }
}
