package app.inbox;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.volvocarsclub.R;

import app.base2.BaseActivity;
import app.feed.PlaceholderAdapter;
import app.util.TimeUtils;

/**
 * Rows of the inbox tab: one NotificationViewHolder a stored conversation or PM (newest first, as
 * the fragment reads them), the "no_private_messages" row when there are none, and the loading rows
 * of PlaceholderAdapter.
 */
public final class InboxAdapter extends PlaceholderAdapter {
    public static final int MESSAGE_ITEM_TYPE = 1;
    public static final int EMPTY_ITEM_TYPE = 2;

    public final InboxFragment fragment;
    public boolean showFullTime;

    public InboxAdapter(BaseActivity activity, InboxFragment fragment) {
        super(activity, null);
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Message) {
            return MESSAGE_ITEM_TYPE;
        } else if ("no_private_messages".equals(item)) {
            return EMPTY_ITEM_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MESSAGE_ITEM_TYPE) {
            return new NotificationViewHolder(inflater.inflate(R.layout.notification_messagetab_layout, parent, false), fragment);
        } else if (viewType == EMPTY_ITEM_TYPE) {
            TextView empty = (TextView) inflater.inflate(R.layout.inbox_empty_messages, parent, false);
            return new RecyclerView.ViewHolder(empty) { };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof NotificationViewHolder)) {
            if (getItemViewType(position) != EMPTY_ITEM_TYPE) super.onBindViewHolder(holder, position);
            return;
        }
        NotificationViewHolder vh = (NotificationViewHolder) holder;
        Message message = (Message) getItem(position);
        vh.userName.setText(message.getPm_from_display_name());
        vh.title.setText(message.getTitle());
        vh.content.setText(message.getShortContent() == null ? "" : Html.fromHtml(message.getShortContent()));
        vh.forumName.setText(message.getForum_name());
        vh.time.setText(message.getTimeStamp() == null ? "" : TimeUtils.formatTimestamp(activity, message.getTimeStamp().getTime() / 1000L));
        boolean unread = message.getMsg_type() != null && message.getMsg_type() == 0
                ? Boolean.TRUE.equals(message.getConv_new_post())
                : message.getPm_state() != null && message.getPm_state() == 1;
        vh.unreadIcon.setVisibility(unread ? View.VISIBLE : View.GONE);
        vh.itemView.setTag(message);
    }
}
