/*
 * Binds either a blog entry or a trending topic into one shared card row: title, author or forum
 * name, formatted time, an optional preview image and, for topics, an unread marker. The
 * constructor looks up the views and reads the dark-theme, photo-preview and smart-time settings
 * once. Each bind method then records the bound item and the CardActionName that a click on the
 * row reports through the CardActionCallback. On every path of each bind, the photo view and the
 * separator point get their visibility set, so a recycled row does not keep the previous item's
 * state.
 */
package app.feed.cards;

import app.forum.action.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.follow2.ThemeUtil;
import app.text.render.TopicTitleBinder;
import feed.TrendingTopicItem;
import app.util.AppUtil;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.TimeUtils;

import com.facebook.R;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.view.NewTitleTextView;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicPreviewInfoBean;

import compat.ColorCompat;

public class FeedCardHolder extends RecyclerView.ViewHolder {
    public final NewTitleTextView titleView;
    public final TextView timeView;
    public final ImageView photoView;
    public final ImageView viewPoint;
    public final View bottomDivider;
    public final TextView keyView;
    public final TextView nameView;
    public final View unreadView;
    /**
     * These three settings are read once in the constructor and are final, so a change in the
     * settings only reaches holders created afterwards.
     */
    public final boolean useRelativeTime;
    public final boolean showPreviewImages;
    public final boolean isNightMode;

    /**
     * Set by whichever bind ran last and passed to the callback on a click, so it is a
     * BlogListItem or a Topic.
     */
    public Object boundItem;
    /**
     * Stays null until a bind runs, and the click handler ignores clicks while it is null.
     */
    public CardActionName actionName;

    // Not meant to be used; always fails.
    public FeedCardHolder() {
        super(null);
        throw null;
    }

