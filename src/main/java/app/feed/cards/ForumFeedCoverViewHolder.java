/*
 * Holds the views of a forum's cover card and fills them from a ForumStatus. The constructor looks
 * up the views, hides the more-action icon, and wires the login, register, follow and join
 * buttons, plus manage when present, to one shared CardActionClickListener, tagging each with its
 * CardActionName. bind runs after construction. It sets name, host, logo and description, and
 * picks which action buttons show from login, follow and membership state. It then colors the card
 * by whether a header image exists and by the app theme, and finally shows or hides the
 * member-only section.
 */
package app.feed.cards;

import app.base2.ForumActivity;
import compat.ColorCompat;
import app.feed.CardActionListener;
import app.forum.ForumManager;
import app.forum.action.ImageLoader;
import app.util.AppUtil;
import app.util.BackgroundUtil;
import app.util.DimenUtils;
import app.util.StringUtils;
import app.util.ThemeDrawables;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

public final class ForumFeedCoverViewHolder extends RecyclerView.ViewHolder {

    public ImageView backgroundImage;
    public View backgroundMask;
    public ImageView logoImage;
    public TextView nameText;
    public TextView hostText;
    public TextView descriptionText;
    public ViewGroup actionLayout;
    public TextView followButton;
    public TextView joinButton;
    public ViewGroup signLayout;
    public TextView loginButton;
    public TextView registerButton;
    public TextView manageButton;
    public LinearLayout memberOnlyLayout;
    public TextView titleText;
    public ConstraintLayout welcomeLayout;

    /**
     * Card action listener supplied at construction; it is final, so one holder keeps the same
     * listener for its life.
     */
    public final CardActionListener listener;

    public ForumFeedCoverViewHolder(View view, CardActionListener listener) {
        super(view);
        this.listener = listener;
        backgroundImage = (ImageView) view.findViewById(R.id.forumfeed_bg);
        backgroundMask = view.findViewById(R.id.forumfeed_bg_mask);
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.forumfeed_info_layout);
        logoImage = (ImageView) view.findViewById(R.id.forumfeed_logo);
        nameText = (TextView) view.findViewById(R.id.forumfeed_name);
        hostText = (TextView) view.findViewById(R.id.forumfeed_host);
        descriptionText = (TextView) view.findViewById(R.id.forumfeed_description);
        actionLayout = (ViewGroup) view.findViewById(R.id.forumfeed_action_layout);
        followButton = (TextView) view.findViewById(R.id.forumfeed_follow_btn);
        joinButton = (TextView) view.findViewById(R.id.forumfeed_join_btn);
        signLayout = (ViewGroup) view.findViewById(R.id.forumfeed_sign_layout);
        loginButton = (TextView) view.findViewById(R.id.forumfeed_login_btn);
        registerButton = (TextView) view.findViewById(R.id.forumfeed_register_btn);
        manageButton = (TextView) view.findViewById(R.id.forumfeed_manage_settings);
        memberOnlyLayout = view.findViewById(R.id.member_only_layout);
        titleText = view.findViewById(R.id.google_trending_group_title);
        welcomeLayout = view.findViewById(R.id.welcomecard_layout);

        // The more-action icon is hidden once here, and bind never shows it again.
        ImageView moreAction = view.findViewById(R.id.google_trending_group_moreaction_icon);
        ((View) moreAction).setVisibility(View.GONE);

        // One listener instance serves every button, and each button's tag holds its
        // CardActionName; bind may later retag registerButton as a join action.
        CardActionClickListener clickListener = new CardActionClickListener(this);
        loginButton.setTag(CardActionName.ForumFeedCoverCard_LoginAction);
        loginButton.setOnClickListener(clickListener);

        registerButton.setTag(CardActionName.ForumFeedCoverCard_RegisterAction);
        registerButton.setOnClickListener(clickListener);

        followButton.setTag(CardActionName.ForumFeedCoverCard_FollowAction);
        followButton.setOnClickListener(clickListener);

        joinButton.setTag(CardActionName.ForumFeedCoverCard_JoinAction);
        joinButton.setOnClickListener(clickListener);

