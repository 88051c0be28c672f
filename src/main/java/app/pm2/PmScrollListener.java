/*
 * Loads further pages of the message list as the user scrolls down.
 */
package app.pm2;

import androidx.recyclerview.widget.RecyclerView;

public final class PmScrollListener extends RecyclerView.OnScrollListener {

    public final PmListFragment owner;

    public PmScrollListener(PmListFragment owner) {this.owner = owner;}

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls and zero-distance scrolls never trigger a load.
        if (dy <= 0) {
            return;
        }
        // Loads the next page once the end of the list comes into view
        if (!owner.loading && owner.hasMore) {
            int lastVisible = owner.layoutManager.findLastVisibleItemPosition();
            // For example, last visible position 17 plus 3 children on screen reaches 20 items, so
            // a load starts.
            if (lastVisible + owner.layoutManager.getChildCount() >=
                    owner.layoutManager.getItemCount()) {
                // Setting loading first blocks repeat fetches from later scroll events for as long
                // as it stays true.
                owner.loading = true;
                owner.adapter.addMelvodexLoading();
                owner.fetchMessages();
            }
        }
    }
}
