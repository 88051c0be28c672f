/*
 * Runnable that passes one LazyPostContentBuilder, wrapped in a single-element list, to
 * UiUtils.updateImageVisibility with the holder's context.
 */
package app.feed.cards;

import android.app.Activity;

import java.util.Arrays;

import app.ads.LazyPostContentBuilder;

public final class ShowDialogRunnable implements Runnable {;
    public final WelcomeMessageViewHolder holder;
    public final LazyPostContentBuilder item;

    public ShowDialogRunnable(WelcomeMessageViewHolder viewHolder,
                       LazyPostContentBuilder data) {
        this.holder = viewHolder;
        this.item = data;
    }

    @Override
    public final void run() {
            // The holder's context is cast to Activity, so running this with a non-Activity
            // context throws ClassCastException.
            androidx.room.UiUtils.updateImageVisibility((Activity)this.holder.itemView.getContext(), Arrays.asList((Object)this.item));
    }
}
