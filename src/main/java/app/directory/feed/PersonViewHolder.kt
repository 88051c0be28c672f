/*
 * Shows one user card in a RecyclerView. The constructor looks up each child view once, hides the
 * forum name and follow button, and installs the card and follow-button click listeners. bind then
 * fills the elevation, avatar, name, forum name, badges and follow state for one UserBean. A null
 * forum selects the Melvodex avatar, name and follow relation. A non-null forum selects the
 * forum's display name, avatar and follow state. showForumName and showFollowButton are public
 * flags that a caller can clear before bind to keep those views hidden.
 */
package app.directory.feed

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import account.session.UserPrefs
import app.click.PmClickListener
import app.feed.CardActionListener
import app.forum.action.ImageLoader
import app.thread2.FollowHelper
import app.util.AppUtil
import app.util.ForumRegistry
import app.util.StringUtils
import app.util.ValueConverter
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.base.view.FollowButton
import com.melvodex.volvocarsclub.R
import kotlin.reflect.q_2
import react.ReactListener

/**
 * Shows one user card; forum-specific fields are used when bind gets a forum, Melvodex ones
 * otherwise.
 */
class PersonViewHolder @JvmOverloads constructor(
    itemView: View,
    actionHandler: CardActionListener?,
    positionListener: ReactListener? = null
) : RecyclerView.ViewHolder(itemView) {
    val avatarView = itemView.findViewById<ImageView>(R.id.person_item_avatar)
    val followButton = itemView.findViewById<FollowButton>(R.id.person_item_follow)
    val usernameView = itemView.findViewById<TextView>(R.id.person_item_username)
    val forumNameView = itemView.findViewById<TextView>(R.id.person_item_forum_name)
    val vipView = itemView.findViewById<ImageView>(R.id.person_item_vip_img)
    val melvodexUserView = itemView.findViewById<ImageView>(R.id.person_item_tapauser_img)
    val vipLhView = itemView.findViewById<View>(com.melvodex.postlib.R.id.vip_lh)
    val vipPlusView = itemView.findViewById<View>(com.melvodex.postlib.R.id.vip_plus)
    /**
     * Picks default_avatar in the light theme and default_avatar_dark in the dark theme.
     */
    val defaultAvatarRes: Int = if (AppUtil.isLightTheme(itemView.context))
        com.melvodex.iap.R.drawable.default_avatar else com.melvodex.iap.R.drawable.default_avatar_dark
    /**
     * The account id is read once, at construction. bind hides the follow button on a card whose
     * auid equals it, so the user's own card never offers a follow.
     */
    val currentUserId: Int
    val cardElevation: Float
    @JvmField var showForumName: Boolean
    @JvmField var showFollowButton: Boolean
    init {
        currentUserId = UserPrefs.getInstance().auid
        cardElevation = itemView.context.resources.getDimension(R.dimen.card_shadow_size)
        showFollowButton = true
        // Both flags start true. Turning either off after construction takes effect on the next
        // bind.
        showForumName = showFollowButton
        // Both views stay hidden until bind decides, so an unbound card shows neither of them.
        followButton.visibility = View.GONE
        forumNameView.visibility = View.GONE
        itemView.setOnClickListener(CardClickListener(this, actionHandler, positionListener))
        followButton.setOnClickListener(PmClickListener(1, this, positionListener))
    }

    @SuppressLint("SetTextI18n")
    fun bind(forum: MelvodexForum?, userBean: UserBean, elevate: Boolean) {
        // Elevation is written only when it differs from the current value. For example, if
        // elevate is false on a card at cardElevation, bind sets 0f; a second bind with false
        // changes nothing.
        if (elevate) {
            if (itemView.elevation != cardElevation) {
                itemView.elevation = cardElevation
            }
        } else {
            if (itemView.elevation != UNSET.toFloat()) {
                itemView.elevation = UNSET.toFloat()
            }
        }
        val placeholder = defaultAvatarRes
        // Without a forum, the Melvodex avatar and username are used.
        if (forum == null) {
            ImageLoader.loadImage(userBean.tapaAvatarUrl, avatarView, placeholder)
            usernameView.text = userBean.tapaUsername
        } else {
            usernameView.text = userBean.forumUserDisplayNameOrUserName
            val fuidString = userBean.fuid.toString()
            var url = userBean.forumAvatarUrl
            // An avatar URL is built only when the bean has none, the forum id is not UNSET, and
            // fuid is neither empty nor "0". For example, fuid 0 becomes "0", so no lookup runs
            // and the placeholder is shown.
            if (StringUtils.isEmpty(url) && forum.id != UNSET && StringUtils.isNotEmpty(fuidString) && !"0".equals(fuidString, true)) {
                // A registered forum status takes priority. Without one, only a forum whose isTtg
                // is true builds the URL from the forum itself; otherwise url stays empty.
                val serverForum = ForumRegistry.Holder.INSTANCE.getForumStatus(forum.id)
                if (serverForum != null) url = ImageLoader.getAvatarUrl(serverForum, fuidString)
                else if (forum.isTtg) url = ImageLoader.getForumAvatarUrl(forum, fuidString)
            }
            if (StringUtils.isEmpty(url)) avatarView.setImageResource(placeholder)
            else ImageLoader.loadAvatar(forum.id, placeholder, avatarView, url)
        }
        // forum name
        if (showForumName && StringUtils.isNotEmpty(userBean.forumName)) {
            forumNameView.text = userBean.forumName
            forumNameView.visibility = View.VISIBLE
        } else {
            forumNameView.visibility = View.GONE
        }
        // vip badges
        q_2.showUserBadges(userBean, melvodexUserView, vipLhView, vipView, vipPlusView)

        // follow button
        if (showFollowButton && userBean.auid != currentUserId) {
            followButton.visibility = View.VISIBLE
            if (forum == null) {
                // Without a forum, follow state comes from the Melvodex follow relation; with one,
                // from the forum, its user id and fuid.
                followButton.setFollow(TkForumDaoCore.getFollowRelationDao().isMelvodexFollowing(userBean.auid))
            } else {
                followButton.setFollow(FollowHelper.isForumFollowing(forum.id, ValueConverter.optInteger(forum.userId), userBean.fuid))
            }
        } else {
            followButton.visibility = View.GONE
        }
    }
    /**
     * UNSET (0) serves both as the flat elevation and as the forum id that skips the avatar
     * lookup.
     */
    companion object {
        const val UNSET = 0
    }
}
