/*
 * Binds one forum post into a list row: author, time, floor number, a poll header on floor 1, the
 * post body, attachments, avatar, badges, awards and the quote, like, thank and moderate action
 * bar. The constructor looks up each child view once, makes the holder the click listener of the
 * interactive views, and reads the theme, avatar and relative-time settings and the current auid a
 * single time. bind is the entry point: it clears the row, then calls bindEditReason, bindContent,
 * bindAvatar, bindAward and bindActions in that order inside one try block. Body and footer
 * layouts are built once, cached on the PostData, and moved into whichever holder shows that post
 * next. Clicks reach the listener as an integer action code plus adapterPosition.
 */
package app.post.ui

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.room.UiUtils
import androidx.room.UiUtils.Companion.isCollectionEmpty
import androidx.room.UiUtils.Companion.isCollectionNotEmpty
import app.ads.FileTypeUtils
import app.follow2.ThemeUtil
import app.forum.action.ImageLoader
import app.util.AppUtil
import app.util.BackgroundUtil
import app.util.DebugLog
import app.util.StringUtils
import app.util.ThemeActivity
import app.util.TimeUtils
import account.session.UserPrefs
import award.AwardInfo
import cardview.CardViewFactory
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import com.melvodex.base.view.TKAvatarImageView
import com.melvodex.postlib.R
import com.melvodex.postlib.model.Attachment
import com.melvodex.postlib.model.BBcodeUtil
import com.melvodex.postlib.model.PostData
import com.melvodex.postlib.model.Topic
import app.config.AppConfig
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.NumberUtil
import app.callbacks.ListActionCallback
import listener.PostActionListener

/**
 * Holds a post row's child views and fills them from a PostData in bind. The item view's context
 * must be a ThemeActivity, or the cast below throws ClassCastException when the holder is built.
 */
