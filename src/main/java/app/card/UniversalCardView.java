/*
 * Renders a link found in post content in one of three forms. With no card data it shows plain
 * link text. A video link analysed locally becomes an inline thumbnail image. Otherwise it
 * inflates a detail card with preview image, title, site logo and summary. The constructor
 * registers the view with its image group, looks up card data for its URL in the group's map and
 * binds it, while show and hide load and clear the preview image. Every click path ends in
 * openLink, which resolves links on the current forum's host in-app and opens anything else with a
 * view intent.
 */
package app.card;

import app.base2.BaseActivity;
import app.consent.config.AppCheck;
import app.forum.action.ImageLoader;
import app.image.PostImageView;
import app.util.AppUtil;
import app.util.ForumRegistry;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selmemex.mobilesdk.ui.activity.ItemClickListener;
import com.syledor.tapatalkpro.link.LinkRouter;
import com.syledor.tapatalkpro.link.ShareLinkResolver;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.R;
import com.melvodex.postlib.model.Attachment;
import com.melvodex.postlib.model.BBcodeUtil;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import compat.ColorCompat;
import app.forum.ForumManager;
import deeplink.LinkInfo;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.topic2.CardData;
import app.topic2.DisplayableItem;
import app.topic2.ImageBean;
import app.topic2.ImageBeanGroup;
import cards.UniversalCard;

/**
 * Implements the interfaces through which its image group binds, shows, hides and reads the link
 * of each card.
 */
