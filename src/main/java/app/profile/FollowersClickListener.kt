/*
 * Opens the follower list for the profile being viewed. It passes the forum id, user id and known
 * follower count as extras, and starts the activity for a result with request code 100.
 */
package app.profile

import android.content.Intent
import android.view.View

import com.syledor.tapatalkpro.directory.follow.FollowListType
import com.syledor.tapatalkpro.directory.follow.ForumFollowListActivity

import kotlin.jvm.internal.n_2

class FollowersClickListener(val holder: UserProfileViewHolder): View.OnClickListener {
    override fun onClick(v: View) {
        val context = (holder.listener as ProfileActionListener).state
        // Until the user bean is loaded, the tap is ignored.
        val followerCount = context.userBean?.followerCount ?: return

        val intent = Intent(context.requireActivity(), ForumFollowListActivity::class.java)
        intent.putExtra("follow_list_type", FollowListType.FORUM_PROFILE_FOLLOWERS)
        intent.putExtra("melvodex_forum_id", context.forumStatus!!.melvodexForum.id)
        // The user id goes through n_2.toIntOrZero before it is passed as the list uid.
        intent.putExtra("follow_list_uid", n_2.toIntOrZero(context.userId))
        intent.putExtra("follow_list_item_count", followerCount)
        context.requireActivity().startActivityForResult(intent, 100)
    }
}
