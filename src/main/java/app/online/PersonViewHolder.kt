/*
 * Binds one user row of a RecyclerView list. init looks up every child view once and picks the
 * theme's default avatar. bind then fills in the avatar, the name, the badges, the online dot, a
 * second text line chosen by type, the role logo and the follow state. The second line is hidden
 * whenever its final text is blank. A type outside 0–3 never sets that text, so the blank check
 * then sees whatever an earlier bind of this recycled row left there.
 */
package app.online

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.forum.action.ImageLoader
import app.util.AppUtil
import app.util.StringUtils
import app.util.TimeFormatter
import app.util.TimeUtils
import app.thread2.FollowHelper
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import com.melvodex.base.view.FollowButton
import com.melvodex.volvocarsclub.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class PersonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context
    val avatar: ImageView
    @JvmField val followButton: FollowButton
    val username: TextView
    val forumName: TextView
    val vipImage: ImageView
    val tapaUserImage: ImageView
    val adminLogo: ImageView
    val moderatorLogo: ImageView
    val vipLhView: View
    val vipPlusView: View
    val onlineStatus: ImageView
    /**
     * Set to the bound user on each non-null bind; it stays null until the first one.
     */
    @JvmField var user: UserBean? = null
    /**
     * Chosen once in init, so a theme change only reaches holders created afterwards.
     */
    val defaultAvatarRes: Int
    fun bind(userBean: UserBean?, forum: ForumStatus, type: Int, searchType: Boolean) {
        // A null user returns before any view is touched, so a recycled row keeps showing the
        // previous user.
        if (userBean == null) return
        user = userBean
        ImageLoader.loadUserAvatar(
            forum.getId(), userBean.getFuid().toString(), userBean.getForumAvatarUrl(),
            avatar, defaultAvatarRes
        )
        username.setText(userBean.getForumUsername())
        // user!! cannot throw here because user was just assigned the non-null userBean.
        kotlin.reflect.q_2.showUserBadges(
            user!!,
            tapaUserImage, vipLhView,
            vipImage, vipPlusView
        )
        if (userBean.isOnline()) {
            onlineStatus.setVisibility(View.VISIBLE)
            onlineStatus.setImageResource(com.melvodex.iap.R.drawable.online)
        } else {
            onlineStatus.setVisibility(View.GONE)
        }
        // Used only by the type 3 branch, which always writes it to forumName, even when it is
        // empty.
        var content = ""
        // 根据不同的type 展示底下的信息
        if (type == 2) {
            // Type 2: a non-blank lastActivity text wins. Otherwise the relative time of
            // lastActivityTime is shown, and the line is empty when that time is null or exactly
            // Date(0).
            if (StringUtils.isBlank(userBean.getLastActivity())) {
                if (userBean.getLastActivityTime() == null || userBean.getLastActivityTime()
                        .equals(Date(0))
                ) forumName.setText("") else forumName.setText(
                    context.getString(
                        com.melvodex.iap.R.string.last_active_time, TimeFormatter.formatRelativeTime(
                            context, TimeUtils
                                .toUnixSeconds(userBean.getLastActivityTime()).toLong()
                        )
                    )
                )
            } else {
                forumName.setText(userBean.getLastActivity())
            }
        } else if (type == 1) {
            forumName.setText(userBean.getEmail())
        } else if (type == 0) {
            forumName.setText(userBean.getForumName())
        } else if (type == 3) {
            // Type 3: pending, banned and inactive users get fixed descriptions. Others follow
            // type 2's rules, except that any time in 1970 counts as missing. For example,
            // Date(86_400_000), which is 2 January 1970, shows nothing here but a relative time
            // under type 2.
            when (userBean.getUserIdentity()) {
                "unapproved" -> content = context.getString(com.melvodex.iap.R.string.pending_descp)
                "banned" -> content = context.getString(com.melvodex.iap.R.string.banned_descp)
                "inactive" -> content = context.getString(com.melvodex.iap.R.string.inactive_descp)
                else -> {
                    if (StringUtils.isBlank(userBean.getLastActivity())) {
                        // a missing activity time or one in 1970 leaves the text empty
                        var hasActivityTime = true
                        try {
                            if (null == userBean.getLastActivityTime()) {
                                hasActivityTime = false
                            } else {
                                val calendar = Calendar.getInstance()
                                // Reading the year in GMT keeps the local offset from moving an
                                // epoch time into 1969 or 1971.
                                calendar.setTimeZone(TimeZone.getTimeZone("gmt"))
                                calendar.setTime(userBean.getLastActivityTime())
                                if (calendar.get(Calendar.YEAR) == 1970) {
                                    hasActivityTime = false
                                }
                            }
                        } catch (e: Exception) {
                        }
                        if (hasActivityTime) {
                            content = context.getString(
                                com.melvodex.iap.R.string.last_active_time, TimeFormatter.formatRelativeTime(
                                    context, TimeUtils
                                        .toUnixSeconds(userBean.getLastActivityTime()).toLong()
                                )
                            )
                        }
                    } else {
                        content = userBean.getLastActivity()
                    }
                }
            }
            forumName.setText(content)
        }
        // The check reads the TextView itself rather than content, so it covers every type branch.
        if (StringUtils.isBlank(forumName.getText().toString())) {
            forumName.setVisibility(View.GONE)
        } else {
            AppConfig.config.isForumUsernameEnabled
            forumName.setVisibility(View.VISIBLE)
        }

        //for admin or moderator
        if (userBean.getUserIdentity() == "mod") {
            adminLogo.setVisibility(View.GONE)
            moderatorLogo.setVisibility(View.VISIBLE)
        } else if (userBean.getUserIdentity() == "admin") {
            adminLogo.setVisibility(View.VISIBLE)
            moderatorLogo.setVisibility(View.GONE)
        } else {
            adminLogo.setVisibility(View.GONE)
            moderatorLogo.setVisibility(View.GONE)
        }

        //follow person.
        if (searchType) {
            followButton.setFollow(userBean.isApproved())
        } else {
            followButton.setVisibility(View.GONE)
            followButton.setFollow(
                FollowHelper.isForumFollowing(
                    forum.getId(), kotlin.jvm.internal.n_2.toIntOrZero(
                        forum.getUserId()
                    ), userBean.getFuid()
                )
            )
        }
    }

    /**
     * Runs in the constructor, so every view field is set before bind can be called.
     */
    init {
        context = itemView.context
        avatar = itemView.findViewById(R.id.person_item_avatar)
        followButton = itemView.findViewById(R.id.person_item_follow)
        username = itemView.findViewById(R.id.person_item_username)
        forumName = itemView.findViewById(R.id.person_item_forum_name)
        vipImage = itemView.findViewById(R.id.person_item_vip_img)
        tapaUserImage = itemView.findViewById(R.id.person_item_tapauser_img)
        adminLogo = itemView.findViewById(com.melvodex.postlib.R.id.admin_logo)
        moderatorLogo = itemView.findViewById(com.melvodex.postlib.R.id.moderator_logo)
        vipLhView = itemView.findViewById(com.melvodex.postlib.R.id.vip_lh)
        vipPlusView = itemView.findViewById(com.melvodex.postlib.R.id.vip_plus)
        onlineStatus = itemView.findViewById(com.melvodex.postlib.R.id.onlineStatus)
        if (AppUtil.isLightTheme(context))
            defaultAvatarRes = com.melvodex.iap.R.drawable.default_avatar
        else
            defaultAvatarRes = com.melvodex.iap.R.drawable.default_avatar_dark
    }
}
