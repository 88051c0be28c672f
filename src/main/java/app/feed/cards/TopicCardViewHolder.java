/*
 * Binds a forum topic into a feed card. The constructor inflates a header from one of two view
 * stubs, chosen by useHeaderLayout, then the title and content stub and, for large-photo card
 * types, the photo stub. It wires taps on the more icon, avatar, mark-read icon and whole card to
 * the controller as named card actions with the adapter position. bindTopic runs on each bind and
 * calls the other bind methods in turn for margins, avatar, header text, time, title, content,
 * unread bar, stats and image. Header title and content preview are built once and cached on the
 * Topic for later binds.
 */
package app.feed.cards;

import app.ads.ListTagHandler;
import app.feed.CardActionListener;
import app.follow2.AppUtils;
import app.forum.action.ImageLoader;
import app.text.render.HtmlImageGetter;
import app.text.render.TopicTitleBinder;
import app.util.AppUtil;
import app.util.DimenUtils;
import app.util.HtmlFormatUtils;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.TimeUtils;
import app.util.ValueConverter;
import app.util.ForumRegistry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.m_2;

import account.session.UserPrefs;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.view.NewTitleTextView;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.imageloader.TKImageView;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicPreviewInfoBean;
import com.melvodex.volvocarsclub.R;

public final class TopicCardViewHolder extends RecyclerView.ViewHolder {
    public final View contentLayout;
    public final boolean isDarkTheme;
    public final View unreadView;
    public final Context context;
    public final TextView contentView;
    public final TextView timeView;
    /**
     * bindLinkPreview clamps its scaled image height between trendingImageHeight and
     * trendingImageMaxHeight, and loadTopicImage resets the photo to trendingImageHeight.
     */
    public final int trendingImageHeight;
    public final int trendingImageMaxHeight;
    public final int contentWidth;
    public final TKImageView photoView;
    public final NewTitleTextView titleView;
    public final TKImageView smallPhotoView;
    public final TextView userNameView;
    public final ImageView moreIcon;
    public final TKAvatarImageView avatarView;
    public TextView forumNameView;
    /**
     * This and the fields down to sytariaNameView are set only for the home-card header. With
     * useHeaderLayout true they stay null, and bindTopicStats and a showMarkRead bind would throw.
     */
    public ImageView markReadIcon;
    public ImageView viewDot;
    public ImageView replyDot;
    public ImageView prefixDot;
    public ImageView statusDot;
    public ImageView viewIcon;
    public TextView viewCountView;
    public ImageView replyIcon;
    public TextView replyCountView;
    public TextView prefixView;
    public ImageView lockIcon;
    public ImageView followIcon;
    public ImageView waitIcon;
    public ImageView redirectIcon;
    public ImageView stickIcon;
    public TextView sytariaNameView;
    public final boolean useHeaderLayout;
    /**
     * Nothing in this class sets it, and it is false by default, so the caller must set it to true
     * before binding for bindUnreadMark to show the unread bar.
     */
    public boolean showUnreadMark;
    /**
     * Overwritten from the app setting on each bindAvatar call.
     */
    public boolean showAvatar = true;




