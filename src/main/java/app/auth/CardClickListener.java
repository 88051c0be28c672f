/*
 * Opens the blog behind a tapped card, using the position captured when the card was bound.
 */
package app.auth;

import android.view.View;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.analytics.MelvodexTracker;

import app.feed.PlaceholderAdapter;

public final class CardClickListener implements View.OnClickListener {

    public final int position;
    public final BlogListAdapter adapter;

    public CardClickListener(BlogListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BlogListAdapter adapter = this.adapter;
        BlogListAdapter.BlogListListener listener = adapter.listener;
        // Nothing happens when the listener is null, the fragment's adapter is null, the position
        // is not view type 0, or the item there is not a BlogListItem.
        if (listener != null) {
            int position = this.position;
            int itemViewType = adapter.getItemViewType(position);
            // The cast fails with ClassCastException for any listener that is not a
            // BlogListFragment2.
            BlogListFragment2 fragment = (BlogListFragment2) listener;
            PlaceholderAdapter blogAdapter = fragment.blogAdapter;
            if (blogAdapter != null) {
                Object obj = blogAdapter.getItems().get(position);
                if (itemViewType == 0 && obj instanceof BlogListItem) {
                    BlogListItem item = (BlogListItem) obj;
                    // Only site type 3 sends the click event to the tracker before the blog opens.
                    if (fragment.forumStatus.melvodexForum.getSiteType() == 3) {
                        MelvodexTracker tracker = MelvodexTracker.getInstance();
                        MelvodexTracker.TrackerType type = MelvodexTracker.TrackerType.Flurry;
                        tracker.sendEvent("Blog Home : Clicked Card");
                    }
                    if (item != null) {
                        item.openBlog(fragment.getActivity(), fragment.forumStatus.melvodexForum, false);
                    }
                }
            }
        }
    }
}
