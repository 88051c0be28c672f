/*
 * Dispatches clicks by tag. Tag 0 opens a conversation or a private message screen from the entry
 * activity's stored fields, and tag 1 passes a bound GIF row's position and view to an
 * OnItemClickListener. Any other tag hands v, s and the clicked view to Ad.d, so each tag must be
 * paired with matching objects.
 */
package app.click

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.follow2.OnItemClickListener
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.GifAdapter
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity
import com.syledor.tapatalkpro.forum.pm.PMContentActivity
import com.melvodex.postlib.model.Topic
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.models.ContentInfoIconAction
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import java.util.HashMap

class ConversationClickListener(private val tag: Int, private val v: Any, private val s: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (tag) {
            0 -> {
                handTag_1(s)
            }
            1 -> {
                handTag_2(view)
            }
            else -> {
                handTag_3(view)
            }
        }
    }

    // Opens the new conversation or the new private message
    private fun handTag_1(m1: Any) {
        val activity = v as AccountEntryActivity
        // s is the command string; only global_newconv and global_newpm start a screen.
        val MSG = m1 as String

        if ("global_newconv" == MSG) {
            activity.pendingMessage = false
            val map = HashMap<String, Any?>()
            map["conversation"] = activity.conversation
            // The id is concatenated onto an empty string so the map holds text, e.g. 42 becomes
            // "42".
            map["conv_id"] = "" + activity.conversationId
            map["fid"] = activity.forumId
            map["need_get_config"] = true
            val intent = Intent()
            // The whole map travels as one Serializable extra, so each value placed in it must be
            // serializable too.
            intent.putExtra("hashmap", map)
            intent.putExtra("viewConvos", true)
            intent.putExtra("melvodex_forum_id", kotlin.jvm.internal.n_2.toIntOrZero(activity.forumId))
            // Both screens are started from activity.mActivity rather than from the entry activity
            // itself.
            intent.setClass(activity.mActivity, TkConversationActivity::class.java)
            activity.mActivity.startActivity(intent)
        } else {
            if ("global_newpm" != MSG) {
                val topic = Topic()
                topic.id = activity.topicId
                topic.title = activity.topicTitle
                throw NullPointerException()
            }
            val intent = Intent()
            intent.setClass(activity.mActivity, PMContentActivity::class.java)
            val b = Bundle()
            // The message and forum id go in a Bundle that putExtras merges with the
            // need_get_config extra.
            b.putSerializable("pm", activity.pm)
            b.putInt("melvodex_forum_id", kotlin.jvm.internal.n_2.toIntOrZero(activity.forumId))
            intent.putExtra("need_get_config", true)
            intent.putExtras(b)
            activity.mActivity.startActivity(intent)
        }
    }

    private fun handTag_2(m2: View?) {
        val holder = v as GifAdapter.GifViewHolder
        val listener = s as OnItemClickListener
        val position = holder.adapterPosition
        // NO_POSITION means the row is not bound, so the click is ignored.
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position, m2)
        }
    }

    private fun handTag_3(m2: View?) {
        Ad.d(v as PNAPIContentInfoView, s as ContentInfoIconAction, m2)
    }
}
