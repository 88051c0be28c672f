/*
 * Completes a load for BlogListFragment2 through onLoaded. It clears the loading flag, the refresh
 * spinner and both loading rows, then empties the adapter and rebuilds it from the snapshot. The
 * rebuilt list holds the sign-in card from refreshSignInCard, then either an empty message or one
 * recommended-forum topic marker. The snapshot's forums are copied into the adapter's
 * recommendForums, and a full refresh follows.
 */
package app.auth;

import app.ads.ForumSnapshot;
import app.forum.action.FeedBuilder;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

public final class TopicsCallback implements FeedBuilder.Listener {
    public final BlogListFragment2 host;

    public TopicsCallback(BlogListFragment2 host) {
        this.host = host;
    }

    public final void onLoaded(ForumSnapshot snapshot) {
        this.host.loading = false;
        this.host.swipeRefreshLayout.setRefreshing(false);
        this.host.blogAdapter.removeMelvodexLoading();
        this.host.blogAdapter.removeFullScreenLoading();
        // Every item, blogs included, is removed here. Because the list is empty,
        // refreshSignInCard's duplicate check never matches and the card depends only on site type
        // and stored time.
        this.host.blogAdapter.getItems().clear();
        this.host.blogAdapter.refreshSignInCard();
        if (snapshot == null || androidx.room.m_2.G(snapshot.forums)) {
            BlogListFragment2 blogListFragment2 = this.host;
            // The empty message appears only when refreshSignInCard did not just add the sign-in
            // card.
            if (!blogListFragment2.blogAdapter.getItems().contains("view_type_sign_in_card")) {
                blogListFragment2.blogAdapter.showEmptyMessage("page_blog_tag");
            }
        } else {
            // show forum card
            Topic forumCard = new Topic();
            // This feed type makes getItemViewType return 3 for the marker.
            forumCard.setFeedType("recommend_forums");
            this.host.blogAdapter.getItems().add(forumCard);

            // keep the recommended forums for the card
            BlogListAdapter blogAdapter = this.host.blogAdapter;
            ArrayList<MelvodexForum> forums = snapshot.forums;
            if (!androidx.room.m_2.G(forums)) {
                if (blogAdapter.recommendForums == null) {
                    blogAdapter.recommendForums = new ArrayList<>();
                }
                // Clearing before addAll replaces the previous recommendations instead of adding
                // to them.
                blogAdapter.recommendForums.clear();
                if (blogAdapter.recommendForums == null) {
                    blogAdapter.recommendForums = new ArrayList<>();
                }
                blogAdapter.recommendForums.addAll(forums);
            }
        }
        // Runs on both branches, after refreshSignInCard has already refreshed once.
        this.host.blogAdapter.notifyDataSetChanged();
    }
}
