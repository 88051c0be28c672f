/*
 * RecyclerView holder for a card of six forum setup steps (logo, cover, short description, welcome
 * message, first topic, sharing to contacts) plus a more-action icon. The constructor finds each
 * step view by the ids in forumUpdateIds, tints it when hosted in a ForumActivity, and sends all
 * clicks to onClick. bindUpdateView sets one step's visibility and chosen look, while onClick
 * turns the clicked view id into a card action sent with the holder's adapter position.
 */
package lannolor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.view.ForumUpdateView;
import com.melvodex.volvocarsclub.R;

import app.base2.ForumActivity;
import app.feed.CardActionListener;
import app.feed.FeedActionHandler;
import app.feed.cards.FeedActionTarget;
import app.follow2.AppUtils;
import app.util.BackgroundUtil;
import app.util.ThemeDrawables;

public final class ForumUpdateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Size 6 matches the six ids in forumUpdateIds; the constructor fills slot i from id i, so
     * both must change together.
     */
    public final ForumUpdateView[] forumUpdateViews = new ForumUpdateView[6];
    public final Context context;
    public final CardActionListener listener;
    public final FeedActionTarget actions;

    /**
     * actionTarget is stored as a FeedActionTarget and cast back to FeedActionHandler in onClick.
     */
    public ForumUpdateViewHolder(final View itemView, CardActionListener listener, FeedActionHandler actionTarget) {
        super(itemView);
        context = itemView.getContext();
        TextView titleTextView = itemView.findViewById(R.id.google_trending_group_title);
        titleTextView.setText(com.melvodex.iap.R.string.perfect_group_setting);
        this.listener = listener;
        this.actions = actionTarget;
        ImageView moreActionIcon = itemView.findViewById(R.id.google_trending_group_moreaction_icon);
        moreActionIcon.setOnClickListener(this);

        for (int i = 0; i < forumUpdateIds.length; i++) {
            forumUpdateViews[i] = itemView.findViewById(forumUpdateIds[i]);
            // Tinting needs the accent color of a ForumActivity; in other contexts the step views
            // keep their default tint.
            if (context instanceof ForumActivity) {
                ForumActivity forumActivity = (ForumActivity) context;
                forumUpdateViews[i].tintCircle(BackgroundUtil.getAccentColor(forumActivity));
            }
            forumUpdateViews[i].setOnClickListener(this);
        }
    }

    /**
     * Being static, it is set when the class loads and can be read by the constructor although
     * declared after it; its order decides which array slot holds which step.
     */
    public final static int[] forumUpdateIds = new int[]{R.id.forum_update_logo,
            R.id.forum_update_cover, R.id.forum_update_add_short_desc, R.id.forum_update_welcome_message,
            R.id.forum_update_start_first_topic, R.id.forum_update_share_to_contacts};

    public void bindUpdateView(ForumUpdateView forumUpdateView, boolean hasData, boolean isChoosed) {
        // Steps without data are taken out of the layout with GONE rather than left as blank
        // space.
        forumUpdateView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        // Only chosen steps are re-tinted here; an unchosen step keeps whatever tint it had
        // before.
        if (isChoosed && context instanceof ForumActivity) {
            forumUpdateView.tintCircle(BackgroundUtil.getAccentColor(((ForumActivity) context)));
        }
        forumUpdateView.choosed = isChoosed;
        forumUpdateView.tipChoose.setVisibility(isChoosed ? View.VISIBLE : View.GONE);
        // Chosen steps show the tip marker and gray text; the others use a theme-dependent color
        // picked by ThemeDrawables.
        if (isChoosed) {
            forumUpdateView.tipText.setTextColor(androidx.core.content.ContextCompat.getColor(forumUpdateView.getContext(), com.melvodex.iap.R.color.text_gray_9c));
        } else {
            forumUpdateView.tipText.setTextColor(ThemeDrawables.getThemedColor(forumUpdateView.getContext(), com.melvodex.iap.R.color.text_black_3b, com.melvodex.iap.R.color.all_white));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.google_trending_group_moreaction_icon:
                // The more-action icon goes to the action handler, not the listener, and the click
                // is dropped when no handler was given.
                if (actions != null) {
                    ((FeedActionHandler) actions).onCardAction(CardActionName.ForumFeedForumUpdateCard_MoreAction, getAdapterPosition());
                }
                break;
            case R.id.forum_update_add_short_desc:
                // Each step id maps to its own NextStep action, e.g. a tap on forum_update_cover
                // reports ForumFeedNextStep_AddCover with the current adapter position.
                AppUtils.notifyCardAction(listener, getAdapterPosition(), CardActionName.ForumFeedNextStep_AddDescp);
                break;
            case R.id.forum_update_cover:
                AppUtils.notifyCardAction(listener, getAdapterPosition(), CardActionName.ForumFeedNextStep_AddCover);
                break;
            case R.id.forum_update_logo:
                AppUtils.notifyCardAction(listener, getAdapterPosition(), CardActionName.ForumFeedNextStep_AddLogo);
                break;
            case R.id.forum_update_share_to_contacts:
                AppUtils.notifyCardAction(listener, getAdapterPosition(), CardActionName.ForumFeedNextStep_ShareContacts);
                break;
            case R.id.forum_update_start_first_topic:
                AppUtils.notifyCardAction(listener, getAdapterPosition(), CardActionName.ForumFeedNextStep_NewTopic);
                break;
            case R.id.forum_update_welcome_message:
                AppUtils.notifyCardAction(listener, getAdapterPosition(), CardActionName.ForumFeedNextStep_AddWelcome);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
