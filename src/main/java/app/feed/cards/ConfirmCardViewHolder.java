/*
 * Builds a fixed personalization prompt card. The constructor fills the title, description, icon
 * and button text from resources once, so binding needs no per-item data. The more icon and the
 * confirm button get listeners that keep this holder and the personalize flag; the flag later
 * decides which card action name each click reports.
 */
package app.feed.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;

import app.feed.FeedActionHandler;
import app.feed.CardActionListener;

public final class ConfirmCardViewHolder extends RecyclerView.ViewHolder {

    public ConfirmCardViewHolder(View itemView, final boolean personalize, final CardActionListener callback, FeedActionHandler actionHandler) {
        super(itemView);

        final ImageView moreView = itemView.findViewById(R.id.google_trending_group_moreaction_icon);
        final TextView confirmButton = itemView.findViewById(R.id.feed_confirm_card_button);

        TextView titleView = itemView.findViewById(R.id.google_trending_group_title);
        TextView textView = itemView.findViewById(R.id.feed_confirm_card_text);
        ImageView imageView = itemView.findViewById(R.id.feed_confirm_card_icon);
        titleView.setText(com.melvodex.iap.R.string.customize_title);
        textView.setText(com.melvodex.iap.R.string.customize_description);
        imageView.setImageResource(R.drawable.feed_card_icon_tid_personalize);
        confirmButton.setText(com.melvodex.iap.R.string.personalize_melvodex);

        // Made visible regardless of its state in the inflated layout.
        moreView.setVisibility(View.VISIBLE);
        // Both listeners hold this holder, so they read its adapter position at click time rather
        // than a position fixed at construction.
        moreView.setOnClickListener(new PersonalizeMoreClickListener(this, actionHandler, personalize));
        confirmButton.setOnClickListener(new PersonalizeClickListener(this, personalize, callback));
    }
}
