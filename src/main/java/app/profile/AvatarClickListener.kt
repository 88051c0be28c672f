/*
 * Handles a tap on the profile avatar, reading all state from the ProfileFragment reached through
 * the holder's listener, which must be a ProfileActionListener. Viewing your own profile never
 * opens a preview; it only asks the result presenter to update when avatar upload is supported.
 */
package app.profile

import android.content.Intent
import android.view.View

import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity
import com.melvodex.volvocarsclub.R

import app.util.StringUtils
import app.util.ValueConverter

class AvatarClickListener(val holder: UserProfileViewHolder): View.OnClickListener {
    override fun onClick(v: View) {
        // The cast throws ClassCastException if the holder's listener is any other type.
        val context = (holder.listener as ProfileActionListener).state
        if (context.forumStatus!!.isLogin &&
            context.forumStatus!!.userId.equals(context.userId, ignoreCase = true)) {
            if (context.forumStatus!!.isSupportUploadAvatar) {
                context.resultPresenter?.update()
            }
            return
        }

        val forumUser = context.forumUser
        // The loaded user's iconUrl wins. If forumUser is null, the fragment's avatarUrl is used
        // instead.
        val avatarUrl = if (forumUser != null && !StringUtils.isEmpty(forumUser.iconUrl))
                forumUser.iconUrl
            else if (!StringUtils.isEmpty(context.avatarUrl))
                context.avatarUrl
            else ""

        // With neither URL set, the tap does nothing.
        if (StringUtils.isEmpty(avatarUrl)) return

        val intent = Intent(context.requireActivity(), AvatarPreviewActivity::class.java)
        intent.putExtra("melvodex_forum_id", context.forumStatus!!.id.toInt())
        intent.putExtra("userId", ValueConverter.toInteger(context.userId))
        intent.putExtra("avatar_url", avatarUrl)
        context.requireActivity().startActivity(intent)
        context.requireActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout)
    }
}
