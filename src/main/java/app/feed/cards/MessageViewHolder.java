/*
 * Holds a message row's icon and text views, looked up once at construction along with the item's
 * context, so binding code can set them without repeated findViewById calls.
 */
package app.feed.cards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.postlib.view.TtfTypeTextView;
import com.melvodex.volvocarsclub.R;

public final class MessageViewHolder extends RecyclerView.ViewHolder {

    public final Context context;
    public final ImageView icon;
    public final TtfTypeTextView text;

    public MessageViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.icon = itemView.findViewById(R.id.message_icon);
        this.text = itemView.findViewById(R.id.message_text);
    }
}
