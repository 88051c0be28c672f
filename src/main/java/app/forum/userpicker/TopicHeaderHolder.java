/*
 * Holds the views of one topic row in the forum search results and fills them from a Topic. The
 * constructor resolves every child view once, and bind then only sets values: the title with the
 * search matches marked, a relative time, reply and view counts, and an unread marker. The
 * reply-user helper is created per holder for the forum id given at construction, and its
 * highlighting is applied to the title view after the plain title is set.
 */
package app.forum.userpicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.view.NewTitleTextView;
import com.melvodex.iap.R;

import app.crashlytics.ReplyUserHelper;
import app.util.DeviceInfo;
import app.util.TimeUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

public final class TopicHeaderHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ReplyUserHelper replyUserHelper;
    public final ImageView replyPointIcon;
    public final ImageView viewPointIcon;
    public final TextView replyCountView;
    public final TextView viewCountView;
    public final ImageView replyIcon;
    public final ImageView viewIcon;
    public final View unreadView;

    public final NewTitleTextView titleView;
    public final TextView timeView;
    public final boolean use24HourFormat;

    /**
     * forumId is used only to configure the reply-user helper; every view lookup assumes the row
     * layout contains these ids, otherwise the fields are null and bind fails.
     */
    public TopicHeaderHolder(View itemView, String forumId) {
        super(itemView);
        this.context = itemView.getContext();
        this.replyUserHelper = new ReplyUserHelper(this.context, forumId);
        this.use24HourFormat = DeviceInfo.is24HourFormat(this.context);
        this.titleView = itemView.findViewById(R.id.card_title_content_layout_titleview);
        this.timeView = itemView.findViewById(R.id.home_card_header_layout_time);
        this.viewPointIcon = itemView.findViewById(R.id.home_card_header_layout_viewpoint);
        this.replyPointIcon = itemView.findViewById(R.id.home_card_header_layout_replypoint);
        this.viewCountView = itemView.findViewById(R.id.home_card_header_layout_viewnumber);
        this.replyCountView = itemView.findViewById(R.id.home_card_header_layout_reyplynumber);
        this.viewIcon = itemView.findViewById(R.id.home_card_header_layout_viewicon);
        this.replyIcon = itemView.findViewById(R.id.home_card_header_layout_replyicon);
        this.unreadView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.card_title_content_layout_unreadview);
    }
    /** Shows the topic's title with the searched words marked, its time, reply and view counts. */
    public final void bind(Topic topic, ForumStatus forumStatus) {
        titleView.setText(topic.getTitle());
        // Runs after setText, which would otherwise replace whatever the helper applies to the
        // view's text.
        replyUserHelper.highlightMatches(titleView, topic.getTitle());
        timeView.setText(TimeUtils.formatTimeAgo(context, topic.getTimeStamp()));
        // String.valueOf keeps a numeric count from being read by setText as a string resource id.
        replyCountView.setText(String.valueOf(topic.getReplyCount()));
        viewCountView.setText(String.valueOf(topic.getViewCount()));
        // GONE rather than INVISIBLE, so read topics give up the marker's space in the row.
        unreadView.setVisibility(topic.getNewPost() ? View.VISIBLE : View.GONE);
    }
}
