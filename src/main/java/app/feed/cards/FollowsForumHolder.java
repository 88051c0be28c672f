/*
 * Wires the four tappable parts of a followed-forum card to one CardActionListener. The more icon,
 * the user info area, the follow button and the whole row each report their own CardActionName
 * through AppUtils.notifyCardAction, together with the holder's adapter position. The holder keeps
 * the avatar, user name, time and forum card views for binding code outside this class.
 */
package app.feed.cards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.CardActionListener;
import app.follow2.AppUtils;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.view.ForumCardView;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.volvocarsclub.R;

public final class FollowsForumHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TKAvatarImageView avatarView;
    public final TextView userNameView;
    public final TextView timeView;
    public final ForumCardView forumCardView;


    /**
     * The user info layout and the more icon are only needed to attach listeners, so they are not
     * kept as fields.
     */
    public FollowsForumHolder(View itemView, CardActionListener listener) {
        super(itemView);
        context = itemView.getContext();
        RelativeLayout userInfoLayout = itemView.findViewById(R.id.feedcard_followsforum_view_userinfolayout);
        avatarView = itemView.findViewById(R.id.feedcard_followsforum_view_usericon);
        userNameView = itemView.findViewById(R.id.feedcard_followsforum_view_username);
        timeView = itemView.findViewById(R.id.feedcard_followsforum_view_time);
        ImageView moreActionIcon = itemView.findViewById(R.id.feedcard_followsforum_view_moreaction_icon);
        forumCardView = itemView.findViewById(R.id.forum_layout);
        moreActionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click reads getAdapterPosition when it happens, so a recycled holder
                // reports the row it currently shows, not the one it was created for.
                AppUtils.notifyCardAction(listener, getAdapterPosition(), CardActionName.FeedFollowForumCard_MoreAction);
            }
        });
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.notifyCardAction(listener, getAdapterPosition(), CardActionName.FeedFollowForumCard_OpenPublicProfileAction);
            }
        });
        forumCardView.setOnClickListenerForFollowButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.notifyCardAction(listener, getAdapterPosition(), CardActionName.FeedFollowForumCard_FollowAction);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.notifyCardAction(listener, getAdapterPosition(), CardActionName.FeedFollowForumCard_ItemClickAction);
            }
        });
    }
}
