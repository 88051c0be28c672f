/*
 * Feeds a list view with a mixed list of rows: a post body, comments, ads, liked-by users, a
 * recommended-forum card, an interest-tag strip and a related-blogs carousel. getItemViewType maps
 * each element of items to a type, mostly by its runtime class and, for the carousel, by a marker
 * string. getView switches on that type to inflate or recycle a row and bind it. The click
 * listeners in this package keep a reference to the adapter, change its shared fields (items,
 * isTopVisible) and call notifyDataSetChanged. shouldShowBlogTip reads the preferences that
 * DismissClickListener writes.
 */
package app.auth;

import app.forum.action.ImageLoader;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.directory.search.RecommendedGroupViewHolder;
import com.syledor.tapatalkpro.link.LinkifyUtils;
import com.syledor.tapatalkpro.ui.ThreadTagView;
import com.syledor.tapatalkpro.view.FlowLayout;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.postlib.view.TtfTypeTextView;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import app.ads.PostContentBuilder;
import ads.AdSlotManager;
import ads.BaseAdViewHolder;
import ads.ForumAdController;
import app.base2.BaseActivity;
import app.base2.ForumActivity;
import app.util.AppUtil;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.TimeUtils;
import compat.ColorCompat;
import cardview.CardViewFactory;

public final class RelatedBlogAdapter extends BaseAdapter {
    public final ArrayList<AuthInfo> commentItems = new ArrayList<>();
    /**
     * Its replyText identifies the post: shouldShowBlogTip builds its match pattern from it, and
     * DismissClickListener passes it on as the dismissed id.
     */
    public PostContentBuilder blogData;
    /**
     * The hosting activity, used for inflation, resources, preferences, dialogs, starting
     * activities and binding Rx streams to its lifecycle.
     */
    public final BaseActivity context;
    public ForumStatus forumStatus;
    /**
     * Rows in display order, of mixed element types; getItemViewType decides how each is drawn.
     * Listeners remove entries from it directly.
     */
    public ArrayList<Object> items;
    /**
     * Source for the type 7 carousel, which copies it into its own list instead of sharing it.
     */
    public final ArrayList<BlogListItem> blogs;

    public AdSlotManager adManager;
    /**
     * While false, an ad whose placement is "top" is bound with impressionPending set to true;
     * FollowClickListener sets it back to true.
     */
    public boolean isTopVisible = true;

    /**
     * Divider placement for type 5 rows compares each row's auid with the first and last entries
     * here. So it depends on this list holding the same users, in the same order, as the UserBean
     * rows in items.
     */
    public ArrayList<UserBean> likedUsers = new ArrayList<>();
    /**
     * Allows the type 7 row to fill or refill its carousel; getView clears it after each bind of
     * that row.
     */
    public boolean showTrending = true;

    /**
     * Created on first use with the "topic_detail" placement name, then reused for every ad row.
     */
    public final AdSlotManager getAdManager() {
        if (adManager == null) {
            adManager = new AdSlotManager(context, forumStatus, "topic_detail");
        }
        return adManager;
    }

    public final ArrayList<UserBean> getLikedUsers() {
        if (likedUsers == null) {
            likedUsers = new ArrayList<>();
        }
        return likedUsers;
    }

    /**
     * Never returns null: a null items list is replaced by an empty one, so getCount gives 0
     * instead of failing.
     */
    public final ArrayList<Object> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Holders keep a row's child views as the row's tag, so a recycled row of the same kind skips
     * findViewById.
     */
    public final class CommentViewHolder {
        public TKAvatarImageView avatarView;
        public TextView contentView;
        public TextView floorView;
        public TtfTypeTextView nameView;
        public TtfTypeTextView timeView;

        public CommentViewHolder() {
        }
    }

    public final class BlogViewHolder {
        public LinearLayout contentContainer;
        public TtfTypeTextView titleView;
        public TextView linkView;
        public TextView userNameView;

        public BlogViewHolder() {
        }
    }

    public final class LikeUserViewHolder {
        public TextView likeTextView;
        public TKAvatarImageView avatarView;
        public View topDivider, bottomDivider;

        public LikeUserViewHolder() {
        }
    }

    /**
     * items starts empty, so no rows show until entries are added.
     */
    public RelatedBlogAdapter(ForumActivity context, ForumStatus forumStatus, ArrayList<BlogListItem> blogs) {
        this.context = context;
        this.forumStatus = forumStatus;
        items = new ArrayList<>();
        this.blogs = blogs;
    }

