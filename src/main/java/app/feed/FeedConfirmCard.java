/*
 * Binds a feed card that prompts the user about account or forum status, chosen by a type string,
 * and reacts to its buttons. bindConfirmCard resets the holder's optional views and fills the
 * icon, title, message and button text for the type. It then attaches click listeners that log to
 * MelvodexTracker and open the matching screen. The more icon asks for confirmation and hands the
 * card type and its adapter position to FeedCardDismissListener. dismissRecommendCard, used for
 * the recommend-users card, records the dismissal time, drops the cached recommendation data and
 * removes the row through the HomeFeedAdapter held in listener.
 */
package app.feed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.syledor.tapatalkpro.directory.onboarding.ObUploadAvatarActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.List;

import account.session.UserPrefs;
import app.api.EmailConfirmationSender;
import app.base2.ForumActivity;
import app.cache.CacheManager;
import app.feed.cards.RecommendUsersHolder;
import app.util.AppUtil;
import app.util.BackgroundUtil;
import app.util.StringUtils;
import app.util.ThemeDrawables;

/**
 * Feed UI: user confirm card.
 */
public final class FeedConfirmCard {

    /**
     * Keeps the activity for starting screens and dialogs and the adapter so cards can be removed;
     * the items list is stored as given, not copied.
     */
    public FeedConfirmCard(Activity activity, ArrayList<Object> items, HomeFeedAdapter listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        AppUtil.isDarkThemeEnabled(activity);
    }

    public final Activity activity;
    public final HomeFeedAdapter listener;
    public final List<Object> items;

    /**
     * Card type keys compared by bindConfirmCard's switches; UNAPPROVED and VALIDATING render the
     * same pending card.
     */
    public static final String CONFIRM_EMAIL = "confirm_email";
    public static final String CONFIRM_PROFILE = "confirm_profile";
    public static final String REGISTER = "registration";
    public static final String BANNED = "banned";
    public static final String UNAPPROVED = "unapproved";
    public static final String VALIDATING = "validating";
    public static final String INACTIVE = "inactive";

