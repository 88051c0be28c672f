package app.directory.feed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.melvodex.volvocarsclub.R;

import app.feed.cards.CardActionCallback;
import graphics.VectorDrawableCompat;
import app.util.DebugLog;
import app.util.DimenUtils;

/**
 * recommend interest cards view holder
 */
public final class InterestTagViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView logoView;

    public InterestTagBean tag;

    public InterestTagViewHolder(View itemView,
                                 CardActionCallback actionListener) {
        super(itemView);
        logoView = itemView.findViewById(R.id.iv_ob_interest_logo);
        titleView = itemView.findViewById(R.id.tv_ob_interest_title);
        // Only the logo reacts to taps, not the whole row.
        logoView.setOnClickListener(new ItemClickListener(this, actionListener));
    }

    public void bind(InterestTagBean tag) {
        this.tag = tag;
        ImageView view = logoView;
        // The logo background must be a GradientDrawable, or this cast throws.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(itemView.getResources().getColor(com.melvodex.iap.R.color.all_white));
        // Draws a half-dp gray outline around the white fill.
        drawable.setStroke(DimenUtils.dpToPx(itemView.getContext(), 0.5f), itemView.getResources().getColor(R.color.background_gray_f0));
        view.setBackground(drawable);
        // A bad color string or drawable id is logged and leaves the icon as it was. The title
        // below is still set.
        try {
            VectorDrawableCompat drawable1 = VectorDrawableCompat
                    .create(itemView.getResources(), this.tag.getDrawableResId(), itemView.getContext().getTheme());
            drawable1.setTint(Color.parseColor(this.tag.getColor()));
            drawable1.mutate();
            view.setImageDrawable(drawable1);
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        titleView.setText(tag.getFirstTag());

        view.setElevation(itemView.getContext().getResources().getDimension(R.dimen.circle_shadow_size));
    }
}