    /**
     * Returns false when this post is recorded as dismissed, or when the last dismissal in this
     * forum is under 7 days old. Otherwise it returns true. Both values are read from default
     * shared preferences under keys suffixed with the forum id.
     */
    public boolean shouldShowBlogTip() {
        String forumId = "";
        try {
            forumId = forumStatus.getForumId();
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String triggerKey = "trigger_dismiss_related_blog_discuissions_blog_ids_prefix-" + forumId;
            String triggerBlogIdString = mSharedPreferences.getString(triggerKey, "");
            // String.matches has to match the whole stored string. A hit hides the tip no matter
            // how long ago the dismissal happened.
            if (triggerBlogIdString.matches("[^-]-?" + blogData.replyText + "[$-]")) {
                return false;
            }

            long currentTimeMills = System.currentTimeMillis();
            long lastTriggerTimeMills = PreferenceManager.getDefaultSharedPreferences(context).
                    getLong("last_trigger_dismiss_related_blog_discussions_timemills_prefix-" + forumId, 0l);
            // Only a stored time in the past counts. 7 days is 604,800,000 ms, which still fits in
            // int arithmetic. For example, a dismissal 3 days ago gives 259,200,000 ms and returns
            // false, while one 8 days ago returns true.
            if (lastTriggerTimeMills > 0 && lastTriggerTimeMills <= currentTimeMills) {
                return currentTimeMills - lastTriggerTimeMills >= 7 * 24 * 60 * 60 * 1000;
            }
        } catch (Exception e) {

        }
        // Reached when no time was stored (0), when the stored time is in the future, or when any
        // read threw; the tip is shown.
        return true;
    }

    public int getCount() {
        return getItems().size();
    }

    /**
     * Reads items directly, so position must lie in 0..getCount()-1.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are just positions, so they shift when rows are removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Declares 8 types for recycling; getItemViewType produces -1, 0, 1, 2, 5, 6 and 7.
     */
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Checks run in order and the first match wins. Anything unmatched, such as the AuthInfo
     * comment entries, gets type 1. Type 6 requires an ArrayList, and type 7 is chosen by equality
     * with a marker string, not by class.
     */
    public int getItemViewType(int position) {
        if (getItem(position) instanceof MelvodexForum) {
            return -1;
        }
        if (getItem(position) instanceof PostContentBuilder) {
            return 0;
        }
        if (getItem(position) instanceof UserBean) {
            return 5;
        }
        if (getItem(position) instanceof ForumAdController) {
            return 2;
        }
        if (getItem(position) instanceof ArrayList) {
            return 6;
        }
        if ("recommended_blogs_tag".equals(getItem(position))) {
            return 7;
        }
        return 1;
    }

