/*
 * Holds the lock icon and message views of a row; when a listener is given, tapping the row runs
 * MembershipClickListener, which offers forum login with a membership message.
 */
package app.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.postlib.view.TtfTypeTextView;
import com.melvodex.volvocarsclub.R;

public class LockedViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView lockIcon;
    public final TtfTypeTextView messageView;

    public LockedViewHolder(View itemView, ProfileAdapter.ProfileActionListener listener) {
        super(itemView);
        this.context = itemView.getContext();
        lockIcon = itemView.findViewById(R.id.iv_lock);
        messageView = itemView.findViewById(R.id.public_profiles_fragment_nodata_message);
        // Without a listener no click handler is attached to the row.
        if (listener != null) {
            itemView.setOnClickListener(new MembershipClickListener(listener, itemView));
        }
    }
}