public final class UniversalCardView
        extends FrameLayout
        implements DisplayableItem,
        UniversalCard,
        app.topic2.UniversalCardView {

    /**
     * Forum of the post, used to fetch forum status for thumbnails and logos, and the forum's host
     * URL in openLink.
     */
    public final int forumId;
    public final boolean lightTheme;
    /**
     * Only set when the group keeps a finished-image list; show writes the preview URL into its
     * path.
     */
    public ImageBean imageBeanListener;
    /**
     * Set when the preview size is unknown and the image is center-cropped; hide then leaves the
     * loaded image in place.
     */
    public boolean centerCropped;

    /**************************************************
     *
     *                view instance
     *
     *************************************************/
    public static final int DEFAULT_VALUE = 0;
    /**
     * Screen width minus the horizontal margin on both sides, e.g. 1080 px wide with a 16 px
     * margin gives 1048.
     */
    public final int contentWidth;
    /**
     * Preview height used when the source image has no known size.
     */
    public final int imageHeight;

    public final ViewGroup rootView;
    /**
     * Non-null once the detail card is inflated; bindCard uses it as a once-only guard, so binding
     * again does not refill an existing detail view.
     */
    public ViewStub detailStub;
    public View detailView;
    /**
     * Null until showLinkText first runs, which uses it as its own once-only guard.
     */
    public TextView linkText;

    /**************************************************
     *
     *                set data instance
     *
     *************************************************/
    public final String url;
    public final String description;
    /**
     * Null means no card data was found for the URL, and the card shows plain link text.
     */
    public CardData cardData;
    public final ImageBeanGroup host;
    public final BBcodeUtil.BBElement element;


    // for attachment preview
    public PostImageView inlineImageView;
    /**
     * Only set after the detail card is inflated; show and hide do nothing while it is null.
     */
    public ImageView previewImage;

    public UniversalCardView(
            BaseActivity context,
            BBcodeUtil.BBElement element,
            ImageBeanGroup host,
            int forumId
    ) {
        super(context);
        this.forumId = forumId;
        this.lightTheme = AppUtil.isLightTheme(context);
        // Registers this card with the group that owns the post's images.
        host.addUniversalCardViews(this);
        // When the group tracks finished images, an ImageBean pointing back to this view joins
        // that list; show fills in its path later.
        if (host.getImageBeansFinished() != null) {
            imageBeanListener = new ImageBean();
            imageBeanListener.displayable = this;
            host.addImageBeanToFinished(imageBeanListener);
        }
        this.host = host;
        this.element = element;
        this.url = element.getValue();
        this.description = element.getDescription();

        contentWidth = (int)(getContext().getResources().getDisplayMetrics().widthPixels
                - getContext().getResources().getDimension(
                        com.melvodex.iap.R.dimen.activity_lone_horizontal_margin) * 2);
        imageHeight = (int)getContext().getResources().getDimension(com.melvodex.iap.R.dimen.trending_topic_image_height);
        // init the root view
        rootView = (ViewGroup) ((LayoutInflater) context
                .getSystemService("layout_inflater"))
                .inflate(R.layout.layout_universal_card, this, true);
        // bind data
        bindCard(host.getUniversalCardsMap() == null ?
                null : host.getUniversalCardsMap().get(this.url));
    }

    // loads the preview image of the card
    @Override
    public void show() {
        // Needs card data with a preview and an inflated detail card, so plain-text and
        // inline-thumbnail cards load nothing here.
        if (cardData != null && previewImage != null
                && cardData.preview != null) {
            if (imageBeanListener != null) {
                imageBeanListener.path
                        = cardData.preview.getOriginUrl();
            }
            // The listener holds the card only weakly and sets the drawable itself on the card's
            // UI thread.
            ImageLoader.loadWithListener(cardData.preview.getOriginUrl(),
                    previewImage,
                    new UniversalCardView.WeakImageListener(this));
        }
    }

    /**
     * bind funtion
     */
    @Override
    public void bindCard(CardData cardData) {
        // Three outcomes: no data gives link text, locally analysed video links give an inline
        // thumbnail, and any other data gives the detail card.
        this.cardData = cardData;
        if (cardData == null) {
            showLinkText();
        } else if ("tk-self-analyse".equals(cardData.getAnalyseType())) {
            // Only these video hosts are checked; any other locally analysed link falls back to
            // link text.
            if (url.contains("youtube.com") || url.contains("youtu.be")
                    || url.contains("dailymotion") || url.contains("vimeo")) {
                String thumbnailUrl;
                if (url.contains("youtube.com")) {
                    //get youtube thumbnail url
                    String replaceStr = "(?i)\\[img\\](.+?)\\[/img\\]";
                    String code = BBcodeUtil.dealWithYoutubeBBCode("[URL]" + url + "[/URL]");
                    thumbnailUrl = code.replaceAll(replaceStr, "$1");
                } else {
                    thumbnailUrl = url;
                }

                // An inline image is built only when the result matches one of these thumbnail
                // forms; a link the util did not convert shows as text.
                if (thumbnailUrl.contains("http://img.youtube.com/vi/") ||
                        thumbnailUrl.contains("dailymotion.com/thumbnail/video") ||
                        thumbnailUrl.contains("pt.melvodex.com/vimeo.php?id=")) {
                    // Guard so binding again does not add a second inline image; link text and
                    // detail card are hidden so only the thumbnail shows.
                    if (inlineImageView == null) {
                        if (linkText != null) {
                            linkText.setVisibility(GONE);
                        }
                        if (detailView != null) {
                            detailView.setVisibility(GONE);
                        }
                        // Attachment with no id, full view allowed, the description as file name
                        // and the link as its URL.
                        final Attachment attachment = new Attachment();
                        attachment.setAttachmentId(null);
                        attachment.setCanViewFullImage(true);
                        attachment.setFileName(this.description);
                        attachment.setUrl(this.url);

                        // Element of type IMAGELINK carrying the thumbnail and the link, with the
                        // value set against this forum's status.
                        BBcodeUtil.BBElement youtubeEle = new BBcodeUtil.BBElement();
                        youtubeEle.setYoutubeThumbnail(thumbnailUrl);
                        youtubeEle.setValue(this.url, ForumRegistry.Holder.INSTANCE.getForumStatus(forumId));
                        youtubeEle.setType("IMAGELINK");

                        inlineImageView = new PostImageView(getContext(), this.forumId, youtubeEle, attachment, host);
                        rootView.addView(inlineImageView);
                    }
                } else {
                    showLinkText();
                }
            } else {
                showLinkText();
            }
        } else {
            // Server card data: link text and any inline image are hidden so only the detail card
            // shows.
            if (linkText != null) {
                linkText.setVisibility(GONE);
            }
            if (inlineImageView != null) {
                inlineImageView.setVisibility(GONE);
            }

            if (detailStub == null) {
                detailStub = rootView.findViewById(R.id.card_detail_stub);
                detailView = detailStub.inflate();

                // show the description link only when it differs from the url
                TextView link = detailView.findViewById(R.id.des_link_text);
                // The description link is hidden when the description is empty, equals the URL, or
                // equals it after normalizeUrl.
                if (StringUtils.isNotEmpty(description) && !description.equals(url)
                        && !StringUtils.normalizeUrl(description).equals(url)) {
                    link.setText(Html.fromHtml("<a href=\"" + url + "\">" + description + "</a>"));
                    link.setOnClickListener(new LinkClickListener(this));
                } else {
                    link.setVisibility(View.GONE);
                }

                // preview image
                previewImage = detailView.findViewById(R.id.preview_image);
                TextView title = detailView.findViewById(com.facebook.R.id.title);
                TextView shortContent = detailView.findViewById(R.id.short_content);
                ImageView logo = detailView.findViewById(com.melvodex.volvocarsclub.R.id.logo);
                TextView cardTypeText = detailView.findViewById(R.id.card_type_text);
                View playVideoIcon = detailView.findViewById(R.id.play_video_icon);
                // A preview needs a non-empty origin URL; without one the whole image area is
                // hidden.
                if (cardData.preview != null && !StringUtils.isEmpty(cardData.preview.getOriginUrl())) {
                    //is video
                    if ("video".equalsIgnoreCase(cardData.preview.getType())) {
                        playVideoIcon.setVisibility(VISIBLE);
                    }
                    // Before layout getWidth is 0, so contentWidth stands in; post padding is then
                    // taken off both sides.
                    int parantWidth = getWidth() > 0 ? getWidth() : contentWidth;
                    int finalWidth = parantWidth - 2 * getContext().getResources()
                            .getDimensionPixelOffset(R.dimen.horizontal_padding_in_post);
                    int finalHeight = imageHeight;
                    // Height keeps the source aspect, e.g. a 800x400 source at a width of 1000
                    // gives ratio 0.5 and a height of 500.
                    if (cardData.preview.getOriginImgWidth() > 0 && cardData.preview.getOriginImgHeight() > 0) {
                        float ratio = cardData.preview.getOriginImgHeight() * 1.0f / cardData.preview.getOriginImgWidth();
                        finalHeight = (int)(ratio * finalWidth);
                    } else {
                        // With no source size the fixed imageHeight is used with center crop, and
                        // the flag stops hide from clearing the image.
                        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        centerCropped = true;
                    }
                    previewImage.setLayoutParams(new FrameLayout.LayoutParams(finalWidth, finalHeight));

                    previewImage.setOnClickListener(new ImageClickListener(this));
                } else {
                    detailView.findViewById(R.id.image_area).setVisibility(View.GONE);
                }

                // An empty title hides the title view instead of showing blank space.
                if (StringUtils.isEmpty(cardData.title)) {
                    title.setVisibility(GONE);
                } else {
                    title.setText(cardData.title);
                }

                // forum view
                if ("topic".equalsIgnoreCase(cardData.getAnalyseType())) {
                    // The forum icon is shown only when the card url or target url contains this
                    // forum's domain url; otherwise the Melvodex logo is used.
                    ForumStatus forumStatus = ForumRegistry.Holder.INSTANCE.getForumStatus(forumId);
                    if ((StringUtils.isNotEmpty(this.cardData.url) && this.cardData.url.contains(
                            forumStatus.melvodexForum.getDomainUrl()))
                            || (StringUtils.isNotEmpty(cardData.targetUrl) && cardData.targetUrl.contains(forumStatus.melvodexForum.getDomainUrl()))) {
                        ImageLoader.loadLogo(
                                forumStatus.melvodexForum.getIconUrl(), logo, R.drawable.card_link_icon);
                    } else {
                        ImageLoader.loadResource(getContext(),
                                com.melvodex.iap.R.drawable.melvodex_logo,
                                DEFAULT_VALUE, logo);
                    }
                    // An empty site name falls back to a fixed label.
                    cardTypeText.setText(StringUtils.isEmpty(cardData.siteName) ? "Melvodex" : cardData.siteName);
                } else if (cardData.getAnalyseType().toLowerCase().contains("facebook")) {
                    ImageLoader.loadResource(getContext(),
                            R.drawable.facebook_icon,
                            DEFAULT_VALUE, logo);
                    cardTypeText.setText("Facebook");
                    shortContent.setMaxLines(4);
                } else if (("youtube").equalsIgnoreCase(cardData.getAnalyseType())) {
                    ImageLoader.loadResource(getContext(),
                            R.drawable.youtube_icon,
                            DEFAULT_VALUE, logo);
                    cardTypeText.setText("Youtube");
                } else if (("twitter").equalsIgnoreCase(cardData.getAnalyseType())) {
                    ImageLoader.loadResource(getContext(),
                            R.drawable.twitter_icon,
                            DEFAULT_VALUE, logo);
                    cardTypeText.setText("Twitter");
                    shortContent.setMaxLines(Integer.MAX_VALUE);
                } else if (("instagram").equalsIgnoreCase(cardData.getAnalyseType())) {
                    ImageLoader.loadResource(getContext(),
                            R.drawable.instagram_icon,
                            DEFAULT_VALUE, logo);
                    cardTypeText.setText("Instagram");
                } else if (("ebay").equalsIgnoreCase(cardData.getAnalyseType())) {
                    ImageLoader.loadResource(getContext(),
                            R.drawable.ebay_icon,
                            DEFAULT_VALUE, logo);
                    // The eBay logo gets its own width with the shared logo height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            getResources().getDimensionPixelOffset(R.dimen.universal_card_ebay_logo_width),
                            getResources().getDimensionPixelOffset(R.dimen.universal_card_logo_height));
                    logo.setLayoutParams(params);
                    cardTypeText.setText("eBay");
                } else {
                    // Any other type gets the generic link icon and its site name as given.
                    ImageLoader.loadResource(getContext(),
                            R.drawable.card_link_icon,
                            DEFAULT_VALUE, logo);
                    cardTypeText.setText(cardData.siteName);
                }

                // With author X and content Y this shows "X · Y"; an empty author shows only Y,
                // and empty content shows only X.
                shortContent.setText(
                        (StringUtils.isNotEmpty(cardData.author) ?
                                (cardData.author + (StringUtils.isEmpty(cardData.content) ?
                                        "" : " \u00b7 " + cardData.content))
                                : cardData.content));

                // Only the light theme swaps the background; the dark theme keeps the layout's.
                if (lightTheme) {
                    detailView.findViewById(com.smaato.sdk.R.id.container).setBackground(ColorCompat.getDrawable(getContext(), R.drawable.universal_card_bg_light));
                }
                // A click on the card body goes through ItemClickListener with this card and the
                // code 5.
                detailView.setOnClickListener(new ItemClickListener(this, 5));
                // Loads the preview at once after inflation instead of waiting for the group to
                // call show.
                show();
            }
        }
    }

    /**
     * clear image
     */
    @Override
    public void hide() {
        // do not clear when center cropped
        if (!centerCropped && previewImage != null) {
            // Cancels and clears the Glide request on the preview, freeing its image;
            // center-cropped previews are left alone.
            RequestManager requestManager = AppCheck.getRequestManager(getContext());
            requestManager.clear(previewImage);
        }
    }

    /**
     * click link, open this url
     */
    public void openLink() {
        // True only when the forum is known and the link contains its host URL.
        boolean shouldSub = false;
        MelvodexForum melvodexForum = ForumManager.Holder.INSTANCE.getForumById(this.forumId);
        if (melvodexForum != null) {
            shouldSub = url.contains(melvodexForum.getHostUrl());
        }
        // In-app resolution is used for this forum's links when there is no card data or the type
        // is local analysis or topic; all other links open through a view intent.
        if (shouldSub && (cardData == null || "tk-self-analyse".equalsIgnoreCase(cardData.getAnalyseType())
                || "topic".equalsIgnoreCase(cardData.getAnalyseType()))) {
            // The target URL is preferred over the raw link.
            final String linkCopy = cardData != null && !StringUtils.isEmpty(cardData.targetUrl) ? cardData.targetUrl : url;
            // The link is resolved on an io thread with results delivered on the main thread, and
            // the subscription is bound to the activity's lifecycle. The cast relies on the
            // context being the BaseActivity passed to the constructor.
            ShareLinkResolver.resolve((BaseActivity) getContext(),
                    linkCopy,
                    null,
                    true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((BaseActivity) getContext()).bindToLifecycle())
                    .subscribe(new Subscriber<LinkInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(final Throwable e) {
                            kotlin.reflect.q_2.I(getContext(), linkCopy);
                        }

                        @Override
                        public void onNext(final LinkInfo linkInfo) {
                            // Each resolved link is routed inside the app.
                            LinkRouter.routeLink((BaseActivity) getContext(), linkInfo);
                        }
                    });
        } else {
            String urlStr;
            // The target URL is preferred over the card's URL, and the raw link is used when there
            // is no card data.
            if (cardData != null) {
                urlStr = StringUtils.isEmpty(cardData.targetUrl) ? cardData.url : cardData.targetUrl;
            } else {
                urlStr = url;
            }
            // Facebook BBCode: "[fb]123[/fb]" yields id 123 from group 2, "[fb=456]" yields 456
            // from group 4; with several matches the last one wins.
            if (urlStr.toLowerCase().startsWith("[fb")) {
                String fbId = null;
                String htmlRegEx = "(\\[fb](\\d+)\\[/?fb\\])|(\\[fb\\s*?=?\\s*?(\\d+)\\s*?/?\\])";
                Pattern p = Pattern.compile(htmlRegEx, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(urlStr);
                while (m.find()) {
                    if (StringUtils.isNotEmpty(m.group(2))) {
                        fbId = m.group(2);
                    } else {
                        fbId = m.group(4);
                    }
                }
                if (StringUtils.isNotEmpty(fbId)) {
                    // A found id turns the BBCode into an embed URL; with no id the text is used
                    // unchanged.
                    urlStr = android.support.v4.media.session.f_2.concat("https://www.facebook.com/video/embed?video_id=", fbId);
                }
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlStr));
                // The intent starts only if some activity can handle it; otherwise the user gets a
                // toast.
                boolean hasApp = getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
                if (hasApp) {
                    getContext().startActivity(intent);
                } else {
                    ToastUtils.show(getContext(),
                            getContext().getString(com.melvodex.iap.R.string.no_app_to_handle_intent));
                }
            } catch (Exception e) {

            }
        }
        // The analytics event is logged only for detail cards.
        if (detailView != null && cardData != null) {
            MelvodexTracker.getInstance().logEvent("forum_chat_login_forum");
        }
    }

    /**
     * Fills the link text once. Its color depends on whether the post is deleted, whether the link
     * is in a quote, and the theme.
     */
    public void showLinkText() {
        if (this.linkText == null) {
            linkText = rootView.findViewById(R.id.link_text);
            linkText.setTextIsSelectable(true);
            // Deleted posts show gray, struck-through text.
            if (host.isDeleted()) {
                linkText.setTextColor(Color.GRAY);
                linkText.setPaintFlags(linkText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (element.isQuote()) {
                if (lightTheme) {
                    linkText.setTextColor(ColorCompat.getColor(getContext(), com.melvodex.iap.R.color.all_gray));
                } else {
                    linkText.setTextColor(ColorCompat.getColor(getContext(), com.melvodex.iap.R.color.divider1_l));
                }
            } else {
                if (lightTheme) {
                    linkText.setTextColor(ColorCompat.getColor(getContext(), com.melvodex.iap.R.color.text_black_3b));
                } else {
                    linkText.setTextColor(Color.WHITE);
                }
            }
            // Text is selectable, and a tap still opens the link.
            linkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink();
                }
            });


            StringBuilder sb = new StringBuilder();
            // Facebook BBCode is shown as raw text instead of an anchor.
            if (url != null && url.toLowerCase().startsWith("[fb")) {
                sb.append(url);
            } else {
                sb.append("<a href = \"");
                sb.append(url);
                sb.append("\">");
                String desc = description;
                if (StringUtils.isEmpty(desc)) {
                    desc = url;
                }
                // A bare URL longer than 60 characters keeps its first and last 30, e.g. 80
                // characters become 63 with "..." in the middle.
                if (desc != null && desc.equals(url) && desc.length() > 60) {
                    desc = desc.substring(0, 30) + "..." + desc.substring(desc.length() - 30, desc.length());
                }
                sb.append(desc);
                sb.append("</a>");
            }
            linkText.setText(Html.fromHtml(sb.toString()));
        }
    }

    /**
     * hands the loaded drawable to the card view on its UI thread
     */
    public static final class WeakImageListener
            implements RequestListener<Drawable> {

        /**
         * Weak, so a pending load does not keep a discarded card reachable.
         */
        public final WeakReference<UniversalCardView> cardRef;

        public WeakImageListener(final UniversalCardView card) {
            cardRef = new WeakReference<>(card);
        }

        @Override
        public boolean onLoadFailed(
                final GlideException e,
                final Object model,
                final Target<Drawable> target,
                final boolean isFirstResource
        ) {
            // Returning false lets Glide handle the failure on its target as usual.
            return false;
        }

        @Override
        public boolean onResourceReady(
                final Drawable bitmap,
                final Object model,
                final Target<Drawable> target,
                final DataSource dataSource,
                final boolean isFirstResource) {
            // Nothing happens if the card was collected. Posting runs the update on the view's UI
            // thread, and returning false also lets Glide deliver the drawable to its own target.
            if (cardRef != null && cardRef.get() != null) {
                View view = cardRef.get();
                view.post(() -> ((UniversalCardView) view).previewImage.setImageDrawable(bitmap));
            }
            return false;
        }
    }

    @Override
    public View getDisplayedView() {
        // The card itself is the view shown in the post.
        return this;
    }

    @Override
    public String getLink() {
        // Returns the link as found in the post, not the card's target URL.
        return this.url;
    }
}