    /**
     * Most branches reuse convertView when its tag holds that branch's holder class and inflate
     * otherwise. Type -1 always inflates, type 2 checks for a FrameLayout, and type 6 reuses any
     * non-null view.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MelvodexForum recommendForum;
        if (getItemViewType(position) == -1) {
            recommendForum = (MelvodexForum) items.get(position);
            LayoutInflater flater = LayoutInflater.from(context);
            convertView = flater.inflate(R.layout.layout_recommended_group, parent, false);
            RecommendedGroupViewHolder viewHolder = new RecommendedGroupViewHolder(convertView, null,
                    RecommendedGroupViewHolder.GroupChannel.BLOG_FOLLOW_FORUM_TIP);
            // A tap on the card opens the adapter's forumStatus forum through
            // OpenForumClickListener. The follow button acts on this row's recommendForum.
            viewHolder.itemView.setOnClickListener(new OpenForumClickListener(this));
            viewHolder.forumCard.getFollowForumButton()
                    .setOnClickListener(new FollowClickListener(this, recommendForum));

            convertView.setTag(viewHolder);
            // Works as a null check: bindForum is skipped when the entry is null.
            if (recommendForum instanceof MelvodexForum) {
                viewHolder.forumCard.bindForum(recommendForum);
            }
        } else if (getItemViewType(position) == 0) {
            final PostContentBuilder postContentBuilder = (PostContentBuilder) items.get(position);
            BlogViewHolder viewHolder;

            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof BlogViewHolder)) {
                viewHolder = new BlogViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.blog_detail, null);
                viewHolder.titleView = convertView.findViewById(com.melvodex.postlib.R.id.topic_title);
                viewHolder.contentContainer = convertView.findViewById(com.melvodex.postlib.R.id.post_content);
                viewHolder.linkView = convertView.findViewById(com.melvodex.postlib.R.id.webview_link);
                viewHolder.userNameView = convertView.findViewById(R.id.blog_user_name);
                // The background follows the light or dark theme, and is set only when the row is
                // created.
                if (AppUtil.isLightTheme(context))
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.white_f8f8f8));
                else
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.black_2nd_bg_dark_1c1c1f));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BlogViewHolder) convertView.getTag();
                // A recycled row may still hold another post's content layout, so the container is
                // emptied before the current one is added.
                viewHolder.contentContainer.removeAllViews();
            }
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(postContentBuilder.threadTitle);
            String time = "";
            // authorName holds the post time as an integer string; if it doesn't parse, the time
            // is formatted from 0 instead.
            if (!TimeUtils.isSmartTimeEnabled(context)) {
                try {
                    time = TimeUtils.formatTimestamp(context, Integer.parseInt(postContentBuilder.authorName));
                } catch (Exception e) {
                    time = TimeUtils.formatTimestamp(context, 0L);
                }
            } else {
                try {
                    time = TimeUtils.formatTimeAgo(context, Integer.parseInt(postContentBuilder.authorName));
                } catch (Exception e) {
                    time = TimeUtils.formatTimeAgo(context, 0L);
                }
            }
            viewHolder.userNameView.setText(time + " " + "\u00B7" + " " + postContentBuilder.forumName);

            // The read-more link shows only when postTitle is non-empty. Its clicks go to
            // ForumLinkClickListener, set as the movement method and given this post.
            if (!StringUtils.isEmpty(postContentBuilder.postTitle)) {
                viewHolder.linkView.setVisibility(View.VISIBLE);
                String readmore = "<a href='Close'>" + context.getResources().getString(
                        R.string.read_more) + "</a>";
                viewHolder.linkView.setText(Html.fromHtml("<font color = #598ecb>" + readmore
                        + "</font>"));
                SpannableString spannable = new SpannableString(Html.fromHtml("<font color = #598ecb>" + readmore
                        + "</font>"));
                LinkifyUtils.linkify(spannable, context,
                        forumStatus.getForumId(), context.getResources().getColor(R.color.link_blue)
                       );
                viewHolder.linkView.setMovementMethod(new ForumLinkClickListener(this, postContentBuilder));
            } else {
                viewHolder.linkView.setVisibility(View.GONE);
            }

            // The content layout is built once per PostContentBuilder from its bbElements and
            // cached on it; null entries from the factory are skipped. Later binds reuse the same
            // views.
            if (postContentBuilder.postContentLayout == null) {
                LinearLayout content = new LinearLayout(context);
                LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                content.setLayoutParams(lpLayout);
                content.setOrientation(LinearLayout.VERTICAL);
                postContentBuilder.postContentLayout = content;
                CardViewFactory cardViewFactory = new CardViewFactory(context, forumStatus, false);
                View[] view = cardViewFactory.createViews(postContentBuilder.bbElements, postContentBuilder, 0, false);
                for (int i = 0; i < view.length; i++) {
                    if (view[i] != null) {
                        postContentBuilder.postContentLayout.addView(view[i]);
                    }
                }
            }
            // A view can have only one parent, so the cached layout is detached from wherever it
            // was last shown, possibly another recycled row. Without this, addView would throw
            // IllegalStateException.
            if (postContentBuilder.postContentLayout.getParent() != null) {
                ((LinearLayout) postContentBuilder.postContentLayout.getParent()).removeView(postContentBuilder.postContentLayout);
                viewHolder.contentContainer.addView(postContentBuilder.postContentLayout);
            } else {
                viewHolder.contentContainer.addView(postContentBuilder.postContentLayout);
            }
        } else if (getItemViewType(position) == 1) {
            // Field use for this row: secret is the avatar URL, token the displayed name, userName
            // the time as an integer string, and sessionId the comment text.
            final AuthInfo authInfo = (AuthInfo) getItem(position);
            CommentViewHolder viewHolder;
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof CommentViewHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.blog_commentview, null);
                viewHolder = new CommentViewHolder();
                viewHolder.avatarView = convertView.findViewById(R.id.blog_commentview_usericon);
                viewHolder.nameView = convertView.findViewById(R.id.blog_commentview_username);
                viewHolder.timeView = convertView.findViewById(R.id.blog_commentview_time);
                viewHolder.contentView = convertView.findViewById(R.id.blog_commentview_content);
                viewHolder.floorView = convertView.findViewById(R.id.blog_commentview_floor);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CommentViewHolder) convertView.getTag();
            }
            // The label is the row's position in items, counting every row above it. For example,
            // the third row shows "#2".
            viewHolder.floorView.setText("#" + position);
            ImageLoader.loadImage(authInfo.secret, viewHolder.avatarView, AppUtil.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
            viewHolder.nameView.setText(authInfo.token);
            ThemeDrawables.setTextOrange(context, viewHolder.nameView);
            if (!TimeUtils.isSmartTimeEnabled(context)) {
                viewHolder.timeView.setText(TimeFormatter.formatDateTime(context, Integer.parseInt(authInfo.userName)));
            } else {
                viewHolder.timeView.setText(TimeFormatter.formatRelativeTime(context, Integer.parseInt(authInfo.userName)));
            }
            viewHolder.contentView.setText(authInfo.sessionId);
        } else if (getItemViewType(position) == 2) {
            ForumAdController feedAd = (ForumAdController) items.get(position);
            boolean isAdsDeleted = false;
            // Only a "top" placement can be marked. With isTopVisible false it sets
            // impressionPending to true; every other case leaves it false.
            if ("top".equals(feedAd.adPlacement) && !isTopVisible) {
                isAdsDeleted = true;
            }

            AdSlotManager adSlotManager = getAdManager();
            // Registered when the ad isn't ready yet; once the ad is shown it refreshes the whole
            // list, which binds this row again.
            ForumAdController.AdShownListener listener = new ForumAdController.AdShownListener() {
                @Override
                public void onAdShown() {
                    notifyDataSetChanged();
                }
            };
            // Reset on every bind.
            feedAd.adLoadFailed = false;
            feedAd.impressionPending = isAdsDeleted;
            View adView;
            try {
                // Ad rows are treated as FrameLayouts whose first child is the ad view last placed
                // there; any other convertView is replaced by a fresh container.
                if (convertView != null && convertView instanceof FrameLayout) {
                    adView = ((FrameLayout) convertView).getChildAt(0);
                } else {
                    convertView = LayoutInflater.from(adSlotManager.context).inflate(R.layout.ad_container, parent, false);
                    adView = null;
                }
            } catch (Exception e) {
                adView = null;
            }
            ViewGroup adContainer = (ViewGroup) convertView;
            // The same ad is already in this row, so only its margins are refreshed.
            if (adView != null && adView.getTag() instanceof BaseAdViewHolder && adView.getTag().equals(feedAd.adCallback)) {
                ((BaseAdViewHolder) adView.getTag()).refreshMargins();
            } else if (feedAd.adReady) {
                // For a ready ad, the holder is created and bound on first use and cached as
                // adCallback. Its itemView is then tagged with the holder, so the check above
                // recognises it on the next bind.
                BaseAdViewHolder adViewHolder = feedAd.adCallback;
                if (adViewHolder == null) {
                    (feedAd.adCallback = ForumAdController.createViewHolder(adContainer, feedAd.getAdLayoutType())).bind(feedAd, null);
                } else {
                    adViewHolder.refreshMargins();
                }
                RecyclerView.ViewHolder holder = feedAd.adCallback;
                adView = holder.itemView;
                adView.setTag(holder);
            } else {
                feedAd.setListener(listener);
            }
            // Moves the ad view into this row unless it is already there; its old parent is
            // emptied first, because a view can have only one parent.
            if (adView != null) {
                ViewGroup frameLayout = (FrameLayout) convertView;
                if (!frameLayout.equals(adView.getParent())) {
                    try {
                        frameLayout.removeAllViews();
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeAllViews();
                        }
                        frameLayout.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (getItemViewType(position) == 5) {
            final UserBean userBean = (UserBean) items.get(position);
            LikeUserViewHolder viewHolder;
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof LikeUserViewHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_chat_gallery_item_likeuser, parent, false);
                viewHolder = new LikeUserViewHolder();
                viewHolder.likeTextView = convertView.findViewById(R.id.like_text);
                viewHolder.avatarView = convertView.findViewById(R.id.avatar);
                viewHolder.topDivider = convertView.findViewById(com.melvodex.postlib.R.id.top_divider);
                viewHolder.bottomDivider = convertView.findViewById(R.id.bottom_divider);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LikeUserViewHolder) convertView.getTag();
            }
            // Compared by auid, the top divider shows only on the row of the first liked user and
            // the bottom divider only on the last. With three users, row one gets the top divider
            // and row three the bottom one; a single user gets both.
            if (getLikedUsers().get(0) != null) {
                if (userBean.getAuid() == getLikedUsers().get(0).getAuid()) {
                    viewHolder.topDivider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.topDivider.setVisibility(View.GONE);
                }
            }
            if (getLikedUsers().size() >= 1 && getLikedUsers().get(getLikedUsers().size() - 1) != null) {
                if (userBean.getAuid() == getLikedUsers().get(getLikedUsers().size() - 1).getAuid()) {
                    viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bottomDivider.setVisibility(View.GONE);
                }
            }

            // The username is HTML-escaped before it is wrapped in the coloured font tag, so
            // markup in a name shows as plain text.
            viewHolder.likeTextView.setText(Html.fromHtml("<font color = \"#f1642c\">" + TextUtils.htmlEncode(String.valueOf(userBean.getTapaUsername())) + "</font>" + " " + context.getString(R.string.liked_this_blog)));
            ImageLoader.loadImage(userBean.getTapaAvatarUrl(), viewHolder.avatarView, AppUtil.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
            // Gives the row a click listener that does nothing.
            convertView.setOnClickListener(new NoOpClickListener());
        } else if (getItemViewType(position) == 6) {
            Object tag = getItem(position);
            if (!(tag instanceof ArrayList)) {
                // Type 6 is only assigned to ArrayList items, so getItemViewType never leads here.
                return null;
            }
            ArrayList<InterestTag> tags = (ArrayList<InterestTag>) tag;
            // The theme background of top_padding is set only when the row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.thread_recommend_tag_view, parent, false);
                if (AppUtil.isLightTheme(context)) {
                    convertView.findViewById(R.id.top_padding).setBackgroundColor(
                            ColorCompat.getColor(context, R.color.background_gray_l));
                } else {
                    convertView.findViewById(R.id.top_padding).setBackgroundColor(
                            ColorCompat.getColor(context, R.color.dark_bg_color));
                }
            }
            FlowLayout tagFlowLayout = (FlowLayout) convertView.findViewById(R.id.thread_flowlayout);
            // When m_2.G(tags) is true the row is hidden, but still returned.
            if (androidx.room.m_2.G(tags)) {
                convertView.setVisibility(View.GONE);
            } else {
                // Tag views are added only while the flow layout has no children, so a reused row
                // keeps the tag views it already holds. Each tag's click goes to TagClickListener.
                if (tagFlowLayout.getChildCount() == 0) {
                    for (InterestTag interestTag : tags) {
                        ThreadTagView ttv = new ThreadTagView(context, null, 0);
                        ttv.setInterestTag(interestTag);
                        ttv.setOnClickListener(new TagClickListener(this));
                        tagFlowLayout.addView(ttv);
                    }
                }
                convertView.setVisibility(View.VISIBLE);
            }
            // Returns here directly instead of reaching the shared return at the end.
            return convertView;
        } else if (getItemViewType(position) == 7) {
            RelatedBlogsViewHolder blogsViewHolder;
            if (convertView != null && convertView.getTag() instanceof RelatedBlogsViewHolder) {
                blogsViewHolder = (RelatedBlogsViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_google_trending_group, parent, false);
                blogsViewHolder = new RelatedBlogsViewHolder(convertView);
                convertView.setTag(blogsViewHolder);
            }
            // When m_2.G(blogs) is true the row is hidden.
            if (androidx.room.m_2.G(blogs)) {
                blogsViewHolder.itemView.setVisibility(View.GONE);
            } else {
                blogsViewHolder.itemView.setVisibility(View.VISIBLE);
                // The first filling bind creates the carousel adapter over a copy of blogs; later
                // filling binds refill that copy and notify it.
                if (showTrending) {
                    if (blogsViewHolder.adapter == null) {
                        blogsViewHolder.blogs = new ArrayList<>(blogs);
                        blogsViewHolder.adapter = blogsViewHolder.new BlogAdapter();
                        blogsViewHolder.recyclerView.setAdapter(blogsViewHolder.adapter);
                    } else {
                        // blogsViewHolder.blogs is a copy taken on the first bind, so clearing
                        // it leaves this.blogs intact for the addAll.
                        blogsViewHolder.blogs.clear();
                        blogsViewHolder.blogs.addAll(blogs);
                        blogsViewHolder.adapter.notifyDataSetChanged();
                    }
                }
            }
            // Cleared after every bind of this row, so later binds leave the carousel's data
            // unchanged unless showTrending is set again.
            showTrending = false;
            // The overflow icon opens the dismiss confirmation for this row's position.
            DismissClickListener dismissClickListener = new DismissClickListener(this, position);
            blogsViewHolder.moreIcon.setOnClickListener(dismissClickListener);
        }
        return convertView;
    }

}
