/*
 * Feeds a RecyclerView with a mixed list of items. Each item's class, plus the displayMode field
 * for topics and sytaria, maps to a view-type constant; a holder with a matching layout is created
 * for that constant and the item is bound into it. getItemViewType alone decides the type, and
 * onCreateViewHolder and onBindViewHolder must agree with it, because binding re-derives the type
 * and casts both item and holder on that basis. Types not recognized here are created by
 * PlaceholderAdapter, whose onBindViewHolder also runs after every bind here. As a
 * CardActionCallback, the adapter refreshes the touched row before forwarding an action to the
 * callback it was built with.
 */
package app.feed.cards;

import app.forum.action.ImageLoader;
import app.feed.PlaceholderAdapter;
import app.online.PersonViewHolder;
import app.online.OnlineUserClickListener;
import app.online.FollowClickListener;
import app.directory.feed.InterestTagViewHolder;
import app.forum.sytaria.SytariaViewHolder;
import app.sytaria.TopicClickListener;
import app.sytaria.TopicLongClickListener;
import app.sytaria.TopicViewHolder;
import app.notification.NotificationItemBinder;
import app.notification.NotificationItemClickListener;
import app.notification.NotificationClickListener;
import app.notification.NotificationLongClickListener;
import app.notification.NotificationRowClickListener;
import app.pm2.PmViewHolder;
import app.follow2.ThemeUtil;
import app.util.AppUtil;
import app.util.ValueConverter;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.base2.BaseActivity;
import feed.TrendingTopicItem;
import app.text.render.TopicTitleBinder;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.bean.SytariaDisplayItemBean;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

public final class FeedAdapter extends PlaceholderAdapter implements CardActionCallback {

    /**
     * Receives every card action, after this adapter has asked for the affected row to be rebound;
     * see onCardAction.
     */
    public final CardActionCallback actionListener;
    /**
     * Notification rows cast this to BaseActivity, so an adapter that shows NotificationData must
     * be built with a BaseActivity. Whether it is a SlidingMenuActivity also decides if
     * notification rows hide the forum name.
     */
    public final Activity activity;
    /**
     * May be null: the topic branches check it before applying lite mode, while the other branches
     * pass it on as is to their holders.
     */
    public ForumStatus forumStatus;
    /**
     * Read when view types are chosen and when sytaria holders are created. 3 switches topic rows
     * to the sticky/announcement layout, and 1 switches sytaria rows to the child-count variant.
     * Changing it needs a full refresh, because existing holders keep the type they were created
     * with.
     */
    public int displayMode;

    /**
     * The activity and forum status go both to PlaceholderAdapter and into this class's own
     * fields; the callback is kept only here.
     */
    public FeedAdapter(Activity activity, ForumStatus forumStatus, CardActionCallback actionListener) {
        super(activity, forumStatus);
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.actionListener = actionListener;
    }

    /**
     * Calls notifyItemChanged for the row at position, then passes the same action, item and
     * position unchanged to actionListener. notifyItemChanged only requests a rebind, so the
     * callback runs before the row is drawn again.
     */
    @Override
    public void onCardAction(CardActionName action, Object item, int position) {
        notifyItemChanged(position);
        actionListener.onCardAction(action, item, position);
    }

