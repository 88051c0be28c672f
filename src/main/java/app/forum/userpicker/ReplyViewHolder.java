/*
 * Binds one reply row of a discussion card. The constructor looks up the avatar, name, content and
 * time views once, picks a themed placeholder avatar, wires taps and gives the divider its two
 * colours, and bind() then fills the views from a TopicReplyInfoBean. Taps on the reply area and
 * on the avatar both pass the current adapter position to AppUtils.notifyCardAction with different
 * CardActionName values, so the listener tells the two apart by action, not by view.
 */
package app.forum.userpicker;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.base.view.TkDividerView;
import com.melvodex.iap.R;

import app.crashlytics.ReplyUserHelper;
import app.feed.CardActionListener;
import app.follow2.AppUtils;
import compat.ColorCompat;
import app.GlideApp;
import app.util.TimeUtils;

import com.melvodex.postlib.model.TopicReplyInfoBean;

public final class ReplyViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ReplyUserHelper avatarLoader;
    public final TKAvatarImageView avatarView;
    public final TextView usernameView;
    public final TextView contentView;
    public final TextView timeView;
    public final int defaultAvatarRes;

    public ReplyViewHolder(View itemView, boolean isLightTheme, String forumId, CardActionListener actionListener) {
        super(itemView);
        this.context = itemView.getContext();
        // One helper per holder, tied to this forum id; bind() uses it to mark matches in the
        // content text.
        this.avatarLoader = new ReplyUserHelper(context, forumId);
        RelativeLayout replyLayout = itemView.findViewById(R.id.card_reply_layout);
        this.avatarView = itemView.findViewById(R.id.card_reply_layout_usericon);
        this.usernameView = itemView.findViewById(R.id.card_reply_layout_username);
        this.contentView = itemView.findViewById(R.id.card_reply_layout_content);
        this.timeView = itemView.findViewById(R.id.post_reply_time);
        TkDividerView divider = itemView.findViewById(R.id.card_reply_layout_divider);
        this.avatarView.setCircle(true);
        // Chosen once at construction, so a theme switch needs new holders before the placeholder
        // changes.
        this.defaultAvatarRes = isLightTheme ? R.drawable.default_square_avatar : R.drawable.default_square_avatar_dark;
        replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Read at tap time so the position stays current after the list shifts.
                int position = ReplyViewHolder.this.getAdapterPosition();
                CardActionName action = CardActionName.DiscussionCard_ReplyArea_ClickAction;
                AppUtils.notifyCardAction(actionListener, position, action);
            }
        });
        this.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int position = ReplyViewHolder.this.getAdapterPosition();
                CardActionName action = CardActionName.DiscussionCard_ReplyArea_OpenProfileAction;
                AppUtils.notifyCardAction(actionListener, position, action);
            }
        });
        // The divider is given both colours here, background_gray_l for light and white_12 from
        // the volvocarsclub resources for dark.
        Context dividerContext = divider.context;
        divider.lightColor = ColorCompat.getColor(dividerContext, R.color.background_gray_l);
        divider.darkColor = ColorCompat.getColor(dividerContext, com.melvodex.volvocarsclub.R.color.white_12);
    }
    /** Shows who replied, the reply's text with the searched words marked, and when. */
    public final void bind(TopicReplyInfoBean reply) {
        usernameView.setText(reply.getDisplayName());
        contentView.setText(reply.getShortContent());
        // Given the same short content that was just set, so the marked text matches what is
        // shown.
        avatarLoader.highlightMatches(contentView, reply.getShortContent());
        timeView.setText(TimeUtils.formatTimeAgo(context, reply.getReplyTime()));
        // The themed default avatar shows until Glide finishes loading the reply's icon.
        GlideApp.with(context).load(reply.getDispalyIcon()).placeholder(defaultAvatarRes).into(avatarView);
    }
}
