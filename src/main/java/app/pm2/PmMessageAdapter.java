/*
 * Adds a private-message row type to the placeholder adapter. PrivateMessage items report view
 * type 1 and get a PmViewHolder built from the message tab layout with the click and long-click
 * listeners. They are bound with the forum status and the showUserInfo flag. Every other item and
 * view type is handled by the base adapter.
 */
package app.pm2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

import app.base2.BaseActivity;
import app.feed.PlaceholderAdapter;
import app.follow2.OnIndexSelectedListener;
import app.follow2.OnItemClickListener;

public final class PmMessageAdapter extends PlaceholderAdapter {

    public final ForumStatus forumStatus6;
    public final boolean showUserInfo;
    public final OnItemClickListener itemClickListener;
    public final OnIndexSelectedListener itemLongClickListener;

    public PmMessageAdapter(BaseActivity activity,
                            ForumStatus forumStatus6,
                            boolean showUserInfo,
                            OnItemClickListener itemClickListener,
                            OnIndexSelectedListener itemLongClickListener) {
        super(activity, forumStatus6);
        this.forumStatus6 = forumStatus6;
        this.showUserInfo = showUserInfo;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof PrivateMessage) {
            // Type 1 must not clash with any view type the base adapter returns, or those rows
            // would be built as message rows.
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PmViewHolder) {
            // The cast relies on type 1 going only to PrivateMessage items, so a PmViewHolder is
            // only ever bound at such positions.
            PrivateMessage privateMessage = (PrivateMessage) getItem(position);
            ((PmViewHolder)holder).bind(forumStatus6, showUserInfo, privateMessage);
        }
        // The base bind runs for every holder, message rows included, after the message-specific
        // bind.
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (1 == viewType) {
            // inflater comes from the base adapter; attachToRoot is false because the RecyclerView
            // attaches the row view itself.
            return new PmViewHolder(inflater.inflate(R.layout.notification_messagetab_layout, parent, false), itemClickListener, itemLongClickListener);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }
}