    /**
     * Types not listed in the switch skip it, leaving the icon and texts from the holder's
     * previous binding; a null type throws NullPointerException at the string switch.
     */
    public final void bindConfirmCard(ConfirmCardViewHolder holder, String type) {
        // Holders are recycled, so the optional views are reset first and each case turns back on
        // only what it needs; secondaryButton appears only for CONFIRM_EMAIL and loginLayout only
        // for REGISTER.
        holder.secondaryButton.setVisibility(View.GONE);
        holder.loginLayout.setVisibility(View.GONE);
        holder.moreIcon.setVisibility(View.INVISIBLE);
        switch (type) {
            case CONFIRM_EMAIL:
                holder.icon.setImageResource(R.drawable.feed_card_icon_tid_unconfirm);
                holder.messageText.setText(com.melvodex.iap.R.string.feed_card_text_confirm_email);
                holder.titleText.setText(com.melvodex.iap.R.string.feed_card_title_confirm_email);
                holder.primaryButton.setText(com.melvodex.iap.R.string.sso_status_action_confirm_melvodex_email);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.moreIcon.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;

            case CONFIRM_PROFILE:
                holder.icon.setImageResource(R.drawable.feed_card_icon_register_tid);
                holder.messageText.setText(com.melvodex.iap.R.string.feed_card_text_register);
                holder.titleText.setText(com.melvodex.iap.R.string.feed_card_title_register_melvodex);
                holder.primaryButton.setText(com.melvodex.iap.R.string.onboarding_signup);
                holder.moreIcon.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                break;

            // INACTIVE, pending and banned cards are informational: the button row and the more
            // icon are hidden.
            case INACTIVE:
                holder.icon.setImageResource(R.drawable.feed_card_icon_tid_unconfirm);
                holder.messageText.setText(com.melvodex.iap.R.string.feed_card_text_forum_confirm);
                holder.titleText.setText(com.melvodex.iap.R.string.feed_card_title_confirm_email);
                holder.moreIcon.setVisibility(View.INVISIBLE);
                holder.buttonLayout.setVisibility(View.GONE);
                break;

            case UNAPPROVED:
            case VALIDATING:
                holder.icon.setImageResource(R.drawable.feed_card_icon_pending);
                holder.messageText.setText(com.melvodex.iap.R.string.feed_card_text_forum_pending);
                holder.titleText.setText(com.melvodex.iap.R.string.feed_card_title_forum_pending);
                holder.moreIcon.setVisibility(View.INVISIBLE);
                holder.buttonLayout.setVisibility(View.GONE);
                break;

            case BANNED:
                holder.icon.setImageResource(R.drawable.feed_card_icon_banned);
                holder.messageText.setText(com.melvodex.iap.R.string.feed_card_text_forum_banned);
                holder.titleText.setText(com.melvodex.iap.R.string.feed_card_title_forum_banned);
                holder.moreIcon.setVisibility(View.INVISIBLE);
                holder.buttonLayout.setVisibility(View.GONE);
                break;
            case REGISTER:
                holder.icon.setImageResource(R.drawable.sign_in_logo_mini);
                holder.messageText.setText(com.melvodex.iap.R.string.sign_up_content);
                holder.titleText.setText(com.melvodex.iap.R.string.sign_up_for_melvodex);
                holder.primaryButton.setText(com.melvodex.iap.R.string.onboarding_signup);
                // The accent tint is applied only when the button sits in a ForumActivity;
                // elsewhere the layout's own button background and login text colour stay.
                if (holder.primaryButton.getContext() instanceof ForumActivity) {
                    ForumActivity fatx = (ForumActivity) holder.primaryButton.getContext();
                    holder.primaryButton.setBackground(
                            ThemeDrawables.createButtonStateDrawable(fatx, BackgroundUtil.getAccentColor(fatx)));
                    holder.loginText.setTextColor(BackgroundUtil.getAccentColor(fatx));
                }

                holder.moreIcon.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.loginLayout.setVisibility(View.VISIBLE);
                break;
        }
        // One listener serves every type but acts only for CONFIRM_EMAIL, CONFIRM_PROFILE and
        // REGISTER; type is captured when the card is bound.
        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case CONFIRM_EMAIL:
                        MelvodexTracker.getInstance().logFeedCard("Confirm", "Button");
                        // Resends the activation email, then a toast names the address from
                        // UserPrefs that it went to.
                        EmailConfirmationSender.resendActivationEmail(activity);
                        kotlin.reflect.q_2.J("com.syledor.tapatalkpro.activity|update_email");
                        Toast.makeText(activity, activity.getString(com.melvodex.iap.R.string.send_confirmemail_message, UserPrefs.getInstance().getEmail()), Toast.LENGTH_SHORT).show();
                        break;
                    case CONFIRM_PROFILE:
                        MelvodexTracker.getInstance().logFeedCard("Confirm", "Button");
                        Intent intent = new Intent(activity, ObUploadAvatarActivity.class);
                        intent.putExtra("is_confirm_userinfo", true);
                        activity.startActivity(intent);
                        break;
                    case REGISTER:
                        MelvodexTracker.getInstance().logFeedCard("SignUp", "Button");
                        // Sign-up opens the join screen with data_from_entry_profile; the login
                        // link below opens it with data_from_entry_profile_login, so the two
                        // entries can be told apart.
                        ObJoinActivity.start(activity, "data_from_entry_profile", null);
                        break;
                    default:
                        break;
                }
            }
        });

        // The secondary button opens the email update screen with argument 3, and it only gets a
        // listener for CONFIRM_EMAIL, the one type that shows it.
        if (CONFIRM_EMAIL.equals(type)) {
            holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MelvodexTracker.getInstance().logFeedCard("Confirm", "Button");
                    UpdateTTIDPwdEmailActivity.start(activity, 3);
                }
            });
        }

        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tap under SignUp for the registration card and Confirm for all others,
                // matching the primary button's category.
                MelvodexTracker.getInstance().logFeedCard(REGISTER.equals(type) ? "SignUp" : "Confirm", "More");
                // The position is read when the more icon is tapped, not at bind time, so it
                // reflects rows inserted or removed since binding; it is fixed before the dialog
                // opens.
                final int position = holder.getAdapterPosition();
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                dialog.setMessage(com.melvodex.iap.R.string.showless);
                dialog.setPositiveButton(com.melvodex.iap.R.string.yes, new FeedCardDismissListener(FeedConfirmCard.this, type, position));
                dialog.setNegativeButton(com.melvodex.iap.R.string.cancel, new NoOpClickListener());
                dialog.create().show();
            }
        });

        holder.loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login layout is shown only for REGISTER, and the listener checks the type
                // again, so it does nothing for other types.
                if (REGISTER.equals(type)) {
                    ObJoinActivity.start(activity, "data_from_entry_profile_login", null);
                }
            }
        });
    }

    /**
     * Dismiss the recommend card
     */
    public static void dismissRecommendCard(FeedConfirmCard feedConfirmCard,
                                             FeedRecommendDataModel feedRecommendDataModel,
                                             RecommendUsersHolder vh) {
        // A null model skips the preference and cache work, but the card is still removed from the
        // list.
        if (feedRecommendDataModel != null) {
            String forumID = feedRecommendDataModel.getForumID();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(feedConfirmCard.activity);
            // Stores the current time in milliseconds as a long preference whose key a helper
            // builds from the recommend-card prefix and the forum ID.
            prefs.edit().putLong(android.support.v4.media.session.f_2.concat("show_feed_recommend_user_card", forumID),
                    System.currentTimeMillis()).apply();

            // An empty forum ID selects the one-argument key helper; otherwise the forum ID is
            // passed along with the base key.
            String cacheKey = StringUtils.isEmpty(forumID)
                    ? androidx.datastore.preferences.core.c_2.t("feedlist_recommend_user_data_cache_key660")
                    : androidx.datastore.preferences.core.c_2.u("feedlist_recommend_user_data_cache_key660", forumID);
            // Cache removal failures are swallowed, so the row is still removed below.
            try {
                CacheManager.getInstance(feedConfirmCard.activity).remove(cacheKey);
            } catch (Exception ignored) {
                // Ignore
            }
        }
        // The row to remove comes from the holder's current adapter position, read at dismissal
        // time.
        feedConfirmCard.listener.removeCardAt(vh.getAdapterPosition());
    }

    /**
     * Looks up the card's child views once, when the holder is created, so each bindConfirmCard
     * call only sets their content.
     */
    public static final class ConfirmCardViewHolder extends RecyclerView.ViewHolder {
        public final View moreIcon;
        public final TextView titleText;
        public final ImageView icon;
        public final TextView messageText;
        public final View buttonLayout;
        public final TextView primaryButton;
        public final TextView secondaryButton;
        public final RelativeLayout loginLayout;
        public final TextView loginText;

        public ConfirmCardViewHolder(View view) {
            super(view);
            moreIcon = view.findViewById(R.id.google_trending_group_moreaction_icon);
            titleText = view.findViewById(R.id.google_trending_group_title);
            icon = view.findViewById(R.id.feed_confirm_card_icon);
            messageText = view.findViewById(R.id.feed_confirm_card_text);
            buttonLayout = view.findViewById(R.id.feed_confirm_card_btn_layout);
            primaryButton = view.findViewById(R.id.feed_confirm_card_button);
            secondaryButton = view.findViewById(R.id.feed_confirm_card_another_button);
            loginLayout = view.findViewById(R.id.login_layout);
            loginText = view.findViewById(R.id.tv_login);
        }
    }
}
