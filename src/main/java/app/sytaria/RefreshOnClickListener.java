/*
 * Click handler that asks the fragment to reload its follow card; it keeps no state beyond the
 * fragment reference.
 */
package app.sytaria;

import android.view.View;

public final class RefreshOnClickListener implements View.OnClickListener {

    public final SytariaFragment fragment;

    public RefreshOnClickListener(SytariaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refreshFollowCard();
    }
}
