/*
 * Binds notification rows in a RecyclerView. Each NotificationData goes to one of four layouts,
 * depending on which type set holds its notification type, and every other item is handed to
 * PlaceholderAdapter. getItemViewType picks the layout number, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder calls getItemViewType again to choose the same branch and
 * cast the holder. Each branch builds the row text as HTML from string resources and theme-colored
 * fragments, usually parses it once, and stores the Spanned on the data object so later binds
 * reuse it. When the holder's context is a SlidingMenuActivity, the forum name and unread icon are
 * hidden.
 */
package app.notification;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.bean.SytariaDisplayItemBean;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserInfo;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.iap.R;

import app.base2.BaseActivity;
import app.feed.PlaceholderAdapter;
import app.follow2.ThemeUtil;
import app.forum.action.ImageLoader;
import app.notification.viewholder.DisplayItemViewHolder;
import app.notification.viewholder.NotificationMessageViewHolder;
import app.notification.viewholder.NotificationSubscriptionViewHolder;
import app.notification.viewholder.PostStatusViewHolder;
import app.util.AppUtil;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.ValueConverter;

public final class NotificationAdapter extends PlaceholderAdapter {
    public final NotificationListFragment controller;
    /**
     * Handed to every view holder created for types 1 to 4, so row clicks and actions reach the
     * notification tab listener.
     */
    public final NotificationTabListener callback;
    public final String forumId;

    /**
     * Variant for the account entry screen: it passes a null ForumStatus to the main constructor,
     * so PlaceholderAdapter receives no forum status for this list.
     */
    public NotificationAdapter(AccountEntryActivity accountEntryActivity, String forumId, NotificationListFragment controller, NotificationTabListener callback) {
        this(accountEntryActivity, forumId, controller, null, callback);
    }

