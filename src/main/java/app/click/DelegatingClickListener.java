/*
 * Wraps a guide click: it marks the guide as not showing, hides it, and then forwards the click to
 * the wrapped listener.
 */
package app.click;

import android.view.View;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import app.feed.ScrollToNextClickListener;

public final class DelegatingClickListener implements View.OnClickListener {
    public final AccountEntryActivity activity;
    public final View.OnClickListener listener;

    public DelegatingClickListener(AccountEntryActivity accountEntryActivity, ScrollToNextClickListener scrollToNextClickListener) {
        this.activity = accountEntryActivity;
        this.listener = scrollToNextClickListener;
    }

    @Override
    public final void onClick(View view) {
        this.activity.guideShowing = false;
        this.activity.hideGuide();
        View.OnClickListener onClickListener = this.listener;
        // With a null inner listener the guide is still hidden, and only the forwarding is
        // skipped.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
