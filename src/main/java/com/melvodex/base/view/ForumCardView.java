/*
 * A card for one forum that shows its letter-avatar icon, name, short URL, description, cover
 * image, a follow button and a close icon. bindForum fills the views and starts the cover load
 * with a ForumCoverListener. On success the listener turns the text white. On failure it calls
 * applyTextColors to put the themed colors back. Both paths first check that the card's tag still
 * equals the requested URL, so a card that has since been rebound ignores old results. bindForum
 * reads the onboarding flags, so setOnBoarding and setOnBoardingSearch have to be called before
 * it.
 */
package com.melvodex.base.view;

import app.forum.action.ImageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvodex.base.R;
import com.melvodex.base.model.MelvodexForum;

import java.lang.ref.SoftReference;

import app.forum.ForumManager;

import app.util.AppUtil;
import app.util.DimenUtils;
import app.util.ThemeDrawables;
import app.util.StringUtils;
import app.util.BackgroundUtil;
import app.util.ThemeActivity;

import image.ImageRequest;

import compat.ColorCompat;

public class ForumCardView extends FrameLayout {

    public final ImageView forumIcon;
    public final FollowButton followButton;
    public final TextView forumName;
    public final TextView forumUrl;
    public final TextView forumDescription;
    public final ImageView coverImage;
    public final ImageView closeIcon;
    /**
     * Holds the shared ForumManager instance, which answers whether a forum is followed outside
     * the onboarding modes.
     */
    public final ForumManager glideConfig;
    public final boolean darkTheme;
    public final int melvodexIconRes;
    public boolean onBoarding;
    /**
     * Only applyCardBorder sets this to true. Together with onBoarding, it decides whether the
     * cover gets rounded corners and the foreground overlay.
     */
    public boolean borderApplied   = false;
    public boolean onBoardingSearch;
    public static final int zero = 0;

    public ForumCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ForumCardView(Context context, AttributeSet attributeSet, int defyStyle) {
        super(context, attributeSet, defyStyle);
        // The card layout is inflated into this frame, and the child views are looked up from it
        // just below.
        inflate(context, R.layout.layout_item_search_forum, this);

        forumIcon = findViewById(R.id.forum_icon);
        followButton = findViewById(R.id.follow_icon);
        forumName = findViewById(R.id.forum_name);
        forumUrl = findViewById(R.id.forum_url);
        forumDescription = findViewById(R.id.forum_description);
        coverImage = findViewById(R.id.cover);
        closeIcon = findViewById(R.id.close_icon);

        closeIcon.setImageResource(ThemeDrawables.getThemedInt(getContext(),
                R.drawable.tip_close, R.drawable.tip_close_dark));

        darkTheme = AppUtil.isDarkThemeEnabled(context);
        // Placeholder passed to the letter-avatar loader, picked by theme.
        melvodexIconRes = !darkTheme ?
                R.drawable.melvodex_icon_gray : R.drawable.melvodex_icon_gray_dark;
        // Only a ThemeActivity context replaces the follow button's background with a corner
        // drawable.
        if (getContext() instanceof ThemeActivity) {
            GradientDrawable shape = BackgroundUtil.createCornerDrawable((ThemeActivity) getContext());
            followButton.setBackground(shape);
        }
        forumDescription.setTextColor(ThemeDrawables.getThemedColor(getContext(),
                R.color.text_black_222222, R.color.all_white));
        setBackgroundColor(ThemeDrawables.getThemedColor(context,
                R.color.text_white, R.color.black_2nd_bg_dark_1c1c1f));
        glideConfig = ForumManager.Holder.INSTANCE;
    }

