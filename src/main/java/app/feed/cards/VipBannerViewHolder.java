/*
 * Sets up a VIP purchase banner once, when the holder is built. It hides the close icon, swaps in
 * a different message for legacy VIP users, adjusts elevation or top margin by view type, and
 * colors the buy button from the theme. The buy click is wired to analytics and then to the
 * purchase flow. viewType drives both the layout changes and the analytics source label, and
 * nothing is rebound later.
 */
package app.feed.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.volvocarsclub.R;

import account.session.UserPrefs;
import app.base2.BaseActivity;
import app.util.BackgroundUtil;
import app.util.DimenUtils;
import app.util.ThemeActivity;
import app.util.ThemeDrawables;
import cache.CacheDirectories;
import compat.ColorCompat;

public final class VipBannerViewHolder extends RecyclerView.ViewHolder {

    public final int viewType;

    public VipBannerViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;

        TextView buyClick = itemView.findViewById(R.id.buy_click);
        ImageView closeIcon = itemView.findViewById(R.id.vip_close);

        // The close icon is always hidden
        closeIcon.setVisibility(View.GONE);

        // Customize message for Lighthouse VIP users
        TextView messageText = itemView.findViewById(R.id.vip_des);
        if (UserPrefs.getInstance().isLegacyVip()) {
            messageText.setText(com.melvodex.iap.R.string.vip_banner_msg_for_lighthouse);
        }

        // Adjust elevation or top margin depending on the view type
        if (viewType == 1) {
            // View type 1 gets the card shadow elevation; type 2 gets neither this change nor the
            // margin below.
            itemView.setElevation(itemView.getContext().getResources().getDimension(R.dimen.card_shadow_size));
        } else if (viewType == 3) {
            LinearLayout layout = itemView.findViewById(R.id.vip_purchase_layout);
            // The cast expects RecyclerView.LayoutParams, so vip_purchase_layout must be laid out
            // directly by the RecyclerView.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layout.getLayoutParams();
            // 12dp is converted to pixels for the screen density, for example 36 px at density
            // 3.0.
            lp.topMargin = DimenUtils.dpToPx(itemView.getContext(), 12.0F);
            layout.setLayoutParams(lp);
        }

        // Buy button click action
        buyClick.setOnClickListener(view -> {
            MelvodexTracker.getInstance().logFeedCard("VIP", "Button");
            // Type 1 maps to FeedCard, 2 to HomeCard, and any other value, including 3, to
            // TopicCard.
            String source = 1 == viewType ? "FeedCard" : (2 == viewType ? "HomeCard" : "TopicCard");
            MelvodexTracker.getInstance().logVipStart(source);

            // Outside a BaseActivity the click is still logged, but no purchase flow starts.
            if (itemView.getContext() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) itemView.getContext();
                CacheDirectories.handleVipClick(activity);
            }
        });

        // Theme customization
        if (itemView.getContext() instanceof ThemeActivity) {
            // A ThemeActivity supplies its accent color; any other context falls back to a fixed
            // light blue resource.
            buyClick.setBackground(ThemeDrawables.createButtonStateDrawable(
                    itemView.getContext(), BackgroundUtil.getAccentColor((ThemeActivity) itemView.getContext())));
        } else {
            int defaultColor = ColorCompat.getColor(itemView.getContext(), com.melvodex.base.R.color.theme_light_blue_2092f2);
            buyClick.setBackground(ThemeDrawables.createButtonStateDrawable(itemView.getContext(), defaultColor));
        }
    }
}
