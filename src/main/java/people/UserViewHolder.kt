/*
 * Holds a user row in a reaction list. It hides the forum name, chooses a default avatar for the
 * current theme, and sends row taps and follow-button taps to the ReactListener with codes 2 and
 * 1.
 */
package people

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.follow2.ThemeUtil
import app.listener.ParamClickListener

import com.syledor.tapatalkpro.activity.R.id as ViewIds
import com.syledor.tapatalkpro.dialog.WelcomeCardClickListener
import com.melvodex.base.view.FollowButton
import com.melvodex.iap.R

import react.ReactListener

class UserViewHolder(
        view: View,
        listener: ReactListener
): RecyclerView.ViewHolder(view) {

    /**
     * UserListAdapter reads this when loading the avatar.
     */
    val defaultAvatarRes =
        ThemeUtil.selectByTheme(view.context, R.drawable.default_avatar,
                R.drawable.default_avatar_dark)

    init {
        view.findViewById<TextView>(ViewIds.person_item_forum_name).visibility = View.GONE
        view.setOnClickListener(ParamClickListener(2, this, listener))
        view.findViewById<FollowButton>(ViewIds.person_item_follow).setOnClickListener(WelcomeCardClickListener(1, this, listener))
    }

    companion object {
        const val defaultViewType = 0
    }
}
