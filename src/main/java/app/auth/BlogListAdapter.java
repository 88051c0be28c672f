/*
 * Drives a RecyclerView over a mixed item list kept by the PlaceholderAdapter base class. The list
 * holds blog entries, string markers, recommended-forum topics and ad controllers. getItemViewType
 * maps each item to a view type: 0 blog card, 1 category header, 2 sign-in card, 3
 * recommended-forum topic. onCreateViewHolder inflates the matching layout and onBindViewHolder
 * fills it; any other type goes to the base class. Click listeners made during binding hold this
 * adapter and read its public fields when tapped. addItems appends a page and then inserts ad
 * slots, and refreshSignInCard may put the sign-in marker at the top before refreshing the whole
 * list.
 */
package app.auth;

import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.util.CardPositionStatus;
import com.syledor.tapatalkpro.view.ShortContentView;
import com.melvodex.base.cache.dao.TkForumDaoHelper;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.view.NewTitleTextView;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicPreviewInfoBean;
import com.melvodex.postlib.view.TtfTypeTextView;

import ads.AdSlotManager;
import ads.ForumAdController;
import app.base2.ForumActivity;
import app.feed.CardActionListener;
import app.feed.PlaceholderAdapter;
import app.feed.cards.ForumFeedCoverViewHolder;
import app.follow2.ThemeUtil;
import app.forum.action.ImageLoader;
import app.settings.SettingsFragment;
import app.util.AppUtil;
import app.util.DimenUtils;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.TimeUtils;

import java.util.ArrayList;

public final class BlogListAdapter extends PlaceholderAdapter {
    /**
     * Never assigned in this class; CategoryClickListener sends it as the "category_url" extra.
     */
    public String categoryUrl;
    /**
     * The category header shows this entry's name, or the all-categories string when it is null or
     * has an empty name. It is also sent to the category screen.
     */
    public BlogListItem currentCategory;
    /**
     * Sent as the "select_position" extra when the category header is tapped.
     */
    public int selectPosition;
    /**
     * Filled by TopicsCallback from a loaded snapshot and created on first use there.
     */
    public ArrayList<MelvodexForum> recommendForums;
    /**
     * Created lazily by getTopicAdapter so that one manager serves every page.
     */
    public AdSlotManager adSlotManager;
    public final ForumActivity activity2;
    public final ForumStatus forumStatus2;
    /**
     * CardClickListener casts this to BlogListFragment2, so a listener of any other type fails on
     * the first card tap. With null, taps do nothing.
     */
    public final BlogListListener listener;
    /**
     * Stays false unless the constructor finds an RSS address. While it is true,
     * ProfileClickListener ignores avatar taps.
     */
    public boolean isRssForum;
    public final int imageHeight;
    public final int imageMaxHeight;
    public final int imageWidth;