    /**
     * Tests the item's class in a fixed order and returns the constant of the first match, so a
     * class that passes an earlier test never reaches a later one. Topic and TrendingTopicItem
     * rows use 16777230 when displayMode is 3 and 16777221 otherwise. Sytaria rows use 16777225
     * when displayMode is 1 and 16777226 otherwise. Every constant returned here needs a case in
     * onCreateViewHolder and a branch in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Topic
                || getItem(position) instanceof TrendingTopicItem) {
            // Topic row view
            if (3 == displayMode) {
                // sticky / announcement row
                return 16777230;
            }
            return 16777221;
        } else if (getItem(position) instanceof BlogListItem) {
            // Blog row view
            return 16777222;
        } else if (getItem(position) instanceof TrendingTopicItem) {
            // Trending card topic row view
            if (2 == ((TrendingTopicItem) getItem(position)).type) {
                return 16777218;
            } else if (3 == ((TrendingTopicItem) getItem(position)).type){
                return 16777217;
            }
        } else if (getItem(position) instanceof UserBean) {
            return 16777223;
        } else if (getItem(position) instanceof InterestTagBean) {
            // Interest tag card view
            return 16777224;
        } else if (getItem(position) instanceof Sytaria) {
            if (1 == displayMode) {
                return 16777225;
            }
            return 16777226;
        } else if (getItem(position) instanceof MelvodexForum) {
            // Forum View
            return 16777227;
        } else if (getItem(position) instanceof NotificationData) {
            return 16777228;
        } else if (getItem(position) instanceof PrivateMessage) {
            return 16777229;
        } else if (getItem(position) instanceof FeedGalleryVM) {
            // Gallery view
            return 16777231;
        }
        // Reached for item classes not listed above; such rows are then created by the default
        // case of onCreateViewHolder and bound only by PlaceholderAdapter.
        return super.getItemViewType(position);
    }

    /**
     * Re-derives the view type from the position, then casts the holder to the class
     * onCreateViewHolder built for that type and the item to the class getItemViewType matched. A
     * mismatch between the three methods shows up here as a ClassCastException. Branches set both
     * states of the views they hide or show, because holders are recycled between rows of the same
     * type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        int type = getItemViewType(position);
        if (16777221 == type) {
            // A plain Topic is wrapped in a new TrendingTopicItem on each bind, so both item
            // classes reach the holder through the same bindTopic and bindBlog calls. The wrapper
            // is not stored back into the list.
            if (item instanceof Topic) {
                item = new TrendingTopicItem((Topic) item);
            }
            // Lite mode is copied from the forum status onto the topic object itself before
            // binding; without a forum status the topic keeps whatever setting it had.
            if (forumStatus != null && ((TrendingTopicItem) item).topic != null)
                ((TrendingTopicItem) item).topic.setLiteMode(forumStatus.isLiteMode());
            // A wrapper with a topic binds as a topic, and one with only a blog item binds as a
            // blog. One with neither leaves the holder showing whatever it showed before.
            if (((TrendingTopicItem) item).topic != null) {
                ((FeedCardHolder) holder).bindTopic(((TrendingTopicItem) item), forumStatus);
            } else if (((TrendingTopicItem) item).blogItem != null) {
                ((FeedCardHolder) holder).bindBlog(((TrendingTopicItem) item).blogItem);
            }
        } else if (16777222 == type) {
            ((FeedCardHolder) holder).bindBlog((BlogListItem) item);
        } else if (16777217 == type) {

            // The nested trending row stores its item and the CardActionName it reports on the
            // holder, then fills title, time and forum name from fields already prepared on the
            // item.
            TrendingTopicItem feedItem = (TrendingTopicItem) item;
            ((FeedCardHolder) holder).boundItem = feedItem;
            ((FeedCardHolder) holder).actionName = CardActionName.TrendingCard_Blog_NestedItem_Click;
            ((FeedCardHolder) holder).titleView.setText(feedItem.titleSpan);
            ((FeedCardHolder) holder).timeView.setText(feedItem.timeText);
            ((FeedCardHolder) holder).nameView.setText(feedItem.forumName);

            // Both visibility states are set because a recycled holder may still show the previous
            // row's photo; an empty URL hides the view instead of loading anything.
            if (!StringUtils.isEmpty(feedItem.imageUrl)) {
                ((FeedCardHolder) holder).photoView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(feedItem.imageUrl, ((FeedCardHolder) holder).photoView,0);
            } else {
                ((FeedCardHolder) holder).photoView.setVisibility(View.GONE);
            }
        } else if (16777218 == type) {

            // Same as the blog variant above but with the topic action name and a keyword tag.
            // This type needs feedItem.topic to be non-null, since its keyword is read without a
            // check.
            TrendingTopicItem feedItem = (TrendingTopicItem) item;
            ((FeedCardHolder) holder).boundItem = feedItem;
            ((FeedCardHolder) holder).actionName = CardActionName.TrendingCard_Topic_NestedItem_Click;
            ((FeedCardHolder) holder).titleView.setText(feedItem.titleSpan);
            ((FeedCardHolder) holder).timeView.setText(feedItem.timeText);
            ((FeedCardHolder) holder).nameView.setText(feedItem.forumName);

            // A keyword is shown between hash marks, so the keyword cars becomes #cars#; with no
            // keyword the tag view is hidden.
            if (!StringUtils.isEmpty(feedItem.topic.getKeyword())) {
                ((FeedCardHolder) holder).keyView.setVisibility(View.VISIBLE);
                ((FeedCardHolder) holder).keyView.setText("#" + feedItem.topic.getKeyword() + "#");
            } else {
                ((FeedCardHolder) holder).keyView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(feedItem.imageUrl)) {
                ((FeedCardHolder) holder).photoView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(feedItem.imageUrl, ((FeedCardHolder) holder).photoView,0);
            } else {
                ((FeedCardHolder) holder).photoView.setVisibility(View.GONE);
            }
        }  else if (16777223 == type) {
            ((PersonViewHolder) holder).bind((UserBean) item, forumStatus,2,false);
        } else if (16777224 == type) {
            // Interest tag's first card VH
            ((InterestTagViewHolder) holder).bind((InterestTagBean) item);
        } else if (16777225 == type) {
            ((SytariaViewHolder) holder).showChildCount = true;
            ((SytariaViewHolder) holder).useParentName = false;
            ((SytariaViewHolder) holder).bindSytaria((Sytaria) item, forumStatus);
        } else if (16777226 == type) {
            ((SytariaViewHolder) holder).useParentName = true;
            ((SytariaViewHolder) holder).showChildCount = false;
            ((SytariaViewHolder) holder).bindSytaria((Sytaria) item,forumStatus);
        } else if (16777227 == type) {
            ((ForumCardViewHolder) holder).forum = (MelvodexForum) item;
            ((ForumCardViewHolder) holder).card.bindForum(((MelvodexForum) item));
        } else if (16777228 == type) {
            // A new NotificationItemBinder is made on every bind and handed to the click listeners
            // set below, together with this row's bean and position.
            BaseActivity baseActivity = (BaseActivity) activity;
            NotificationItemBinder binder = new NotificationItemBinder(baseActivity);
            NotificationData itemBean = ((NotificationData) item);
            NotificationItemBinder.ViewHolder holderLocal = ((NotificationItemBinder.ViewHolder) holder);
            // Stored on the holder because the row listeners attached in onCreateViewHolder
            // receive only the holder and this adapter, not the item.
            holderLocal.notificationData = itemBean;
            // The title is cached on the bean as contentSpanned and built only while it is still
            // null. Later changes to the title, group or user list therefore do not appear on
            // rebind until the cached value is cleared.
            if ((("blog".equals(itemBean.getNotificationType())
                    || "newtopic".equals(itemBean.getNotificationType())))) {
                // A blog notification with exactly one display item shows only its own title. That
                // same case is left out of the display-item list further down, so the item is not
                // shown twice.
                if ("blog".equals(itemBean.getNotificationType())
                        && itemBean.getDisplayItemList().size() == 1) {
                    String contentText = itemBean.getTitle();
                    if (itemBean.getContentSpanned() == null) {
                        itemBean.setContentSpanned(Html.fromHtml(ThemeDrawables.formatColoredText(baseActivity, contentText, R.color.text_black_3b, R.color.all_white, true)));
                    }
                    holderLocal.titleText.setText(itemBean.getContentSpanned());
                } else {
                    String contentText;
                    // Grouped notifications use a plural string formatted with the group count;
                    // for example, a group of 4 passes 4 into the new-topics string.
                    if (itemBean.getGroup() > 1) {
                        if ("blog".equals(itemBean.getNotificationType())) {
                            contentText = baseActivity.getString(R.string.notificationsub_newblog_posts, itemBean.getGroup());
                        } else {
                            contentText = baseActivity.getString(R.string.notificationsub_newtopics, itemBean.getGroup());
                        }
                    } else {
                        if ("blog".equals(itemBean.getNotificationType())) {
                            // With a group of 1 the text is the digit 1 followed directly by the
                            // singular string, with no space added here.
                            contentText = itemBean.getGroup() + baseActivity.getString(R.string.notificationsub_newblog_post);
                        } else {
                            contentText = itemBean.getGroup() + baseActivity.getString(R.string.notificationsub_newtopic);
                        }
                    }
                    // The cached title is the count text in the gray color pair, followed by the
                    // sytaria name in the darker pair.
                    if (itemBean.getContentSpanned() == null) {
                        itemBean.setContentSpanned(Html.fromHtml(ThemeDrawables.formatColoredText(baseActivity, contentText, com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false) + ThemeDrawables.formatColoredText(baseActivity, itemBean.getSytaRiaName(), R.color.text_black_3b, R.color.all_white, true)));
                    }
                    holderLocal.titleText.setText(itemBean.getContentSpanned());
                }
            } else {
                // Other notification types start from an empty contentText; the mytopic case never
                // sets it and builds its cached title directly instead.
                String contentText = "";
                if (itemBean.getGroup() > 1) {
                    // sub and follows_topic count unread topics; every other type here counts new
                    // messages.
                    if ("sub".equals(itemBean.getNotificationType()) || "follows_topic".equals(itemBean.getNotificationType())) {
                        contentText = baseActivity.getString(R.string.notificationsub_unreadtopics, itemBean.getGroup());
                    } else {
                        contentText = baseActivity.getString(R.string.notificationmsg_newmsgs, itemBean.getGroup());
                    }
                } else {
                    if ("sub".equals(itemBean.getNotificationType()) || "follows_topic".equals(itemBean.getNotificationType())) {
                        contentText = baseActivity.getString(R.string.notificationsub_unreadtopic, 1);
                    } else if ("mytopic".equals(itemBean.getNotificationType())) {

                        // Unlike the other cases, this sets contentSpanned even when one is
                        // already cached, and the null check below then skips the general build.
                        String topicSpan = ThemeDrawables.formatColoredText(baseActivity, itemBean.getTitle(), R.color.text_black_3b, R.color.all_white, true);
                        itemBean.setContentSpanned(Html.fromHtml(ThemeDrawables.formatColoredText(baseActivity, baseActivity.getString(R.string.notification_mytopic) + " ", com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false) + topicSpan));
                    } else {
                        contentText = baseActivity.getString(R.string.notificationmsg_newmsg, 1);
                    }
                }
                // The general title is the count text, then the user names, then the R.string.in
                // span, then the topic title, joined into one string and parsed once by
                // Html.fromHtml.
                if (itemBean.getContentSpanned() == null) {
                    String contentSpan = ThemeDrawables.formatColoredText(baseActivity, android.support.v4.media.b_2.c(contentText, " "), com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false);
                    String subName = "";
                    String karmaSpan = "";
                    // With no users the name part stays empty, and the title reads as count text,
                    // the in span, then the topic title.
                    if (itemBean.getUserList() != null && itemBean.getUserList().size() != 0) {
                        int length = itemBean.getUserList().size();
                        karmaSpan = ThemeDrawables.formatColoredText(baseActivity, " " + baseActivity.getString(R.string.and) + " ", com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false);
                        String karmaSpan2 = ThemeDrawables.formatColoredText(baseActivity, " " + baseActivity.getString(R.string.notificationsub_andothers) + " ", com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false);
                        // Names are joined by user count. For users A, B and C, three users give
                        // "A, B", the and span, then C. Two users give A, the and span, B. Four or
                        // more give "A, B" followed by the andothers span, so the third and later
                        // names are not shown.
                        if (length == 1) {
                            subName = binder.formatText(itemBean.getUserList().get(0).getUsername());
                        } else if (length == 2) {
                            subName = binder.formatText(itemBean.getUserList().get(0).getUsername()) + karmaSpan + binder.formatText(itemBean.getUserList().get(1).getUsername());
                        } else if (length == 3) {
                            subName = binder.formatText(itemBean.getUserList().get(0).getUsername() + ", " + itemBean.getUserList().get(1).getUsername()) + karmaSpan + binder.formatText(itemBean.getUserList().get(2).getUsername());
                        } else {
                            subName = binder.formatText(itemBean.getUserList().get(0).getUsername() + ", " + itemBean.getUserList().get(1).getUsername()) + karmaSpan2;
                        }
                    }
                    String postInforumSpan = ThemeDrawables.formatColoredText(baseActivity, " " + baseActivity.getString(R.string.in) + " ", com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false);
                    String topicSpan = ThemeDrawables.formatColoredText(baseActivity, itemBean.getTitle(), R.color.text_black_3b, R.color.all_white, true);
                    itemBean.setContentSpanned(Html.fromHtml(contentSpan + subName + postInforumSpan + topicSpan));
                }
                holderLocal.titleText.setText(itemBean.getContentSpanned());
            }
            // Inside a SlidingMenuActivity the forum-name line and its point icon are always
            // hidden. Elsewhere they are hidden only for blog notifications with a group above 1.
            if (activity instanceof SlidingMenuActivity) {
                holderLocal.pointIcon.setVisibility(View.GONE);
                holderLocal.forumNameText.setVisibility(View.GONE);
            } else {
                if (!"blog".equals(itemBean.getNotificationType()) || itemBean.getGroup() <= 1) {
                    holderLocal.pointIcon.setVisibility(View.VISIBLE);
                    holderLocal.forumNameText.setVisibility(View.VISIBLE);
                    // Rows that are grouped, "sub" or "blog" name the forum; the others name the
                    // sytaria.
                    if (itemBean.getGroup() > 1 || "sub".equals(itemBean.getNotificationType()) || "blog".equals(itemBean.getNotificationType()))
                        holderLocal.forumNameText.setText(itemBean.getForumName());
                    else
                        holderLocal.forumNameText.setText(itemBean.getSytaRiaName());
                } else {
                    holderLocal.pointIcon.setVisibility(View.GONE);
                    holderLocal.forumNameText.setVisibility(View.GONE);
                }
            }
            ((TKAvatarImageView) holderLocal.forumIcon).setCircle(true);
            if (itemBean.getDisplayItemList().size() > 0)
                ImageLoader.loadImage(itemBean.getDisplayItemList().get(0).getAuthorAvatar(),
                        holderLocal.forumIcon,
                        (AppUtil.isLightTheme(baseActivity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark));

            // The listener is cleared when the bean has no forum; otherwise a recycled row would
            // keep the previous notification's click target.
            if (itemBean.getMelvodexForum() != null)
                holderLocal.forumIcon.setOnClickListener(new NotificationClickListener(binder, itemBean, position));
            else
                holderLocal.forumIcon.setOnClickListener(null);
            // The stored time is converted to an int and shown either as a relative time or as a
            // formatted date, depending on the smart-time setting.
            if (TimeUtils.isSmartTimeEnabled(baseActivity)) {
                holderLocal.timeText.setText(TimeUtils.formatTimeAgo(baseActivity, ValueConverter.toInt(itemBean.getTime())));
            } else {
                holderLocal.timeText.setText(TimeFormatter.formatDateTime(baseActivity, ValueConverter.toInt(itemBean.getTime())));
            }

            // New items get a highlight color chosen by theme. Other rows get the normal themed
            // background, which must also be set so that a recycled row loses the highlight.
            if (itemBean.isNewItem())
                holderLocal.itemView.setBackgroundResource(AppUtil.isLightTheme(baseActivity) ? com.melvodex.volvocarsclub.R.color.background_orange_fd : R.color.black_2nd_bg_dark_1c1c1f);
            else
                holderLocal.itemView.setBackgroundResource(ThemeUtil.selectByTheme(baseActivity, R.color.text_white, R.color.black_2nd_bg_dark_1c1c1f));

            // The avatar strip is used only by types other than newtopic and blog. All six icons
            // and the count are hidden first, then shown one by one as the user list grows; with 3
            // users, icons 1 to 3 become visible.
            if (!"newtopic".equals(itemBean.getNotificationType()) && !"blog".equals(itemBean.getNotificationType())) {

                holderLocal.userInfoLayout.setVisibility(View.VISIBLE);
                holderLocal.userIcon1.setVisibility(View.GONE);
                holderLocal.userIcon2.setVisibility(View.GONE);
                holderLocal.userIcon3.setVisibility(View.GONE);
                holderLocal.userIcon4.setVisibility(View.GONE);
                holderLocal.userIcon5.setVisibility(View.GONE);
                holderLocal.userIcon6.setVisibility(View.GONE);
                holderLocal.userCountText.setVisibility(View.GONE);
                if (itemBean.getUserList() != null && itemBean.getUserList().size() != 0) {
                    //set avatar icon
                    if (itemBean.getUserList().size() > 0) {
                        ((TKAvatarImageView) holderLocal.forumIcon).setCircle(true);
                        holderLocal.forumIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holderLocal.forumIcon.setBackground(null);
                        // The forum id is converted to an Integer for the avatar loader, and each
                        // icon falls back to the light or dark default avatar by theme.
                        ImageLoader.loadUserAvatar(ValueConverter.toInteger(itemBean.getForumId()),
                                itemBean.getUserList().get(0).getUserid(),
                                itemBean.getUserList().get(0).getUserAvatarUrl(),
                                holderLocal.forumIcon, (AppUtil.isLightTheme(baseActivity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark));
                    }

                    //set avatar host
                    if (itemBean.getUserList().size() > 0) {
                        holderLocal.userIcon1.setVisibility(View.VISIBLE);
                        ImageLoader.loadUserAvatar(ValueConverter.toInteger(itemBean.getForumId()),
                                itemBean.getUserList().get(0).getUserid(),
                                itemBean.getUserList().get(0).getUserAvatarUrl(),
                                holderLocal.userIcon1, (AppUtil.isLightTheme(baseActivity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark));
                    }

                    if (itemBean.getUserList().size() > 1) {
                        holderLocal.userIcon2.setVisibility(View.VISIBLE);
                        ImageLoader.loadUserAvatar(ValueConverter.toInteger(itemBean.getForumId()),
                                itemBean.getUserList().get(1).getUserid(),
                                itemBean.getUserList().get(1).getUserAvatarUrl(),
                                holderLocal.userIcon2, (AppUtil.isLightTheme(baseActivity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark));
                    } else
                        holderLocal.userIcon1.setVisibility(View.GONE);

                    if (itemBean.getUserList().size() > 2) {
                        holderLocal.userIcon3.setVisibility(View.VISIBLE);
                        ImageLoader.loadUserAvatar(ValueConverter.toInteger(itemBean.getForumId()),
                                itemBean.getUserList().get(2).getUserid(),
                                itemBean.getUserList().get(2).getUserAvatarUrl(),
                                holderLocal.userIcon3, (AppUtil.isLightTheme(baseActivity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark));
                    }
                    if (itemBean.getUserList().size() > 3) {
                        holderLocal.userIcon4.setVisibility(View.VISIBLE);
                        ImageLoader.loadUserAvatar(ValueConverter.toInteger(itemBean.getForumId()),
                                itemBean.getUserList().get(3).getUserid(),
                                itemBean.getUserList().get(3).getUserAvatarUrl(),
                                holderLocal.userIcon4, (AppUtil.isLightTheme(baseActivity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark));
                    }
                    if (itemBean.getUserList().size() > 4) {
                        holderLocal.userIcon5.setVisibility(View.VISIBLE);
                        ImageLoader.loadUserAvatar(ValueConverter.toInteger(itemBean.getForumId()),
                                itemBean.getUserList().get(4).getUserid(),
                                itemBean.getUserList().get(4).getUserAvatarUrl(),
                                holderLocal.userIcon5, (AppUtil.isLightTheme(baseActivity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark));
                    }
                    // The sixth icon and the count appear only with more than four listed users
                    // and an author count above 5. The count shows the authors beyond five, capped
                    // at +99, so 8 authors give +3 and 150 give +99.
                    if (itemBean.getUserList().size() > 4 && itemBean.getAuthorCount() > 5) {
                        holderLocal.userIcon6.setVisibility(View.VISIBLE);
                        holderLocal.userCountText.setVisibility(View.VISIBLE);
                        holderLocal.userIcon6.setImageResource(ThemeUtil.selectByTheme(baseActivity, com.melvodex.volvocarsclub.R.drawable.usericonbg, com.melvodex.volvocarsclub.R.drawable.usericonbg_dark));
                        holderLocal.userCountText.setText(itemBean.getAuthorCount() - 5 > 99 ? "+99" : "+" + (itemBean.getAuthorCount() - 5));
                    }
                }

            } else {
                holderLocal.userInfoLayout.setVisibility(View.GONE);
            }
            // Child rows are removed first because the layout belongs to a recycled holder;
            // without this, rows from earlier binds would pile up.
            holderLocal.displayItemLayout.removeAllViews();
            // The list is skipped for the single-item blog case, whose title already shows that
            // item.
            if (!androidx.room.m_2.G(itemBean.getDisplayItemList()) && !("blog".equals(itemBean.getNotificationType()) && itemBean.getDisplayItemList().size() == 1)) {
                for (int i = 0; i < itemBean.getDisplayItemList().size(); i++) {
                    // Only the first five display items get a row; the loop still runs over the
                    // rest without adding them. Each row's listener opens its own display item
                    // through this bind's binder.
                    if (i < 5) {
                        SytariaDisplayItemBean displayItemBean = itemBean.getDisplayItemList().get(i);
                        LayoutInflater layoutInflater = LayoutInflater.from(baseActivity);
                        View view = layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.notification_subscription_displayitem_layout, holderLocal.displayItemLayout, false);
                        TextView displayTitleText = view.findViewById(com.melvodex.volvocarsclub.R.id.displayitem_title);
                        displayTitleText.setText(displayItemBean.getTopicTitle());
                        view.setOnClickListener(new NotificationItemClickListener(binder, itemBean, displayItemBean));
                        holderLocal.displayItemLayout.addView(view);
                    }
                }
            }

            // INVISIBLE rather than GONE keeps the unread marker's space, so read and unread rows
            // keep the same layout.
            if (itemBean.isUnread()) {
                holderLocal.unreadIcon.setVisibility(View.VISIBLE);
                ThemeDrawables.setBackgroundColorForTheme(baseActivity, holderLocal.unreadIcon);
            } else
                holderLocal.unreadIcon.setVisibility(View.INVISIBLE);

        } else if (16777229 == type) {
            ((PmViewHolder) holder).bind(forumStatus,true, (PrivateMessage) item);
        } else if (16777230 == type) {
            // The sticky/announcement layout binds a Topic directly, taking lite mode from the
            // forum status when there is one.
            if (forumStatus != null)
                ((Topic) item).setLiteMode(forumStatus.isLiteMode());
            ((TopicViewHolder) holder).topic = ((Topic) item);
            // Announcements and stickies differ only in their type icon. Both show the themed
            // new-post indicator when the topic has new posts and hide it otherwise.
            if (((Topic) item).isAnn()) {
                ((TopicViewHolder) holder).typeIcon.setImageResource(com.melvodex.volvocarsclub.R.drawable.announcement_tip_w);
                if (((Topic) item).getNewPost()) {
                    ThemeDrawables.setBackgroundColorForTheme(((TopicViewHolder) holder).itemView.getContext(), ((TopicViewHolder) holder).newPostIndicator);
                    ((TopicViewHolder) holder).newPostIndicator.setVisibility(View.VISIBLE);
                } else {
                    ((TopicViewHolder) holder).newPostIndicator.setVisibility(View.GONE);
                }
            } else {
                ((TopicViewHolder) holder).typeIcon.setImageResource(com.melvodex.volvocarsclub.R.drawable.stickies_tip_w);
                if (((Topic) item).getNewPost()) {
                    ThemeDrawables.setBackgroundColorForTheme(((TopicViewHolder) holder).itemView.getContext(), ((TopicViewHolder) holder).newPostIndicator);
                    ((TopicViewHolder) holder).newPostIndicator.setVisibility(View.VISIBLE);
                } else {
                    ((TopicViewHolder) holder).newPostIndicator.setVisibility(View.GONE);
                }

            }
            ((TopicViewHolder) holder).divider.setVisibility(View.VISIBLE);
                // The title view shows the poll-style title and is styled by whether the topic is
                // deleted and whether it has new posts.
                TopicTitleBinder.setPollTitle(((TopicViewHolder) holder).titleView, ((Topic) item));
                ((TopicViewHolder) holder).titleView.applyReadState(((Topic) item).isDeleted(), ((Topic) item).getNewPost());
                // A nonzero time stamp is used first. Otherwise a non-empty last reply time string
                // is converted to Unix seconds, and with neither the time stays empty. Both paths
                // follow the smart-time setting.
                String timeStr = "";
                if (((Topic) item).getTimeStamp() != 0) {
                    if (TimeUtils.isSmartTimeEnabled(((TopicViewHolder) holder).itemView.getContext())) {
                        timeStr = TimeUtils.formatTimeAgo(((TopicViewHolder) holder).itemView.getContext(), ((Topic) item).getTimeStamp());
                    } else {
                        timeStr = TimeFormatter.formatDateTime(((TopicViewHolder) holder).itemView.getContext(), ((Topic) item).getTimeStamp());
                    }
                } else if (((Topic) item).getLastReplyTime() != null && !((Topic) item).getLastReplyTime().equals("")) {
                    if (TimeUtils.isSmartTimeEnabled(((TopicViewHolder) holder).itemView.getContext())) {
                        timeStr = TimeUtils.formatTimeAgo(((TopicViewHolder) holder).itemView.getContext(), TimeUtils.toUnixSeconds(((Topic) item).getLastReplyTime()));
                    } else {
                        timeStr = TimeFormatter.formatDateTime(((TopicViewHolder) holder).itemView.getContext(), TimeUtils.toUnixSeconds(((Topic) item).getLastReplyTime()));
                    }
                }
                ((TopicViewHolder) holder).timeView.setText(timeStr);
                // The author shown is the author display name, else the author name. Only when
                // both are empty does it fall back to the last poster, again preferring the
                // display name.
                if (StringUtils.isEmpty(((Topic) item).getAuthorName()) && StringUtils.isEmpty(((Topic) item).getAuthorDisplayName())) {
                    if (StringUtils.isEmpty(((Topic) item).getLastPosterDisplayName()))
                        ((TopicViewHolder) holder).authorView.setText(((Topic) item).getLastPosterName());
                    else
                        ((TopicViewHolder) holder).authorView.setText(((Topic) item).getLastPosterDisplayName());
                } else {
                    if (StringUtils.isEmpty(((Topic) item).getAuthorDisplayName()))
                        ((TopicViewHolder) holder).authorView.setText(((Topic) item).getAuthorName());
                    else
                        ((TopicViewHolder) holder).authorView.setText(((Topic) item).getAuthorDisplayName());
                }

                // The dot is shown only when a time was written, so a topic with a zero time stamp
                // and no last reply time shows neither.
                if (!StringUtils.isEmpty(((TopicViewHolder) holder).timeView.getText().toString())) {
                    ((TopicViewHolder) holder).pointView.setVisibility(View.VISIBLE);
                    ((TopicViewHolder) holder).pointView.setImageDrawable(ThemeDrawables.getThemedDrawable(activity, R.drawable.topic_point, com.melvodex.volvocarsclub.R.drawable.topic_point_dark));
                } else
                    ((TopicViewHolder) holder).pointView.setVisibility(View.GONE);

            ((TopicViewHolder) holder).timeView.setTextColor(ThemeDrawables.getThemedColor(((TopicViewHolder) holder).itemView.getContext(), com.melvodex.volvocarsclub.R.color.text_gray_88, R.color.text_gray_cc));
            ((TopicViewHolder) holder).authorView.setTextColor(ThemeDrawables.getThemedColor(((TopicViewHolder) holder).itemView.getContext(), com.melvodex.volvocarsclub.R.color.text_gray_88, R.color.text_gray_cc));

        } else if (16777231 == type) {
            ((GalleryViewHolder) holder).bind((FeedGalleryVM) item);
        }

        // Runs after every branch, including types this class does not bind, so PlaceholderAdapter
        // sees each row after the type-specific binding above.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Builds holders for the same constants getItemViewType returns. The four topic and blog card
     * types share one layout and FeedCardHolder, and both sytaria types share one layout and
     * receive displayMode at creation. Gallery, person, notification and sticky rows get their
     * listeners here, once per holder, built from the holder and this adapter. Unknown types go to
     * PlaceholderAdapter.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder myHolder;
        switch (viewType) {
            case 16777218:
            case 16777217:
            case 16777221:
            case 16777222: {
                View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_forum_feed_toplic_list_item, parent, false);
                // FeedCardHolder receives this adapter, which as a CardActionCallback routes card
                // actions through onCardAction.
                myHolder = new FeedCardHolder(view, this);
                break;
            }
            case 16777227: {
                View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.feed_recommendforum_itemview_vertical, parent, false);
                myHolder = new ForumCardViewHolder(view, this);
                break;
            }
            case 16777226://不同card上的一样
            case 16777225: {
                View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.sytaria_itemview, parent, false);
                myHolder = new SytariaViewHolder(view, this,displayMode);
                break;
            }
            case 16777224: {
                // Interest Tag first card vh
                View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.ob_interest_first_item_layout, parent,false);
                myHolder = new InterestTagViewHolder(view,this);
                break;
            }
            case 16777231:
                View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_feed_gallery_item, parent,
                        false);
                myHolder = new GalleryViewHolder(view);
                view.setOnClickListener(new GalleryItemClickListener(((GalleryViewHolder) myHolder), this));
                break;
            case 16777223:
                View view2 = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_person_item, parent, false);
                myHolder = new PersonViewHolder(view2);
                // The row and its follow button get separate listeners, both built from the same
                // holder and this adapter.
                view2.setOnClickListener(new OnlineUserClickListener(((PersonViewHolder) myHolder), this));
                FollowClickListener listener = new FollowClickListener(((PersonViewHolder) myHolder), this);
                ((PersonViewHolder) myHolder).followButton.setOnClickListener(listener);
                break;
            case 16777228:
                View view3 = inflater.inflate(com.melvodex.volvocarsclub.R.layout.notification_subscriptiontab_layout, parent, false);
                myHolder = new NotificationItemBinder.ViewHolder(view3);
                // The long-click and click listeners are built from the holder, which is why
                // onBindViewHolder stores the bound bean on it.
                view3.setOnLongClickListener(new NotificationLongClickListener(((NotificationItemBinder.ViewHolder) myHolder),this));
                view3.setOnClickListener(new NotificationRowClickListener(((NotificationItemBinder.ViewHolder) myHolder), this));
                break;
            case 16777229:
                View view4 = inflater.inflate(com.melvodex.volvocarsclub.R.layout.notification_messagetab_layout, parent, false);
                myHolder = new PmViewHolder(view4, this);
                break;
            case 16777230:
                View view5 = inflater.inflate(com.melvodex.volvocarsclub.R.layout.stick_ann_lis_item, parent, false);
                myHolder = new TopicViewHolder(view5);
                view5.setOnClickListener(new TopicClickListener(((TopicViewHolder) myHolder), this));
                view5.setOnLongClickListener(new TopicLongClickListener(((TopicViewHolder) myHolder), this));
                break;
            default:
                myHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return myHolder;
    }

    /**
     * When the first item is a FeedGalleryVM, at most 10 rows are shown: 25 items give 10, and 4
     * give 4. Only the first item is checked. A null or empty list, or any other first item,
     * leaves the count to PlaceholderAdapter.
     */
    @Override
    public int getItemCount() {
        if (getItems() != null
                && getItems().size() > 0
                && getItems().get(0) instanceof FeedGalleryVM) {
            return Math.min(getItems().size(), 10);
        }
        return super.getItemCount();
    }
}
