/*
 * Groups navigation, notification, topic-link and closing clicks behind one listener. The branch
 * is picked by the constructor's kind, and the untyped target is cast to the type that branch
 * needs, so a wrong type throws ClassCastException. Kinds 0 to 5 match exactly, and any other kind
 * expands a collapsible layout.
 */
package com.selmemex.mobilesdk.ui.activity

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.R
import com.syledor.tapatalkpro.link.LinkLoader
import com.smaato.sdk.interstitial.view.InterstitialAdActivity
import com.melvodex.postlib.view.TKCollapsingableLinearLayout
import kotlin.reflect.q_2
import app.notification.MarkAllReadClickListener
import app.notification.NotificationFragment
import app.thread.ThreadFragment
import app.notification.viewholder.NotificationMessageViewHolder

/**
 * Shared click listener; [kind] selects what is done with [target].
 */
class NavigationClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Nothing happens while navController is null.
            0 -> (target as ParentHomeScreen).navController?.navigate(
                R.id.action_startScreen_to_privacyInformationScreen, null
            )
            1 -> {
                val holder = target as NotificationMessageViewHolder
                val position = holder.adapterPosition
                // Rows reported as NO_POSITION are skipped, so the callback never sees -1.
                if (RecyclerView.NO_POSITION != position) holder.listener.onTabUnselected(
                    position
                )
            }
            // A new listener is built around the fragment on each click and given the same view.
            2 -> MarkAllReadClickListener(target as NotificationFragment).onClick(v)
            3 -> {
                val t = (target as ThreadFragment)
                try {
                    val id = t.topic.getId()
                    // The topic URL combines the forum's base URL with the topic's id, title,
                    // forum id and announcement flag.
                    val link = LinkLoader(t.activity, t.forumStatus).buildTopicUrl(
                        t.forumStatus.getUrl(),
                        id,
                        t.topic.getTitle(),
                        t.topic.getForumId(),
                        t.topic.isAnn()
                    )
                    q_2.I(t.activity, link)
                } catch (e: Exception) {
                    // failures while building or opening the link are ignored
                }
            }

            4 -> {
                val context = target as Context
                // Only an Activity can be finished, so any other Context ignores the click.
                if (context is Activity) {
                    context.finish()
                }
            }
            5 -> InterstitialAdActivity.b(target as InterstitialAdActivity, v)
            else -> {
                val layout = target as TKCollapsingableLinearLayout
                // Only a collapsed layout changes, and requestLayout lets the cleared flag take
                // effect on the next measure. Clicks on an expanded layout do nothing.
                if (layout.collapsed) {
                    layout.collapsed = false
                    layout.requestLayout()
                }
            }
        }
    }
}
