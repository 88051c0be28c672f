/*
 * Drives a RecyclerView home feed that mixes marker strings, recommendation models, ad slots,
 * topics and blog items in one list. getItemViewType maps each entry to an integer view type,
 * onCreateViewHolder inflates a matching holder for it, and onBindViewHolder casts the holder and
 * entry back and fills the card. Cards report clicks through four callback objects built in the
 * constructor. Each callback reads its listener field only when it fires, so listeners may be set
 * after construction. The item list, the lazily made side lists and the ad-slot manager are shared
 * mutable state, and only some mutators call notifyDataSetChanged.
 */
package app.feed;

import ads.AdSlotManager;

import app.ads.LazyPostContentBuilder;
import app.ads.Slot;
import app.base2.BaseActivity;
import app.base2.ForumActivity;
import app.feed.cards.CardActionCallback;
import app.feed.cards.CardActionHandler;
import app.feed.cards.CardBackgroundHolder;
import app.feed.cards.CardSpacingDecoration;
import app.feed.cards.DonationCardViewHolder;
import app.feed.cards.TeldaRaGroupHolder;
import app.feed.cards.FeedActionTarget;
import app.feed.cards.FeedAdapter;
import app.feed.cards.FeedItemClickListener;
import app.feed.cards.FollowsForumHolder;
import app.feed.cards.ForumFeedCoverViewHolder;
import app.feed.cards.IntPairViewHolder;
import app.feed.cards.ItemClickCallback;
import app.feed.cards.MoreClickCallback;
import app.feed.cards.OnCardActionListener;
import app.feed.cards.ConfirmCardViewHolder;
import app.feed.cards.QuickActionGroupViewHolder;
import app.feed.cards.RecommendCardViewHolder;
import app.feed.cards.RecommendUsersHolder;
import app.feed.cards.TopicCardViewHolder;
import app.feed.cards.TrendingGroupHolder;
import app.feed.cards.VipBannerViewHolder;
import app.feed.cards.ShowDialogRunnable;
import app.feed.cards.WelcomeMessageViewHolder;
import app.feed.CardListHost;
import app.forum.action.ImageLoader;
import app.forum.ForumManager;
import app.forum2.FeedRecommendHelper;
import app.text.render.TopicTitleBinder;
import app.util.AppUtil;
import app.util.BackgroundUtil;
import app.util.DebugLog;
import app.util.DimenUtils;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.TimeUtils;
import handler.DelayedHandler;
import handler.LockedNode;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.view.ForumUpdateView;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.view.NewTitleTextView;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicReplyInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import feed.FollowForumItem;
import lannolor.ForumUpdateViewHolder;
import app.api.FeedLoader;
import cardview.CardViewFactory;

/**
 * Inside this class the unqualified RecommendCardViewHolder means the imported app.feed.cards
 * type, because a single-type import shadows a same-package class; the gallery card therefore
 * spells out app.feed.RecommendCardViewHolder.
 */
public final class HomeFeedAdapter extends PlaceholderAdapter implements CardListHost, CardActionListener {
    /**
     * Receives cell clicks forwarded by cardActionCallback; while it is null, those clicks are
     * dropped.
     */
    public CardActionHandler cardActionHandler;
    /**
     * Filled by callers; bound by the subscribed-subforums card through getSubscribedSubforums,
     * which creates it when it is null.
     */
    public ArrayList<Sytaria> subscribedSubforums;
    /**
     * Backs the forum-level recommended-users card when the list entry is the plain marker string
     * rather than a model.
     */
    public ArrayList recommendedUsers;
    public ArrayList<Sytaria> forumSubforums;
    /**
     * Source of the welcome-message card; when null, the card collapses to zero height on its next
     * bind.
     */
    public LazyPostContentBuilder welcomeMessage;
    public ArrayList inboxList;
    public ArrayList extraItems;
    public ArrayList onlineUsers;
    public int pendingCount;
    public ArrayList<MelvodexForum> cachedForums;
    public ArrayList<Topic> announcementTopics;
    public AdSlotManager feedLoader;
    /**
     * Set by addSignInCard and read by no method shown here.
     */
    public boolean signInCardAdded;
    public app.feed.cards.CardActionListener feedCardListener;
    public OnCardActionListener moreActionListener;
    public FeedItemClickListener itemClickListener;
    public SeeMoreActionListener seeMoreHandler;
    /**
     * True exactly when a ForumStatus was passed in. It switches topic flags, titles and VIP
     * banner mode between forum feed and user feed.
     */
    public boolean isForumMode = false;
    /** What the account-status card of the home feed asks for (FeedConfirmCard's types). */
    public String confirmCardType;
    /**
     * Checked by updateFooter and reset to zero by clearCards. A value of zero means no loading
     * footer row is added.
     */
    public int cardCount = 0;
    /**
     * Each of the four callback fields below is handed to the card holders built in
     * onCreateViewHolder. Every one checks its listener field when it runs, not when it is
     * created.
     */
    public final FeedCardRecyclerAdapter.OnRecommendItemListener cardActionCallback;
    public final FeedCardRecyclerAdapter.OnItemActionListener clickCallback;
    public final FeedCardRecyclerAdapter.OnViewAllListener moreCallback;
    public final FeedActionHandler seeMoreCallback;
    public final Activity activity;
    public final ForumStatus forumStatus;
    /**
     * Built with the adapter's own items list, so it sees every later change made to that list.
     */
    public final FeedConfirmCard cardRenderer;

    /**
     * forumStatus may be null, which gives the user feed. With a ForumStatus the adapter runs in
     * forum mode, and forum-only cards such as donation, sign-in and recommended users read it
     * without a null check.
     */
    public HomeFeedAdapter(Activity activity, ForumStatus forumStatus) {
        super(activity, null);
        // Forwards the action, item and position unchanged, without looking the item up in this
        // adapter's list.
        cardActionCallback = new FeedCardRecyclerAdapter.OnRecommendItemListener() {
            @Override
            public final void onCardAction(CardActionName name, Object item, int position) {
                CardActionHandler handler = HomeFeedAdapter.this.cardActionHandler;
                if (handler != null) {
                    handler.onCellClickAction(name, item, position);
                }
            }
        };

        // Forwards the item to the shared recommendation helper. Any listener set here must be a
        // FeedFragment, or the cast below throws ClassCastException.
        clickCallback = new FeedCardRecyclerAdapter.OnItemActionListener() {
            public final void onItemClick(int position) {
                FeedItemClickListener listener = HomeFeedAdapter.this.itemClickListener;
                if (listener != null) {
                    // A stale position, for example -1 after the row was removed or one past the
                    // end, gives a null item instead of an IndexOutOfBoundsException.
                    Object item = (position >= 0 && position < getItemCount()) ? getItem(position) : null;
                    FeedFragment fragment = (FeedFragment) listener;
                    FeedRecommendHelper.openRecommendedForum(item, fragment.accountActivity, fragment.adapter);
                }
            }
        };

        // A card's "view all" button reports through moreCallback, its more icon through
        // seeMoreCallback: the first reaches the "see all" handler, the second the "more" one.
        moreCallback = new FeedCardRecyclerAdapter.OnViewAllListener() {
            public final void onMoreClick(CardActionName name, int position) {
                SeeMoreActionListener listener = HomeFeedAdapter.this.seeMoreHandler;
                if (listener != null) {
                    listener.onSeeAllAction(name, (position >= 0 && position < getItemCount()) ? getItem(position) : null, position);
                }
            }
        };

        // Backs the "more" icon. The holders that receive it only pass a name and a position, and
        // this callback resolves the item with the same bounds guard.
        seeMoreCallback = new FeedActionHandler() {
            public final void onFeedAction(CardActionName name, int position) {
                OnCardActionListener listener = HomeFeedAdapter.this.moreActionListener;
                if (listener != null) {
                    listener.onMoreAction(name, (position >= 0 && position < getItemCount()) ? getItem(position) : null, position);
                }
            }
        };

        this.activity = activity;
        // Forum mode is decided only here, once. It cannot change later because forumStatus is
        // final.
        if (forumStatus != null) {
            this.isForumMode = true;
        }
        if (activity instanceof SlidingMenuActivity) {
            SlidingMenuActivity slidingMenuActivity = (SlidingMenuActivity) activity;
        }
        this.forumStatus = forumStatus;
        // Created last, after activity and forumStatus are assigned.
        cardRenderer = new FeedConfirmCard(activity, getItems(), this);
    }

