/*
 * Group-header holder for trending forums that decides from an ExpandableGroup's total, label,
 * items and forum whether the row is shown, and then which title and icon it carries. The
 * constructor finds views, hides the more-action icon, colors the title card by theme and picks a
 * theme default icon. bind runs for each row and sets visibility on both itemView and cardView
 * every time, so recycled holders do not keep a stale state.
 */
package app.directory.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import app.forum.action.ImageLoader;
import app.feed.cards.CardActionCallback;
import compat.ColorCompat;
import app.follow2.AppUtils;
import app.forum.model.ExpandableGroup;
import app.util.AppUtil;
import app.util.StringUtils;
import app.util.ThemeDrawables;

public final class TrendingForumViewHolder extends RecyclerView.ViewHolder {

    // UI component
    public final ImageView iconView;
    public final TextView titleView;

    public final View cardView;
    public final View topView;
    public final View moreActionView;
    /**
     * Theme-dependent drawable passed to both image loading calls in bind as their default.
     */
    public final int defaultIconRes;

    public final CardActionCallback listener;

    public TrendingForumViewHolder(final View itemView, CardActionCallback listener) {
        super(itemView);
        this.listener = listener;
        Context ctx = itemView.getContext();
        final boolean isDarkTheme = AppUtil.isDarkThemeEnabled(ctx);

        iconView = itemView.findViewById(R.id.forum_icon);
        cardView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.feed_card_title);
        titleView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.google_trending_group_title);
        moreActionView =  itemView.findViewById(com.melvodex.volvocarsclub.R.id.google_trending_group_moreaction_icon);
        // The more-action icon is hidden for every row this holder shows.
        moreActionView.setVisibility(View.GONE);

        // card title background color by theme
        if (!isDarkTheme) {
            cardView.setBackgroundColor(ColorCompat.getColor(ctx, R.color.text_white));
        } else {
            cardView.setBackgroundColor(ColorCompat.getColor(ctx, R.color.black_1c1c1f));
        }

        topView = itemView.findViewById(com.facebook.R.id.top);
        defaultIconRes = ThemeDrawables.pickThemeValue(itemView.getContext(),
                R.drawable.melvodex_icon_gray, R.drawable.melvodex_icon_gray_dark);
        itemView.setOnClickListener(new com.selmemex.mobilesdk.ui.activity.ItemClickListener(this, 2));
    }

    public void bind(final ExpandableGroup expandableGroup, boolean isTrendingMelvodex) {
        // Whatever G returns, a total of 8 keeps this flag false.
        final boolean gone = androidx.room.m_2.G(expandableGroup.getItems())
                && 8 != expandableGroup.total;
        // Example: total 2 with an empty label hides the row whatever the flag is, while total 2
        // with the label "Top" shows it with "Top" as its title and no icon.
        if (gone
                || (2 == expandableGroup.total && StringUtils.isEmpty(expandableGroup.label))) {
            itemView.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);

            // Elevation for both views follows the same G result computed from the group's items.
            AppUtils.setShadowElevation(itemView.getContext(), itemView,
                    androidx.room.m_2.G(expandableGroup.getItems()));
            AppUtils.setShadowElevation(itemView.getContext(), cardView,
                    androidx.room.m_2.G(expandableGroup.getItems()));

            // Reset to hidden first so a recycled holder does not keep an icon from an earlier
            // bind. Shown only when total is 3 or isTrendingMelvodex is set.
            iconView.setVisibility(View.GONE);
            if (3 == expandableGroup.total || isTrendingMelvodex) {
                iconView.setVisibility(View.VISIBLE);
                // Computed before the null check; the forum-less branch below loads a bundled
                // drawable instead of this URL.
                String imageUrl = expandableGroup.forum == null ? "" : expandableGroup.forum.getIconUrl();
                MelvodexForum forum = expandableGroup.forum;
                if (forum != null) {
                    titleView.setText(forum.getName());
                    ImageLoader.loadImage(imageUrl, iconView, defaultIconRes);
                } else {
                    // Without a forum the row gets a fixed title and the bundled trending
                    // drawable, with the theme default icon also passed to the loader.
                    titleView.setText("Forumly");
                    ImageLoader.loadResource(itemView.getContext(),
                            com.melvodex.volvocarsclub.R.drawable.melvodex_trending, defaultIconRes, iconView);
                }
            } else {
                // Rows with no icon use the group's label as their title.
                titleView.setText(expandableGroup.label);
            }
        }
    }
}
