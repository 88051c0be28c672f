/*
 * Routes a swipe-to-refresh gesture by kind: kind 0 casts the target to SytariaFragment and
 * reloads it through resetAndReload, and any other kind casts it to TopicListFragment and calls
 * refresh.
 */
package app.sytaria;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.click.RefreshableFragment;
import app.topics.TopicListFragment;

/**
 * Kind 0 reloads a SytariaFragment, and any other kind refreshes a TopicListFragment.
 */
public final class RefreshAction implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final RefreshableFragment target;

    public RefreshAction(RefreshableFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        int kind = this.kind;
        RefreshableFragment target = this.target;
        switch (kind) {
            case 0: {
                SytariaFragment frag = (SytariaFragment) target;
                // A gesture that arrives while a load is running is dropped here rather than
                // queued.
                if (!frag.isLoading) { //skip while a load is running
                    frag.resetAndReload(false);
                }
                break;
            }
            default: {
                TopicListFragment frag = (TopicListFragment) target;
                frag.refresh();
            }
        }
    }
}
