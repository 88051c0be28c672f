/*
 * Shows a list of UserBean people, each row with a button that either sends an email invite or
 * toggles following, as inviteMode sets at construction. Each PersonViewHolder passes button and
 * row clicks back to onItemClick with its adapter position, which indexes items. An invite tap
 * marks the button and sends the invite through the listener's fragment. A follow tap flips the
 * button and calls followUser or unfollowUser, which build a GET request, update the local follow
 * DAOs and send only when connected. onBindViewHolder sets each button's state and highlights
 * keyword in the name and email.
 */
package emailinvite

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.follow.FollowAddCallback
import app.follow.FollowAddHandler
import app.follow.FollowRemoveCallback
import app.follow.FollowRemoveHandler
import app.follow2.OnItemClickListener
import app.util.AppUtil
import app.util.StringUtils
import app.util.ValueConverter
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.EngineUrlBuilder
import com.melvodex.base.view.FollowButton
import com.melvodex.iap.R
import compat.ColorCompat
import app.forum.ForumManager
import app.forum.action.ImageLoader
import kotlin.reflect.q_2
import app.util.DeviceInfo
import java.util.regex.Pattern

class PersonListAdapter(activity: BaseActivity, @JvmField val inviteMode: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemClickListener {
    /**
     * Backing list for every position used by binding and clicks; callers fill it.
     */
    @JvmField
    val items = ArrayList<UserBean>()

    val inflater: LayoutInflater = LayoutInflater.from(activity)

    /**
     * When true, every bound button shows the done state whatever the stored state; an unfollow
     * tap resets it.
     */
    @JvmField
    var allChecked = false

    /** Never set for the contact lists, which are read in full. */
    @JvmField
    var hasMore = false

    /**
     * Text highlighted in each row's name and email; an empty keyword shows plain text.
     */
    @JvmField
    var keyword: String? = ""
    /**
     * onItemClick casts this to AdapterCallback, so any listener set must implement it. With no
     * listener, taps still change the button but no invite or request is sent.
     */
    @JvmField
    var listener: FollowListener? = null

    /**
     * Marker type with no members; only its AdapterCallback implementations are used.
     */
    interface FollowListener

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemClick(position: Int, itemView: View) {
        // itemView is the clicked view: the FollowButton itself or the whole row.
        val isFollowButton = itemView is FollowButton
        if (isFollowButton) {
            if (inviteMode) {
                val button = itemView as FollowButton
                // Taps on an already invited button do nothing, so an invite is never undone here.
                if (!button.following) {
                    button.setFollow(true)
                    listener?.let { listener ->
                        val email = (items[position] as UserBean).getEmail()
                        val callback = listener as AdapterCallback
                        if (!StringUtils.isEmpty(email)) {
                            val fragment = callback.fragment
                            fragment.sender.sendInvite(email, fragment.senderUsername, fragment.senderEmail)
                            // invitedEmails keeps the addresses actually sent to during this
                            // fragment's life.
                            fragment.invitedEmails.add(email)
                        }
                    }
                }
            } else {
                val button = itemView as FollowButton
                // The state is flipped first and the request then follows the new state: a button
                // going from following to not following triggers unfollowUser.
                button.following = !button.following
                button.refreshState()
                val currentFollowing = button.following
                if (!currentFollowing) {
                    // Clearing allChecked stops onBindViewHolder from forcing every button to
                    // followed.
                    allChecked = false
                }
                listener?.let { listener ->
                    val userBean = items[position] as UserBean
                    val fragment = (listener as AdapterCallback).fragment
                    if (currentFollowing) {
                        followUser(FollowAddHandler(fragment.activity), userBean)
                    } else {
                        unfollowUser(FollowRemoveHandler(fragment.activity), userBean)
                    }
                }
            }
        } else if (!inviteMode) {
            val listener = listener
            val userBean = items[position] as UserBean
            listener!!
        }
    }

    /**
     * The request targets the add-follow URL. target_au_id is appended when auid is non-empty and
     * not "0", and fid plus uid when both are non-empty and not both "0". The local follow DAO is
     * updated only for ids that parse as numbers, with a non-zero auid or fid.
     */
    private fun followUser(handler: FollowAddHandler, userBean: UserBean) {
        val fid = userBean.fid.toString()
        val fuid = userBean.fuid.toString()
        val auid = userBean.auid.toString()
        val tapaUsername = userBean.tapaUsername
        val context = handler.context
        var url = EngineUrlBuilder.buildUrl(
            context,
            "https://api.forum.example/api/user/follow/add", true, true, true
        )
        if (!StringUtils.isEmpty(auid) && "0" != auid) {
            url = android.support.v4.media.StringConcat.concat(url, "&target_au_id=", auid)
            try {
                if (Integer.valueOf(auid) != 0) {
                    TkForumDaoCore.getFollowUserDao().followUser(Integer.valueOf(auid))
                }
            } catch (e: NumberFormatException) {
                // not a numeric id, nothing to store locally
            }
        }
        // For example fid "12" with fuid "0" is appended, since only one of them must differ from
        // "0", and is also saved locally because fid is non-zero.
        if (!StringUtils.isEmpty(fid) && !StringUtils.isEmpty(fuid) && ("0" != fid || "0" != fuid)) {
            url = android.support.v4.media.StringConcat.concat(url, "&fid=", fid, "&uid=", fuid)
            try {
                // The fuid check passes for any numeric value; a non-numeric fuid throws
                // NumberFormatException and so skips the local save.
                if (Integer.valueOf(fid) != 0 && Integer.valueOf(fuid) != null) {
                    val followBean = UserBean()
                    followBean.fid = Integer.valueOf(fid)
                    followBean.fuid = Integer.valueOf(fuid)
                    TkForumDaoCore.getFollowUserDao().followUser(followBean)
                }
            } catch (e: NumberFormatException) {
                // not numeric ids, nothing to store locally
            }
        }
        // display_name is added only when the username is non-blank after trimming.
        val requestUrl = android.support.v4.media.b_2.c(
            if (tapaUsername != null && tapaUsername.trim().length > 0)
                android.support.v4.media.StringConcat.concat(url, "&display_name=", tapaUsername)
            else url,
            "&channel=0"
        )
        // When androidx.window.core.a_2.o(context) returns false, a no-connection toast is shown
        // and no request is sent.
        if (!androidx.window.core.a_2.o(context)) {
            Toast.makeText(context, context.getString(R.string.not_connection_error_string), Toast.LENGTH_LONG).show()
        } else {
            OkTkAjaxAction(context).sendGet(requestUrl, FollowAddCallback(handler))
        }
        // The local relation is saved whether or not the request was sent.
        TkForumDaoCore.getFollowRelationDao().saveFollowingInMelvodex(userBean)
    }

    /**
     * Mirrors followUser with the remove-follow URL, but "0" values are not excluded here: auid
     * "0" is still appended as target_au_id.
     */
    private fun unfollowUser(handler: FollowRemoveHandler, userBean: UserBean) {
        val fid = userBean.fid.toString()
        val fuid = userBean.fuid.toString()
        val auid = userBean.auid.toString()
        // && binds tighter than ||, so this runs when auid is non-empty or when both fid and fuid
        // are non-empty.
        if (!StringUtils.isEmpty(auid) || !StringUtils.isEmpty(fid) && !StringUtils.isEmpty(fuid)) {
            val context = handler.context
            var url = EngineUrlBuilder.buildUrl(
                context,
                "https://api.forum.example/api/user/follow/remove", true, true, true
            )
            if (!StringUtils.isEmpty(auid)) {
                url = android.support.v4.media.StringConcat.concat(url, "&target_au_id=", auid)
                try {
                    if (Integer.valueOf(auid) != 0) {
                        TkForumDaoCore.getFollowUserDao().unFollowUser(Integer.valueOf(auid))
                    }
                } catch (e: NumberFormatException) {
                    // not a numeric id, nothing to remove locally
                }
            }
            if (!StringUtils.isEmpty(fid) && !StringUtils.isEmpty(fuid)) {
                url = android.support.v4.media.StringConcat.concat(url, "&fid=", fid, "&uid=", fuid)
                try {
                    if (Integer.valueOf(fid) != 0 && Integer.valueOf(fuid) != null) {
                        val unfollowBean = UserBean()
                        unfollowBean.fid = Integer.valueOf(fid)
                        unfollowBean.fuid = Integer.valueOf(fuid)
                        DeviceInfo.onUnfollow(
                            context,
                            unfollowBean.auid.toString(),
                            unfollowBean.fid.toString(),
                            unfollowBean.fuid.toString()
                        )
                        TkForumDaoCore.getFollowUserDao().unFollowUser(unfollowBean)
                    }
                } catch (e: NumberFormatException) {
                    // not numeric ids, nothing to remove locally
                }
            }
            if (!androidx.window.core.a_2.o(context)) {
                Toast.makeText(context, context.getString(R.string.not_connection_error_string), Toast.LENGTH_LONG).show()
            } else {
                OkTkAjaxAction(context).sendGet(url, FollowRemoveCallback(handler))
            }
            // The relation is deleted per forum only when fid and fuid are non-empty and the forum
            // is known. Otherwise it falls back to deleting by auid, skipped when auid converts to
            // 0. For example fid "7" with no known forum and auid "42" deletes by 42.
            val forum: MelvodexForum? = ForumManager.Holder.instance.getForumById(fid)
            if (!StringUtils.isEmpty(fid) && !StringUtils.isEmpty(fuid) && forum != null) {
                val forumId = ValueConverter.parseInt(fid, 0)
                val forumUserId = kotlin.jvm.internal.n_2.toIntOrZero(forum.userId)
                val followedUserId = kotlin.jvm.internal.n_2.toIntOrZero(fuid)
                TkForumDaoCore.getFollowRelationDao().deleteFollowingInForum(forumId, forumUserId, followedUserId)
            } else {
                val auId = ValueConverter.toInt(auid)
                if (auId != 0) {
                    TkForumDaoCore.getFollowRelationDao().deleteFollowingInMelvodex(auId)
                }
            }
        }
    }

    /**
     * Button state is chosen in this order: allChecked first, then the invite flag in invite
     * mode, then the stored follow state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PersonViewHolder) {
            // The display name falls back to userName when tapaUsername is empty, and the email is
            // shown in the second text view.
            val userBean = items[position] as UserBean
            val searchKeyword = keyword
            val allChecked = allChecked
            ImageLoader.loadImage(userBean.tapaAvatarUrl, holder.avatarView, holder.defaultAvatarRes)
            val name = if (!StringUtils.isEmpty(userBean.tapaUsername)) userBean.tapaUsername else userBean.userName
            holder.setHighlightedText(holder.usernameView, name, searchKeyword)
            holder.setHighlightedText(holder.forumNameView, userBean.email, searchKeyword)
            q_2.showUserBadges(userBean, holder.melvodexUserImage, holder.vipLh, holder.vipImage, holder.vipPlus)
            val followButton = holder.followButton
            if (allChecked) {
                followButton.setFollow(true)
            } else if (holder.inviteEnabled) {
                followButton.setFollow(userBean.isInvited)
            } else {
                // Follow mode reads the stored follow state from the DAO on every bind.
                followButton.setFollow(TkForumDaoCore.getFollowUserDao().isFollowing(userBean))
            }
        }
    }

    /**
     * One view type only: i is ignored, and the adapter itself becomes every holder's click
     * listener.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return PersonViewHolder(
            inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_person_item, viewGroup, false),
            inviteMode,
            this
        )
    }

    class PersonViewHolder @SuppressLint("SetTextI18n") constructor(
        view: View,
        val inviteEnabled: Boolean,
        listener: OnItemClickListener?
    ) : RecyclerView.ViewHolder(view) {
        val context: Context
        val avatarView: ImageView

        val followButton: FollowButton
        val usernameView: TextView
        val vipImage: ImageView
        val forumNameView: TextView
        val melvodexUserImage: ImageView
        val vipLh: View
        val vipPlus: View

        /**
         * Picked once per holder from the current theme.
         */
        val defaultAvatarRes = if (AppUtil.isLightTheme(view.context)) R.drawable.default_avatar else R.drawable.default_avatar_dark

        init {
            context = view.context
            avatarView = view.findViewById<View>(com.melvodex.volvocarsclub.R.id.person_item_avatar) as ImageView
            followButton = view.findViewById<View>(com.melvodex.volvocarsclub.R.id.person_item_follow) as FollowButton
            usernameView = view.findViewById<View>(com.melvodex.volvocarsclub.R.id.person_item_username) as TextView
            vipImage = view.findViewById<View>(com.melvodex.volvocarsclub.R.id.person_item_vip_img) as ImageView
            forumNameView = view.findViewById<View>(com.melvodex.volvocarsclub.R.id.person_item_forum_name) as TextView
            melvodexUserImage = view.findViewById<View>(com.melvodex.volvocarsclub.R.id.person_item_tapauser_img) as ImageView
            vipLh = view.findViewById(com.melvodex.postlib.R.id.vip_lh)
            vipPlus = view.findViewById(com.melvodex.postlib.R.id.vip_plus)
            followButton.setVisibility(View.VISIBLE)

            // Invite mode relabels the button; in follow mode the button is hidden.
            if (inviteEnabled) {
                followButton.setInitText("INVITE")
                followButton.setDoneText("INVITED")
            } else {
                followButton.setVisibility(View.GONE)
            }
            if (listener != null) {
                // getAdapterPosition is read at click time, so the position matches the row's
                // current place in items.
                followButton.setOnClickListener { view1 -> listener.onItemClick(getAdapterPosition(), view1) }
                view.setOnClickListener { view1 -> listener.onItemClick(getAdapterPosition(), view1) }
            }
        }

        /**
         * Colours each literal match of keyword in target: keyword "an" in "banana" gives spans at
         * 1–3 and 3–5.
         */
        fun setHighlightedText(textView: TextView, target: String?, keyword: String?) {
            if (StringUtils.isEmpty(keyword)) {
                textView.text = target
                return
            }
            val spannableString = SpannableString(target)
            // the keyword is matched literally, case-insensitive
            val matcher = Pattern.compile(Pattern.quote(keyword), 2).matcher(target)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannableString.setSpan(
                    ForegroundColorSpan(ColorCompat.getColor(context, com.melvodex.base.R.color.orange_e064)),
                    start,
                    end,
                    33
                )
            }
            textView.text = spannableString
        }
    }
}
