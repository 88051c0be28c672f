/*
 * Handles clicks for several unrelated views, picking the behaviour by the integer tag given at
 * construction and casting v to the type that branch expects. Tag 0 sends a non-VIP user from the
 * account entry screen to purchase or join. Tag 1 hands a post status row's position to its
 * listener, and tag 2 opens a thread's poll or logs in first. Every other tag passes v and the
 * clicked view to MRAIDView.b.
 */
package app.click

import android.content.Intent
import android.view.View
import account.session.UserPrefs
import app.base2.ForumActivity
import app.forum.login.ForumLoginManager
import app.notification.viewholder.PostStatusViewHolder
import app.thread.ThreadForumCallback
import app.thread.ThreadFragment
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.syledor.tapatalkpro.activity.vip.view.VipPurchaseActivity
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity
import com.syledor.tapatalkpro.forum.thread.ThreadPollActivity
import com.melvodex.base.analytics.MelvodexTracker
import net.pubnative.lite.sdk.mraid.MRAIDView
import java.util.HashMap

/**
 * v must be the type that the chosen branch casts to, or the click throws ClassCastException.
 */
class ActionClickListener(private val v: Any, private val tag: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (tag) {
            0 -> {
                // VIP entry in the top bar: purchase for signed-in users, join screen otherwise
                val activity = v as AccountEntryActivity
                // A user who already has VIP status gets no action from this click.
                if (!UserPrefs.getInstance().isVipStatus()) {
                    if (!UserPrefs.getInstance().isGuest() && UserPrefs.getInstance().isLoggedIn()) {
                        // Two analytics events are logged before the purchase screen starts, both
                        // tagged with the TopNavBar position.
                        MelvodexTracker.getInstance().logVipStart("TopNavBar")
                        if ("TopNavBar" != "Unknown") {
                            val tracker = MelvodexTracker.getInstance()
                            val map = HashMap<String, String>()
                            map["Position"] = "TopNavBar"
                            tracker.logEventParams("VIP Subscription Purchase View", map)
                        }
                        activity.startActivity(Intent(activity, VipPurchaseActivity::class.java))
                    } else {
                        ObJoinActivity.start(activity, "data_from_purchase_activity", null)
                    }
                }
            }
            1 -> {
                val holder = v as PostStatusViewHolder
                val position = holder.adapterPosition
                // -1 means the holder is not bound to an adapter row, so the click is dropped.
                if (-1 != position) {
                    holder.listener.onTabUnselected(position)
                }
            }
            2 -> {
                // Open the poll, logging in to the forum first if needed
                val card = v as ThreadFragment
                if (card.forumStatus.isLogin) {
                    ThreadPollActivity.launch(card.activity, card.forumStatus.id, card.topic)
                } else {
                    val activity: ForumActivity = card.activity
                    ForumLoginManager(activity).login(card.forumStatus, ThreadForumCallback(card))
                }
            }
            else -> {
                // Any tag other than 0 to 2, negatives included, lands here.
                MRAIDView.b(v as MRAIDView, view)
            }
        }
    }
}
