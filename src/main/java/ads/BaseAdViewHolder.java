/*
 * Provides RecyclerView holders that show the view a ForumAdController has loaded. When the ad is
 * not ready, a holder registers the shown-listener on the controller instead. The native holder
 * moves a ready ad view into its container, then sets visibility and margins through
 * refreshMargins. The direct holder only records the controller.
 */
package ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DimenUtils;

import com.melvodex.volvocarsclub.R;

public abstract class BaseAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * The ad layout for native holders; it stays null for direct holders.
     */
    public View adView;

    /**
     * Set by bind; refreshMargins does nothing while it is null.
     */
    public ForumAdController adItem;

    public abstract void bind(ForumAdController adItem, ForumAdController.AdShownListener adClickListener);

    public BaseAdViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.getContext();
    }

    public static final class DirectAdViewHolder extends BaseAdViewHolder {
        public DirectAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ForumAdController adItem, ForumAdController.AdShownListener adClickListener) {
            this.adItem = adItem;
            if (!adItem.adReady) {
                adItem.setListener(adClickListener);
            }
        }
    }

    public static final class NativeAdViewHolder extends BaseAdViewHolder {
        public final ViewGroup adContainer;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            this.adView = itemView.findViewById(R.id.ad_layout);
            this.adContainer = itemView.findViewById(R.id.ad_inner_container);
        }

        @Override
        public void bind(ForumAdController adItem, ForumAdController.AdShownListener adClickListener) {
            View adAdmobView = adItem.adView;
            if (adAdmobView != null && adItem.adReady) {
                // The controller is only recorded when a ready view exists, so refreshMargins sees
                // a controller only in that case.
                this.adItem = adItem;
                // The ad view is re-attached only when another parent, or none, holds it, because
                // a view can have only one parent at a time. Clearing the old parent removes every
                // child of that parent, not just this view.
                if (adAdmobView.getParent() != adContainer) {
                    adContainer.removeAllViews();
                    if (adAdmobView.getParent() != null) {
                        ((ViewGroup) adAdmobView.getParent()).removeAllViews();
                    }
                    try {
                        // Tries to center the view within its existing params. A failed cast is
                        // ignored, and the params are replaced just below anyway.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adAdmobView.getLayoutParams();
                        lp.gravity = Gravity.CENTER;
                    } catch (Exception ignore) {}
                    final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    adContainer.addView(adAdmobView, lp);
                }
                refreshMargins();
            } else {
                // Without a ready view the slot is hidden, and the listener is handed to the
                // controller.
                adView.setVisibility(View.GONE);
                adItem.setListener(adClickListener);
            }
        }

    }

    /**
     * Shows the ad and sets its top and bottom margins to 0 or 12dp
     * as the controller's flags ask.
     */
    public final void refreshMargins() {
        // Direct holders manage no margins, and a missing controller means bind has not found a
        // ready ad.
        if (adItem == null || this instanceof DirectAdViewHolder) return;
        if (itemView != null) {
            itemView.setVisibility(View.VISIBLE);
        }
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
            final boolean top0 = marginLayoutParams.topMargin == 0;
            final boolean bottom0 = marginLayoutParams.bottomMargin == 0;
            final boolean adLoadFailed = adItem.adLoadFailed;
            final boolean impressionPending = adItem.impressionPending;
            // Margins are rewritten only when they disagree with the flags, which avoids a
            // needless layout request. For example, with adLoadFailed true, impressionPending
            // false and margins of 12dp and 12dp, the top check differs, so the top becomes 0 and
            // the bottom stays 12dp.
            if (adLoadFailed != top0 || impressionPending != bottom0) {
                final int m12 = DimenUtils.dpToPx(itemView.getContext(), 12.0F);
                marginLayoutParams.topMargin = adLoadFailed ? 0 : m12;
                marginLayoutParams.bottomMargin = impressionPending ? 0 : m12;
                adView.setLayoutParams(marginLayoutParams);
            }
        }
    }

}