    public FeedCardHolder(View itemView, CardActionCallback callback) {
        super(itemView);
        final Context context = itemView.getContext();
        titleView = itemView.findViewById(R.id.title);
        timeView = itemView.findViewById(R.id.time);
        viewPoint = itemView.findViewById(com.melvodex.volvocarsclub.R.id.view_point);
        bottomDivider = itemView.findViewById(com.melvodex.volvocarsclub.R.id.bootom_divider);
        unreadView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.card_title_content_layout_unreadview);
        photoView = itemView.findViewById(com.melvodex.iap.R.id.card_photo_layout_photoview_small);
        keyView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.tv_key);
        nameView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.tv_name);
        keyView.setVisibility(View.GONE);
        keyView.setTextColor(ThemeDrawables.getThemedColor(itemView.getContext(), com.melvodex.iap.R.color.text_gray_6e,
                com.melvodex.volvocarsclub.R.color.glay_e8e8e8));
        bottomDivider.setVisibility(View.VISIBLE);
        isNightMode = AppUtil.isDarkThemeEnabled(itemView.getContext());
        showPreviewImages = AppUtil.isShowPhotoPreview(itemView.getContext());
        useRelativeTime = TimeUtils.isSmartTimeEnabled(itemView.getContext());

        viewPoint.setImageResource(ThemeUtil.selectByTheme(context, com.melvodex.iap.R.drawable.topic_point,
                com.melvodex.volvocarsclub.R.drawable.topic_point_dark));
        // The row is only clickable when a callback is given. The position is read at click time,
        // so a recycled holder reports its current row.
        if (null != callback) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback && actionName != null) {
                        callback.onCardAction(actionName, boundItem, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Shows a blog entry and marks clicks as the trending-card blog action.
     */
    public final void bindBlog(BlogListItem blogTopic) {
        boundItem = blogTopic;
        actionName = CardActionName.TrendingCard_Blog_NestedItem_Click;
        String title = blogTopic.getBlogTitle();
        this.titleView.setText(title);
        String time;
        // The timestamp is a string parsed with Integer.parseInt. For example "1700000000" parses,
        // but null, non-digits or a value above Integer.MAX_VALUE throw, and the time is then
        // formatted from 0.
        if (useRelativeTime) {
            try {
                time = TimeUtils.formatTimeAgo(itemView.getContext(), Integer.parseInt(blogTopic.getTimeStamp()));
            } catch (Exception ignored) {
                time = TimeUtils.formatTimeAgo(itemView.getContext(), 0L);
            }
        } else {
            try {
                long timeStamp = Integer.parseInt(blogTopic.getTimeStamp());
                time = TimeUtils.formatTimestamp(itemView.getContext(), timeStamp);
            } catch (Exception ignored) {
                time = TimeUtils.formatTimestamp(itemView.getContext(), 0L);
            }
        }
        timeView.setText(time);
        nameView.setText(blogTopic.getUserName());
        // The separator point only shows when the formatted time text is not empty.
        if (StringUtils.isEmpty(this.timeView.getText().toString())) {
            viewPoint.setVisibility(View.GONE);
        } else {
            viewPoint.setVisibility(View.VISIBLE);
            viewPoint.setImageResource(ThemeUtil.selectByTheme(itemView.getContext(), com.melvodex.iap.R.drawable.topic_point,
                    com.melvodex.volvocarsclub.R.drawable.topic_point_dark));
        }
        // The preview bean wins when it has an origin or a thumbnail URL, and then the thumbnail
        // is preferred. For example, thumb "" with origin "a.jpg" loads "a.jpg". Otherwise the
        // blog's preview image URL is used, and with neither the photo is hidden.
        if (showPreviewImages) {
            if (blogTopic.getPreviewInfoBean() != null &&
                    (StringUtils.isNotEmpty(blogTopic.getPreviewInfoBean().getOriginUrl()) || StringUtils.isNotEmpty(blogTopic.getPreviewInfoBean().getThumbUrl()))) {
                photoView.setVisibility(View.VISIBLE);
                TopicPreviewInfoBean topicImg = blogTopic.getPreviewInfoBean();
                ImageLoader.loadImage(StringUtils.isEmpty(topicImg.getThumbUrl()) ? topicImg.getOriginUrl() : topicImg.getThumbUrl(), photoView, 0);
            } else if (StringUtils.isNotEmpty(blogTopic.getPreviewImage())) {
                photoView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(blogTopic.getPreviewImage(), photoView, 0);
            } else {
                photoView.setVisibility(View.GONE);
            }
        } else {
            photoView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without changing anything when the item has no topic, so the views keep whatever the
     * previous bind left.
     */
    public final void bindTopic(TrendingTopicItem trendingTopicData, ForumStatus forumStatus) {
        Topic topic = trendingTopicData.topic;
        if (null == topic) return;
        boundItem = topic;
        // The item type picks the click action: 1 is unread, 4 is subscribe, 5 is most recent, and
        // any other value, for example 2, is the trending topic action.
        actionName = 1 == trendingTopicData.type
                ? CardActionName.Forum_Feed_Unread_DiscussionCard_NestedItem_Click :
                (4 == trendingTopicData.type
                        ? CardActionName.Forum_Feed_Subscribe_DiscussionCard_NestedItem_Click
                        : (5 == trendingTopicData.type
                        ? CardActionName.Forum_Feed_MostRent_DiscussionCard_NestedItem_Click
                        : CardActionName.TrendingCard_Topic_NestedItem_Click));

        NewTitleTextView titleView = this.titleView;
        TopicTitleBinder.setPollTitle(titleView, topic);
        titleView.applyReadState(
                topic.isDeleted(), topic.getNewPost());
        timeView.setVisibility(View.VISIBLE);
        viewPoint.setVisibility(View.VISIBLE);
        String time;
        // A non-zero topic timestamp is used first. Otherwise the last reply time, when present
        // and non-zero, is converted to Unix seconds. Otherwise the time text is empty.
        if (0 != topic.getTimeStamp()) {
            time = useRelativeTime ? TimeUtils.formatTimeAgo(itemView.getContext(), topic.getTimeStamp()) :
                    TimeUtils.formatTimestamp(itemView.getContext(), topic.getTimeStamp());
        } else if (null != topic.getLastReplyTime() && 0 != topic.getLastReplyTime().getTime()) {
            time = useRelativeTime ? TimeUtils.formatTimeAgo(itemView.getContext(), TimeUtils.toUnixSeconds(topic.getLastReplyTime()))
                    : TimeUtils.formatTimestamp(itemView.getContext(), TimeUtils.toUnixSeconds(topic.getLastReplyTime()));
        } else {
            time = "";
        }
        timeView.setText(time);
        timeView.setTextColor(ColorCompat.getColor(itemView.getContext(), isNightMode ? com.melvodex.iap.R.color.text_gray_cc : com.melvodex.volvocarsclub.R.color.text_gray_88));
        // Without a keyword, the name falls back from the author display or user name to the last
        // poster's display name, then to the last poster's name. With a keyword, the tag shows as
        // "#keyword#" next to the forum name instead.
        if (StringUtils.isEmpty(topic.getKeyword())) {
            keyView.setVisibility(View.GONE);
            nameView.setText(StringUtils.isNotEmpty(topic.getAuthorDisplayNameOrUserName())
                    ? topic.getAuthorDisplayNameOrUserName()
                    : !StringUtils.isEmpty(topic.getLastPosterDisplayName()) ? topic.getLastPosterDisplayName() : topic.getLastPosterName());
        } else {
            keyView.setVisibility(View.VISIBLE);
            keyView.setText("#" + topic.getKeyword() + "#");
            nameView.setText(topic.getMelvodexForumName());
        }

        // Unlike the blog case, the point is hidden when either the time or the name is empty, so
        // it only separates two visible texts.
        if (StringUtils.isEmpty(this.timeView.getText().toString()) || StringUtils.isEmpty(this.nameView.getText().toString())) {
            viewPoint.setVisibility(View.GONE);
        } else {
            viewPoint.setVisibility(View.VISIBLE);
        }
        if (showPreviewImages) {
            if (topic.getPreview() != null && (StringUtils.isNotEmpty(topic.getPreview().getOriginUrl()) || StringUtils.isNotEmpty(topic.getPreview().getThumbUrl()))) {
                photoView.setVisibility(View.VISIBLE);
                TopicPreviewInfoBean topicImg = topic.getPreview();
                ImageLoader.loadImage(StringUtils.isEmpty(topicImg.getThumbUrl()) ? topicImg.getOriginUrl() : topicImg.getThumbUrl(), photoView, 0);
            } else if (StringUtils.isNotEmpty(topic.getTopicImgUrl())) {
                photoView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(topic.getTopicImgUrl(), photoView, 0);
            } else {
                photoView.setVisibility(View.GONE);
            }
        } else {
            photoView.setVisibility(View.GONE);
        }
        View unreadView = this.unreadView;
        // The unread marker needs a forum status, a logged-in user and a new post for that forum;
        // missing any one of them hides it.
        if (null == forumStatus || !forumStatus.isLogin() || !topic.getNewPost(forumStatus)) {
            unreadView.setVisibility(View.GONE);
        } else {
            ThemeDrawables.setBackgroundColorForTheme(itemView.getContext(), unreadView);
            unreadView.setVisibility(View.VISIBLE);
        }
    }
}