    public BlogListAdapter(SlidingMenuActivity activity, ForumStatus forumStatus, BlogListListener listener) {
        super(activity, null);
        this.activity2 = activity;
        this.forumStatus2 = forumStatus;
        this.listener = listener;
        if (forumStatus != null && (forumStatus.melvodexForum.getCms_url().contains("http://rss")
                || forumStatus.melvodexForum.getCms_url().contains("https://rss"))) {
            this.isRssForum = true;
        }
        this.imageHeight = (int) activity.getResources().getDimension(R.dimen.trending_topic_image_height);
        this.imageMaxHeight = (int) activity.getResources().getDimension(R.dimen.trending_topic_image_max_height);
        // Card width in pixels is the screen width minus the horizontal margin on both sides. For
        // example, a 1080 px screen with a 16 px margin gives 1048.
        this.imageWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels
                - activity.getResources().getDimension(R.dimen.activity_lone_horizontal_margin) * 2.0F);
    }

    /**
     * Strings other than the two markers, topics without the "recommend_forums" feed type, and all
     * other objects fall through to the base class's types.
     */
    @Override
    public final int getItemViewType(int position) {
        Object item = this.getItems().get(position);
        if (item instanceof BlogListItem) {
            return 0;
        }
        if (item instanceof String) {
            if ("view_type_sign_in_card".equals(item)) {
                return 2;
            }
            if ("tag_view_type_category".equals(item)) {
                return 1;
            }
        } else if (item instanceof Topic && "recommend_forums".equals(((Topic) item).getFeedType())) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        return this.getItems().size();
    }

    /**
     * Types 0, 1 and 2 are built here. Type 3, like every other type, is left to the base class.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ForumActivity activity = this.activity2;
        if (viewType == 0) {
            return new BlogViewHolder(LayoutInflater.from(activity)
                    .inflate(com.melvodex.volvocarsclub.R.layout.blog, parent, false));
        }
        if (viewType == 2) {
            return new ForumFeedCoverViewHolder(LayoutInflater.from(activity)
                    .inflate(com.melvodex.volvocarsclub.R.layout.forumhome_sign_in_card, parent, false),
                    new CardActionListener() {
                        @Override
                        public final void onCardAction(CardActionName actionName, int position) {
                            // Only the follow action is handled: it records a forum open for this
                            // forum's id. Other card actions are ignored.
                            if (CardActionName.ForumFeedCoverCard_FollowAction.equals(actionName)) {
                                TkForumDaoHelper.trackForumOpen(BlogListAdapter.this.forumStatus2.getId());
                                kotlin.reflect.q_2.J("login_card_follow_forum");
                            }
                        }
                    });
        }
        if (viewType == 1) {
            return new CategoryViewHolder(LayoutInflater.from(activity)
                    .inflate(com.melvodex.volvocarsclub.R.layout.blog_category_item, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder made for the same type.
     * The base class is then given every holder, so its own types are bound there.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = this.getItemViewType(position);
        ForumActivity activity = this.activity2;
        if (itemViewType == 0) {
            BlogViewHolder blogHolder = (BlogViewHolder) holder;
            Object item = this.getItems().get(position);
            if (item instanceof BlogListItem) {
                BlogListItem blogListItem = (BlogListItem) item;
                // The image stays visible only when the item has a preview image and the
                // photo-preview setting is on. Otherwise it is hidden.
                if (!StringUtils.isEmpty(blogListItem.getPreviewImage())) {
                    if (AppUtil.isShowPhotoPreview(activity)) {
                        blogHolder.imageView.setVisibility(View.VISIBLE);
                        TopicPreviewInfoBean previewInfoBean = blogListItem.getPreviewInfoBean();
                        int height = this.imageHeight;
                        ImageView imageView = blogHolder.imageView;
                        // A usable origin URL and positive width and height are required. The
                        // positive width also keeps the scaling division below from dividing by
                        // zero.
                        if (previewInfoBean != null && !StringUtils.isEmpty(previewInfoBean.getOriginUrl())
                                && previewInfoBean.getOriginImgWidth() > 0 && previewInfoBean.getOriginImgHeight() > 0) {
                            int originImgWidth = blogListItem.getPreviewInfoBean().getOriginImgWidth();
                            int originImgHeight = blogListItem.getPreviewInfoBean().getOriginImgHeight();
                            int width = this.imageWidth;
                            // scale the image height to the card width
                            if (width > 0) {
                                // The scaled height is then clamped. Results below imageHeight are
                                // raised to it, and results at or above it are capped at
                                // imageMaxHeight. For example, an 800x600 image on a 1048 px card
                                // scales to 786. With a 400 default and a 700 maximum it becomes
                                // 700, while a result of 300 becomes 400.
                                originImgHeight = originImgHeight * width / originImgWidth;
                            }
                            if (originImgHeight >= height) {
                                height = this.imageMaxHeight;
                                if (originImgHeight > height) {
                                    originImgHeight = height;
                                }
                            } else {
                                originImgHeight = height;
                            }
                            // Layout params are only rewritten when the current height differs
                            // from the target.
                            if (imageView.getHeight() != originImgHeight) {
                                imageView.getLayoutParams().height = originImgHeight;
                            }
                            ImageLoader.loadImage(blogListItem.getPreviewInfoBean().getOriginUrl(), imageView, 0);
                        } else {
                            if (imageView.getHeight() != height) {
                                imageView.getLayoutParams().height = height;
                            }
                            ImageLoader.loadImage(blogListItem.getPreviewImage(), imageView, 0);
                        }
                    } else {
                        blogHolder.imageView.setVisibility(View.GONE);
                    }
                } else {
                    blogHolder.imageView.setVisibility(View.GONE);
                }

                TextView userNameView = blogHolder.userNameView;
                View cardView = blogHolder.cardView;
                ThemeDrawables.setTextOrange(activity, userNameView);
                String userName = blogListItem.getUserName();
                blogHolder.userNameView.setText(userName);
                boolean showAvatar = AppUtil.isShowAvatar(activity);
                ImageView avatarView = blogHolder.avatarView;
                if (showAvatar) {
                    avatarView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(blogListItem.getAvatar(), avatarView,
                            AppUtil.isLightTheme(activity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
                } else {
                    avatarView.setVisibility(View.GONE);
                }

                int moreIcon = ThemeUtil.selectByTheme(activity, R.drawable.more_action_icon, R.drawable.more_action_icon_dark);
                ImageView moreButton = blogHolder.moreButton;
                moreButton.setImageResource(moreIcon);
                blogHolder.titleView.setText(blogListItem.getBlogTitle());
                // Time and content preview are filled only when a user name exists and the
                // timestamp is neither empty nor the literal "null".
                if (blogListItem.getUserName() != null && blogListItem.getTimeStamp() != null
                        && !blogListItem.getTimeStamp().equals("") && !blogListItem.getTimeStamp().equals("null")) {
                    int timeStamp = 0;
                    // An unparseable timestamp leaves 0, which is still formatted and shown.
                    try {
                        timeStamp = Integer.parseInt(blogListItem.getTimeStamp());
                    } catch (Exception e) {
                    }
                    String timeText = TimeUtils.useRelativeTime(activity)
                            ? TimeFormatter.formatRelative(activity, timeStamp)
                            : TimeFormatter.formatAbsolute(activity, timeStamp);
                    blogHolder.timeView.setText(timeText);
                    int defaultIndex = SettingsFragment.defaultIndex;
                    // The content-preview preference defaults to true, so the preview is shown
                    // unless turned off.
                    boolean showContentPreview = PreferenceManager.getDefaultSharedPreferences(activity)
                            .getBoolean("editdiscussioncard_showcontentpreview", true);
                    ShortContentView contentPreview = blogHolder.contentPreview;
                    if (showContentPreview) {
                        contentPreview.setVisibility(View.VISIBLE);
                        contentPreview.setText(blogListItem.getContentPreview());
                    } else {
                        contentPreview.setVisibility(View.GONE);
                    }
                }

                // New listeners are made on every bind so that they carry the item currently bound
                // to this holder.
                avatarView.setOnClickListener(new ProfileClickListener(this, blogListItem));
                moreButton.setOnClickListener(new ShareClickListener(this, blogListItem));
                int likeNumber = blogListItem.getLikeNumber();
                int commentNumber = blogListItem.getCommentNumber();
                TextView likeNumberView = blogHolder.likeNumberView;
                // A zero count hides its view. Otherwise the text is " · " plus the number and a
                // singular or plural label: 1 uses the like string, 5 uses the likes string. The
                // comment count below follows the same rule.
                if (likeNumber == 0) {
                    likeNumberView.setVisibility(View.GONE);
                } else {
                    likeNumberView.setVisibility(View.VISIBLE);
                    likeNumberView.setText(new StringBuilder(" \u00b7 ").append(likeNumber)
                            .append(likeNumber == 1 ? activity.getString(R.string.like) : activity.getString(R.string.likes))
                            .toString());
                }

                TextView commentNumberView = blogHolder.commentNumberView;
                if (commentNumber == 0) {
                    commentNumberView.setVisibility(View.GONE);
                } else {
                    commentNumberView.setVisibility(View.VISIBLE);
                    commentNumberView.setText(new StringBuilder(" \u00b7 ").append(commentNumber)
                            .append(commentNumber == 1 ? activity.getString(R.string.comment) : activity.getString(R.string.comments))
                            .toString());
                }

                // The status is fixed to margin_bottom, so only that case runs. It gives -2 dp
                // left and right, 0 top and 12 bottom. Any exception while building the params is
                // swallowed and the card keeps its earlier params.
                CardPositionStatus positionStatus = CardPositionStatus.margin_bottom;
                try {
                    ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    switch (positionStatus) {
                        case no_margin:
                            params.setMargins(DimenUtils.dpToPx(activity, -2.0F), DimenUtils.dpToPx(activity, 0.0F),
                                    DimenUtils.dpToPx(activity, -2.0F), DimenUtils.dpToPx(activity, 0.0F));
                            break;
                        case margin_bottom:
                            params.setMargins(DimenUtils.dpToPx(activity, -2.0F), DimenUtils.dpToPx(activity, 0.0F),
                                    DimenUtils.dpToPx(activity, -2.0F), DimenUtils.dpToPx(activity, 12.0F));
                            break;
                        case margin_top_bottom:
                            params.setMargins(DimenUtils.dpToPx(activity, -2.0F), DimenUtils.dpToPx(activity, 12.0F),
                                    DimenUtils.dpToPx(activity, -2.0F), DimenUtils.dpToPx(activity, 12.0F));
                            break;
                        default:
                            params.setMargins(DimenUtils.dpToPx(activity, -2.0F), DimenUtils.dpToPx(activity, 12.0F),
                                    DimenUtils.dpToPx(activity, -2.0F), DimenUtils.dpToPx(activity, 0.0F));
                            break;
                    }
                    cardView.setLayoutParams(params);
                } catch (Exception e) {
                }

                // The listener captures the adapter position at bind time and later reads the item
                // at that index.
                cardView.setOnClickListener(new CardClickListener(this, position));
            }
        } else if (itemViewType == 2) {
            ((ForumFeedCoverViewHolder) holder).bind(activity, this.forumStatus2);
        } else if (itemViewType == 1) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            BlogListItem currentCategory = this.currentCategory;
            if (currentCategory != null && !StringUtils.isEmpty(currentCategory.getCategoryName())) {
                categoryHolder.categoryNameView.setText(this.currentCategory.getCategoryName());
            } else {
                categoryHolder.categoryNameView.setText(activity.getString(R.string.blogsallcategories));
            }
            // The root view opens the category screen with the adapter's category fields as they
            // are when tapped.
            categoryHolder.v.setOnClickListener(new CategoryClickListener(this));
        }

        super.onBindViewHolder(holder, position);
    }

    // Puts the sign-in card on top unless it is already there or was last stored less than 30 days ago.
    public final void refreshSignInCard() {
        ForumStatus forumStatus = this.forumStatus2;
        // Only site type 3 can receive the card. For any other type only the refresh at the end
        // runs.
        if (forumStatus.melvodexForum.getSiteType() == 3) {
            // A marker already in the list ends the method early, also skipping the refresh.
            for (int i = 0; i < this.getItems().size(); i++) {
                Object item = this.getItems().get(i);
                if (item != null && item instanceof String && "view_type_sign_in_card".equals(item)) {
                    return;
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The time is stored per forum id, and a missing key reads as 0, which counts as due.
            // This method only reads the value and never writes it.
            long lastShownTime = PreferenceManager.getDefaultSharedPreferences(this.activity2)
                    .getLong("feed_sign_in_card_time_new_" + forumStatus.getForumId(), 0L);
            // 2592000000 ms is 30 × 86,400,000 ms, one day each.
            if (lastShownTime == 0L || currentTimeMillis - lastShownTime >= 2592000000L) {
                this.getItems().add(0, "view_type_sign_in_card");
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Holders added by the single manager accumulate across calls, and addItems relies on their
     * count.
     */
    public final AdSlotManager getTopicAdapter() {
        if (this.adSlotManager == null) {
            this.adSlotManager = new AdSlotManager(this.activity2, this.forumStatus2, "topic_list");
        }
        return this.adSlotManager;
    }

    /**
     * A null list skips the append, but ad insertion still runs over the existing items.
     */
    public final void addItems(ArrayList topics) {
        if (topics != null) {
            for (Object item : topics) {
                this.getItems().add(item);
            }
        }

        // insert an ad slot after every "frequency" items, behind the slots already placed
        AdSlotManager adManager = this.getTopicAdapter();
        int size = this.getTopicAdapter().adHolders.size();
        // The start index is derived from the number of holders the manager already has, and the
        // size is re-read after each insert. For example, with frequency 5, no holders and 12
        // items, slots go to index 1 (size 13), 7 (size 14) and 13 (size 15). The loop stops at
        // 19, leaving five items between slots.
        for (int i = (adManager.getAdFrequency() + 1) * size + 1; i <= this.getItems().size(); i += adManager.getAdFrequency() + 1) {
            ForumAdController adController = adManager.addHolder("inside");
            adController.adLoadFailed = true;
            this.getItems().add(i, adController);
        }
    }

    /**
     * Declares no methods. Card taps use it only by casting it to BlogListFragment2.
     */
    public interface BlogListListener {
    }

    /**
     * Looks up each child view of the blog card layout once when the holder is created.
     */
    public final class BlogViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final NewTitleTextView titleView;
        public final ShortContentView contentPreview;
        public final TtfTypeTextView timeView;
        public final ImageView imageView;
        public final ImageView avatarView;
        public final TextView userNameView;
        public final ImageView moreButton;
        public final TextView likeNumberView;
        public final TextView commentNumberView;

        public BlogViewHolder(View view) {
            super(view);
            this.cardView = (CardView) view.findViewById(com.melvodex.volvocarsclub.R.id.cardview_layout);
            this.titleView = (NewTitleTextView) view.findViewById(com.melvodex.volvocarsclub.R.id.blog_topictitle);
            this.contentPreview = (ShortContentView) view.findViewById(com.melvodex.volvocarsclub.R.id.blogs_content);
            this.timeView = (TtfTypeTextView) view.findViewById(com.facebook.R.id.time);
            this.imageView = (ImageView) view.findViewById(com.melvodex.volvocarsclub.R.id.content_imageview);
            this.avatarView = (ImageView) view.findViewById(com.melvodex.volvocarsclub.R.id.avatar);
            this.userNameView = (TextView) view.findViewById(com.melvodex.volvocarsclub.R.id.username);
            this.moreButton = (ImageView) view.findViewById(com.melvodex.volvocarsclub.R.id.more);
            this.likeNumberView = (TextView) view.findViewById(com.melvodex.volvocarsclub.R.id.like_number);
            this.commentNumberView = (TextView) view.findViewById(com.melvodex.volvocarsclub.R.id.comment_number);
        }
    }

    /**
     * Keeps the root view in v so that binding can attach the category click listener to the whole
     * row.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final View v;
        public final TextView categoryNameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.v = itemView;
            this.categoryNameView = (TextView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.blog_category_name);
            ImageView categorySelectView = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.blog_category_select);
        }
    }
}