        if (manageButton != null) {
            manageButton.setTag(CardActionName.ForumFeedCoverCard_editGroup);
            manageButton.setOnClickListener(clickListener);
        }
    }

    public void bind(ForumActivity activity, ForumStatus forumStatus) {

        nameText.setText(forumStatus.melvodexForum.getName());
        hostText.setText(forumStatus.melvodexForum.getShortUrl());
        // Gives the logo a 2dp rounded rectangle of background_gray_f0 behind the loaded icon.
        int cornerRadius = DimenUtils.dpToPx(activity, 2.0F);
        GradientDrawable logoBackground = new GradientDrawable();
        logoBackground.setCornerRadius(cornerRadius);
        logoBackground.setColor(ColorCompat.getColor(activity, R.color.background_gray_f0));
        logoImage.setBackground(logoBackground);
        ImageLoader.loadStyledLetterAvatar(forumStatus.melvodexForum.getName(), forumStatus.melvodexForum.getIconUrl(), logoImage, R.drawable.melvodex_icon_gray_grid, null, itemView.getResources().getDimension(R.dimen.tk_textsize_26));

        // A forum counts as member-only when guests are not allowed and the user is not logged in;
        // this flag drives both the button choice below and the member-only section at the end.
        boolean isMemberOnly = false;
        if (forumStatus.isGuestOkay() || forumStatus.isLogin()) {
            isMemberOnly = false;
        } else {
            isMemberOnly = true;
        }

        String url = forumStatus.melvodexForum.getHeaderImgUrl();
        // A non-empty header image URL switches the card to its image style: a dark layout
        // background, the loaded image, a visible mask and light text.
        boolean isLazyLoad = !StringUtils.isEmpty(url);
        // Follow state is looked up by forum id and is only consulted for a logged-out user.
        boolean isFollowed = ForumManager.ForumManagerHolder.ForumFollowChecker.isFollowed(forumStatus.getId());

        // An empty description hides descriptionText; a non-empty one only sets the text and
        // leaves its visibility as it is.
        if (StringUtils.isEmpty(forumStatus.melvodexForum.getDescription())) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setText(forumStatus.melvodexForum.getDescription());
        }

        // When logged in, the owner, or a user whose type is exactly "admin", sees only the manage
        // button; any other logged-in user gets no action row at all.
        if (forumStatus.isLogin()) {
            if (forumStatus.melvodexForum.isOwner() || (forumStatus.isLogin() && "admin".equals(forumStatus.getUserType()))) {
                actionLayout.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.GONE);
                joinButton.setVisibility(View.GONE);
                signLayout.setVisibility(View.GONE);
            } else {
                actionLayout.setVisibility(View.GONE);
            }
        } else {
            // When logged out, the row is shown and exactly one of follow, the login/register
            // layout or join is chosen.
            actionLayout.setVisibility(View.VISIBLE);
            manageButton.setVisibility(View.GONE);

            // Example: with isFollowed false and guests allowed, only Follow shows. If the forum
            // is followed or member-only, login and register show while isTtgStageOver1 is false;
            // otherwise the join branch runs.
            if (!isFollowed && !isMemberOnly) {
                joinButton.setVisibility(View.GONE);
                followButton.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.GONE);
            }
            else if (!forumStatus.isTtgStageOver1()) {
                followButton.setVisibility(View.GONE);
                signLayout.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.GONE);
                signLayout.setVisibility(View.GONE);
                joinButton.setVisibility(View.VISIBLE);
                // A user with isTtgUserLeft set sees Rejoin. Otherwise new-type forums get an
                // uppercased Join button. Other forums show the sign layout instead, with
                // registerButton relabeled JOIN and retagged as JoinAction, so a register click
                // reports a join.
                if (forumStatus.isTtgUserLeft()) {

                    joinButton.setText(itemView.getContext().getString(com.melvodex.iap.R.string.rejoin));
                } else {

                    if (forumStatus.isNewTtgType()) {
                        joinButton.setText(itemView.getContext().getString(com.melvodex.iap.R.string.join).toUpperCase());
                    } else {
                        signLayout.setVisibility(View.VISIBLE);
                        joinButton.setVisibility(View.GONE);
                        registerButton.setText(itemView.getContext().getString(com.melvodex.iap.R.string.join).toUpperCase());
                        ((View) registerButton).setTag(CardActionName.ForumFeedCoverCard_JoinAction);
                    }
                }
            }
        }

        // The light palette applies only with no header image; over an image the text stays light.
        boolean isLightMelvodexTheme = AppUtil.isLightTheme(activity) && !isLazyLoad;
        // These styles run after the visibility choices above because loginButton is restyled only
        // when it is visible at this point.
        if (isLazyLoad) {
            welcomeLayout.setBackgroundResource(R.color.grey_3d3f);

            ImageLoader.loadImage(url, backgroundImage, 0);
            backgroundMask.setVisibility(View.VISIBLE);
            // Over a header image, the login button gets a white state background with
            // accent-colored text.
            if (loginButton.getVisibility() == View.VISIBLE) {
                loginButton.setBackground(ThemeDrawables.createButtonStateDrawable(activity, ColorCompat.getColor(activity,
                        com.melvodex.iap.R.color.all_white)));
                loginButton.setTextColor(BackgroundUtil.getAccentColor(activity));

            }

        } else {

            ((View) welcomeLayout).setBackgroundResource((isLightMelvodexTheme)? com.melvodex.iap.R.color.all_white :R.color.background_gray_1c);
            // Without an image, the layout is white in a light theme or background_gray_1c
            // otherwise, and a visible login button gets a text_gray_99 background with white
            // text.
            if (loginButton.getVisibility() == View.VISIBLE) {
                loginButton.setBackground(ThemeDrawables.createButtonStateDrawable(activity, ColorCompat.getColor(activity,
                        com.melvodex.iap.R.color.text_gray_99)));
                loginButton.setTextColor(ColorCompat.getColor(activity, com.melvodex.iap.R.color.all_white));

            }
        }
        // The light palette gives dark name and description text. Otherwise they are white, with
        // the host in glay_e8e8e8 over an image and in text_gray_cc without one.
        if (isLightMelvodexTheme) {
            nameText.setTextColor(ColorCompat.getColor(activity, com.melvodex.iap.R.color.text_black_222222));
            descriptionText.setTextColor(ColorCompat.getColor(activity, com.melvodex.iap.R.color.text_black_222222));
            if (isLazyLoad) {
                hostText.setTextColor(itemView.getResources().getColor(R.color.glay_e8e8e8));
            } else {
                hostText.setTextColor(ColorCompat.getColor(activity, com.melvodex.iap.R.color.text_gray_a8));
            }
        } else {
            nameText.setTextColor(ColorCompat.getColor(activity, com.melvodex.iap.R.color.all_white));
            descriptionText.setTextColor(ColorCompat.getColor(activity, com.melvodex.iap.R.color.all_white));
            if (isLazyLoad) {
                hostText.setTextColor(itemView.getResources().getColor(R.color.glay_e8e8e8));
            } else {
                hostText.setTextColor(ColorCompat.getColor(activity, com.melvodex.iap.R.color.text_gray_cc));
            }
        }

        //set Theme
        if (actionLayout.getVisibility() == View.VISIBLE) {
            // This styling applies only when the action row is visible. Follow, join and manage
            // share the one accent state drawable built here, while registerButton gets a flat
            // accent background with white text.
            StateListDrawable stateListDrawable = ThemeDrawables.createButtonStateDrawable(activity, BackgroundUtil.getAccentColor(activity));
            registerButton.setBackgroundColor(BackgroundUtil.getAccentColor(activity));
            registerButton.setTextColor(ColorCompat.getColor(activity, com.melvodex.iap.R.color.all_white));
            followButton.setBackground(stateListDrawable);
            joinButton.setBackground(stateListDrawable);
            manageButton.setBackground(stateListDrawable);
        }

        // Member-only forums show memberOnlyLayout and set titleText to the uppercased information
        // string; other forums hide the layout.
        if (isMemberOnly) {
            memberOnlyLayout.setVisibility(View.VISIBLE);
            titleText.setText(itemView.getResources().getString(com.melvodex.iap.R.string.information).toUpperCase());

        } else {
            memberOnlyLayout.setVisibility(View.GONE);
        }

    }

}