    public NotificationAdapter(BaseActivity activity, String forumId, NotificationListFragment controller, ForumStatus forumStatus, NotificationTabListener callback) {
        super(activity, forumStatus);
        this.forumId = forumId;
        this.controller = controller;
        boolean fromSlidingMenu = activity instanceof SlidingMenuActivity;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The numbers 1 to 4 must match the values returned by getItemViewType. Any other view
        // type is created by the superclass, so placeholder and loading rows still inflate.
        switch (viewType) {
            case 1:
                viewHolder = new NotificationMessageViewHolder(inflater.inflate(com.melvodex.volvocarsclub.R.layout.notification_messagetab_layout, parent, false), callback);
                break;
            case 2:
                viewHolder = new PostStatusViewHolder(inflater.inflate(com.melvodex.volvocarsclub.R.layout.notification_youtab_layout, parent, false), callback);
                break;
            case 3:
                viewHolder = new DisplayItemViewHolder(inflater.inflate(com.melvodex.volvocarsclub.R.layout.notification_subscriptiontab_layout, parent, false), callback);
                break;
            case 4:
                viewHolder = new NotificationSubscriptionViewHolder(inflater.inflate(com.melvodex.volvocarsclub.R.layout.notification_follow_layout, parent, false), callback);
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Items that are not NotificationData skip these checks and go to the superclass. The sets
        // are tested in a fixed order, so a type found in two sets gets the layout of the first
        // one. A NotificationData whose type is in no set also falls through to the superclass for
        // both creation and binding.
        if (item instanceof NotificationData) {
            NotificationData notificationData = (NotificationData) item;
            String notificationType = notificationData.getNotificationType();
            if (NotificationData.MESSAGE_TYPE_SET.contains(notificationType)) {
                return 1;
            } else if (NotificationData.YOU_TYPE_SET.contains(notificationType)) {
                return 2;
            } else if (NotificationData.SUBSCRIPTION_TYPE_SET.contains(notificationType)) {
                return 3;
            } else if (NotificationData.FOLLOW_TYPE_SET.contains(notificationType)) {
                return 4;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        // The view type is computed again rather than read from the holder. The casts below hold
        // only while the item at this position keeps the type it had when its holder was created.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            NotificationMessageViewHolder messageViewHolder = (NotificationMessageViewHolder) holder;
            NotificationData notificationData = (NotificationData) item;
            Context context = messageViewHolder.context;
            // The Spanned is built on the first bind only and then cached on the data object.
            // Whatever colors formatColoredText resolved at that moment stay in the cached span
            // until it is cleared elsewhere.
            if (notificationData.getContentSpanned() == null) {
                // Text is the sender names, then the grey "sent you a message" phrase padded with
                // spaces, then the message body using the dark color pair and the true flag.
                notificationData.setContentSpanned(Html.fromHtml(messageViewHolder.buildUserNames(notificationData)
                        + ThemeDrawables.formatColoredText(context, " " + context.getString(R.string.sent_you_a_message) + " ",
                        com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false)
                        + ThemeDrawables.formatColoredText(context, notificationData.getContent(), R.color.text_black_3b, R.color.all_white, true)));
            }
            messageViewHolder.content.setText(notificationData.getContentSpanned());
            messageViewHolder.updateUnreadIcon(notificationData, messageViewHolder.unreadIconLayout);
            messageViewHolder.bindAvatar(messageViewHolder.userIcon, notificationData);
            // Forum name and unread icon are switched off inside a SlidingMenuActivity. Both
            // visibilities are set in every bind, so a recycled holder never keeps the previous
            // row's state.
            if (context instanceof SlidingMenuActivity) {
                messageViewHolder.unreadIcon.setVisibility(View.GONE);
                messageViewHolder.forumName.setVisibility(View.GONE);
            } else {
                messageViewHolder.unreadIcon.setVisibility(View.VISIBLE);
                messageViewHolder.forumName.setVisibility(View.VISIBLE);
                messageViewHolder.forumName.setText(notificationData.getForumName());
            }
            // The time value is converted to an int before the holder formats it into the time
            // view.
            messageViewHolder.setThemedText(ValueConverter.toInt(notificationData.getTime()), messageViewHolder.time);
        } else if (itemViewType == 2) {
            PostStatusViewHolder postStatusViewHolder = (PostStatusViewHolder) holder;
            NotificationData item1 = (NotificationData) item;
            Context context = postStatusViewHolder.context;
            // The forum name appears only outside a SlidingMenuActivity and only when the data
            // carries a non-empty forum name. The unread icon follows the same visibility.
            if (!(context instanceof SlidingMenuActivity) && !StringUtils.isEmpty(item1.getForumName())) {
                postStatusViewHolder.forumName.setVisibility(View.VISIBLE);
                postStatusViewHolder.unreadIcon.setVisibility(View.VISIBLE);
                postStatusViewHolder.forumName.setText(item1.getForumName());
            } else {
                postStatusViewHolder.forumName.setVisibility(View.GONE);
                postStatusViewHolder.unreadIcon.setVisibility(View.GONE);
            }
            postStatusViewHolder.setThemedText(ValueConverter.toInt(item1.getTime()), postStatusViewHolder.time);
            // Activation rows use a fixed icon and the raw message text. They skip the avatar and
            // the cached span, so their text is set fresh on every bind.
            if ("activation".equals(item1.getNotificationType())) {
                postStatusViewHolder.userIcon.setImageResource(com.melvodex.volvocarsclub.R.drawable.emailactivation_icon);
                postStatusViewHolder.content.setText(item1.getMsg());
            } else {
                postStatusViewHolder.bindAvatar(postStatusViewHolder.userIcon, item1);
                // Despite its name, this holds the first user's username, or "" when the user list
                // is empty. The branches below use it as the actor's name. getUserList must not
                // return null here.
                String userId = "";
                if (item1.getUserList().size() > 0) {
                    userId = item1.getUserList().get(0).getUsername();
                }
                // This whole block runs once per data object, and the resulting span is stored at
                // the end of it.
                if (item1.getContentSpanned() == null) {
                    // The emphasized title is built up front and reused by most branches below.
                    String title = ThemeDrawables.formatColoredText(context, item1.getTitle(), R.color.text_black_3b,
                            R.color.all_white, true);
                    Spanned contentSpanned;
                    if ("mypost".equals(item1.getNotificationType())) {
                        contentSpanned = Html.fromHtml(context.getString(R.string.notification_mypost_to_some_topic, title));
                    } else if ("mytopic".equals(item1.getNotificationType())) {
                        // Renders the grey "my topic" label followed by one space, then the
                        // emphasized title.
                        String string = context.getString(R.string.notification_mytopic);
                        StringBuilder sb = new StringBuilder();
                        sb.append(string);
                        sb.append(" ");
                        String m = ThemeDrawables.formatColoredText(context, sb.toString(),
                                com.melvodex.volvocarsclub.R.color.text_gray_73,
                                R.color.text_gray_cc, false);
                        contentSpanned = Html.fromHtml(m + title);
                    } else if ("mypm".equals(item1.getNotificationType())) {
                        // Unlike the other branches, the name here comes from getUserName rather
                        // than from the first entry of the user list.
                        contentSpanned = Html.fromHtml(context.getString(R.string.notification_mypm_params, postStatusViewHolder.formatUsername(item1.getUserName()), title));
                    } else if ("task_finish".equals(item1.getNotificationType())) {
                        String taskTile = "";
                        // Only a "vip" token type, in any case, produces text. Any other token
                        // type leaves taskTile empty, so the row content is blank.
                        if ("vip".equalsIgnoreCase(item1.getTokenType())) {
                            String daysTitle;
                            // Whole months are preferred. A count of 60 gives 60 % 30 == 0 and 60
                            // / 30 = 2, so the plural months string with 2. A count of 30 gives
                            // the single month string. A count of 45 gives the plural days string
                            // with 45, and 1 gives the single day string. A count of 0 also passes
                            // the modulo test and, with 0 / 30 not above 1, shows the single month
                            // string.
                            if (item1.getTokenCount() % 30 == 0) {
                                if (item1.getTokenCount() / 30 > 1) {
                                    daysTitle = context.getString(R.string.common_months_ad_free, item1.getTokenCount() / 30);
                                } else {
                                    daysTitle = context.getString(R.string.common_month_ad_free);
                                }
                            } else {
                                if (item1.getTokenCount() > 1) {
                                    daysTitle = context.getString(R.string.common_days_ad_free, item1.getTokenCount());
                                } else {
                                    daysTitle = context.getString(R.string.common_day_ad_free);
                                }
                            }
                            taskTile = context.getString(R.string.common_task_vip_reward, postStatusViewHolder.formatUsername(daysTitle));
                        }
                        contentSpanned = Html.fromHtml(taskTile);
                    } else if ("award".equalsIgnoreCase(item1.getNotificationType())) {
                        // The subtype maps to an award label. An unmatched subtype leaves the
                        // label as "", so the label slot in the message is empty.
                        String awardType = "";
                        if ("emotion_silver_award".equalsIgnoreCase(item1.getSubType())) {
                            awardType = context.getString(R.string.group_post_silver_award);
                        } else if ("emotion_gold_award".equalsIgnoreCase(item1.getSubType())) {
                            awardType = context.getString(R.string.group_post_gold_award);
                        } else if ("emotion_diamond_award".equalsIgnoreCase(item1.getSubType())) {
                            awardType = context.getString(R.string.group_post_diamond_award);
                        } else if ("participated_award".equalsIgnoreCase(item1.getSubType())) {
                            awardType = context.getString(R.string.group_post_gold_point);
                        } else if ("vip_award".equalsIgnoreCase(item1.getSubType())){
                            awardType = context.getString(R.string.oneMonthVip);
                        }
                        String sentText = "";
                        // The airdrop count is joined to the label with one space, so a count of 5
                        // gives "5 " plus the label. The result is wrapped as a single highlighted
                        // argument.
                        if ("participated_award".equalsIgnoreCase(item1.getSubType())) {
                            sentText = context.getString(R.string.group_push_receive_airdrop_content,
                                    postStatusViewHolder.formatUsername("ForumHub"), postStatusViewHolder.formatUsername(item1.getAirDropCount() +" " +awardType), postStatusViewHolder.formatUsername(item1.getTitle()));
                        } else if ("generic_award".equals(item1.getSubType())) {
                            // Rewrites the title itself. Each "N Gold Points" run is wrapped by
                            // passing "$1" through formatUsername, and replaceAll then substitutes
                            // the captured text for the $1. For example, "50 Gold Points" inside
                            // the title comes out highlighted.
                            sentText = item1.getTitle().replaceAll("ForumHub", postStatusViewHolder.formatUsername("ForumHub"))
                                    .replaceAll("(\\d+ Gold Points)", postStatusViewHolder.formatUsername("$1"));
                        } else if ("vip_award".equals(item1.getSubType())) {
                            // Fills the award message with the first user's name, the award label
                            // and the title, each passed through formatUsername.
                            sentText = context.getString(R.string.group_push_receive_award_content,
                                    postStatusViewHolder.formatUsername(userId), postStatusViewHolder.formatUsername(awardType),
                                    postStatusViewHolder.formatUsername(item1.getTitle()));
                        } else {
                            sentText = context.getString(R.string.group_push_receive_award_content,
                                    postStatusViewHolder.formatUsername(userId),
                                    postStatusViewHolder.formatUsername(awardType),
                                    postStatusViewHolder.formatUsername(item1.getTitle()));
                        }
                        contentSpanned = Html.fromHtml(sentText);
                    } else {
                        // The actor name is wrapped once here for all remaining branches, while
                        // the earlier branches wrap it at the point of use. When the user list is
                        // empty, an empty name is wrapped.
                        userId = postStatusViewHolder.formatUsername(userId);
                        // The emphasized title is followed directly by the grey "awaiting
                        // approval" text, with no space added by this code. The two together are
                        // passed as one format argument.
                        if ("pending_post".equals(item1.getNotificationType())) {
                            String awaitingApprove = context.getString(R.string.notification_awaiting_approval);
                            StringBuilder pending = new StringBuilder();
                            pending.append(title);
                            pending.append(ThemeDrawables.formatColoredText(context, awaitingApprove,
                                    com.melvodex.volvocarsclub.R.color.text_gray_73,
                                    R.color.text_gray_cc, false));
                            contentSpanned = Html.fromHtml(context.getString(R.string.notification_someone_pending_post, userId, pending.toString()));
                        } else if ("pending_topic".equals(item1.getNotificationType())) {
                            // The pending-topic title uses the grey pair and the false flag,
                            // unlike the emphasized title used by the other branches.
                            String string = ThemeDrawables.formatColoredText(context, item1.getTitle(), com.melvodex.volvocarsclub.R.color.text_gray_73,
                                    R.color.text_gray_cc, false);
                            contentSpanned = Html.fromHtml(context.getString(R.string.notification_someone_pending_topic, userId, string));
                        } else if ("pending_user".equals(item1.getNotificationType())) {
                            contentSpanned = Html.fromHtml(context.getString(R.string.notification_pending_user, userId));
                        } else if ("new_user".equals(item1.getNotificationType())) {
                            contentSpanned = Html.fromHtml(context.getString(R.string.notification_new_user, userId));
                        } else {
                            String notificationType = item1.getNotificationType();
                            // A type matched by none of the checks keeps this single space, so the
                            // row shows blank content instead of a leftover span.
                            String contentHtml = " ";
                            if ("quote".equals(notificationType)) {
                                contentHtml = context.getResources().getString(R.string.notificationme_someone_quoted_your_post, userId, title);
                            } else if ("like".equals(notificationType)) {
                                contentHtml = context.getResources().getString(R.string.notificationme_someone_liked_your_post, userId, title);
                            } else if ("thank".equals(notificationType)) {
                                contentHtml = context.getResources().getString(R.string.notificationme_someone_thanked_your_post, userId, title);
                            } else if ("tag".equals(notificationType)) {
                                contentHtml = context.getResources().getString(R.string.notificationme_someone_mentioned_you, userId, title);
                            } else if ("sub".equals(notificationType)) {
                                contentHtml = context.getResources().getString(R.string.feed_notification_someone_reply_your_subscribe, userId, title);
                            } else if ("newtopic".equals(notificationType)) {
                                contentHtml = context.getResources().getString(R.string.feed_notification_someone_start_a_new_thread, userId, title);
                            } else if ("pm".equals(notificationType)) {
                                contentHtml = context.getResources().getString(R.string.feed_notification_someone_send_you_pm, userId, title);
                            } else if ("conv".equals(notificationType)) {
                                contentHtml = context.getResources().getString(R.string.feed_notification_someone_send_you_conversation, userId, title);
                            } else if ("follow".equals(notificationType)) {
                                contentHtml = context.getResources().getString(R.string.feed_notifiaction_someone_follow_you, userId);
                            } else if ("conv_invite".equals(notificationType)) {
                                contentHtml = context.getResources().getString(R.string.pm_notification_someone_invite, userId);
                            }
                            contentSpanned = Html.fromHtml(contentHtml);
                        }
                    }
                    item1.setContentSpanned(contentSpanned);
                }
                // The base text color is set on every bind, including when the cached span is
                // reused.
                postStatusViewHolder.content.setTextColor(
                        ThemeDrawables.getThemedColor(context, com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc));
                postStatusViewHolder.content.setText(item1.getContentSpanned());
            }
            // The unread indicator is refreshed for every row of this layout, activation rows
            // included.
            postStatusViewHolder.updateUnreadIcon(item1, postStatusViewHolder.unreadIconLayout);
        } else if (itemViewType == 3) {
            DisplayItemViewHolder displayItemViewHolder = (DisplayItemViewHolder) holder;
            NotificationData notificationData = (NotificationData) item;
            Context context = displayItemViewHolder.context;
            // Stays empty unless a branch below sets it, and it is then placed in front of the
            // names.
            String countText = "";
            // The rest of this branch covers every type except blog and newtopic: a count phrase,
            // the names, the grey "in" word and the emphasized title. A blog with exactly one
            // display item shows its title alone. Grouped blogs and all newtopic rows show a count
            // phrase followed by the SytaRiaName.
            if (!"blog".equals(notificationData.getNotificationType())
                    && !"newtopic".equals(notificationData.getNotificationType())) {
                // For group 3 of type "sub" or "follows_topic", the text is the plural
                // unread-topics phrase with 3. For group 3 of any other type, it is the plural
                // new-messages phrase with 3.
                if (notificationData.getGroup() > 1) {
                    if (!"sub".equals(notificationData.getNotificationType())
                            && !"follows_topic".equals(notificationData.getNotificationType())) {
                        countText = context.getString(R.string.notificationmsg_newmsgs, notificationData.getGroup());
                    } else {
                        countText = context.getString(R.string.notificationsub_unreadtopics, notificationData.getGroup());
                    }
                } else if (!"sub".equals(notificationData.getNotificationType())
                        && !"follows_topic".equals(notificationData.getNotificationType())) {
                    // A single "mytopic" row writes its span on every bind, overwriting any cached
                    // one. countText stays empty, and because the span is now non-null, the
                    // generic span below is never built for it.
                    if ("mytopic".equals(notificationData.getNotificationType())) {
                        String title = ThemeDrawables.formatColoredText(context, notificationData.getTitle(),
                                R.color.text_black_3b, R.color.all_white, true);
                        notificationData.setContentSpanned(Html.fromHtml(ThemeDrawables.formatColoredText(context,
                                context.getString(R.string.notification_mytopic) + " ",
                                com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false) + title));
                    } else {
                        countText = context.getString(R.string.notificationmsg_newmsg, 1);
                    }
                } else {
                    countText = context.getString(R.string.notificationsub_unreadtopic, 1);
                }
                // For the remaining types, the span is built once: grey count text plus a space,
                // the names, the grey " in " word, then the emphasized title.
                if (notificationData.getContentSpanned() == null) {
                    notificationData.setContentSpanned(Html.fromHtml(ThemeDrawables.formatColoredText(context, countText + " ",
                            com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false)
                            + displayItemViewHolder.buildUserNames(notificationData)
                            + ThemeDrawables.formatColoredText(context, " " + context.getString(R.string.in) + " ",
                            com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false)
                            + ThemeDrawables.formatColoredText(context, notificationData.getTitle(), R.color.text_black_3b,
                            R.color.all_white, true)));
                }
                displayItemViewHolder.title.setText(notificationData.getContentSpanned());
            } else if ("blog".equals(notificationData.getNotificationType())
                    && notificationData.getDisplayItemList().size() == 1) {
                String title = notificationData.getTitle();
                if (notificationData.getContentSpanned() == null) {
                    notificationData.setContentSpanned(Html.fromHtml(ThemeDrawables.formatColoredText(context, title,
                            R.color.text_black_3b, R.color.all_white, true)));
                }
                displayItemViewHolder.title.setText(notificationData.getContentSpanned());
            } else {
                // A group above 1 uses the plural resources with the count passed as an argument.
                // Otherwise the count is joined to the singular resource by plain string
                // concatenation with no space added, so group 1 gives "1" followed by the resource
                // text, and group 0 gives "0" followed by it.
                String countTitle = notificationData.getGroup() > 1
                        ? "blog".equals(notificationData.getNotificationType())
                        ? context.getString(R.string.notificationsub_newblog_posts, notificationData.getGroup())
                        : context.getString(R.string.notificationsub_newtopics, notificationData.getGroup())
                        : "blog".equals(notificationData.getNotificationType())
                        ? notificationData.getGroup() + context.getString(R.string.notificationsub_newblog_post)
                        : notificationData.getGroup() + context.getString(R.string.notificationsub_newtopic);
                if (notificationData.getContentSpanned() == null) {
                    // The grey count phrase is followed by the emphasized SytaRiaName. The span is
                    // cached like the others.
                    notificationData.setContentSpanned(Html.fromHtml(ThemeDrawables.formatColoredText(context, countTitle,
                            com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false)
                            + ThemeDrawables.formatColoredText(context, notificationData.getSytaRiaName(),
                            R.color.text_black_3b, R.color.all_white, true)));
                }
                displayItemViewHolder.title.setText(notificationData.getContentSpanned());
            }
            // Grouped blog rows hide the forum name. A single non-sub, non-blog item shows its
            // sytaria, and everything else shows the forum.
            if (!(context instanceof SlidingMenuActivity)
                    && (!"blog".equals(notificationData.getNotificationType()) || notificationData.getGroup() <= 1)) {
                displayItemViewHolder.unreadIcon.setVisibility(View.VISIBLE);
                displayItemViewHolder.forumName.setVisibility(View.VISIBLE);
                if (notificationData.getGroup() <= 1 && !"sub".equals(notificationData.getNotificationType())
                        && !"blog".equals(notificationData.getNotificationType())) {
                    displayItemViewHolder.forumName.setText(notificationData.getSytaRiaName());
                } else {
                    displayItemViewHolder.forumName.setText(notificationData.getForumName());
                }
            } else {
                displayItemViewHolder.unreadIcon.setVisibility(View.GONE);
                displayItemViewHolder.forumName.setVisibility(View.GONE);
            }
            ImageView avatar = displayItemViewHolder.forumIcon;
            // forumIcon must be a TKAvatarImageView at runtime, or this cast throws
            // ClassCastException.
            TKAvatarImageView avatarView = (TKAvatarImageView) avatar;
            avatarView.setCircle(true);
            // The large icon first gets the avatar of the first display item's author. The
            // placeholder drawable is chosen by the light or dark theme. With no display items,
            // nothing is loaded here.
            if (notificationData.getDisplayItemList().size() > 0) {
                ImageLoader.loadImage(notificationData.getDisplayItemList().get(0).getAuthorAvatar(),
                        avatar, AppUtil.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
            }
            displayItemViewHolder.setThemedText(ValueConverter.toInt(notificationData.getTime()), displayItemViewHolder.time);
            // The user strip is shown for every type except newtopic and blog. All six icons and
            // the counter are hidden first, so a recycled holder starts clean and only the slots
            // that have a user are switched back on.
            if (!"newtopic".equals(notificationData.getNotificationType())
                    && !"blog".equals(notificationData.getNotificationType())) {
                displayItemViewHolder.userInfoLayout.setVisibility(View.VISIBLE);
                ImageView firstAvatar = displayItemViewHolder.userIcon1;
                firstAvatar.setVisibility(View.GONE);
                ImageView secondAvatar = displayItemViewHolder.userIcon2;
                secondAvatar.setVisibility(View.GONE);
                ImageView thirdAvatar = displayItemViewHolder.userIcon3;
                thirdAvatar.setVisibility(View.GONE);
                ImageView fourthAvatar = displayItemViewHolder.userIcon4;
                fourthAvatar.setVisibility(View.GONE);
                ImageView fifthAvatar = displayItemViewHolder.userIcon5;
                fifthAvatar.setVisibility(View.GONE);
                ImageView moreAvatarsBackground = displayItemViewHolder.userIcon6;
                moreAvatarsBackground.setVisibility(View.GONE);
                TextView moreAvatarsCount = displayItemViewHolder.userNumber;
                moreAvatarsCount.setVisibility(View.GONE);
                // With at least one user, the large icon is replaced by the first user's avatar,
                // cropped to a circle with its background cleared. This overrides the display-item
                // author image loaded above.
                if (notificationData.getUserList() != null && notificationData.getUserList().size() != 0) {
                    if (notificationData.getUserList().size() > 0) {
                        avatarView.setCircle(true);
                        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        avatar.setBackground(null);
                        ImageLoader.loadUserAvatar(ValueConverter.toInt(notificationData.getForumId()),
                                notificationData.getUserList().get(0).getUserid(),
                                notificationData.getUserList().get(0).getUserAvatarUrl(), avatar,
                                AppUtil.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
                    }
                    if (notificationData.getUserList().size() > 0) {
                        firstAvatar.setVisibility(View.VISIBLE);
                        ImageLoader.loadUserAvatar(ValueConverter.toInt(notificationData.getForumId()),
                                notificationData.getUserList().get(0).getUserid(),
                                notificationData.getUserList().get(0).getUserAvatarUrl(), firstAvatar,
                                AppUtil.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
                    }
                    if (notificationData.getUserList().size() > 1) {
                        secondAvatar.setVisibility(View.VISIBLE);
                        ImageLoader.loadUserAvatar(ValueConverter.toInt(notificationData.getForumId()),
                                notificationData.getUserList().get(1).getUserid(),
                                notificationData.getUserList().get(1).getUserAvatarUrl(), secondAvatar,
                                AppUtil.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
                    } else {
                        // With exactly one user, the first small icon is hidden again, so that
                        // user appears only in the large icon. From two users on, slots 1 to 5
                        // each show the user at the matching list index.
                        firstAvatar.setVisibility(View.GONE);
                    }
                    if (notificationData.getUserList().size() > 2) {
                        thirdAvatar.setVisibility(View.VISIBLE);
                        ImageLoader.loadUserAvatar(ValueConverter.toInt(notificationData.getForumId()),
                                notificationData.getUserList().get(2).getUserid(),
                                notificationData.getUserList().get(2).getUserAvatarUrl(), thirdAvatar,
                                AppUtil.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
                    }
                    if (notificationData.getUserList().size() > 3) {
                        fourthAvatar.setVisibility(View.VISIBLE);
                        ImageLoader.loadUserAvatar(ValueConverter.toInt(notificationData.getForumId()),
                                notificationData.getUserList().get(3).getUserid(),
                                notificationData.getUserList().get(3).getUserAvatarUrl(), fourthAvatar,
                                AppUtil.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
                    }
                    if (notificationData.getUserList().size() > 4) {
                        fifthAvatar.setVisibility(View.VISIBLE);
                        ImageLoader.loadUserAvatar(ValueConverter.toInt(notificationData.getForumId()),
                                notificationData.getUserList().get(4).getUserid(),
                                notificationData.getUserList().get(4).getUserAvatarUrl(), fifthAvatar,
                                AppUtil.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
                    }
                    // more than five authors: show the remaining count, capped at +99
                    if (notificationData.getUserList().size() > 4 && notificationData.getAuthorCount() > 5) {
                        moreAvatarsBackground.setVisibility(View.VISIBLE);
                        moreAvatarsCount.setVisibility(View.VISIBLE);
                        moreAvatarsBackground.setImageResource(ThemeUtil.selectByTheme(context,
                                com.melvodex.volvocarsclub.R.drawable.usericonbg,
                                com.melvodex.volvocarsclub.R.drawable.usericonbg_dark));
                        // The five visible avatars are subtracted from the author count. An author
                        // count of 8 shows "+3", while 130 gives 125, which exceeds 99 and shows
                        // "+99". The counter also requires at least five entries in the user list,
                        // whatever the author count says.
                        moreAvatarsCount.setText(notificationData.getAuthorCount() - 5 > 99
                                ? "+99" : "+" + (notificationData.getAuthorCount() - 5));
                    }
                }
            } else {
                displayItemViewHolder.userInfoLayout.setVisibility(View.GONE);
            }
            // Shows up to five topic titles in list order, and display items past the fifth are
            // not shown. With an empty list, lastIndex is -1 and all five rows are hidden. Both
            // holder arrays must have at least five entries.
            for (int index = 0; index < 5; index++) {
                int lastIndex = notificationData.getDisplayItemList().size() - 1;
                View[] topicItems = displayItemViewHolder.displayItemLayouts;
                if (index > lastIndex) {
                    topicItems[index].setVisibility(View.GONE);
                } else {
                    SytariaDisplayItemBean bean = notificationData.getDisplayItemList().get(index);
                    topicItems[index].setVisibility(View.VISIBLE);
                    displayItemViewHolder.displayItemTitles[index].setText(bean.getTopicTitle());
                }
            }
            displayItemViewHolder.updateUnreadIcon(notificationData, displayItemViewHolder.unreadIconLayout);
        } else if (itemViewType == 4) {
            NotificationSubscriptionViewHolder subscriptionViewHolder = (NotificationSubscriptionViewHolder) holder;
            NotificationData notificationData = (NotificationData) item;
            Context context = subscriptionViewHolder.context;
            // Formats the follow phrase with an empty name and trims the whitespace left at its
            // ends. It is then padded with one space on each side so it sits between the names and
            // the title.
            String followTitle = " " + context.getString(R.string.feed_notifiaction_someone_follow_you, "").trim() + " ";
            // Built once and cached: the names, the follow phrase, then the emphasized title.
            if (notificationData.getContentSpanned() == null) {
                String contentHtml = subscriptionViewHolder.buildUserNames(notificationData) + followTitle +
                        ThemeDrawables.formatColoredText(context, notificationData.getTitle(), R.color.text_black_3b,
                                R.color.all_white, true);
                notificationData.setContentSpanned(Html.fromHtml(contentHtml));
            }
            subscriptionViewHolder.title.setText(notificationData.getContentSpanned());
            if (context instanceof SlidingMenuActivity) {
                subscriptionViewHolder.forumName.setVisibility(View.GONE);
                subscriptionViewHolder.unreadIcon.setVisibility(View.GONE);
            } else {
                subscriptionViewHolder.forumName.setVisibility(View.VISIBLE);
                subscriptionViewHolder.unreadIcon.setVisibility(View.VISIBLE);
                // In lite mode the forum name is shown. When there is no MelvodexForum, or it is
                // not in lite mode, the SytaRiaName is shown instead.
                if (notificationData.getMelvodexForum() != null && notificationData.getMelvodexForum().isLiteMode()) {
                    subscriptionViewHolder.forumName.setText(notificationData.getForumName());
                } else {
                    subscriptionViewHolder.forumName.setText(notificationData.getSytaRiaName());
                }
            }
            // The first user's avatar is shown. An empty user list falls back to the placeholder.
            boolean hasUser = notificationData.getUserList().size() > 0;
            String avatarUrl = hasUser ? notificationData.getUserList().get(0).getUserAvatarUrl() : null;
            // The placeholder is chosen from the theme of the item view's own context.
            int defaultAvatar = AppUtil.isLightTheme(subscriptionViewHolder.itemView.getContext()) ? R.drawable.default_avatar : R.drawable.default_avatar_dark;
            if (hasUser) {
                ImageLoader.loadImage(avatarUrl, subscriptionViewHolder.forumIcon, defaultAvatar);
            } else {
                subscriptionViewHolder.forumIcon.setImageResource(defaultAvatar);
            }
            subscriptionViewHolder.setThemedText(ValueConverter.toInt(notificationData.getTime()), subscriptionViewHolder.time);
            subscriptionViewHolder.updateUnreadIcon(notificationData, subscriptionViewHolder.unreadIconLayout);
        } else {
            // Placeholder rows, loading rows and notification types in no set are all bound by the
            // superclass.
            super.onBindViewHolder(holder, position);
        }
    }
}
