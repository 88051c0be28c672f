/*
 * Sets up a donation card. The constructor finds its views, sets the title from a string resource,
 * and wires the more icon to MoreActionClickListener and the donation button to
 * DonationClickListener, each given this holder. Only the content view, description text, button
 * and context are kept as fields; the title and more icon are configured here and not held.
 */
package app.feed.cards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brandio.ads.R;

import app.feed.FeedActionHandler;

public final class DonationCardViewHolder extends RecyclerView.ViewHolder {
    public final View contentView, donationButton;
    public final Context context;
    public final TextView donationDes;

    public DonationCardViewHolder(View itemView, CardActionListener listener, FeedActionHandler actionHandler) {
        super(itemView);

        context = itemView.getContext();
        contentView = itemView.findViewById(R.id.content);

        TextView titleView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.google_trending_group_title);
        ImageView moreView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.google_trending_group_moreaction_icon);
        titleView.setText(context.getString(com.melvodex.iap.R.string.donations));

        ImageView donationIcon = itemView.findViewById(com.melvodex.volvocarsclub.R.id.donation_icon);
        donationDes = itemView.findViewById(com.melvodex.volvocarsclub.R.id.donation_des);
        donationButton = itemView.findViewById(com.melvodex.volvocarsclub.R.id.donation_btn);

        final View.OnClickListener carC = new DonationClickListener(this, listener);

        // MoreActionClickListener ignores clicks when the holder has no adapter position.
        moreView.setOnClickListener(new MoreActionClickListener(this, actionHandler));
        donationButton.setOnClickListener(carC);
    }
}
