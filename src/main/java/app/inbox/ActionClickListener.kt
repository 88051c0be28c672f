/*
 * Handles a click in one of three ways, chosen by actionType, with target and payload cast to the
 * types that action expects. Type 0 opens an inbox message: it marks the message read in the
 * adapter and the message DAO, then starts a conversation or private-message screen. Type 1 turns
 * JSON typed into an EditText into Intent extras for PushIntentHandler. Any other type copies a
 * code to the clipboard and shows a toast.
 */
package app.inbox

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.consent.config.ConsentRules
import app.privacy.adapter.PrivacyInfoAdapter
import app.push.PushIntentHandler
import com.syledor.tapatalkpro.bean.Conversation
import com.syledor.tapatalkpro.bean.PrivateMessage
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity
import com.syledor.tapatalkpro.forum.pm.PMContentActivity
import com.syledor.tapatalkpro.push.test.PushTestActivity
import com.melvodex.base.analytics.MelvodexTracker
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.cache.dao.entity.Message
import kotlin.jvm.internal.n_2
import org.json.JSONObject

/**
 * target and payload are untyped, and each branch casts them, so a pair that doesn't match
 * actionType throws ClassCastException when the view is clicked.
 */
class ActionClickListener(
        val actionType: Int,
        val target: Any,
        val payload: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            ACTION_TYPE_INBOX -> {
                // For the inbox action, target must be the card's NotificationViewHolder and
                // payload an InboxFragment or null. A null payload makes the click do nothing.
                val viewHolder = target as NotificationViewHolder
                val listener = payload as InboxActionListener?
                if (listener != null) {
                    // adapterPosition is read at click time, after the holder may have been
                    // recycled or its row removed. NO_POSITION and out-of-range positions both end
                    // the click silently.
                    val position = viewHolder.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        val fragment = listener as InboxFragment
                        if (position >= 0 && position < fragment.adapter.itemCount) {
                            val message = fragment.adapter.getItem(position)
                            // Items that are not a Message are ignored, so nothing is logged and
                            // no row is refreshed for them.
                            if (message is Message) {
                                message.setUnread(false)
                                // A msg_type of 0 is handled as a conversation, and every other
                                // value as a private message.
                                if (message.getMsg_type().toInt() == 0) {
                                    // The flag is read for the Conversation below, then cleared,
                                    // redrawn and persisted.
                                    val newPost = message.getConv_new_post()
                                    // The write, redraw and refresh happen only when the flag was
                                    // set, so reopening a conversation that is already read writes
                                    // nothing to the DAO.
                                    if (newPost) {
                                        message.setConv_new_post(false)
                                        fragment.adapter.notifyDataSetChanged()
                                        TkForumDaoCore.getMessageDao().insertOrReplace(message)
                                        fragment.startBackgroundRefresh()
                                    }
                                    val conversation = Conversation()
                                    conversation.setConv_id(message.getMsg_id())
                                    conversation.setNew_post(newPost)
                                    conversation.setConv_subject(message.getTitle())
                                    // Forum id stays 0 when the message has no numeric forum id
                                    var forumId = 0
                                    try {
                                        forumId = Integer.valueOf(message.getFid())
                                    } catch (e: Exception) {
                                    }
                                    val activity: BaseActivity = fragment.activity
                                    val intent = Intent(activity, TkConversationActivity::class.java)
                                    intent.putExtra("conversation", conversation)
                                    intent.putExtra("melvodex_forum_id", forumId)
                                    intent.putExtra("need_get_config", true)
                                    activity.startActivity(intent)
                                } else {
                                    // Any nonzero pm_state is reset to 0 and written back. The
                                    // PrivateMessage below is sent with state 0 either way.
                                    if (message.getPm_state().toInt() != 0) {
                                        message.setPm_state(0)
                                        fragment.adapter.notifyDataSetChanged()
                                        TkForumDaoCore.getMessageDao().insertOrReplace(message)
                                        fragment.startBackgroundRefresh()
                                    }
                                    val privateMessage = PrivateMessage()
                                    privateMessage.setMsgid(message.getMsg_id())
                                    privateMessage.setMsgState(0)
                                    privateMessage.setInbox(true)
                                    privateMessage.setMsgSubject(message.getTitle())
                                    val activity: BaseActivity = fragment.activity
                                    val fid = message.getFid()
                                    val intent = Intent(activity, PMContentActivity::class.java)
                                    intent.putExtra("PrivateMessage", privateMessage)
                                    intent.putExtra("need_get_config", true)
                                    intent.putExtra("melvodex_forum_id", n_2.toIntOrZero(fid))
                                    activity.startActivity(intent)
                                }
                                MelvodexTracker.getInstance().logEventValue("global_inbox_card_clicked", "type", "msg")
                                // This runs even when no flag changed, so the row is redrawn with
                                // setUnread(false) applied.
                                fragment.adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
            ACTION_TYPE_PUSH -> {
                val payloadView = target as EditText
                val activity = payload as PushTestActivity
                // The EditText must hold a JSON object. JSONObject throws JSONException for any
                // other text.
                val jsonObject = JSONObject(payloadView.text.toString())
                val intent = Intent()
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // optString turns each value into a string, so numbers, booleans and nested
                    // objects all reach the intent as String extras. For example, {"id":5} gives
                    // the extra "id" = "5".
                    val value = jsonObject.optString(key)
                    intent.putExtra(key, value)
                }
                // The intent carries only these extras, with no action or component, and is handed
                // to PushIntentHandler along with the test activity.
                PushIntentHandler(activity, intent).handleIntent()
            }
            else -> {
                // This is the fallback for every other actionType. target must be a
                // PrivacyInfoAdapter.ChildViewHolder and payload its PrivacyInfoAdapter.
                val targetHolder = target as PrivacyInfoAdapter.ChildViewHolder
                val adapter = payload as PrivacyInfoAdapter
                val clip = ClipData.newPlainText("text", targetHolder.codeView.text)
                // The service lookup is cast as nullable, so the copy is skipped when no clipboard
                // is returned, but the toast still shows.
                val clipboard = adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                clipboard?.setPrimaryClip(clip)
                // The toast text is null when ConsentRules.langLocalization is null.
                Toast.makeText(adapter.activity, ConsentRules.langLocalization?.copyToClipboard, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Only 0 and 1 are named. Any other value, negatives included, selects the clipboard
         * branch.
         */
        private const val ACTION_TYPE_INBOX = 0
        private const val ACTION_TYPE_PUSH = 1
    }
}