    /**
     * Lazily creates the list, so the announcements card binds an empty list instead of null
     * before any data arrives.
     */
    public final ArrayList<Topic> getAnnouncementTopics() {
        if (announcementTopics == null) {
            announcementTopics = new ArrayList<>();
        }
        return announcementTopics;
    }

    /**
     * Same lazy pattern as the announcements list. The bind code calls this twice for one card,
     * and both calls return the same instance.
     */
    public final List<Sytaria> getSubscribedSubforums() {
        if (subscribedSubforums == null) {
            subscribedSubforums = new ArrayList<>();
        }
        return subscribedSubforums;
    }

    /**
     * Called by holders that report only a name and a position. The item is looked up here under
     * the same bounds rule the callbacks use.
     */
    @Override
    public final void onCardAction(CardActionName name, int position) {
        app.feed.cards.CardActionListener listener = feedCardListener;
        if (listener != null) {
            listener.onCardAction(name, (position >= 0 && position < getItemCount()) ? getItem(position) : null, position);
        }
    }

    /**
     * Removes the first element equal to the item. If that leaves the list empty, the no-data
     * marker is added so the empty-message row shows instead of a blank list. A full refresh
     * follows because the removed index is not known.
     */
    @Override
    public final void onItemRemoved(Object item) {
        if (getItems().contains(item)) {
            getItems().remove(item);
        }
        if (getItems().size() == 0) {
            getItems().add("nodata_view_card");
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws every row without changing the item list.
     */
    @Override
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return getItems().size();
    }

    /**
     * String entries are markers matched by value. Model entries are matched by class and then by
     * feed type or slot key. Anything unmatched, including unknown strings, unknown feed types and
     * unlisted slot keys, falls back to PlaceholderAdapter's own typing.
     */
    @Override
    public final int getItemViewType(int position) {
        // Expects a position inside the list; an out-of-range position throws here before any type
        // check.
        Object obj = getItems().get(position);
        if (obj instanceof String) {
            if ("item_welcome".equals(obj)) {
                return 16781313;
            }
            if ("nodata_view_card".equals(obj)) {
                return EMPTY_MESSAGE_ITEM_TYPE;
            }
            if ("item_sign_in_card".equals(obj)) {
                return 16785409;
            }
            if ("item_next_step_card".equals(obj)) {
                return 16785410;
            }
            if ("item_user_state".equals(obj)) {
                return 16785412;
            }
            if ("confirm_profile_info".equals(obj)) {
                return 16781317;
            }
            if ("item_forum_subscribed_forums".equals(obj)) {
                return 16777736;
            }
            if ("item_donation".equals(obj)) {
                return 16785416;
            }
            // Shares its type with FeedRecommendDataModel entries whose feed type is "people";
            // onBindViewHolder tells the two apart by checking for the marker string.
            if ("item_forum_recommendedUsers".equals(obj)) {
                return 16777734;
            }
            if ("item_forum_forums".equals(obj)) {
                return 16777733;
            }
            // Type 29 is the fixed-height spacer row built in onCreateViewHolder.
            if ("item_space".equals(obj)) {
                return 29;
            }
            if ("item_lite_ann_topics".equals(obj)) {
                return 16777730;
            }
            if ("item_welcome_message".equals(obj)) {
                return 16785411;
            }
            if ("item_forum_feed_gallery".equals(obj)) {
                return 16777475;
            }
            if ("item_inbox".equals(obj)) {
                return 16777732;
            }
            if ("item_notification".equals(obj)) {
                return 16777735;
            }
            if ("item_currently_online".equals(obj)) {
                return 16777745;
            }
            if ("item_quick_action".equals(obj)) {
                return 16781315;
            }
            if ("item_vip_ads".equals(obj)) {
                return 16785415;
            }
            if ("personalize_melvodex".equals(obj)) {
                return 16781318;
            }
            if ("item_scroll_card".equals(obj)) {
                return 16781319;
            }
        } else {
            // Blog and topic entries carry their own card type, so their view type is whatever the
            // item reports rather than a constant here.
            if (obj instanceof FeedLoader.BlogCardItem) {
                return 16777474;
            }
            if (obj instanceof BlogListItem) {
                return ((BlogListItem) obj).getCardType();
            }
            if (obj instanceof FollowForumItem) {
                return 16781314;
            }
            // Several feed types share one type: "trendinglist", "blogs" and "trend_tags" all give
            // 16777479 and reuse the same list card. "gallery" gives the gallery type that slot
            // key 15 also uses.
            if (obj instanceof FeedRecommendDataModel) {
                FeedRecommendDataModel model = (FeedRecommendDataModel) obj;
                if ("recommend_forums".equals(model.getFeedType())) {
                    return 16777473;
                }
                if ("people".equals(model.getFeedType())) {
                    return 16777734;
                }
                if ("trendinglist".equals(model.getFeedType())) {
                    return 16777479;
                }
                if ("blogs".equals(model.getFeedType())) {
                    return 16777479;
                }
                if ("gallery".equals(model.getFeedType())) {
                    return 16777475;
                }
                if ("trend_tags".equals(model.getFeedType())) {
                    return 16777479;
                }
                if ("category".equals(model.getFeedType())) {
                    return 16777476;
                }
            } else {
                // Topic view types come from the item itself. onBindViewHolder sends them to the
                // topic-card branch only when PlaceholderAdapter.isLoadingViewType accepts them.
                if (obj instanceof Topic) {
                    return ((Topic) obj).getCardType();
                }
                // TopicCardItem entries share the view type of the "confirm_profile_info" marker,
                // so they bind as the account-status card.
                if (obj instanceof FeedLoader.TopicCardItem) {
                    return 16781317;
                }
                // Slot keys choose the card: 13 gives the notifications card, 15 the gallery, and
                // 2, 3, 7, 8 and 9 the shared list card. For example, key 8 gives 16777479, and
                // onBindViewHolder then picks the subscribed-discussions actions for it.
                if (obj instanceof Slot) {
                    int key = ((Slot) obj).key;
                    if (key == 13) {
                        return 16777735;
                    }
                    if (key == 3) {
                        return 16777479;
                    }
                    if (key == 2) {
                        return 16777479;
                    }
                    if (key == 15) {
                        return 16777475;
                    }
                    if (key == 8) {
                        return 16777479;
                    }
                    if (key == 9) {
                        return 16777479;
                    }
                    if (key == 7) {
                        return 16777479;
                    }
                }
            }
        }
        // Reached for every unmatched entry, so the base adapter's loading and empty rows keep
        // their own types.
        return super.getItemViewType(position);
    }

    /**
     * Recomputes the view type for the position and branches on it. The order of the branches
     * matters because the type-checked branches come before the isLoadingViewType test and take
     * precedence over it. Each branch casts the holder to the class onCreateViewHolder made for
     * that type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object obj = getItems().get(position);
        int itemViewType = getItemViewType(position);

        // The account-status card is drawn with the stored confirmCardType. The user-state card
        // below uses the same renderer but passes the forum user type instead, and that requires a
        // non-null forumStatus.
        if (16781317 == itemViewType) {
            cardRenderer.bindConfirmCard((FeedConfirmCard.ConfirmCardViewHolder) holder, confirmCardType);
        } else if (16785412 == itemViewType) {
            cardRenderer.bindConfirmCard((FeedConfirmCard.ConfirmCardViewHolder) holder, forumStatus.getUserType());
        } else if (16781314 == itemViewType) {
            // A followed-forum entry without a MelvodexForum leaves the recycled holder showing
            // whatever it showed before.
            FollowsForumHolder followsForumHolder = (FollowsForumHolder) holder;
            FollowForumItem followForumItem = (FollowForumItem) obj;
            MelvodexForum forum = followForumItem.melvodexForum;
            if (forum != null) {
                Context context = followsForumHolder.context;
                TKAvatarImageView avatarView = followsForumHolder.avatarView;
                // The avatar image switches with the app setting. The placeholder drawable follows
                // the light or dark theme.
                if (AppUtil.isShowAvatar(context)) {
                    avatarView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(followForumItem.ttAvatar, avatarView,
                            AppUtil.isLightTheme(context) ? R.drawable.default_square_avatar
                            : R.drawable.default_square_avatar_dark);
                } else {
                    avatarView.setVisibility(View.GONE);
                }
                followsForumHolder.userNameView.setText(followForumItem.nameSpan);
                followsForumHolder.timeView.setText(followForumItem.time);
                followsForumHolder.forumCardView.bindForum(forum);
            }
        } else if (16785409 == itemViewType) {
            ((ForumFeedCoverViewHolder) holder).bind((ForumActivity) activity, forumStatus);
        } else if (16777734 == itemViewType) {
            // When the entry is the marker string, a fresh "people" model is built on every bind
            // from the forum name and id, wrapping recommendedUsers. Otherwise the entry itself is
            // the model.
            FeedRecommendDataModel recommendData;
            if (obj instanceof String && "item_forum_recommendedUsers".equals(getItem(position))) {
                recommendData = new FeedRecommendDataModel();
                recommendData.setFeedType("people");
                recommendData.setForumName(forumStatus.melvodexForum.getName());
                recommendData.setForumID(forumStatus.getForumId());
                if (recommendedUsers == null) {
                    recommendedUsers = new ArrayList<>();
                }
                recommendData.setDataList(recommendedUsers);
            } else {
                recommendData = (FeedRecommendDataModel) obj;
            }
            // The holder gets its own copy of the data list, so later changes to recommendedUsers
            // are only seen after the next bind.
            RecommendUsersHolder recommendUsersHolder = (RecommendUsersHolder) holder;
            ArrayList dataList = recommendData.getDataList();
            recommendUsersHolder.forumStatus = forumStatus;
            ImageView moreIcon = recommendUsersHolder.moreIcon;
            RecyclerView recyclerView = recommendUsersHolder.recyclerView;
            // Views are only made visible here. When the m_2.L check does not pass, nothing is
            // changed, so their visibility stays as the recycled holder left it.
            if (androidx.room.m_2.L(dataList)) {
                recyclerView.setVisibility(View.VISIBLE);
                recommendUsersHolder.contentLayout.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.VISIBLE);
                recommendUsersHolder.emptyView.setVisibility(View.GONE);
            }
            recommendUsersHolder.dataList = new ArrayList<>(dataList);
            int size = recommendUsersHolder.dataList.size();
            TextView seeMoreText = recommendUsersHolder.seeMoreText;
            // A single user hides the "see more" text; zero users or two or more show it.
            if (size == 1) {
                seeMoreText.setVisibility(View.GONE);
            } else {
                seeMoreText.setVisibility(View.VISIBLE);
            }
            // The inner users adapter is created once per holder. Later binds only notify it, and
            // it reads the holder's dataList that was just replaced.
            RecyclerView.Adapter usersAdapter = recommendUsersHolder.adapter;
            if (usersAdapter == null) {
                recommendUsersHolder.adapter = recommendUsersHolder.new UsersAdapter();
                recyclerView.setAdapter(recommendUsersHolder.adapter);
            } else {
                usersAdapter.notifyDataSetChanged();
            }
            Context holderContext = recommendUsersHolder.context;
            ThemeDrawables.applyLinkColor(holderContext, seeMoreText);
            TextView titleText = recommendUsersHolder.titleText;
            // A forum id of "global" gives the upper-cased opinion-leaders title. Any other id
            // gives "top users in" plus the upper-cased forum name. In forum mode both are then
            // overwritten below.
            if (!"global".equals(recommendData.getForumID())) {
                titleText.setText(holderContext.getString(R.string.top_users_in, recommendData.getForumName().toUpperCase()));
                recommendUsersHolder.isGlobal = false;
            } else {
                titleText.setText(holderContext.getString(R.string.opinion_leaders_to_follow).toUpperCase());
                recommendUsersHolder.isGlobal = true;
            }
            // The more icon gets a different click handler depending on whether the holder is
            // expanded. It is reassigned on every bind so a recycled holder never keeps a stale
            // one.
            if (recommendUsersHolder.isExpanded) {
                moreIcon.setOnClickListener(new HideConfirmClickListener(cardRenderer, recommendData, recommendUsersHolder));
            } else {
                moreIcon.setOnClickListener(new MoreDialogClickListener(cardRenderer, recommendData, recommendUsersHolder));
            }
            seeMoreText.setOnClickListener(new ShowLessClickListener(cardRenderer, recommendData, recommendUsersHolder));
            // This runs after the title branch, so in forum mode the title is always the
            // opinion-leaders string, not upper-cased, whatever the forum id.
            if (isForumMode) {
                titleText.setText(activity.getString(R.string.opinion_leaders_to_follow));
            }
        } else if (16777473 == itemViewType) {
            RecommendCardViewHolder recommendCardViewHolder = (RecommendCardViewHolder) holder;
            FeedRecommendDataModel feedRecommendDataModel = (FeedRecommendDataModel) obj;

            recommendCardViewHolder.moreAction = CardActionName.TrendingCard_Feed_Recommend_Forum_MoreAction;
            // Orientation 1 is RecyclerView.VERTICAL, without reversed layout. A new layout
            // manager is set on every bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recommendCardViewHolder.itemView.getContext(), 1, false);
            recommendCardViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            // Binds repeat whenever a holder is recycled, and without this check each bind would
            // add another spacing decoration, so the gaps would grow.
            if (recommendCardViewHolder.recyclerView.getItemDecorationCount() <= 0) {
                recommendCardViewHolder.recyclerView.addItemDecoration(new CardSpacingDecoration(recommendCardViewHolder));
            }
            // Uses the holder's own forumStatus and adapter, not this adapter's.
            recommendCardViewHolder.bindData(feedRecommendDataModel.getDataList(), recommendCardViewHolder.forumStatus, recommendCardViewHolder.adapter);
            recommendCardViewHolder.subTitleText.setVisibility(View.GONE);
            recommendCardViewHolder.forumIcon.setVisibility(View.GONE);
            recommendCardViewHolder.selectAllButton.setVisibility(View.GONE);
            // Titles use the forum name for a forum-specific model, or the upper-cased "you might
            // also like" text for the global one.
            if (!"global".equals(feedRecommendDataModel.getForumID())) {
                recommendCardViewHolder.titleText.setText(recommendCardViewHolder.itemView.getContext().getString(R.string.members_also_follow, feedRecommendDataModel.getForumName()));
            } else {
                recommendCardViewHolder.titleText.setText(recommendCardViewHolder.itemView.getContext().getString(R.string.you_might_also_like).toUpperCase());
            }
        } else if (16777476 == itemViewType) {
            ((TrendingGroupHolder) holder).bindData(((FeedRecommendDataModel) obj).getDataList());
        } else if (16777474 == itemViewType) {
            ((TeldaRaGroupHolder) holder).updateForumList(((FeedLoader.BlogCardItem) getItem(position)).forums);
        } else if (16785416 == itemViewType) {
            // Donation cards need forum mode, because the message is read from forumStatus and the
            // holder context is cast to ForumActivity for the accent color.
            DonationCardViewHolder donationCardViewHolder = (DonationCardViewHolder) holder;
            String donationMessage = forumStatus.melvodexForum.getTkForum().getDonationMessage();
            Context context = donationCardViewHolder.context;
            StateListDrawable stateListDrawable = ThemeDrawables.createButtonStateDrawable(context, BackgroundUtil.getAccentColor((ForumActivity) context));
            donationCardViewHolder.donationButton.setBackground(stateListDrawable);
            // An empty donation message falls back to the default donation description string.
            if (StringUtils.isEmpty(donationMessage)) {
                donationCardViewHolder.donationDes.setText(context.getString(R.string.donation_des));
            } else {
                donationCardViewHolder.donationDes.setText(donationMessage);
            }
        } else if (PlaceholderAdapter.isLoadingViewType(itemViewType)) {
            // Only Topic and BlogListItem entries are expected here. Any other object fails the
            // BlogListItem cast below.
            if (obj instanceof Topic) {
                Topic topic = (Topic) obj;
                // A topic without its forum is resolved through getMelvodexForum. In forum mode
                // that is always the current forum, whatever the topic's forum id.
                if (topic.getMelvodexForum() == null) {
                    topic.setMelvodexForum(getMelvodexForum(topic.getMelvodexForumId()));
                }
                topic.setFeedTopic(true);
                // Forum-feed topics are flagged as home and forum-feed cards, and user-feed topics
                // as user-feed cards. These flags are set on the shared item, so they persist
                // between binds.
                if (isForumMode) {
                    topic.setHomeCard(true);
                    topic.setForumFeedTopic(true);
                } else {
                    topic.setUserFeedTopic(true);
                }
                // Card positions are one-based. For example, the entry at adapter position 0 is
                // recorded as card position 1.
                topic.setCardPosition(position + 1);
                if (forumStatus != null) {
                    topic.setLiteMode(forumStatus.isLiteMode());
                }
                TopicCardViewHolder topicCardViewHolder = (TopicCardViewHolder) holder;
                topicCardViewHolder.bindAuthorAvatar(topic);
                topicCardViewHolder.bindHeader(topic);
                topicCardViewHolder.bindTime(topic);
                NewTitleTextView titleView = topicCardViewHolder.titleView;
                Context context = topicCardViewHolder.context;
                // Lite mode with the standard layout shows the unread mark, topic stats and
                // read-state title. Otherwise the forum name line is filled instead, but only when
                // the holder's layout has one.
                if (topic.isLiteMode() && !topicCardViewHolder.useHeaderLayout) {
                    topicCardViewHolder.bindUnreadMark(topic);
                    topicCardViewHolder.bindTopicStats(topic);
                    titleView.applyReadState(topic.isDeleted(), topic.getNewPost());
                } else if (topicCardViewHolder.forumNameView != null) {
                    // For followed-feed types, view types 101 to 104 prefer the sytaria name and
                    // others use the forum name. Trending topics prefix the "trending in" string
                    // to the forum name.
                    if ("follows_tt_topic".equals(topic.getFeedType()) || "follows_feed".equals(topic.getFeedType())) {
                        // View types 101 to 104 count as group cards. For those, the sytaria name
                        // is shown when present.
                        boolean isGroup = itemViewType == 101 || itemViewType == 102
                                || itemViewType == 104 || itemViewType == 103;
                        if (isGroup) {
                            topicCardViewHolder.forumNameView.setText(topic.getSytariaNameOrMelvodexForumName());
                        } else {
                            topicCardViewHolder.forumNameView.setText(topic.getMelvodexForumName());
                        }
                    } else if ("trending".equals(topic.getFeedType())) {
                        topicCardViewHolder.forumNameView.setText(context.getString(R.string.trending_in) + " " + topic.getMelvodexForumName());
                    } else {
                        topicCardViewHolder.forumNameView.setText(topic.getMelvodexForumName());
                    }
                }
                // The title is set through the poll-aware binder in both lite and normal layouts.
                TopicTitleBinder.setPollTitle(titleView, topic);
                TextView contentView = topicCardViewHolder.contentView;
                // User-feed topics limit the preview to two lines. Forum-feed topics leave the
                // recycled view's max-lines value as it was.
                if (topic.isUserFeedTopic()) {
                    contentView.setMaxLines(2);
                }
                // Unless m_2.G holds for the reply list, the first reply's short content is shown
                // in place of the topic's own preview.
                if (!androidx.room.m_2.G(topic.getReplyList())) {
                    contentView.setText(topic.getReplyList().get(0).getShortContent());
                } else {
                    topicCardViewHolder.bindContentPreview(topic);
                }
                // With photo previews enabled, a link preview wins over the topic image. With them
                // off, the photo view is hidden.
                if (AppUtil.isShowPhotoPreview(context)) {
                    if (topic.getPreview() != null) {
                        topicCardViewHolder.bindLinkPreview(topic.getPreview());
                    } else {
                        topicCardViewHolder.loadTopicImage(topic.getTopicImgUrl());
                    }
                } else {
                    topicCardViewHolder.photoView.setVisibility(View.GONE);
                }
            } else {
                // Blog items get the same feed flags as topics, except that forum mode does not
                // set a home-card flag here.
                BlogListItem blogListItem = (BlogListItem) obj;
                if (blogListItem.getMelvodexForum() == null) {
                    blogListItem.setMelvodexForum(getMelvodexForum(blogListItem.getMelvodexForumId()));
                }
                blogListItem.setFeedTopic(true);
                if (isForumMode) {
                    blogListItem.setForumFeedTopic(true);
                } else {
                    blogListItem.setUserFeedTopic(true);
                }
                TopicCardViewHolder topicCardViewHolder = (TopicCardViewHolder) holder;
                // A positive auid switches both avatar and user name to the ttUser fields. Zero or
                // a negative value uses the item's own avatar and name.
                String avatar = blogListItem.getAuid() > 0 ? blogListItem.getTtUserAvatar() : blogListItem.getAvatar();
                topicCardViewHolder.bindAvatar(blogListItem.getFeedType(), blogListItem.getForumLogo(), avatar,
                        blogListItem.isHomeCard(), blogListItem.getUserId(), blogListItem.getMelvodexForumId());
                Spanned headerTitle = blogListItem.getHeaderTitle();
                Context context = topicCardViewHolder.context;
                // The colored header is built once and cached on the item, so later binds of the
                // same item reuse the stored Spanned.
                if (headerTitle == null) {
                    String userName = blogListItem.getAuid() > 0 ? blogListItem.getTtUserName() : blogListItem.getUserName();
                    // "seemore_blog" items show only the user name. Others append a space and the
                    // "posted a new article" string.
                    String action = "seemore_blog".equals(blogListItem.getFeedType()) ? ""
                            : " " + context.getString(R.string.post_a_newarticle);
                    headerTitle = Html.fromHtml(ThemeDrawables.wrapColorHtml(context, userName, R.color.text_black_3b,
                            R.color.text_white, true)
                            + ThemeDrawables.wrapColorHtml(context, action, R.color.text_black_3b, R.color.text_white, false));
                    blogListItem.setHeaderTitle(headerTitle);
                }
                topicCardViewHolder.userNameView.setText(headerTitle);
                // A timestamp that is empty or the literal text "null" gives an empty time.
                // Otherwise it is parsed with Integer.parseInt, which throws NumberFormatException
                // on non-numeric text, and then formatted as relative or absolute time depending
                // on the smart-time setting.
                String time = !StringUtils.isEmpty(blogListItem.getTimeStamp()) && !blogListItem.getTimeStamp().equals("null")
                        ? TimeUtils.isSmartTimeEnabled(context) ? TimeUtils.formatTimeAgo(context, Integer.parseInt(blogListItem.getTimeStamp()))
                        : TimeUtils.formatTimestamp(context, Integer.parseInt(blogListItem.getTimeStamp())) : "";
                topicCardViewHolder.timeView.setText(time);
                topicCardViewHolder.forumNameView.setText(blogListItem.getForumName());
                topicCardViewHolder.titleView.setText(blogListItem.getBlogTitle());
                topicCardViewHolder.contentView.setText(blogListItem.getContentPreview());
                // Only blog view types 101, 102, 105 and 106 load a preview image. Other blog
                // types leave the photo view untouched.
                if (itemViewType == 102 || itemViewType == 101 || itemViewType == 105 || itemViewType == 106) {
                    if (AppUtil.isShowPhotoPreview(context)) {
                        if (blogListItem.getPreviewInfoBean() != null) {
                            topicCardViewHolder.bindLinkPreview(blogListItem.getPreviewInfoBean());
                        } else {
                            topicCardViewHolder.loadTopicImage(blogListItem.getPreviewImage());
                        }
                    } else {
                        topicCardViewHolder.photoView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (itemViewType == 16777736) {
            // The subscribed-subforums card uses display mode 2 of the inner FeedAdapter. Mode and
            // actions are set before bindData so the inner list uses them.
            RecommendCardViewHolder recommendCardViewHolder = (RecommendCardViewHolder) holder;
            List<Sytaria> list = getSubscribedSubforums();
            FeedAdapter feedAdapter = recommendCardViewHolder.adapter;
            feedAdapter.displayMode = 2;
            recommendCardViewHolder.moreAction = CardActionName.TrendingCard_ForumFeed_Subscribed_SytaRia_MoreAction;
            recommendCardViewHolder.viewAllAction = CardActionName.TrendingCard_ForumFeed_Subscribed_SytaRia_SeeMoreAction;
            recommendCardViewHolder.subTitleText.setVisibility(View.GONE);
            String string = recommendCardViewHolder.itemView.getContext().getString(R.string.subscribed_forums).toUpperCase();
            recommendCardViewHolder.titleText.setText(string);
            recommendCardViewHolder.bindData((ArrayList) list, recommendCardViewHolder.forumStatus, feedAdapter);
            // Logs the whole list on every bind.
            DebugLog.logVerbose("-----------------bind subscribe sytaria data " + getSubscribedSubforums().toString());
        } else if (itemViewType == 16777730) {
            // The announcements card uses display mode 3 and hides all header controls, so only
            // the title and the list remain.
            RecommendCardViewHolder recommendCardViewHolder = (RecommendCardViewHolder) holder;
            ArrayList<Topic> list = getAnnouncementTopics();
            FeedAdapter feedAdapter = recommendCardViewHolder.adapter;
            feedAdapter.displayMode = 3;
            recommendCardViewHolder.subTitleText.setVisibility(View.GONE);
            recommendCardViewHolder.forumIcon.setVisibility(View.GONE);
            recommendCardViewHolder.moreActionIcon.setVisibility(View.GONE);
            recommendCardViewHolder.selectAllButton.setVisibility(View.GONE);
            recommendCardViewHolder.blankView.setVisibility(View.GONE);
            String string = recommendCardViewHolder.itemView.getContext().getString(R.string.announcements_and_sticks).toUpperCase();
            recommendCardViewHolder.titleText.setText(string);
            recommendCardViewHolder.bindData((List) list, recommendCardViewHolder.forumStatus, feedAdapter);
        } else if (16785410 == itemViewType) {
            // Without a forum nothing is bound, and the recycled holder keeps its previous state.
            if (forumStatus != null) {
                ForumUpdateViewHolder forumUpdateViewHolder = (ForumUpdateViewHolder) holder;
                // Each step view is matched by resource id. Ids not listed are left untouched.
                for (ForumUpdateView view : forumUpdateViewHolder.forumUpdateViews) {
                    switch (view.getId()) {
                        // For the description, cover and logo steps the second argument is always
                        // true, and the third comes from the forum's own data. The logo step also
                        // requires that the icon is not the default one.
                        case com.melvodex.volvocarsclub.R.id.forum_update_add_short_desc:
                            forumUpdateViewHolder.bindUpdateView(view, true, StringUtils.isNotEmpty(forumStatus.melvodexForum.getDescription()));
                            break;
                        case com.melvodex.volvocarsclub.R.id.forum_update_cover:
                            forumUpdateViewHolder.bindUpdateView(view, true, StringUtils.isNotEmpty(forumStatus.melvodexForum.getHeaderImgUrl()));
                            break;
                        case com.melvodex.volvocarsclub.R.id.forum_update_logo:
                            forumUpdateViewHolder.bindUpdateView(view, true, StringUtils.isNotEmpty(forumStatus.melvodexForum.getIconUrl()) && !forumStatus.melvodexForum.isDefaultIcon());
                            break;
                        case com.melvodex.volvocarsclub.R.id.forum_update_share_to_contacts:
                            // The share-to-contacts and first-topic steps depend on the forum's
                            // isTtg flag, and their other value comes from a default-preferences
                            // key suffixed with the forum id, so each forum keeps its own record.
                            forumUpdateViewHolder.bindUpdateView(view, forumStatus.melvodexForum.isTtg(), PreferenceManager.getDefaultSharedPreferences(forumUpdateViewHolder.itemView.getContext()).getBoolean("already_share_contacts" + forumStatus.getForumId(), false));
                            break;
                        case com.melvodex.volvocarsclub.R.id.forum_update_start_first_topic:
                            // The first-topic step also counts as done once the forum has more
                            // than one post, even if the preference was never written.
                            forumUpdateViewHolder.bindUpdateView(view, forumStatus.melvodexForum.isTtg(), PreferenceManager.getDefaultSharedPreferences(forumUpdateViewHolder.itemView.getContext()).getBoolean("already_start_first_topic" + forumStatus.getForumId(), false) || forumStatus.melvodexForum.getPostCount() > 1);
                            break;
                        case com.melvodex.volvocarsclub.R.id.forum_update_welcome_message:
                            forumUpdateViewHolder.bindUpdateView(view, forumStatus.melvodexForum.enableWelcomeMessage(), StringUtils.isNotEmpty(forumStatus.melvodexForum.getWelcomeMessage()));
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (16777733 == itemViewType) {
            // The forum-subforums card uses display mode 1. Unlike the subscribed card, it binds
            // before setting the title.
            RecommendCardViewHolder recommendCardViewHolder = (RecommendCardViewHolder) holder;
            List<Sytaria> list = getForumSubforums();
            FeedAdapter feedAdapter = recommendCardViewHolder.adapter;
            feedAdapter.displayMode = 1;
            recommendCardViewHolder.moreAction = CardActionName.TrendingCard_ForumFeed_SytaRia_MoreAction;
            recommendCardViewHolder.viewAllAction = CardActionName.TrendingCard_ForumFeed_SytaRia_SeeMoreAction;
            recommendCardViewHolder.bindData((ArrayList) list, recommendCardViewHolder.forumStatus, feedAdapter);
            recommendCardViewHolder.subTitleText.setVisibility(View.GONE);
            String string = recommendCardViewHolder.itemView.getContext().getString(R.string.upper_forums).toUpperCase();
            recommendCardViewHolder.titleText.setText(string);
        } else if (29 == itemViewType) {
            // The spacer height is 12 dp converted to pixels. New layout params are built only
            // when the cached top or offset differs, so repeated binds skip the layout request.
            IntPairViewHolder pairViewHolder = (IntPairViewHolder) holder;
            int top = DimenUtils.dpToPx(activity, 12.0F);
            if (pairViewHolder.savedTop != top || pairViewHolder.savedOffset != 0) {
                pairViewHolder.savedTop = top;
                pairViewHolder.savedOffset = 0;
                pairViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, top));
            }
        } else if (16777479 == itemViewType) {
            // The shared list card is filled either from a recommendation model, which carries its
            // own actions, title and icon, or from an ad slot, whose key picks the actions.
            if (obj instanceof FeedRecommendDataModel) {
                RecommendCardViewHolder recommendCardViewHolder = (RecommendCardViewHolder) holder;
                FeedRecommendDataModel feedRecommendDataModel = (FeedRecommendDataModel) obj;
                recommendCardViewHolder.moreAction = feedRecommendDataModel.headMoreActionName;
                recommendCardViewHolder.viewAllAction = feedRecommendDataModel.seeMoreActionName;
                recommendCardViewHolder.titleText.setText(feedRecommendDataModel.title);
                TextView subTitleText = recommendCardViewHolder.subTitleText;
                subTitleText.setVisibility(View.VISIBLE);
                // The date range is added only for "trendinglist" models that have both start and
                // end times. Other models show the plain subtitle.
                if ("trendinglist".equals(feedRecommendDataModel.getFeedType()) && !StringUtils.isEmpty(feedRecommendDataModel.startTime)
                        && !StringUtils.isEmpty(feedRecommendDataModel.endTime)) {
                    StringBuilder builder = new StringBuilder().append(feedRecommendDataModel.subTitle).append(" \u00b7 ");
                    // Today is formatted from the current epoch seconds with the same formatter as
                    // the range, so the three strings compare as dates.
                    String currentDateString = TimeUtils.formatUnixDate(String.valueOf(System.currentTimeMillis() / 1000L));
                    String startDateString = TimeUtils.formatUnixDate(feedRecommendDataModel.startTime);
                    String endDateString = TimeUtils.formatUnixDate(feedRecommendDataModel.endTime);
                    String result = startDateString;
                    // If start, end and today are all the same date, "today" is shown. If start
                    // and end differ, the range string is shown, built from end and then start. If
                    // they are the same date but not today, only that date is shown.
                    if (currentDateString.equals(startDateString) && currentDateString.equals(endDateString)) {
                        result = recommendCardViewHolder.itemView.getContext().getString(R.string.today);
                    } else if (!startDateString.equals(endDateString)) {
                        result = recommendCardViewHolder.itemView.getContext().getString(R.string.time_to_time, endDateString, startDateString);
                    }
                    subTitleText.setText(builder.append(result).toString());
                } else {
                    subTitleText.setText(feedRecommendDataModel.subTitle);
                }
                // The icon is loaded with the forum name, the model's icon URL and the trending
                // drawable picked for the theme.
                recommendCardViewHolder.forumIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadStyledLetterAvatar(feedRecommendDataModel.getForumName(), feedRecommendDataModel.iconUrl, recommendCardViewHolder.forumIcon,
                        ThemeDrawables.pickThemeValue(recommendCardViewHolder.itemView.getContext(),
                        com.melvodex.volvocarsclub.R.drawable.melvodex_trending,
                        com.melvodex.volvocarsclub.R.drawable.melvodex_trending), "",
                        recommendCardViewHolder.itemView.getResources().getDimension(com.melvodex.volvocarsclub.R.dimen.tk_textsize_20));
                recommendCardViewHolder.bindData(feedRecommendDataModel.getDataList(), null, recommendCardViewHolder.adapter);
                // The tag combines feed type and forum id. For example, "trendinglist" plus
                // "global" gives "trendinglistglobal".
                recommendCardViewHolder.itemView.setTag(feedRecommendDataModel.getFeedType() + feedRecommendDataModel.getForumID());
            } else {
                // The slot branch gives the inner adapter this adapter's forumStatus. Keys other
                // than 2, 3, 7, 8 and 9 leave both actions null.
                RecommendCardViewHolder recommendCardViewHolder = (RecommendCardViewHolder) holder;
                Slot slot = (Slot) obj;
                FeedAdapter feedAdapter = recommendCardViewHolder.adapter;
                feedAdapter.forumStatus = forumStatus;
                int key = slot.key;
                CardActionName moreAction = null;
                CardActionName viewAllAction = null;
                if (key == 2) {
                    moreAction = CardActionName.TrendingCard_Trending_Discussion_HeadMore;
                    viewAllAction = CardActionName.TrendingCard_Trending_Discussion_SeeMore;
                } else if (key == 3) {
                    moreAction = CardActionName.TrendingCard_ForumFeed_NewArticles_HeadMore;
                    viewAllAction = CardActionName.TrendingCard_ForumFeed_NewArticles_SeeMore;
                } else if (key == 7) {
                    moreAction = CardActionName.ForumFeedUnreadDiscussionsCard_MoreAction;
                    viewAllAction = CardActionName.Forum_Feed_Unread_DiscussionCard_SeeMoreAction;
                } else if (key == 8) {
                    moreAction = CardActionName.ForumFeedSubscribedDiscussionsCard_MoreAction;
                    viewAllAction = CardActionName.Forum_Feed_Subscribe_DiscussionCard_SeeMoreAction;
                } else if (key == 9) {
                    moreAction = CardActionName.ForumFeedMostRecentCard_MoreAction;
                    viewAllAction = CardActionName.Forum_Feed_Most_RecentCard_SeeMoreAction;
                }
                recommendCardViewHolder.moreAction = moreAction;
                recommendCardViewHolder.viewAllAction = viewAllAction;
                recommendCardViewHolder.titleText.setText(slot.tag);
                recommendCardViewHolder.subTitleText.setVisibility(View.GONE);
                recommendCardViewHolder.forumIcon.setVisibility(View.GONE);
                recommendCardViewHolder.bindData((List) slot.payload, forumStatus, feedAdapter);
                // Only the trending-discussions slot, key 2, hides the select-all button. Other
                // keys leave it as the recycled holder had it.
                if (slot.key == 2) {
                    recommendCardViewHolder.selectAllButton.setVisibility(View.GONE);
                }
            }
        } else if (16785411 == itemViewType) {
            WelcomeMessageViewHolder welcomeMessageViewHolder = (WelcomeMessageViewHolder) holder;
            LazyPostContentBuilder lazyPostContentBuilder = welcomeMessage;
            // The holder keeps the first builder it was bound with until the message is cleared. A builder with a different
            // title, compared case-insensitively, replaces it and clears the container so its
            // content is rebuilt.
            if (welcomeMessageViewHolder.item == null || lazyPostContentBuilder == null) {
                welcomeMessageViewHolder.item = lazyPostContentBuilder;
            }
            // Visibility alone still leaves the row's space in the list, so the height is also
            // collapsed to 0 when hidden and restored to WRAP_CONTENT when shown again.
            View itemView = welcomeMessageViewHolder.itemView;
            if (welcomeMessageViewHolder.item == null) {
                welcomeMessageViewHolder.titleView.setVisibility(View.GONE);
                welcomeMessageViewHolder.container.removeAllViews();
                itemView.setVisibility(View.GONE);
                // The layout params are reset only when the height really changes, which avoids a
                // layout pass on every bind.
                if (itemView.getLayoutParams() != null && itemView.getLayoutParams().height != 0) {
                    itemView.getLayoutParams().height = 0;
                    itemView.setLayoutParams(itemView.getLayoutParams());
                }
            } else {
                welcomeMessageViewHolder.titleView.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.VISIBLE);
                if (itemView.getLayoutParams() != null && itemView.getLayoutParams().height == 0) {
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setLayoutParams(itemView.getLayoutParams());
                }
                ViewGroup container = welcomeMessageViewHolder.container;
                // At this point welcomeMessage cannot be null. If it were, the holder's item would
                // have been cleared just above and the hidden branch taken.
                if (!welcomeMessageViewHolder.item.title.equalsIgnoreCase(lazyPostContentBuilder.title)) {
                    welcomeMessageViewHolder.item = lazyPostContentBuilder;
                    container.removeAllViews();
                }
                // Content is rebuilt only into an empty container. A title change or a cleared
                // holder empties it, and other binds reuse the views already there.
                if (container.getChildCount() == 0) {
                    BaseActivity baseActivity = (BaseActivity) itemView.getContext();
                    CardViewFactory lazyPostContentViewFactory = new CardViewFactory(baseActivity, forumStatus, false);
                    // The view factory gets a non-null element list, so an empty list produces no
                    // views rather than failing.
                    if (lazyPostContentBuilder.bbElements == null) {
                        lazyPostContentBuilder.bbElements = new ArrayList<>();
                    }
                    View[] views = lazyPostContentViewFactory.createViews(lazyPostContentBuilder.bbElements, lazyPostContentBuilder, 0, false);
                    // The builder keeps one vertical LinearLayout across binds. Its children are
                    // replaced each time content is rebuilt.
                    if (lazyPostContentBuilder.postContentLayout == null) {
                        Context context = itemView.getContext();
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        lazyPostContentBuilder.postContentLayout = linearLayout;
                    }
                    lazyPostContentBuilder.postContentLayout.removeAllViews();
                    for (View view : views) {
                        lazyPostContentBuilder.postContentLayout.addView(view);
                    }
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise. So the layout is first detached from the container of an earlier
                    // holder.
                    if (lazyPostContentBuilder.postContentLayout.getParent() instanceof ViewGroup) {
                        ((ViewGroup) lazyPostContentBuilder.postContentLayout.getParent()).removeView(lazyPostContentBuilder.postContentLayout);
                    }
                    container.addView(lazyPostContentBuilder.postContentLayout);

                    // Link a new node for the runnable right after the head under the lock, then post it with a delay
                    ReentrantLock lock = new ReentrantLock();
                    LockedNode head = new LockedNode(lock, null);
                    Handler handler = new DelayedHandler();
                    ShowDialogRunnable runnable = new ShowDialogRunnable(welcomeMessageViewHolder, lazyPostContentBuilder);
                    LockedNode node = new LockedNode(lock, runnable);
                    lock.lock();
                    try {
                        LockedNode next = head.next;
                        if (next != null) {
                            next.prev = node;
                        }
                        node.next = next;
                        head.next = node;
                        node.prev = head;
                    } finally {
                        lock.unlock();
                    }
                    // The runnable receives the holder and builder. It runs 500 ms after the
                    // content is attached, on the DelayedHandler's thread.
                    handler.postDelayed(node.wrapper, 500L);
                }
            }
        } else if (16777475 == itemViewType) {
            // Gallery entries may be a recommendation model or a slot with key 15. The holder has
            // a bindData overload for each.
            app.feed.RecommendCardViewHolder galleryCardViewHolder = (app.feed.RecommendCardViewHolder) holder;
            if (obj instanceof FeedRecommendDataModel) {
                galleryCardViewHolder.bindData((FeedRecommendDataModel) obj);
            } else {
                galleryCardViewHolder.bindData((Slot) obj);
            }
        } else if (16777732 == itemViewType) {
            // The inbox card binds whatever the inboxList field holds and creates an empty list
            // first, so the card still renders before any inbox data is set.
            RecommendCardViewHolder recommendCardViewHolder = (RecommendCardViewHolder) holder;
            if (inboxList == null) {
                inboxList = new ArrayList<>();
            }
            ArrayList list = inboxList;
            recommendCardViewHolder.moreAction = CardActionName.TrendingCard_ForumFeed_Inbox_MoreAction;
            recommendCardViewHolder.viewAllAction = CardActionName.TrendingCard_ForumFeed_Inbox_SeeMoreAction;
            recommendCardViewHolder.subTitleText.setVisibility(View.GONE);
            recommendCardViewHolder.forumIcon.setVisibility(View.GONE);
            String string = recommendCardViewHolder.itemView.getContext().getString(R.string.inbox).toUpperCase();
            recommendCardViewHolder.titleText.setText(string);
            recommendCardViewHolder.bindData(list, recommendCardViewHolder.forumStatus, recommendCardViewHolder.adapter);
        } else if (16777735 == itemViewType) {
            // This type is reached only from a Slot with key 13, which is why the entry is cast to
            // Slot.
            TrendingCardViewHolder trendingCardViewHolder = (TrendingCardViewHolder) holder;
            Slot slot = (Slot) getItem(position);
            trendingCardViewHolder.moreAction = CardActionName.TrendingCard_ForumFeed_Notification_MoreAction;
            trendingCardViewHolder.seeMoreAction = CardActionName.TrendingCard_ForumFeed_Notification_SeeMoreAction;
            List list = (List) slot.payload;
            trendingCardViewHolder.subTitleView.setVisibility(View.GONE);
            trendingCardViewHolder.forumIcon.setVisibility(View.GONE);
            String string = trendingCardViewHolder.itemView.getContext().getString(R.string.notifications).toUpperCase();
            trendingCardViewHolder.titleView.setText(string);
            // When the m_2.L check does not pass, the list is hidden and the placeholder card
            // shown, with select-all and the blank view hidden.
            if (androidx.room.m_2.L(list)) {
                trendingCardViewHolder.recyclerView.setVisibility(View.VISIBLE);
                trendingCardViewHolder.placeholderCard.setVisibility(View.GONE);
                trendingCardViewHolder.selectAllButton.setVisibility(View.VISIBLE);
                PlaceholderAdapter adapter = trendingCardViewHolder.adapter;
                ArrayList items = adapter.getItems();
                // The diff has to be computed before the clear below, because items is the
                // adapter's live list and would be empty afterwards.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SubscribeSytariaDiffCallback<>(items, list, false));
                adapter.getItems().clear();
                adapter.addItems((ArrayList) list);
                // Dispatching the diff gives the inner adapter itemized change events instead of a
                // full refresh.
                diffResult.dispatchUpdatesTo(adapter);
            } else {
                trendingCardViewHolder.recyclerView.setVisibility(View.GONE);
                trendingCardViewHolder.selectAllButton.setVisibility(View.GONE);
                trendingCardViewHolder.placeholderCard.setVisibility(View.VISIBLE);
                trendingCardViewHolder.blankView.setVisibility(View.GONE);
            }
        } else if (16777745 == itemViewType) {
            // The currently-online card also sets a join action for its head icon. It binds with
            // this adapter's forumStatus rather than the holder's.
            RecommendCardViewHolder recommendCardViewHolder = (RecommendCardViewHolder) holder;
            if (onlineUsers == null) {
                onlineUsers = new ArrayList<>();
            }
            ArrayList list = onlineUsers;
            recommendCardViewHolder.moreAction = CardActionName.ForumCurrentlyOnlineCard_HeadMoreAction;
            recommendCardViewHolder.viewAllAction = CardActionName.ForumCurrentlyOnlineCard_SeeMoreAction;
            recommendCardViewHolder.joinAction = CardActionName.ForumCurrentlyOnlineCard_HeadIconAction;
            String string = recommendCardViewHolder.itemView.getContext().getString(R.string.currently_online).toUpperCase();
            recommendCardViewHolder.titleText.setText(string);
            recommendCardViewHolder.subTitleText.setVisibility(View.GONE);
            recommendCardViewHolder.bindData(list, forumStatus, recommendCardViewHolder.adapter);
        } else {
            // Types with no branch above, such as loading and empty rows, are bound by
            // PlaceholderAdapter.
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Each type needs the holder class that its bind branch casts to. Several list cards share the
     * trending_v_list_view layout, and unknown types, including any that getItemViewType returns
     * with no branch here, give a null holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The base adapter's empty, loading and full-screen types, and 2000, 2001 and 2010, are
        // built by PlaceholderAdapter.
        if (EMPTY_MESSAGE_ITEM_TYPE == viewType || MELVODEX_LOADING_ITEM_TYPE == viewType || FULL_SCREE_LOADING_ITEM_TYPE == viewType
                || viewType == 2010 || viewType == 2000 || viewType == 2001) {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        } else if (viewType == 16781317) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.feed_confirm_profileinfo_cardview, parent, false);
            viewHolder = new FeedConfirmCard.ConfirmCardViewHolder(view);
        } else if (viewType == 16785412) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.feed_confirm_profileinfo_cardview, parent, false);
            viewHolder = new FeedConfirmCard.ConfirmCardViewHolder(view);
        } else if (viewType == 16781314) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.feedcard_followsforum_view, parent, false);
            viewHolder = new FollowsForumHolder(view, this);
        } else if (viewType == 16785409) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.forumhome_sign_in_card, parent, false);
            viewHolder = new ForumFeedCoverViewHolder(view, this);
        } else if (viewType == 16781318) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.feed_confirm_profileinfo_cardview, parent, false);
            // This type is bound by no branch of onBindViewHolder, so the holder is passed the
            // feed mode and callbacks it needs when it is created.
            viewHolder = new ConfirmCardViewHolder(view, isForumMode, this, seeMoreCallback);
        } else if (viewType == 16777734) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.trending_v_list_view, parent, false);
            viewHolder = new RecommendUsersHolder(activity, view, isForumMode);
        } else if (viewType == 16785416) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.feed_donation_cardview, parent, false);
            viewHolder = new DonationCardViewHolder(view, feedCardListener, seeMoreCallback);
        } else if (viewType == 16777474) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_recent_forum, parent, false);
            viewHolder = new TeldaRaGroupHolder(view, feedCardListener);
        } else if (PlaceholderAdapter.isLoadingViewType(viewType)) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.card_layout, parent, false);
            // The holder is told to use its non-lite layout unless a forum is set and in lite
            // mode, so in the user feed it always gets the non-lite layout.
            viewHolder = new TopicCardViewHolder(view, viewType, !(forumStatus != null && forumStatus.isLiteMode()), this);
        } else if (16785410 == viewType) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.card_forum_update, parent, false);
            viewHolder = new ForumUpdateViewHolder(view, this, seeMoreCallback);
        } else if (29 == viewType) {
            // The spacer is a plain View sized in code at full width and 12 dp tall. Its bind
            // later only adjusts the height.
            View view = new View(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, DimenUtils.dip2px(activity, 12.0F)));
            viewHolder = new IntPairViewHolder(view);
        } else if (16785411 == viewType) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_forum_feed_welcome_message, parent, false);
            viewHolder = new WelcomeMessageViewHolder(view, seeMoreCallback);
        } else if (16781315 == viewType) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_quick_action, parent, false);
            viewHolder = new QuickActionGroupViewHolder(view, this);
        } else if (16785415 == viewType) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.me_item_vip_with_space, parent, false);
            // VIP banner mode is 2 in forum mode and 1 in the user feed. The holder is returned at
            // once instead of through viewHolder, with the same result.
            return new VipBannerViewHolder(view, isForumMode ? 2 : 1);
        } else if (16777475 == viewType) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.trending_v_list_view, parent, false);
            viewHolder = new app.feed.RecommendCardViewHolder(view, forumStatus, moreCallback, clickCallback, cardActionCallback, seeMoreCallback);
        } else if (16781319 == viewType) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.home_feed_top_three_card, parent, false);
            viewHolder = new CardBackgroundHolder(view);
        } else if (16777479 == viewType || 16777745 == viewType || 16777732 == viewType || 16777733 == viewType
                || 16777736 == viewType || 16777473 == viewType || 16777730 == viewType) {
            // These seven types all bind into the cards RecommendCardViewHolder, so they share one
            // layout and one holder class.
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.trending_v_list_view, parent, false);
            viewHolder = new RecommendCardViewHolder(view, forumStatus, moreCallback, clickCallback, cardActionCallback, seeMoreCallback);
        } else if (16777735 == viewType) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.trending_v_list_view, parent, false);
            viewHolder = new TrendingCardViewHolder(view, forumStatus, moreCallback, clickCallback, cardActionCallback, seeMoreCallback);
        } else if (16777476 == viewType) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.trending_v_list_view, parent, false);
            viewHolder = new TrendingGroupHolder(view, forumStatus, moreCallback, clickCallback, cardActionCallback, seeMoreCallback);
        } else {
            // RecyclerView does not accept a null holder, so every view type the list can produce
            // needs a branch above.
            viewHolder = null;
        }
        return viewHolder;
    }

    /**
     * Does not notify the adapter, so the caller must refresh for the card to appear.
     */
    public final void addSignInCard() {
        if (getItems() == null) {
            return;
        }
        // Removing an existing marker first keeps exactly one sign-in card, always at the top.
        if (getItems().contains("item_sign_in_card")) {
            getItems().remove("item_sign_in_card");
        }
        signInCardAdded = true;
        getItems().add(0, "item_sign_in_card");
    }

    /**
     * Does not call notifyDataSetChanged. After this the list holds at most the status marker
     * until callers add cards and refresh.
     */
    public final void clearCards() {
        // The account-status card stays: it tells of the account, not of the feed's pages.
        boolean statusCard = getItems().contains("confirm_profile_info");
        getItems().clear();
        if (statusCard) {
            getItems().add("confirm_profile_info");
        }
        // The ad-slot manager's holders are cleared too, creating the manager if it does not exist
        // yet, so old holders are not reused after the list is emptied.
        getFeedLoader().clearHolders();
        cardCount = 0;
    }

    /**
     * The loading row below the cards while the next page loads; an empty list gets none (the
     * full-screen progress covers it).
     */
    public final void updateFooter() {
        if (cardCount > 0) {
            addMelvodexLoading();
        }
    }

    /**
     * Negative positions are ignored. A position past the end removes nothing but still triggers a
     * refresh.
     */
    public final void removeCardAt(int position) {
        if (position < 0) {
            return;
        }
        if (getItems().size() > position) {
            getItems().remove(position);
        }
        // Removing the last card shows the no-data row instead of an empty list.
        if (getItems().size() == 0) {
            getItems().add("nodata_view_card");
        }
        notifyDataSetChanged();
    }

    /**
     * Created on first use. The user feed builds it under the "feed" name with no forum, and forum
     * mode builds it for the forum as "topic_list".
     */
    public final AdSlotManager getFeedLoader() {
        if (feedLoader == null) {
            if (forumStatus == null) {
                feedLoader = new AdSlotManager(activity, null, null, null, "feed");
            } else {
                feedLoader = new AdSlotManager(activity, forumStatus, "topic_list");
            }
        }
        return feedLoader;
    }

    public final List<Sytaria> getForumSubforums() {
        if (forumSubforums == null) {
            forumSubforums = new ArrayList<>();
        }
        return forumSubforums;
    }

    /**
     * Resolves the forum for an item that lacks one. Forum mode always answers with the current
     * forum and ignores forumId.
     */
    public final MelvodexForum getMelvodexForum(String forumId) {
        if (forumStatus != null) {
            return forumStatus.melvodexForum;
        }
        if (cachedForums == null) {
            cachedForums = new ArrayList<>();
        }
        // Matches by comparing the forum's numeric id, as a string, against forumId. For example,
        // a forum with id 1234 matches "1234".
        for (MelvodexForum forum : cachedForums) {
            if (String.valueOf(forum.getId()).equals(forumId)) {
                return forum;
            }
        }
        // When no cached forum matches, the lookup is handed to the ForumManager singleton;
        // whatever it returns, possibly null, is passed back to the caller.
        return ForumManager.Holder.INSTANCE.getForum(forumId);
    }
}
