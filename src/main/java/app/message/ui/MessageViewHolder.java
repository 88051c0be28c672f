/*
 * Caches the icon and text views of one message row for a RecyclerView adapter.
 */
package app.message.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView messageIcon;
    public final TextView messageText;

    /**
     * Views are looked up once here so binding need not search the layout; each field is null if
     * the row layout lacks that id.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        messageIcon = itemView.findViewById(R.id.message_icon);
        messageText = itemView.findViewById(R.id.message_text);
    }
}