    /**
     * cardType decides the avatar click action and whether the large photo layout is used. Each
     * stub's views are looked up only after its inflate call, because they are not in the
     * hierarchy before it.
     */
    public TopicCardViewHolder(View view, int cardType, boolean useHeaderLayout, final CardActionListener controller) {
        super(view);
        context = view.getContext();
        contentLayout = view.findViewById(R.id.content_lay);
        isDarkTheme = AppUtil.isDarkThemeEnabled(context);

        trendingImageHeight = (int) context.getResources().getDimension(com.melvodex.iap.R.dimen.trending_topic_image_height);
        trendingImageMaxHeight = (int) context.getResources().getDimension(com.melvodex.iap.R.dimen.trending_topic_image_max_height);
        // Unlike getScreenContentWidth this is not floored at 0, so bindLinkPreview checks it is
        // positive before scaling by it. Example: a 1080 px screen with a 24 px margin gives 1080
        // - 48 = 1032.
        contentWidth =  (int) (context.getResources().getDisplayMetrics().widthPixels - (
                    context.getResources().getDimension(com.melvodex.iap.R.dimen.activity_lone_horizontal_margin) * 2));
        unreadView = view.findViewById(R.id.card_title_content_layout_unreadview);
        this.useHeaderLayout = useHeaderLayout;
        // Both branches fill the avatar, name, time and more-icon fields from different ids; only
        // this branch sets forumNameView, and only the other sets the mark-read and stats fields.
        if (useHeaderLayout) {
            ViewStub headViewStub = (ViewStub) view.findViewById(R.id.card_layout_header_viewstub);
            headViewStub.inflate();
            avatarView = (TKAvatarImageView) view.findViewById(com.melvodex.iap.R.id.card_header_layout_icon);
            userNameView = (TextView) view.findViewById(com.melvodex.iap.R.id.card_header_layout_name);
            timeView = (TextView) view.findViewById(com.melvodex.iap.R.id.card_header_layout_time);
            ImageView forumNamePointView = (ImageView) view.findViewById(com.melvodex.iap.R.id.card_header_layout_forumnamepoint);
            forumNameView = (TextView) view.findViewById(com.melvodex.iap.R.id.card_header_layout_forumname);
            moreIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.card_header_layout_moreicon);
        } else {
            ViewStub headViewStub = (ViewStub) view.findViewById(R.id.card_layout_header_homecard_viewstub);
            headViewStub.inflate();
            avatarView = (TKAvatarImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_icon);
            userNameView = (TextView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_name);
            timeView = (TextView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_time);
            moreIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_moreicon);
            markReadIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.markread_icon);
            // The light theme picks the plain icon and the dark theme the "_dark" drawable, as in
            // bindAvatar's defaults.
            markReadIcon.setImageResource(!isDarkTheme ? R.drawable.cardview_markicon : R.drawable.cardview_markicon_dark);
            viewDot = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_viewpoint);
            replyDot = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_replypoint);
            prefixDot = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_prefixpoint);
            statusDot = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_statuspoint);
            viewIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_viewicon);
            viewCountView = (TextView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_viewnumber);
            replyIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_replyicon);
            replyCountView = (TextView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_reyplynumber);
            prefixView = (TextView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_prefix);
            lockIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_lockicon);
            followIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_followicon);
            waitIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_waiticon);
            redirectIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_redirecticon);
            stickIcon = (ImageView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_stickicon);
            sytariaNameView = (TextView) view.findViewById(com.melvodex.iap.R.id.home_card_header_layout_subforumname);
        }

        // Each handler reads getAdapterPosition at tap time rather than capturing a position, so a
        // recycled or moved holder reports where it currently sits.
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    AppUtils.notifyCardAction(controller, getAdapterPosition(), CardActionName.DiscussionCard_MoreAction);
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // these card types show the forum logo instead of the user avatar
                boolean forumAvatarFlag = cardType == 101
                    || cardType == 102
                    || cardType == 104
                    || cardType == 103;
                // Example: cardType 103 reports the forum header icon action; cardType 105 reports
                // the user header icon action.
                AppUtils.notifyCardAction(controller, getAdapterPosition(), forumAvatarFlag
                    ? CardActionName.DiscussionCard_ForumHeaderIconClickAction
                    : CardActionName.DiscussionCard_UserHeaderIconClickAction);
            }
        });

        // Null when the header layout was inflated, so the listener is attached only for the
        // home-card header.
        if (markReadIcon != null) {
            markReadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.notifyCardAction(controller, getAdapterPosition(), CardActionName.DiscussionCard_MarkRead);
                }
            });
        }
        ViewStub textLayoutViewStub = (ViewStub) view.findViewById(R.id.card_layout_title_content_viewstub);
        textLayoutViewStub.inflate();
        titleView = (NewTitleTextView) view.findViewById(com.melvodex.iap.R.id.card_title_content_layout_titleview);
        contentView = (TextView) view.findViewById(com.melvodex.iap.R.id.card_title_content_layout_contentview);

        // these card types get the large photo layout
        boolean largePhotoFlag = cardType == 102
                || cardType == 101
                || cardType == 105
                || cardType == 106;
        // Example: cardType 105 inflates the photo stub and limits the preview to 2 lines;
        // cardType 103 inflates no photo stub and allows 4.
        if (largePhotoFlag) {
            ViewStub photoViewStub = (ViewStub) view.findViewById(R.id.card_layout_photo_viewstub);
            photoViewStub.inflate();
            contentView.setMaxLines(2);
        } else {
            contentView.setMaxLines(4);
        }
        smallPhotoView = (TKImageView) view.findViewById(com.melvodex.iap.R.id.card_photo_layout_photoview_small);
        photoView = (TKImageView) view.findViewById(com.melvodex.iap.R.id.card_photo_layout_photoview);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.notifyCardAction(controller, getAdapterPosition(), CardActionName.DiscussionCard_ItemClickAction);
            }
        });

        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null)
                wifi.isConnectedOrConnecting();

            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null)
                mobile.isConnectedOrConnecting();

        }
    }

    /**
     * Same formula as the contentWidth field, but computed on demand and floored at 0. Example: a
     * 300 px screen with a 160 px margin gives 300 - 320 = -20, so 0 is returned.
     */
    public static int getScreenContentWidth(Context context) {
        int contentWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - (
                context.getResources().getDimension(com.melvodex.iap.R.dimen.activity_lone_horizontal_margin) * 2));
        if (contentWidth < 0) {
            return 0;
        } else {
            return contentWidth;
        }
    }

    public final void bindTopic(Topic topic, final int cardType, boolean showItemTopMargin, boolean showItemBottomMargin, boolean showMarkRead) {
        // Example: showItemTopMargin true and showItemBottomMargin false give a dimen_12 top
        // margin and no bottom margin. New params are set on every bind, so a recycled card drops
        // the margins of its previous topic.
        final int space = (int) context.getResources().getDimension(com.melvodex.iap.R.dimen.dimen_12);
        RecyclerView.LayoutParams lp =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(
            0,
            showItemTopMargin ? space : 0,
            0,
            showItemBottomMargin ? space : 0
        );
        contentLayout.setLayoutParams(lp);
        bindAuthorAvatar(topic);
        // Shows the icon only for topics with new posts; with showMarkRead false the icon keeps
        // whatever visibility it had before.
        if (showMarkRead){
            if (topic.getNewPost()){
                markReadIcon.setVisibility(View.VISIBLE);
            }else {
                markReadIcon.setVisibility(View.GONE);
            }
        }
        bindHeader(topic);
        bindTime(topic);
        TopicTitleBinder.setPollTitle(titleView, topic);
        bindContentPreview(topic);
        bindUnreadMark(topic);
        if (!useHeaderLayout) bindTopicStats(topic);
        titleView.applyReadState(topic.isDeleted(), topic.getNewPost());

        // A link preview, when present, replaces the topic image. With previews off, only
        // photoView is hidden and smallPhotoView keeps its prior state.
        if (AppUtil.isShowPhotoPreview(context)) {
            if (topic.getPreview() != null) {
                    bindLinkPreview(topic.getPreview());
            } else {
                loadTopicImage(topic.getTopicImgUrl());
            }
        } else {
            photoView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the home-card header views; bindTopic calls it only when useHeaderLayout is false.
     */
    public final void bindTopicStats(Topic topic) {
        // One flag drives both the prefix separator dot and the sytaria name, so they appear
        // together.
        final boolean detailFlag = !topic.shouldHideSytaria();
        if (StringUtils.isEmpty(topic.getPrefix())) {
            prefixView.setVisibility(View.GONE);
            prefixDot.setVisibility(View.GONE);

        } else {
            if (detailFlag) {
                prefixDot.setVisibility(View.VISIBLE);
            } else {
                prefixDot.setVisibility(View.GONE);
            }
            prefixView.setVisibility(View.VISIBLE);
            prefixView.setText(topic.getPrefix());
        }
        // Visibility is tested on the raw counts, but the text comes from getDisplayViewNumber and
        // getDisplayReplyNumber. A zero count hides the number, its icon and its separator dot
        // together.
        if (topic.getViewCount() > 0) {
            viewDot.setVisibility(View.VISIBLE);
            viewIcon.setVisibility(View.VISIBLE);
            viewCountView.setVisibility(View.VISIBLE);
            viewCountView.setText(topic.getDisplayViewNumber() + "");
        } else {
            viewDot.setVisibility(View.GONE);
            viewIcon.setVisibility(View.GONE);
            viewCountView.setVisibility(View.GONE);
        }
        if (topic.getReplyCount() > 0) {
            replyDot.setVisibility(View.VISIBLE);
            replyIcon.setVisibility(View.VISIBLE);
            replyCountView.setVisibility(View.VISIBLE);
            replyCountView.setText(topic.getDisplayReplyNumber() + "");
        } else {
            replyDot.setVisibility(View.GONE);
            replyIcon.setVisibility(View.GONE);
            replyCountView.setVisibility(View.GONE);
        }
        if (topic.shouldHideSytaria()) {
            sytariaNameView.setVisibility(View.GONE);
        } else {
            sytariaNameView.setVisibility(View.VISIBLE);
            sytariaNameView.setText(topic.getSytariaNameOrMelvodexForumName());
        }
        // statusDot is shown when at least one of the five status icons is shown. Example: a
        // closed, sticky topic shows lockIcon, stickIcon and the dot; an approved topic that is
        // not subscribed, closed, redirected or sticky shows none and hides the dot.
        boolean visibleFlag = false;
        if (topic.isSubscribe()) {
            followIcon.setVisibility(View.VISIBLE);
            visibleFlag = true;
        } else {
            followIcon.setVisibility(View.GONE);
        }
        if (topic.isClosed()) {
            lockIcon.setVisibility(View.VISIBLE);
            visibleFlag = true;
        } else {
            lockIcon.setVisibility(View.GONE);
        }
        // Inverted test: the wait icon marks topics that are not approved.
        if (!topic.isApproved()) {
            waitIcon.setVisibility(View.VISIBLE);
            visibleFlag = true;
        } else {
            waitIcon.setVisibility(View.GONE);
        }
        if (topic.isRedirect()) {
            redirectIcon.setVisibility(View.VISIBLE);
            visibleFlag = true;
        } else {
            redirectIcon.setVisibility(View.GONE);
        }
        if (topic.isSticked()) {
            stickIcon.setVisibility(View.VISIBLE);
            visibleFlag = true;
        } else {
            stickIcon.setVisibility(View.GONE);
        }
        statusDot.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar shows only when the topic is a home card, showUnreadMark is set, the topic has new
     * posts and it is not a post-search card. The theme background is reapplied each time it is
     * shown, and every other case hides it so a recycled card keeps no stale bar.
     */
    public final void bindUnreadMark(Topic topic) {
        if (topic.isHomeCard() && showUnreadMark) {
            if (showUnreadMark && topic.getNewPost() && !topic.isPostSearchCard()) {
                ThemeDrawables.setBackgroundColorForTheme(itemView.getContext(), unreadView);
                unreadView.setVisibility(View.VISIBLE);
            } else {
                unreadView.setVisibility(View.GONE);
            }
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }

    /**
     * For non-home trending or tag feeds, the forum logo is shown with a Melvodex placeholder;
     * otherwise the user icon is shown with a square-avatar placeholder.
     */
    public final void bindAvatar(String feedType, String logoUrl, String icon, boolean isHomeCard, String replyUserId, String melvodexForumId) {
        String url;
        int defaultIconResId;
        // Example: feedType "trending" with isHomeCard false shows the forum logo; the same feed
        // with isHomeCard true, or a "like_post" feed, shows the user icon.
        final boolean headerAvatarFlag = !isHomeCard
                && ("trending".equals(feedType)
                || "trend_tags".equals(feedType));
        if (headerAvatarFlag) {
            url = logoUrl;
            defaultIconResId = (!isDarkTheme ? com.melvodex.iap.R.drawable.melvodex_icon_gray : com.melvodex.iap.R.drawable.melvodex_icon_gray_dark);
        } else {
            url = icon;
            defaultIconResId = (!isDarkTheme ? com.melvodex.iap.R.drawable.default_square_avatar : com.melvodex.iap.R.drawable.default_square_avatar_dark);
        }
        // Re-read on every bind, so a change to the avatar setting takes effect on the next bind.
        showAvatar = AppUtil.isShowAvatar(context);

        // Re-enabled first because the guest branch below disables the view, and a recycled holder
        // would otherwise keep that state.
        avatarView.setEnabled(true);
        if (showAvatar) {
            avatarView.setVisibility(View.VISIBLE);
            ForumRegistry forumRegistry = ForumRegistry.ForumRouter.INSTANCE;
            // melvodexForumId is parsed with a fallback of 0 when it cannot be read as a number.
            // Guests get a fixed image and a disabled click, and the loader is skipped.
            if (forumRegistry.getForumStatus(ValueConverter.toInteger(melvodexForumId, 0)) != null
                && ForumStatus.isTtgGuest(forumRegistry.getForumStatus(ValueConverter.toInteger(melvodexForumId, 0)).melvodexForum, replyUserId)) {
                avatarView.setImageResource(com.melvodex.iap.R.drawable.guest_avatar);
                avatarView.setEnabled(false);
                return;
            }
            if (isHomeCard && !showAvatar) {
                avatarView.setImageResource(defaultIconResId);
                return;
            }

            // Circular display is set before the load starts; the guest path above returns before
            // reaching this.
            avatarView.setCircle(true);

            ImageLoader.loadUserAvatar(ValueConverter.toInteger(melvodexForumId, 0), replyUserId, url, avatarView, defaultIconResId);
        } else {
            avatarView.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the topic image and link previews without usable dimensions. It resets the photo
     * height to trendingImageHeight before loading, so a height left by a taller earlier preview
     * does not carry over.
     */
    public final void loadTopicImage(String topicImgUrl) {
        if (photoView != null && photoView.getHeight() != trendingImageHeight) {
            photoView.getLayoutParams().height = trendingImageHeight;
        }
        ImageLoader.loadImage(topicImgUrl, photoView, 0);
    }

    /**
     * Picks the large photo or the small thumbnail layout and sizes the image and text to match. A
     * null preview or empty origin URL returns at once without touching either photo view. A width
     * or height of 0 or below falls back to loadTopicImage with the origin URL.
     */
    public final void bindLinkPreview(TopicPreviewInfoBean linkPreviewInfoBean) {
        if (linkPreviewInfoBean == null || StringUtils.isEmpty(linkPreviewInfoBean.getOriginUrl()))
            return;

        if (linkPreviewInfoBean.getOriginImgWidth() <= 0 || linkPreviewInfoBean.getOriginImgHeight() <= 0) {
            loadTopicImage(linkPreviewInfoBean.getOriginUrl());
            return;
        }
        int actualWidth = linkPreviewInfoBean.getOriginImgWidth();
        int actualHeight = linkPreviewInfoBean.getOriginImgHeight();
        // Example: a 1200x800 origin with isShowThumb false is large; 1200x400, or any size with
        // isShowThumb true, is small. The small layout uses the thumbnail URL when one is given
        // and otherwise the origin; the large layout always uses the origin.
        boolean useLargeSizeImg = !linkPreviewInfoBean.isShowThumb() && actualWidth >= 500 && actualHeight >= 500;
        String url = (!useLargeSizeImg && !StringUtils.isEmpty(linkPreviewInfoBean.getThumbUrl())) ? linkPreviewInfoBean.getThumbUrl() : linkPreviewInfoBean.getOriginUrl();
        // Scales to the content width keeping the aspect ratio with integer division, then clamps
        // to the two trending heights. Example: 800x600 at contentWidth 1000 gives 600*1000/800 =
        // 750, lowered to trendingImageMaxHeight if that is smaller. With contentWidth 0 or below
        // the raw height is used.
        int height = contentWidth > 0 ? actualHeight * contentWidth / actualWidth : actualHeight;
        if (height < trendingImageHeight) {
            height = trendingImageHeight;
        } else if (height > trendingImageMaxHeight) {
            height = trendingImageMaxHeight;
        }

        // Applied to photoView in both branches, even when the small layout then hides it.
        if (photoView.getHeight() != height) {
            photoView.getLayoutParams().height = height;
        }

        if (useLargeSizeImg) {
            photoView.setVisibility(View.VISIBLE);
            smallPhotoView.setVisibility(View.GONE);
            ImageLoader.loadImage(url, photoView, 0);
            titleView.getLayoutParams().width = getScreenContentWidth(context);
            contentView.getLayoutParams().width = titleView.getLayoutParams().width;
        } else {
            photoView.setVisibility(View.GONE);
            smallPhotoView.setVisibility(View.VISIBLE);
            smallPhotoView.getLayoutParams().width = (int) context.getResources().getDimension(com.melvodex.iap.R.dimen.small_image_size);
            smallPhotoView.getLayoutParams().height = (int) context.getResources().getDimension(com.melvodex.iap.R.dimen.small_image_size);
            ImageLoader.loadImage(url, smallPhotoView, 0);
            // Text width leaves room for the square thumbnail plus 46 dp. Example: 1000 px content
            // width, a 200 px small_image_size and 46 dp at density 2 (92 px) give 708 px.
            titleView.getLayoutParams().width = getScreenContentWidth(context)
                    - (int) context.getResources().getDimension(com.melvodex.iap.R.dimen.small_image_size)
                    - DimenUtils.dpToPx(context,46.0F);
            contentView.getLayoutParams().width = titleView.getLayoutParams().width;
        }
    }

    /**
     * Shown when the editdiscussioncard_showcontentpreview preference (default true) is on and the
     * topic has short content; otherwise the content view is hidden.
     */
    public final void bindContentPreview(Topic topic) {
        if (PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean("editdiscussioncard_showcontentpreview", true)
                && !StringUtils.isEmpty(topic.getShortContent())) {
            contentView.setVisibility(View.VISIBLE);
            // Cached on the topic, so the HTML work below runs once per topic; the cached text
            // keeps the font color of the theme it was built under.
            Spanned spannedResult = topic.getTextSpanned();
            if (spannedResult != null) {
                contentView.setText(spannedResult);
            } else {
                HtmlImageGetter imageGetter = new HtmlImageGetter(context);
                // Quotes are unescaped, the HTML is converted for the forum version when one is
                // set, then cleaned and trimmed. The result replaces the topic's short content, so
                // the raw text is no longer kept on the topic.
                String content = topic.getShortContent().replaceAll("&quot;", "\"");
                String content_replaceAll =
                        HtmlFormatUtils.trimHtml(HtmlFormatUtils.cleanHtml(StringUtils.isNotEmpty(topic.getForumVersion())
                                ? HtmlFormatUtils.convertForVersion(content, topic.getForumVersion()) : content));
                topic.setShortContent(content_replaceAll);
                // The font color depends on the theme. Html.fromHtml asks the image getter for img
                // sources and passes tags it does not handle itself to the tag handler.
                String htmlLabel = "<font size = 14 color = #" + (!isDarkTheme ? "6e6e6e" : "cccccc") + ">";
                spannedResult = Html.fromHtml(htmlLabel + topic.getShortContent() + "</font>", imageGetter, new ListTagHandler());
                topic.setTextSpanned(spannedResult);
                contentView.setText(spannedResult);
            }
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Like and thank feeds use the follow user's avatar and id; other feeds use the first reply's
     * author when the topic has replies, and otherwise the topic author.
     */
    public final void bindAuthorAvatar(Topic topic) {
        String icon = "";
        String userId = "";
        if (("like_post".equals(topic.getFeedType()) || "thank_post".equals(topic.getFeedType()))) {
            icon = topic.getFollowUserAvatar();
            userId = topic.getFollowUserId();
        } else {
            if (topic.getReplyList() != null && topic.getReplyList().size() > 0) {
                icon = topic.getReplyList().get(0).getUserIconUrl();
                userId = topic.getReplyList().get(0).getUserId();
            } else {
                icon = topic.getIconUrl();
                userId = topic.getAuthorId();
            }
        }
        bindAvatar(topic.getFeedType(), topic.getForumLogoUrl(), icon, topic.isHomeCard(), userId, topic.getMelvodexForumId());
    }

    public final void bindHeader(Topic topic) {
        String feedType = topic.getFeedType();
        Spanned feedTitle = topic.getHeaderTitle();
        String authorModel = "";
        if ("like_post".equals(topic.getFeedType()) || "thank_post".equals(topic.getFeedType())) {
            authorModel = topic.getFollowUserName();
        } else {
            authorModel = topic.getReplyList() != null && topic.getReplyList().size() > 0 ? topic.getReplyList().get(0).getUserName() : topic.getDisplayUsername();
        }
        // Starts visible when the signed-in user's auid differs from the topic's, and each later
        // rule can only hide it. It is hidden when m_2.G holds for the reply list and
        // getMelvodexForum()'s user name equals the topic author name. It is also hidden when
        // m_2.L holds and the first reply's auid is the current user's, or that reply's user name
        // or id matches getMelvodexForum()'s.
        boolean showMoreIcon = UserPrefs.getInstance().getAuid() != topic.getTtAuid();
        showMoreIcon = m_2.G(topic.getReplyList()) && topic.getMelvodexForum() != null && topic.getMelvodexForum().getUserName().equals(topic.getAuthorName()) ? false : showMoreIcon;
        showMoreIcon = m_2.L(topic.getReplyList()) && (topic.getReplyList().get(0).getAuId() == UserPrefs.getInstance().getAuid()
                || (topic.getMelvodexForum() != null && (topic.getReplyList().get(0).getUserName().equals(topic.getMelvodexForum().getUserName())
                || topic.getReplyList().get(0).getUserId().equals(topic.getMelvodexForum().getUserId())))) ? false : showMoreIcon;
        if (showMoreIcon) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }

        // Built only when no header title is cached on the topic, then stored there for later
        // binds. The author name is HTML-escaped, so a < or & in it shows as text.
        if (feedTitle == null) {
            String text = "";
            // Like and thank feeds add the liked_this_post string. Followed feeds add post_in plus
            // the forum name when there are replies and the topic is not in lite mode, or the
            // lower-cased started_a_new_topic string when there are none. Subscribed forums add
            // post_in plus the name outside lite mode, subscribed topics add replied_to_a_post,
            // and any other feed type adds nothing.
            if ("like_post".equals(feedType) || "thank_post".equals(feedType)) {
                text = " " + context.getString(com.melvodex.iap.R.string.liked_this_post);
            } else if ("follows_tt_topic".equals(feedType) || "follows_feed".equals(feedType)) {
                if (topic.getReplyList() != null && topic.getReplyList().size() > 0) {
                    if (!topic.isLiteMode()) {
                        text = context.getString(com.melvodex.iap.R.string.post_in) + topic.getSytariaNameOrMelvodexForumName();
                    }
                } else {
                    text = " " + context.getString(com.melvodex.iap.R.string.started_a_new_topic).toLowerCase();
                }
            } else if ("subscribe_forum".equals(feedType)) {
                if (!topic.isLiteMode()) {
                    text = context.getString(com.melvodex.iap.R.string.post_in) + topic.getSytariaNameOrMelvodexForumName();
                }
            } else if ("subscribe_topic".equals(feedType)) {
                text = " " + context.getString(com.melvodex.iap.R.string.replied_to_a_post);
            }
            String html = ThemeDrawables.getColoredHtml(context, Html.escapeHtml(authorModel), com.melvodex.iap.R.color.text_black_3b,
                    com.melvodex.iap.R.color.text_white, true) + ThemeDrawables.getColoredHtml(context, text, com.melvodex.iap.R.color.text_black_3b,
                    com.melvodex.iap.R.color.text_white, false);
            feedTitle = Html.fromHtml(html);
            topic.setHeaderTitle(feedTitle);
        }
        userNameView.setText(feedTitle);
    }

    /**
     * Uses the topic's timestamp when non-zero, otherwise the last reply time converted to Unix
     * seconds; the smart-time setting picks relative or absolute formatting. With neither, the
     * text is set to empty, which clears what a recycled card showed.
     */
    public final void bindTime(Topic topic) {
        String timestampText = "";
        if (topic.getTimeStamp() != 0) {
            timestampText = TimeUtils.isSmartTimeEnabled(context) ? TimeUtils.formatTimeAgo(context, topic.getTimeStamp()) : TimeUtils.formatTimestamp(context, topic.getTimeStamp());
        } else {
            if (topic.getLastReplyTime() != null) {
                timestampText = !TimeUtils.isSmartTimeEnabled(context) ? TimeUtils.formatTimestamp(context, TimeUtils.toUnixSeconds(topic.getLastReplyTime())) : TimeUtils.formatTimeAgo(context, TimeUtils.toUnixSeconds(topic.getLastReplyTime()));
            }
        }
        timeView.setText(timestampText);
    }

}