    public final void bindForum(MelvodexForum forum) {
        // Resets the colors first because a cover loaded for an earlier forum may have left this
        // card's text white.
        applyTextColors();
        forumIcon.setVisibility(VISIBLE);
        ImageLoader.loadLetterAvatar(forum.getName(), forum.getIconUrl(), forumIcon, melvodexIconRes);

        // Deleted or unpublished forums get a gray name. Other forums get white or near-black
        // depending on the theme.
        if (forum.isDeleted() || forum.isUnpublished())
            forumName.setTextColor(ColorCompat.getColor(getContext(), R.color.text_gray_a0));
        else {
            if (darkTheme) {
                forumName.setTextColor(ColorCompat.getColor(getContext(), R.color.all_white));
            } else {
                forumName.setTextColor(ColorCompat.getColor(getContext(), R.color.text_black_222222));
            }
        }

        // Drop the top margin once the name wraps onto two lines
        forumName.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on the first pre-draw, so the margin is
                        // adjusted once per bind. The isAlive check is there because calling a
                        // dead ViewTreeObserver throws an IllegalStateException.
                        if(forumName.getViewTreeObserver().isAlive()) {
                            forumName.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) forumName.getLayoutParams();
                        // Exactly two lines gives a 0 top margin. One line, or three or more,
                        // gives 6dp, converted to pixels.
                        if (forumName.getLineCount() == 2) {
                            params.topMargin = 0;
                        }
                        else {
                            params.topMargin = DimenUtils.dpToPx(forumName.getContext(), 6.0F);

                        }
                        forumName.setLayoutParams(params);
                        // Returning true lets the current frame draw.
                        return true;
                    }
                });
        forumName.setText(forum.getName());
        forumUrl.setText(forum.getShortUrl());
        // A non-empty description is shown. With no description, onboarding cards keep the space
        // with INVISIBLE, while other cards collapse it with GONE.
        if(!StringUtils.isEmpty(forum.getDescription())) {
            forumDescription.setVisibility(VISIBLE);
            forumDescription.setText(forum.getDescription());
        } else if (onBoarding) {
            forumDescription.setVisibility(INVISIBLE);
        } else {
            forumDescription.setVisibility(GONE);
        }

        // The tag holds the requested cover URL, with "" when there is none, and
        // ForumCoverListener compares against it to drop results for an earlier bind.
        setTag(forum.getHeaderImgUrl() == null ? "" : forum.getHeaderImgUrl());
        String url = forum.getHeaderImgUrl() == null ? "" : forum.getHeaderImgUrl();

        // The listener holds the card only through a soft reference, so a pending load does not
        // keep a strong reference to it.
        ImageLoader.loadWithListener(
                url, coverImage, new ForumCoverListener(this));

        // The labels are reset on every bind, because the offline branch below replaces the text
        // directly.
        followButton.setDoneText("FOLLOWING");
        followButton.setInitText("FOLLOW");

        // Onboarding cards take the follow state from the forum's own favorite flag. Other cards
        // tag the button with the forum id and ask ForumManager.
        if (onBoarding || onBoardingSearch) {
            this.followButton.setFollow(forum.isFavorite());
        } else {
            followButton.setTag(forum.getId());
            this.followButton.setFollow(this.glideConfig.isFollowing(forum.getId()));
        }
        // This runs after setFollow, so the offline background, icon and text overwrite the normal
        // look. Any later setFollowingForUI call runs refreshState and brings back the follow
        // look.
        if (forum.isDeleted() || forum.isUnpublished()) {
            followButton.backgroundView.setBackground(ColorCompat.getDrawable(followButton.getContext(), R.drawable.offline_bg));
            followButton.iconView.setImageResource(R.drawable.edittext_error_icon);
            followButton.textView.setText("OFFLINE");
        }
    }

    public FollowButton getFollowForumButton() {
        return this.followButton;
    }

    /**
     * Goes through FollowButton.setFollow, so the label, icon and background are all refreshed.
     */
    public void setFollowingForUI(boolean following) {
        this.followButton.setFollow(following);
    }

    /**
     * Only true changes anything, by fixing the description at two lines and adding the themed
     * border. Passing false leaves any earlier border and line count as they are.
     */
    public void setOnBoarding(boolean onBoarding) {
        this.onBoarding = onBoarding;
        if (this.onBoarding) {
            forumDescription.setLines(2);
            if (!darkTheme) {
                setBackgroundResource(R.drawable.ob_item_card_border);
            } else {
                setBackgroundResource(R.drawable.ob_item_card_border_dark);
            }
        }
    }

    /**
     * applyCardBorder runs for either value, so borderApplied becomes true even when false is
     * passed.
     */
    public void setOnBoardingSearch(boolean onBoardingSearch) {
        this.onBoardingSearch = onBoardingSearch;
        applyCardBorder();
    }

    /**
     * A Glide listener for the cover image. It is a static class that reaches the card through a
     * SoftReference, so a finished load does nothing once the card has been reclaimed.
     */
    public static final class ForumCoverListener implements RequestListener<Drawable> {

        public final SoftReference<ForumCardView> viewRef;

        public ForumCoverListener(ForumCardView view) {
            this.viewRef = new SoftReference<>(view);
        }

        @Override
        public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            ForumCardView view = this.viewRef.get();
            // Acts only when the failed request's URL still equals the card's tag. A card rebound
            // to another forum has a different tag and is left alone.
            if(view != null && model instanceof ImageRequest
                    && ((ImageRequest) model).imageUrl.equals(view.getTag())) {
                view.applyTextColors();
            }
            // Returning false lets Glide go on with its normal failure handling on the target.
            return false;
        }

        @Override
        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            ForumCardView view = this.viewRef.get();
            if(view != null && model instanceof ImageRequest
                    && ((ImageRequest) model).imageUrl.equals(view.getTag())) {
                // A cover image is shown, so switch the text and close icon to light colors
                Context context = view.getContext();
                view.forumName.setTextColor(ColorCompat.getColor(context, R.color.all_white));
                view.forumDescription.setTextColor(ColorCompat.getColor(view.getContext(), R.color.all_white));
                view.forumUrl.setTextColor(ColorCompat.getColor(view.getContext(), R.color.all_white));
                view.closeIcon.setImageResource(R.drawable.tip_close_dark);
                // Only onboarding or bordered cards get 6dp rounded cover corners. The cast needs
                // the layout's cover to be a TKAvatarImageView.
                if (view.onBoarding || view.borderApplied) {
                    ((TKAvatarImageView) view.coverImage).setCornerRadius(DimenUtils.dpToPx(view.getContext(), 6.0F));
                    // ImageView.setForeground exists only from API 23 (M), so older devices get no
                    // overlay.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        view.coverImage.setForeground(view.getResources()
                                .getDrawable(R.drawable.forum_card_foreground, null));
                    }
                }
            }
            // Returning false lets Glide set the drawable on the target as usual.
            return false;
        }
    }

    /**
     * Restores the theme colors: near-black or white for the name and description, and gray for
     * the short URL. Cards in the rounded modes keep their 6dp corners but lose the cover
     * foreground.
     */
    public final void applyTextColors() {
        final int textColor = ThemeDrawables.getThemedColor(getContext(),
                R.color.text_black_222222, R.color.all_white);
        this.forumName.setTextColor(textColor);
        final int descAndShortUrlColor = ThemeDrawables.getThemedColor(
                getContext(), R.color.text_black_222222, R.color.all_white);
        this.forumDescription.setTextColor(descAndShortUrlColor);
        final int appUrlColor = ColorCompat.getColor(this.getContext(), R.color.text_gray_a8);
        this.forumUrl.setTextColor(appUrlColor);
        if(this.onBoarding || this.borderApplied) {
            ((TKAvatarImageView) this.coverImage).setCornerRadius(DimenUtils.dpToPx(this.getContext(), 6.0F));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.coverImage.setForeground(null);
            }
        }

    }

    public void setOnClickListenerForFollowButton(OnClickListener listener) {
        followButton.setOnClickListener(listener);
    }

    public void setOnClickListenerForCloseIcon(OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    /**
     * Sets borderApplied and the themed border background. It does not change the description's
     * line count.
     */
    public final void applyCardBorder(){
        borderApplied = true;
        if (!darkTheme) {
            setBackgroundResource(R.drawable.ob_item_card_border);
        } else {
            setBackgroundResource(R.drawable.ob_item_card_border_dark);
        }
    }
}