class PostViewHolder(
    view: View,
    val listener: ListActionCallback
) : RecyclerView.ViewHolder(view), View.OnClickListener {

    /**
     * Used for resources, colours and the preference checks below; each themeActivity.activity
     * call goes through this one cast.
     */
    val themeActivity: ThemeActivity = view.context as ThemeActivity

    val topDivider:View = view.findViewById(R.id.top_divider)
    val avatar:TKAvatarImageView = view.findViewById(R.id.icon_lay)
    val authorName:TextView = view.findViewById(R.id.post_author_name)
    /**
     * This id comes from com.melvodex.iap.R, not from the postlib R that most of the other lookups
     * use.
     */
    val replyTime:TextView = view.findViewById(com.melvodex.iap.R.id.post_reply_time)
    val floorNumber:TextView = view.findViewById(R.id.post_reply_floornumber)
    val topicTitle:TextView = view.findViewById(R.id.topic_title)
    val postContent:LinearLayout = view.findViewById(R.id.post_content)
    val postAttach:LinearLayout = view.findViewById(R.id.post_attach)
    val onlineStatus:ImageView = view.findViewById(R.id.onlineStatus)
    val approveIcon:ImageView = view.findViewById(R.id.approve)
    /**
     * Paint flags captured at construction, before any strike-through is added, so that bind can
     * restore them after this holder has shown a deleted post.
     */
    val authorNameTextPaintFlags:Int = authorName.paintFlags
    val replyTimeTextPaintFlags:Int = replyTime.paintFlags

    val editReason:TextView = view.findViewById(R.id.edit_reason)
    val melvodexIcon:ImageView = view.findViewById(R.id.melvodex_icon)
    val quoteAction:TextView = view.findViewById(R.id.quote_icon)
    val quoteActionPoint:View = view.findViewById(R.id.quote_action_point)
    val likeAction:TextView = view.findViewById(R.id.like_action)
    val likeActionPoint:View = view.findViewById(R.id.like_action_point)
    val likeCount:TextView = view.findViewById(R.id.like_count)
    val likeCountPoint:View = view.findViewById(R.id.like_count_point)
    val thankAction:TextView = view.findViewById(R.id.thankuser_action)
    val thankActionPoint:View = view.findViewById(R.id.thank_action_point)
    val thankCount:TextView = view.findViewById(R.id.thank_count)
    val thankCountPoint:View = view.findViewById(R.id.thank_count_point)
    val giftAction:TextView = view.findViewById(R.id.giftAction)
    val giftActionPoint:View = view.findViewById(R.id.giftActionPoint)
    val awardCount:TextView = view.findViewById(R.id.award_count_text)
    val awardCountPoint:View = view.findViewById(R.id.award_count_point)
    val moderateAction:View = view.findViewById(R.id.moderate_action)
    val vipIcon:ImageView = view.findViewById(R.id.vip_icon)
    val moderatorLogo:View = view.findViewById(R.id.moderator_logo)
    val adminLogo:View = view.findViewById(R.id.admin_logo)
    val opLogo:View = view.findViewById(R.id.op_logo)
    /**
     * Visible only for the client types "web", "app" and "mobile"; bind hides it for any other
     * value.
     */
    val postClientType:ImageView = view.findViewById(R.id.post_client_type)

    /**poll*/
    val pollTitle:TextView = view.findViewById(R.id.tv_poll_title)
    val pollIcon:ImageView = view.findViewById(R.id.iv_poll)
    val pollDivider:View = view.findViewById(R.id.poll_divider)
    val pollArrow:View = view.findViewById(R.id.iv_arrow)
    /**
     * vipLh and vipPlus are only passed, with melvodexIcon and vipIcon, to showUserBadges in bind.
     */
    val vipLh:View = view.findViewById(R.id.vip_lh)
    val vipPlus:View = view.findViewById(R.id.vip_plus)
    /**poll*/
    val pollArea:View = view.findViewById(R.id.poll_area)

    /**
     * These four values are read once, when the holder is built. A later change of theme, avatar
     * setting, relative-time setting or account reaches only holders created after that change.
     */
    val isDarkTheme:Boolean = AppUtil.isDarkThemeEnabled(themeActivity.activity)
    val showAvatar:Boolean = AppUtil.isShowAvatar(themeActivity.activity)
    val useRelativeTime:Boolean = TimeUtils.isRelativeTimeEnabled(themeActivity.activity)
    /**
     * Compared with the bound user's auid in bindAward to hide the gift action.
     */
    val currentUserId:Int = UserPrefs.getInstance().auid


    init {  // configure the item view
        // Quote starts visible and like hidden. bindActions sets both for each post, so these are
        // only the states before the first bind.
        quoteAction.visibility = View.VISIBLE
        likeAction.visibility = View.GONE
        // Labels are uppercased with the device's default locale.
        quoteAction.text = view.context.getString(R.string.QuickAction_Quote).uppercase(Locale.getDefault())
        likeAction.text = themeActivity.activity.getString(R.string.QuickAction_Like).uppercase(Locale.getDefault())

        likeAction.setTextColor(ContextCompat.getColor(view.context, com.melvodex.iap.R.color.text_gray_a8))
        likeCount.setTextColor(ContextCompat.getColor(themeActivity.activity, com.melvodex.iap.R.color.text_gray_a8))
        thankAction.text = themeActivity.activity.getString(R.string.QuickAction_Thanks).uppercase(Locale.getDefault())
        thankCount.setTextColor(ContextCompat.getColor(themeActivity.activity, com.melvodex.iap.R.color.text_gray_a8))
        quoteAction.setTextColor(ContextCompat.getColor(themeActivity.activity, com.melvodex.iap.R.color.text_gray_a8))
        // The holder is the single listener for the row and for every action view. onClick tells
        // them apart by view id, and a registered view whose id has no case of its own reports
        // code 7.
        view.setOnClickListener(this)
        authorName.setOnClickListener(this)
        avatar.setOnClickListener(this)
        likeAction.setOnClickListener(this)
        likeCount.setOnClickListener(this)
        likeActionPoint.setOnClickListener(this)
        likeCountPoint.setOnClickListener(this)

        quoteAction.setOnClickListener(this)
        likeAction.setOnClickListener(this)
        thankAction.setOnClickListener(this)

        thankCount.setOnClickListener(this)
        thankActionPoint.setOnClickListener(this)

        moderateAction.setOnClickListener(this)
        giftAction.setOnClickListener(this)
        giftActionPoint.setOnClickListener(this)
        awardCount.setOnClickListener(this)
        awardCountPoint.setOnClickListener(this)

        pollArea.setOnClickListener(this)
        pollIcon.setOnClickListener(this)
        pollTitle.setOnClickListener(this)
        pollDivider.setOnClickListener(this)

        // A marker string set on the row view; nothing in this class reads it.
        view.tag = "preventautoscroll"
    }


    /**
     * Fills every view for one post. Floor 1 is treated as the topic's first post and needs a
     * non-null topic, because the poll check and the title both use topic!!. That check runs
     * outside the try block, so a null topic on floor 1 throws from bind itself.
     */
    fun bind(
        data : PostData,
        position : Int,
        floorNumber : Int,
        topic : Topic?,
        forumStatus: ForumStatus,
        me: UserBean,
        isHighLight : Boolean,
        awardInfo:AwardInfo?
    ) {

        if (floorNumber == 1 && topic!!.poll != null) {

            val poll = topic.poll
            val createTime: Long = topic.timeStamp.toLong()
            val myVotes = poll.myVotesList
            // A poll has ended when its length is positive and the current epoch second has
            // reached the topic timeStamp plus that length. It has also ended when revoting is off
            // and the user already has votes. Example: timeStamp 1000 and length 600 end the poll
            // at 1600; at 1599 it is still open unless the user has voted and cannot revote. A
            // length of 0 or below sets no time limit.
            val isEnd = poll.length>0 && Date().time / 1000 >= createTime + poll.length
                    || !poll.isCanRevoting && myVotes.isCollectionNotEmpty()
            // Ended and open polls get different icons.
            if (isEnd) {
                pollIcon.setImageResource(com.melvodex.volvocarsclub.R.drawable.poll)
            } else {
                pollIcon.setImageResource(R.drawable.poll_blue)
            }
            pollDivider.visibility = View.VISIBLE
            pollArea.visibility = View.VISIBLE
            pollTitle.text = poll.title
        } else {
            pollDivider.visibility = View.GONE
            pollArea.visibility = View.GONE
        }

        // Both containers still hold the previous post's views when the holder is recycled. They
        // are emptied here, and bindContent and the footer step add this post's views.
        topDivider.visibility = View.VISIBLE
        postContent.removeAllViews()
        postAttach.removeAllViews()
        // Deleted posts get grey author and time text with the strike-through flag ORed into the
        // existing paint flags.
        if (data.isDeleted) {
            authorName.setTextColor(-0x777778)
            replyTime.setTextColor(-0x777778)
            authorName.paintFlags = authorName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            replyTime.paintFlags = replyTime.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // Restoring the captured flags removes a strike-through left by a deleted post shown
            // earlier in this holder.
            authorName.paintFlags = authorNameTextPaintFlags
            replyTime.paintFlags = replyTimeTextPaintFlags
        }
        authorName.text = data.user.forumUserDisplayNameOrUserName
        // Holds data.clientType. Only "web", "app" and "mobile" show the client icon; null, empty
        // or any other value hides it.
        val editReason: String? = data.clientType
        val isShowEditReason = StringUtils.isNotEmpty(editReason) &&
                (editReason == "web" || editReason == "app" || editReason == "mobile")
        if (isShowEditReason) {
            postClientType.visibility = View.VISIBLE
            postClientType.setImageResource(
                when (data.clientType) {
                    "web" -> R.drawable.post_client_desktop
                    "app" -> R.drawable.post_client_app
                    "mobile" -> R.drawable.post_client_mobile
                    else -> 0
                }
            )
        } else {
            postClientType.visibility = View.GONE
        }
        // In the light theme the name takes the accent colour from BackgroundUtil; in the dark
        // theme it takes a fixed colour resource.
        authorName.setTextColor(
            if (!isDarkTheme) BackgroundUtil.getAccentColor(themeActivity)
            else ContextCompat.getColor(themeActivity.activity, com.melvodex.iap.R.color.group_post_author_text_color_dark)
        )

        // Unapproved posts show a waiting icon that matches the theme; approved posts hide it.
        if(data.isApproved){
            approveIcon.visibility = View.GONE
        } else {
            approveIcon.visibility = View.VISIBLE
            approveIcon.setImageResource(if(!isDarkTheme) com.melvodex.iap.R.drawable.topic_wait else com.melvodex.iap.R.drawable.topic_wait_dark)
        }

        // Example: floorNumber 3 gives "#3".
        val floorNumberText = "#"+floorNumber
        this.floorNumber.setText(floorNumberText)
        // The topic title row is shown only on floor 1, which again needs a non-null topic.
        if (floorNumber == 1) {
            this.topicTitle.visibility = View.VISIBLE
            this.topicTitle.text = topic!!.title
        } else {
            this.topicTitle.visibility = View.GONE
        }

        // A timestamp of 0 is treated as having no time, so the authorId text is shown in its
        // place.
        if(data.timestamp!=0){
            // Picks absolute or relative time from the setting read at construction. The Int
            // timestamp is widened to Long for TimeUtils.
            if(!useRelativeTime){
                replyTime.text = TimeUtils.formatTimestamp(themeActivity.activity, data.timestamp.toLong())
            }else{
                replyTime.text = TimeUtils.formatTimeAgo(themeActivity.activity, data.timestamp.toLong())
            }
        }else{
            replyTime.text = data.authorId
        }

        // Everything from the edit line to the action bar runs in one try block. An exception in
        // any step is logged, the later steps are skipped, and their views keep whatever the
        // previous bind set. The user-type logos and the OP logo below run in either case.
        try {
            bindEditReason(data)
            bindContent(forumStatus,data,position)
            // The footer is the attachment layout cached on the data by bindContent, which runs
            // just above and creates it on a first bind. The same view object can still be
            // attached to another holder's postAttach, and a view with a parent cannot be added
            // again. So it is detached first, and the cast expects that parent to be a
            // LinearLayout. A missing or empty footer adds nothing.
            val footer = data.footerLayout
            if(footer!=null && footer.childCount>0){
                if(footer.parent!=null){
                    (footer.parent as LinearLayout).removeView(footer)
                    postAttach.addView(footer)
                }else{
                    postAttach.addView(footer)
                }

            }

            // Highlighted posts get the theme background. Other posts get a fixed light or dark
            // background colour.
            if(isHighLight){
                ThemeUtil.setThemeBackground(themeActivity.activity,itemView)
            }else{
                if(!isDarkTheme)itemView.setBackgroundColor(ContextCompat.getColor(themeActivity.activity,
                        com.melvodex.volvocarsclub.R.color.white_f8f8f8))
                else itemView.setBackgroundColor(ContextCompat.getColor(themeActivity.activity,com.melvodex.iap.R.color.black_2nd_bg_dark_1c1c1f))
            }
            bindAvatar(forumStatus,data)
            // The badge views are filled from me, the UserBean passed to bind.
            kotlin.reflect.q_2.showUserBadges(me,melvodexIcon,vipLh,vipIcon,vipPlus)
            bindAward(forumStatus,me,data,awardInfo)
            bindActions(forumStatus,data,topic)
        }catch (e : Exception){
            DebugLog.logException(e)
        }

        // A userType other than these three leaves both logos as the previous bind set them.
        if(data.userType.equals("normal")){
            adminLogo.visibility=View.GONE
            moderatorLogo.visibility=View.GONE
        }else if(data.userType.equals("mod")){
            moderatorLogo.visibility=View.VISIBLE
            adminLogo.visibility=View.GONE
        }else if(data.userType.equals("admin")){
            moderatorLogo.visibility=View.GONE
            adminLogo.visibility=View.VISIBLE
        }

        // The OP logo shows when the author's name equals the topic's author display name or its
        // author name. A null author name leaves the logo as the previous bind set it, and a null
        // topic hides it.
        if(topic!=null){
            val authorName = data.user.forumUserDisplayNameOrUserName
            if(authorName!=null){
                if(authorName.equals(topic.authorDisplayName) || authorName.equals(topic.authorName)){
                    opLogo.visibility=View.VISIBLE
                }else{
                    opLogo.visibility=View.GONE
                }
            }
        }else{
            opLogo.visibility=View.GONE
        }


    }

    /**
     * The gift action is hidden when the given user is the current user, when the post author is
     * the logged-in forum user, when awards are disabled, or for guests. The award count shown
     * comes from data.pointSum and is hidden when that count is 0 or below.
     */
    fun bindAward(forumStatus: ForumStatus, user : UserBean, data : PostData,awardInfo:AwardInfo?) {
        // The gift action's visibility is decided here. bindActions later reads it to place the
        // separator points, so this method must run before bindActions.
        if (user.auid == currentUserId
                || data.user.fuid==NumberUtil.toInt(forumStatus.userId)
                || AppConfig.awardConfig.isDisabled
                || !forumStatus.isLogin) {
            giftAction.visibility=View.GONE
        }else{
            giftAction.visibility=View.VISIBLE
        }

        // Holds data.pointSum; inside this method the name hides the likeCount view field.
        val likeCount = data.pointSum

        // The highlight flag switches the count and gift colours to blue, relabels the gift action
        // and picks the highlighted award icon.
        val isHighLight = data.hasPointsHighlight

        //set text color and icon
        if (isHighLight) {
            awardCount.setTextColor(ContextCompat.getColor(itemView.context,com.melvodex.iap.R.color.theme_light_blue_2092f2))
            giftAction.setTextColor(ContextCompat.getColor(itemView.context,com.melvodex.iap.R.color.theme_light_blue_2092f2))
            giftAction.setText(com.melvodex.iap.R.string.gifted)
        } else {
            awardCount.setTextColor(ContextCompat.getColor(themeActivity.activity,com.melvodex.iap.R.color.text_gray_a8))
            giftAction.setTextColor(ContextCompat.getColor(themeActivity.activity,
                    com.melvodex.iap.R.color.text_gray_a8))
            giftAction.setText(com.melvodex.iap.R.string.gift)
        }


        // Example: pointSum 3 with awards enabled shows "3" beside the award icon. The icon is
        // loaded on first use, given bounds and kept in a field, because setCompoundDrawables
        // draws nothing useful without bounds.
        if (likeCount > 0 && !AppConfig.awardConfig.isDisabled) {
            awardCount.visibility = View.VISIBLE
            awardCount.setText(likeCount.toString() + "")
            var drawable: Drawable
            if (isHighLight) {
                if (awardHighlightDrawable == null) {
                    awardHighlightDrawable = ContextCompat.getDrawable(itemView.context,R.drawable.post_award_highlight_icon)
                    applyIntrinsicBounds(awardHighlightDrawable!!)
                }
                drawable = awardHighlightDrawable!!
            } else {
                if (awardDrawable == null) {
                    awardDrawable = ContextCompat.getDrawable(itemView.context,R.drawable.post_award_icon)
                    applyIntrinsicBounds(awardDrawable!!)
                }
                drawable = awardDrawable!!
            }
            awardCount.setCompoundDrawables(drawable, null, null, null)
        } else {
            awardCount.visibility = View.GONE
        }

    }

    /**
     * Only a PostActionListener receives clicks; any other ListActionCallback ignores them. Each
     * view id maps to a fixed code that is passed with adapterPosition, and related views share a
     * code: author name with avatar, the poll views with one another, and each action with its
     * separator point. adapterPosition can be RecyclerView.NO_POSITION, -1, for an item that has
     * been removed; that value is passed on unchanged.
     */
    override fun onClick(view: View) {
        val callback: ListActionCallback = listener
        if (callback is PostActionListener) {
            when (view.id) {
                R.id.post_author_name,
                R.id.icon_lay -> callback.onAction(0,adapterPosition)
                R.id.quote_icon -> callback.onAction(2,adapterPosition)
                R.id.tv_poll_title -> callback.onAction(9,adapterPosition)
                R.id.iv_poll -> callback.onAction(9,adapterPosition)
                R.id.iv_arrow -> callback.onAction(9,adapterPosition)
                R.id.poll_area -> callback.onAction(9,adapterPosition)
                R.id.like_action,
                R.id.like_action_point-> callback.onAction(1,adapterPosition)


                R.id.like_count_point,
                R.id.like_count -> callback.onAction(5,adapterPosition)

                R.id.thank_count -> callback.onAction(6,adapterPosition)
                R.id.thankuser_action,
                R.id.thank_action_point -> callback.onAction(3,adapterPosition)
                R.id.moderate_action -> callback.onAction(13,adapterPosition)
                R.id.giftAction,
                R.id.giftActionPoint -> callback.onAction(14,adapterPosition)
                R.id.award_count_point,
                R.id.award_count_text -> callback.onAction(15,adapterPosition)
                else ->
                    callback.onAction(7,adapterPosition)
            }
        }
    }


    /**
     * Drawables loaded lazily from itemView's context, at most once per holder, and reused by
     * later binds. Each one is given intrinsic bounds when it is loaded.
     */
    var likeDrawable: Drawable? = null
    var likedDrawable: Drawable? = null
    var thankDrawable: Drawable? = null
    var thankedDrawable: Drawable? = null
    var awardDrawable: Drawable? = null
    var awardHighlightDrawable: Drawable? = null

    /**
     * Loads the unliked icon on first access and returns the same instance after that.
     */
    val likeDrawableInstance: Drawable
        get() {
            if (likeDrawable == null) {
                likeDrawable = ContextCompat.getDrawable(itemView.context,R.drawable.thread_like)
                applyIntrinsicBounds(likeDrawable!!)
            }
            return likeDrawable!!
        }

    /**
     * Builds the post body once per PostData and caches it in data.postContentLayout, so later
     * binds in any holder reuse the same LinearLayout. The views come from
     * CardViewFactory.createViews over bbElements, with null entries skipped. Image attachments
     * become a separate vertical layout stored in data.footerLayout, which bind then moves into
     * postAttach.
     */
    fun bindContent(forumStatus: ForumStatus,data : PostData,position : Int){

        // Only data without a cached layout is built. Changes made to bbElements or the
        // attachments after the first bind stay hidden until postContentLayout is cleared.
        if (data.postContentLayout == null) {
            val contentLayout = LinearLayout(themeActivity.activity)
            data.postContentLayout = contentLayout
            contentLayout.setLayoutParams(
                    LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            )
            contentLayout.orientation = LinearLayout.VERTICAL
            val cardViewFactory = CardViewFactory(
                    themeActivity.activity, forumStatus, true
            )
            // A null element list becomes an empty list, which gives a body with no child views.
            if (data.bbElements == null) data.bbElements = ArrayList<BBcodeUtil.BBElement>()
            val views = cardViewFactory.createViews(data.bbElements, data, position, false)
            for (i in views.indices) {
                val view = views[i]
                if (view != null) contentLayout.addView(view)
            }

            // Display bottom attachment
            if (!data.imgAttachsList.isCollectionEmpty()) {
                val attachLayout = LinearLayout(themeActivity.activity)
                attachLayout.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                attachLayout.orientation = LinearLayout.VERTICAL
                for (attachment: Attachment in data.imgAttachsList) {
                    attachLayout.addView(
                        FileTypeUtils.createAttachmentView(
                            themeActivity.activity,
                            forumStatus, attachment, data,
                        ))
                }
                data.footerLayout = attachLayout
            }

        }
        // The cached layout may still sit in the postContent of a holder that showed this post
        // before. It is detached from that parent first, which the cast expects to be a
        // LinearLayout, because a view can have only one parent.
        val content = data.postContentLayout
        if (content.parent != null) {
            (content.parent as LinearLayout).removeView(content)
            postContent.addView(content)
        } else {
            postContent.addView(content)
        }
    }

    /**
     * An editTime of 0 hides the edit line. Any other value is formatted as a relative time and
     * shown as "<last edit by prefix><editorName> <relative time>", followed by ": <edit reason>"
     * when the edit reason is not null.
     */
    @Suppress("DEPRECATION")
    fun bindEditReason(data : PostData) {
        // Uses the deprecated one-argument Html.fromHtml and Resources.getColor, which is why the
        // deprecation warning is suppressed.
        if (data.editTime != 0) {
            val beforelast = themeActivity.activity.resources.getString(R.string.edit_reason_last_edit_by)
            // Example: editorName "mod1", a relative time of "2 hours ago" and a null reason give
            // the prefix followed by "mod1 2 hours ago", with no colon part.
            val reason = "$beforelast${data.editorName} ${TimeUtils.formatTimeAgo(themeActivity.activity, data.editTime.toLong())}${if(data.mEditReason==null) "" else ": " + data.mEditReason}"
            // The text is wrapped in small italic font tags, its colour attribute is set from the
            // forum title colour resource, and the result is parsed as HTML.
            editReason.text = Html.fromHtml("<small><i><font color=\"" +
                    themeActivity.activity.resources.getColor(com.melvodex.iap.R.color.forum_title_color) +
                    "\">" + reason + "</font><i></small>")
            editReason.visibility = View.VISIBLE
        } else {
            editReason.visibility = View.GONE
        }
    }


    /**
     * Sets visibility, text, colour and icon for the quote, like, thank and moderate actions and
     * the separator points between them. The separator pass at the end also reads giftAction and
     * awardCount, whose visibility bindAward sets, so bindAward must run first.
     */
    fun bindActions(forumStatus: ForumStatus,data : PostData,topic: Topic?){
        val isLogin = forumStatus.isLogin

        // Quote: hidden for guests unless guest replies are enabled and the topic can be replied to,
        // and hidden on announcements in vBulletin forums
        if(!isLogin && (!forumStatus.isEnableGuestReplyPost || topic?.isCanReply != true)){
            quoteAction.visibility=View.GONE
            quoteActionPoint.visibility=View.GONE
        } else if (topic?.isAnn == true && forumStatus.isVB) {
            quoteAction.visibility = View.GONE
            quoteActionPoint.visibility = View.GONE
        } else {
            quoteAction.visibility=View.VISIBLE
            quoteActionPoint.visibility=View.VISIBLE
        }


        // Guests return here with every like, thank, award and moderate view and their points
        // hidden, which skips the separator pass. Only the quote views keep the state set just
        // above.
        if(!forumStatus.isLogin){
            thankAction.visibility=View.GONE
            thankActionPoint.visibility=View.GONE
            thankCount.visibility=View.GONE
            thankCountPoint.visibility=View.GONE

            likeAction.visibility=View.GONE
            likeActionPoint.visibility=View.GONE
            likeCount.visibility=View.GONE
            likeCountPoint.visibility=View.GONE

            giftActionPoint.visibility=View.GONE
            awardCountPoint.visibility=View.GONE
            awardCount.visibility=View.GONE

            moderateAction.visibility=View.GONE
            return
        }

        // There are two like models. When the forum lists emotion types, the like state comes from
        // data.emotions entries named "like". Otherwise it comes from canLike, haveLiked and
        // likesInfo.
        if(!forumStatus.emotionTypes.isCollectionEmpty()){
            // likeAction is made visible only when "like" is a listed type; otherwise it keeps its
            // visibility from init or the previous bind.
            if(forumStatus.emotionTypes.contains("like"))likeAction.visibility=View.VISIBLE
            // A post without a "like" entry shows the unliked action and no count.
            likeAction.text=itemView.context.getString(com.melvodex.iap.R.string.like).uppercase(Locale.getDefault())
            likeAction.setTextColor(ContextCompat.getColor(itemView.context,
                com.melvodex.iap.R.color.text_gray_a8))
            likeCount.visibility=View.GONE
            val emotions=data.emotions
            if(!emotions.isCollectionEmpty()){
                // Each entry named "like" is applied in turn, so when there are duplicates the
                // last one decides the text, colours, icon and count.
                for(emotion in emotions){
                    if("like"==emotion.emotionName){
                        if(emotion.isHighLight){
                            likeAction.text=itemView.context.getString(com.melvodex.iap.R.string.liked).uppercase(Locale.getDefault())
                            //set like count icon
                            if (likedDrawable == null) {
                                likedDrawable = ContextCompat.getDrawable(itemView.context,R.drawable.thread_liked)
                                applyIntrinsicBounds(likedDrawable!!)
                            }
                            likeCount.setCompoundDrawables(likedDrawable, null, null, null)
                            //set text color
                            likeAction.setTextColor(ContextCompat.getColor(itemView.context,
                                com.melvodex.iap.R.color.theme_light_blue_2092f2))
                            likeCount.setTextColor(ContextCompat.getColor(itemView.context,
                                com.melvodex.iap.R.color.theme_light_blue_2092f2))
                            //hide like action
                            if(data.disableUnlike
                            ) likeAction.visibility=View.GONE
                        }else{
                            likeAction.text=itemView.context.getString(com.melvodex.iap.R.string.like).uppercase(Locale.getDefault())
                            likeCount.setCompoundDrawables(likeDrawableInstance,null,null,null)
                            likeAction.setTextColor(ContextCompat.getColor(itemView.context,
                                com.melvodex.iap.R.color.text_gray_a8))
                            likeCount.setTextColor(ContextCompat.getColor(itemView.context,
                                com.melvodex.iap.R.color.text_gray_a8))
                        }

                        // Example: a like entry with count 4 shows "4"; a count of 0 or below
                        // hides the count.
                        if(emotion.count>0){
                            likeCount.visibility=View.VISIBLE
                            likeCount.setText(emotion.count.toString()+"")
                        }else{
                            likeCount.visibility=View.GONE
                        }
                    }
                }
            }
        }else{
            // In the second model the like action shows when the user can like or has already
            // liked. The liked state uses blue colours and the liked icon.
            if (data.canLike || data.haveLiked) {
                likeAction.visibility=View.VISIBLE
                if(data.haveLiked){
                    likeAction.text=itemView.context.getString(com.melvodex.iap.R.string.liked).uppercase(Locale.getDefault())
                    if (likedDrawable == null) {
                        likedDrawable = ContextCompat.getDrawable(itemView.context,R.drawable.thread_liked)
                        applyIntrinsicBounds(likedDrawable!!)
                    }
                    likeCount.setCompoundDrawables(likedDrawable, null, null, null)
                    //set text color
                    likeAction.setTextColor(ContextCompat.getColor(itemView.context,
                        com.melvodex.iap.R.color.theme_light_blue_2092f2))

                    likeCount.setTextColor(ContextCompat.getColor(itemView.context,
                        com.melvodex.iap.R.color.theme_light_blue_2092f2))

                    //hide like action
                    if(data.disableUnlike
                    ) likeAction.visibility=View.GONE
                }else{
                    likeAction.text=itemView.context.getString(com.melvodex.iap.R.string.like).uppercase(Locale.getDefault())
                    likeCount.setCompoundDrawables(likeDrawableInstance,null,null,null)
                    likeAction.setTextColor(ContextCompat.getColor(itemView.context,
                        com.melvodex.iap.R.color.text_gray_a8))
                    likeCount.setTextColor(ContextCompat.getColor(itemView.context,
                        com.melvodex.iap.R.color.text_gray_a8))
                }
            } else {
                // The unliked icon is still set, because the count below can be shown even when
                // the like action is hidden.
                likeCount.setCompoundDrawables(likeDrawableInstance, null, null, null)
                likeAction.visibility=View.GONE
            }

            // A null likesInfo is normalised to an empty list, and its size is shown as the like
            // count. An empty list hides the count.
            if(data.likesInfo == null)data.likesInfo = ArrayList()
            // Example: three likesInfo entries show "3" and a visible count.
            if (data.likesInfo.size>0) {
                likeCount.visibility=View.VISIBLE
                if(data.likesInfo == null) {
                    data.likesInfo = ArrayList()
                }

                likeCount.setText(data.likesInfo.size.toString() + "")
            } else {
                likeCount.visibility=View.GONE
            }
        }



        // The thank action appears only when the user can thank or has thanked. Thanked posts show
        // the thanked state.
        if(data.canThank || data.ifThankedUser){
            thankAction.visibility=View.VISIBLE

            if (data.ifThankedUser) {
                thankAction.setText(com.melvodex.iap.R.string.thanked)
                thankAction.setTextColor(ContextCompat.getColor(itemView.context,
                                                              com.melvodex.iap.R.color.theme_light_blue_2092f2))
                thankCount.setTextColor(ContextCompat.getColor(itemView.context,
                                                             com.melvodex.iap.R.color.theme_light_blue_2092f2))

                // The thanked icon is loaded on first use and reused by later binds of this
                // holder.
                if (thankedDrawable == null) {
                    thankedDrawable = ContextCompat.getDrawable(itemView.context,R.drawable.thread_thanked)
                    applyIntrinsicBounds(thankedDrawable!!)
                }
                thankCount.setCompoundDrawables(thankedDrawable, null, null, null)
            } else {
                thankAction.setText(com.melvodex.iap.R.string.thank)
                thankAction.setTextColor(ContextCompat.getColor(itemView.context,
                        com.melvodex.iap.R.color.text_gray_a8))
                thankCount.setTextColor(ContextCompat.getColor(itemView.context,
                        com.melvodex.iap.R.color.text_gray_a8))

                if (thankDrawable == null) {
                    thankDrawable = ContextCompat.getDrawable(itemView.context,R.drawable.thread_thank)
                    applyIntrinsicBounds(thankDrawable!!)
                }
                thankCount.setCompoundDrawables(thankDrawable, null, null, null)
            }
        }else{
            // The thank icon is set even when the action is hidden, because thankCount below can
            // still appear.
            if (thankDrawable == null) {
                thankDrawable = ContextCompat.getDrawable(itemView.context,R.drawable.thread_thank)
                applyIntrinsicBounds(thankDrawable!!)
            }
            thankCount.setCompoundDrawables(thankDrawable, null, null, null)
            thankAction.visibility=View.GONE
        }

        // The thanksInfo size is shown as the thank count, and a null list counts as empty.
        if(data.thanksInfo == null)data.thanksInfo = ArrayList()
        // Example: two thanksInfo entries show "2"; an empty list hides the count.
        if (data.thanksInfo.size>0) {
            thankCount.visibility=View.VISIBLE
            if(data.thanksInfo == null)data.thanksInfo = ArrayList()
            thankCount.setText(data.thanksInfo.size.toString()+"")
        } else {
            thankCount.visibility=View.GONE
        }

        if(forumStatus.isLogin){
            // The moderate action shows while a post is editing, when the user cannot moderate and
            // the post is not sending. It also shows while editing on a forum where isBB is false,
            // and at any time while sending. Example: editing, can moderate, isBB true and not
            // sending leaves it hidden.
            if (data.isEditing && !forumStatus.isCanModerate && !data.isSending) {
                moderateAction.visibility=View.VISIBLE
            } else if (data.isEditing && !forumStatus.isBB
                    || data.isSending) {
                moderateAction.visibility=View.VISIBLE
            }else{
                moderateAction.visibility=View.GONE
            }
        }else{
            moderateAction.visibility=View.GONE
        }


        // Each separator point is shown only when its own view is visible and at least one view to
        // its right is visible. The order is quote, like, like count, thank, thank count, gift,
        // award count, moderate. Example: with only quote and moderate visible, quoteActionPoint
        // shows and every other point is hidden.
        if (quoteAction.visibility == View.VISIBLE && (
                        likeAction.visibility == View.VISIBLE
                        || likeCount.visibility == View.VISIBLE
                        || thankAction.visibility == View.VISIBLE
                        || thankCount.visibility == View.VISIBLE
                        || giftAction.visibility == View.VISIBLE
                        || awardCount.visibility == View.VISIBLE
                        || moderateAction.visibility == View.VISIBLE)) {
            quoteActionPoint.visibility=View.VISIBLE
        } else {
            quoteActionPoint.visibility=View.GONE
        }

        // The like point needs the like action and any later view to be visible.
        if (likeAction.visibility == View.VISIBLE && (
                        likeCount.visibility == View.VISIBLE
                        || thankAction.visibility == View.VISIBLE
                        || thankCount.visibility == View.VISIBLE
                        || giftAction.visibility == View.VISIBLE
                        || awardCount.visibility == View.VISIBLE
                        || moderateAction.visibility == View.VISIBLE)) {
            likeActionPoint.visibility=(View.VISIBLE)
        } else {
            likeActionPoint.visibility=(View.GONE)
        }

        if (likeCount.visibility == View.VISIBLE && (
                        thankAction.visibility == View.VISIBLE
                                || thankCount.visibility == View.VISIBLE || giftAction.visibility == View.VISIBLE
                                || awardCount.visibility == View.VISIBLE
                                || moderateAction.visibility == View.VISIBLE)) {
            likeCountPoint.visibility=(View.VISIBLE)
        } else {
            likeCountPoint.visibility=(View.GONE)
        }

        // The thank point needs the thank action and a visible thank count, gift, award count or
        // moderate action.
        if (thankAction.visibility == View.VISIBLE && (
                        thankCount.visibility == View.VISIBLE || giftAction.visibility == View.VISIBLE
                                || awardCount.visibility == View.VISIBLE
                                || moderateAction.visibility == View.VISIBLE)) {
            thankActionPoint.visibility=(View.VISIBLE)
        } else {
            thankActionPoint.visibility=(View.GONE)
        }

        if (thankCount.visibility == View.VISIBLE &&  (
                        awardCount.visibility == View.VISIBLE  || giftAction.visibility == View.VISIBLE
                                || moderateAction.visibility == View.VISIBLE)) {
            thankCountPoint.visibility=(View.VISIBLE)
        } else {
            thankCountPoint.visibility=(View.GONE)
        }

        // The gift point checks only the award count and moderate action, the two views that
        // follow it.
        if (giftAction.visibility == View.VISIBLE && ( awardCount.visibility == View.VISIBLE
                        || moderateAction.visibility == View.VISIBLE)) {
            giftActionPoint.visibility=(View.VISIBLE)
        } else {
            giftActionPoint.visibility=(View.GONE)
        }

        // The award point is the last separator and depends only on the moderate action.
        if (awardCount.visibility == View.VISIBLE && (moderateAction.visibility == View.VISIBLE)) {

            awardCountPoint.visibility=(View.VISIBLE)
        } else {
            awardCountPoint.visibility=(View.GONE)
        }



    }

    /**
     * The online dot follows data.online. A guest author on this forum gets a fixed guest avatar;
     * everyone else loads forumAvatarUrl, with a default image chosen by the theme.
     */
    fun bindAvatar(forumStatus: ForumStatus, data : PostData) {
        // showAvatar was read at construction. When it is off, both the avatar and the online dot
        // are hidden, whatever the post says.
        if (showAvatar) {
            avatar.visibility=View.VISIBLE
            if (data.online) {
                onlineStatus.visibility=View.VISIBLE
            } else {
                onlineStatus.visibility=View.GONE
            }
            if (ForumStatus.isTtgGuest(forumStatus.melvodexForum,data.user.fuid.toString())) {
                avatar.setImageResource(com.melvodex.iap.R.drawable.guest_avatar)
            } else {
                // Loads the avatar by forum id, fuid and forumAvatarUrl into the avatar view. The
                // fallback drawable is chosen by the theme read at construction.
                ImageLoader.loadUserAvatar(forumStatus.id, data.user.fuid.toString(), data.user.forumAvatarUrl,avatar,
                        if (!isDarkTheme) com.melvodex.iap.R.drawable.default_avatar
                        else com.melvodex.iap.R.drawable.default_avatar_dark)
            }
        } else {
            avatar.visibility=View.GONE
            onlineStatus.visibility=View.GONE
        }
    }


    companion object {

        @JvmStatic
        fun applyIntrinsicBounds(drawable: Drawable) {
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight
            drawable.setBounds(0, 0, w, h)
        }
    }


}
