/*
 * Adds conversation rows to a PlaceholderAdapter list and leaves every other item type to the
 * superclass. Conversations get view type 1, and onCreateViewHolder inflates their row and hands
 * both listeners to ConversationViewHolder. onBindViewHolder fills in the unread marker, preview,
 * subject, time, last sender, avatar and background from the item. The dark-mode and time-style
 * choices come from flags the holder read when it was created.
 */
package app.notification2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.Participant;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.iap.R;

import app.base2.BaseActivity;
import app.feed.PlaceholderAdapter;
import app.follow2.OnIndexSelectedListener;
import app.follow2.OnItemClickListener;
import app.follow2.ThemeUtil;
import app.forum.action.ImageLoader;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.TimeUtils;
import compat.ColorCompat;

public final class ConversationAdapter extends PlaceholderAdapter {

    /**
     * Kept for the forum id passed to avatar loading.
     */
    public final ForumStatus forumStatus7;
    public final OnItemClickListener clickListener;
    public final OnIndexSelectedListener longClickListener;

    public ConversationAdapter(BaseActivity baseActivity, ForumStatus forumStatus,
        OnItemClickListener clickListener, OnIndexSelectedListener longClickListener) {
        super(baseActivity, forumStatus);
        forumStatus7 = forumStatus;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other item keeps the superclass's type; if that type were also 1, the bind step's
        // cast to Conversation would fail.
        Object item = getItem(position);
        if (item instanceof Conversation) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConversationViewHolder) {
            ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
            Conversation conversation = (Conversation) getItem(position);

            View unreadIcon = viewHolder.unreadIcon;
            // The icon is tinted each time it is shown, and INVISIBLE rather than GONE keeps its
            // space when the conversation is read.
            if (conversation.isNew_post()) {
                ThemeDrawables.tintView(viewHolder.itemView.getContext(), unreadIcon);
                unreadIcon.setVisibility(View.VISIBLE);
            } else {
                unreadIcon.setVisibility(View.INVISIBLE);
            }

            TextView content = viewHolder.content;
            // An empty preview collapses the text line entirely, unlike the unread icon, which
            // keeps its space.
            if (StringUtils.isEmpty(conversation.getContent())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(conversation.getContent());
            }

            viewHolder.title.setText(conversation.getConv_subject());

            TextView time = viewHolder.time;
            // Four cases, relative or absolute style, each using the numeric timestamp when it is
            // nonzero and otherwise parsing the last conversation time string into Unix seconds;
            // so 0 means missing, and the timestamp is passed in the same unit as that fallback.
            if (viewHolder.relativeTime) {
                if (conversation.getTimestamp() != 0) {
                    time.setText(TimeFormatter.formatRelative(viewHolder.itemView.getContext(),
                        conversation.getTimestamp()));
                } else {
                    time.setText(TimeFormatter.formatRelative(viewHolder.itemView.getContext(),
                        TimeUtils.toUnixSeconds(TimeUtils.parseDate(conversation.getLast_conv_time()))));
                }
            } else if (conversation.getTimestamp() != 0) {
                time.setText(TimeFormatter.formatAbsolute(viewHolder.itemView.getContext(),
                    conversation.getTimestamp()));
            } else {
                time.setText(TimeFormatter.formatAbsolute(viewHolder.itemView.getContext(),
                    TimeUtils.toUnixSeconds(TimeUtils.parseDate(conversation.getLast_conv_time()))));
            }

            // Fall back to a placeholder participant when the last sender is unknown
            Participant participant =
                conversation.getPartcipated().get(conversation.getLast_user_id());
            if (participant == null) {
                participant = new Participant();
                participant.setIcon_url("");
                participant.setUserId("");
                participant.setUserName(viewHolder.itemView.getContext().getResources()
                    .getString(R.string.conversation_no_participant_name));
                participant.setOnline(false);
            }
            // A participant who was found but has an empty name gets the same localized name, set
            // on the object the map lookup returned.
            if (StringUtils.isEmpty(participant.getUserName())) {
                participant.setUserName(viewHolder.itemView.getContext().getResources()
                    .getString(R.string.conversation_no_participant_name));
            }

            TKAvatarImageView avatar = viewHolder.avatar;
            // Set on every bind because holders are reused.
            avatar.setCircle(true);
            viewHolder.name.setText(participant.getUserName());
            int forumId = forumStatus7.getId();
            // The default avatar drawable follows the holder's dark-mode flag.
            ImageLoader.loadUserAvatar(forumId, participant.getUserId(), participant.getIcon_url(), avatar,
                !viewHolder.darkMode ? R.drawable.default_avatar : R.drawable.default_avatar_dark);

            View itemView = viewHolder.itemView;
            // Every branch sets a background, so a recycled row never keeps a previous
            // conversation's selection highlight; the cast assumes the row's context is an
            // Activity.
            if (conversation.isSelected()) {
                ThemeUtil.setThemeBackground((Activity) itemView.getContext(), itemView);
            } else if (!viewHolder.darkMode) {
                itemView.setBackgroundColor(ColorCompat.getColor(itemView.getContext(),
                    com.melvodex.volvocarsclub.R.color.white_f8f8f8));
            } else {
                itemView.setBackgroundColor(ColorCompat.getColor(itemView.getContext(),
                    R.color.black_2nd_bg_dark_1c1c1f));
            }
        } else {
            // Placeholder and other non-conversation holders are bound by the superclass.
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 is built here, using the inflater that this class does not declare itself.
        if (viewType == 1){
            View view = inflater.inflate(
                com.melvodex.volvocarsclub.R.layout.notification_messagetab_layout,
                parent,
                false
            );
            return new ConversationViewHolder(view, clickListener, longClickListener);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }
}
