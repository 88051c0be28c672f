/*
 * Paints the card row's two RelativeLayout backgrounds, group_bg and ads_bg, with the
 * card_group_bg and card_ads_bg colours when the holder is built; both backgrounds must be
 * GradientDrawables, or the casts throw ClassCastException.
 */
package app.feed.cards;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;

public final class CardBackgroundHolder extends RecyclerView.ViewHolder {
    public CardBackgroundHolder(View itemView) {
        super(itemView);
        RelativeLayout groupBackground = (RelativeLayout) itemView.findViewById(R.id.group_bg);
        RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.ads_bg);
        ((GradientDrawable) groupBackground.getBackground()).setColor(itemView.getResources().getColor(R.color.card_group_bg));
        ((GradientDrawable) relativeLayout.getBackground()).setColor(itemView.getResources().getColor(R.color.card_ads_bg));
    }
}
