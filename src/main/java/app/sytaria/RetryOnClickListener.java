/*
 * Retry click handler that reloads the fragment's follow card, the same call
 * RefreshOnClickListener makes.
 */
package app.sytaria;

import android.view.View;

public final class RetryOnClickListener implements View.OnClickListener {

    public final SytariaFragment fragment;

    public RetryOnClickListener(SytariaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refreshFollowCard();
    }
}
