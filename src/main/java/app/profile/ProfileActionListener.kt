/*
 * Carries out the profile adapter's actions against a ProfileFragment's state. It can show the
 * user's posts in a ProfileTabsFragment inside ProfilesActivity, or open the following list. The
 * following-list intent matches FollowersClickListener's except for its list type.
 */
package app.profile

import android.content.Intent
import android.os.Bundle

import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity
import com.syledor.tapatalkpro.directory.follow.FollowListType
import com.syledor.tapatalkpro.directory.follow.ForumFollowListActivity

import kotlin.jvm.internal.n_2

class ProfileActionListener(val state: ProfileFragment): ProfileAdapter.ProfileActionListener {
    override fun openUserPosts() {
        state.forumUser?.run {
            // Nothing happens without a loaded forum user, or when its post count is zero or
            // negative.
            if (postCount > 0) {
                val fragment = ProfileTabsFragment()
                val bundle = Bundle()
                bundle.putInt("melvodex_forum_id", state.forumId)
                bundle.putSerializable("tag_string_userid", state.userId)
                bundle.putSerializable("tag_string_username", state.username)
                fragment.arguments = bundle
                (state.requireActivity() as ProfilesActivity).showFragment(fragment)
            }
        }
    }

    override fun openFollowingList() {
        // This is ignored until the user bean is loaded, and request code 100 matches the
        // followers list.
        val followingCount = state.userBean?.followingCount ?: return
        val intent = Intent(state.requireActivity(), ForumFollowListActivity::class.java)
        intent.putExtra("follow_list_type", FollowListType.FORUM_PROFILE_FOLLOWING)
        intent.putExtra("melvodex_forum_id", state.forumStatus!!.melvodexForum.id)
        intent.putExtra("follow_list_uid", n_2.toIntOrZero(state.userId))
        intent.putExtra("follow_list_item_count", followingCount)
        state.requireActivity().startActivityForResult(intent, 100)
    }
}
