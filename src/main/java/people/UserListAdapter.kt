/*
 * Lists a post reaction's award entries and users on top of PlaceholderAdapter. getItemViewType
 * maps each item to a local view type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder dispatches on the holder class. Anything unmatched goes to the superclass.
 * Users appear through PersonViewHolder for AWARD reactions and UserViewHolder otherwise.
 */
package people

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.ads.AwardItem
import app.directory.feed.PersonViewHolder
import app.feed.PlaceholderAdapter
import app.forum.action.ImageLoader

import com.syledor.tapatalkpro.activity.R.id as ViewIds
import com.syledor.tapatalkpro.forum.thread.react.PostReactType
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import com.melvodex.base.view.FollowButton
import com.melvodex.base.view.TKAvatarImageView
import com.melvodex.volvocarsclub.R

import kotlin.reflect.q_2

import react.ReactListener

class UserListAdapter(
        forumStatus: ForumStatus,
        val reactType: PostReactType,
        inflater: FragmentActivity,
        val listener: ReactListener):
        PlaceholderAdapter(inflater, forumStatus) {

    /**
     * These values must not collide with view types the superclass returns, since those fall
     * through to it.
     */
    val viewTypeAward = 1
    val viewTypeUser = 2
    val viewTypeOther = 3

    /**
     * Award items are always type 1. A UserBean is type 2 under AWARD reactions and type 3
     * otherwise; for example, an AWARD reaction with a UserBean gives 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AwardItem     ->  viewTypeAward
            is UserBean ->
                if (reactType == PostReactType.AWARD) viewTypeUser
                else viewTypeOther
            else                    ->  super.getItemViewType(position)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  when(viewType) {
            viewTypeAward -> {
                val view = inflater.inflate(R.layout.recycler_item_post_tk_award_history_item, parent, false)
                AwardViewHolder(view)
            }
            viewTypeUser -> {
                val view = inflater.inflate(R.layout.layout_person_item, parent, false)
                // This holder gets null as its second argument, with forum name and follow button
                // hidden.
                PersonViewHolder(view, null, listener).apply {
                    showForumName = false
                    showFollowButton = false
                }
            }
            viewTypeOther -> {
                val view = inflater.inflate(R.layout.layout_person_item, parent, false)
                UserViewHolder(view, listener)
            }
            else ->         super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AwardViewHolder    ->  {
                // An AwardViewHolder whose item is not an AwardItem is left unchanged.
                val item = getItem(position)
                if (item is AwardItem) {
                    holder.iconView.setImageResource(item.getIconResId())
                    holder.descriptionView.text = item.getSpannedDescription()
                    holder.timeView.text = item.getTimeString()
                }
            }
            is PersonViewHolder -> {
                // The cast throws if the item is not a UserBean, so view type and item must agree.
                val item = getItem(position) as UserBean

                // The flag is true only at position 0 when that user's display name equals the
                // logged-in forum user name.
                holder.bind(forumStatus.melvodexForum, item, position == 0 && forumStatus.userName == item.forumUserDisplayNameOrUserName)
            }
            is UserViewHolder -> {
                val item = getItem(position) as UserBean

                // Views are looked up on every bind. The avatar falls back to the holder's
                // theme-dependent default.
                ImageLoader.loadUserAvatar(forumStatus.id.toInt(), item.fuid.toString(),
                        item.forumAvatarUrl, holder.itemView.findViewById<TKAvatarImageView>(ViewIds.person_item_avatar), holder.defaultAvatarRes)
                        holder.itemView.findViewById<TextView>(ViewIds.person_item_username).text = item.getForumUserDisplayNameOrUserName()
                // q_2.showUserBadges receives the user and four badge image views to set up.
                q_2.showUserBadges(item, holder.itemView.findViewById<ImageView>(ViewIds.person_item_tapauser_img),
                        holder.itemView.findViewById<ImageView>(ViewIds.vip_lh),
                        holder.itemView.findViewById<ImageView>(ViewIds.person_item_vip_img),
                        holder.itemView.findViewById<ImageView>(ViewIds.vip_plus))
                // This row hides the follow button, although UserViewHolder still sets its
                // listener.
                holder.itemView.findViewById<FollowButton>(ViewIds.person_item_follow).visibility = View.GONE
            }
            else                    ->  super.onBindViewHolder(holder, position)
        }
    }
}
