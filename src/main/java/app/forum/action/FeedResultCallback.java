/*
 * parse turns a successful raw reply's data object into a ForumSnapshot through
 * TrendingFeedParser.parseTopics. onSuccess casts what it receives to ForumSnapshot and forwards
 * it to the stored trending callback of the blog list.
 */
package app.forum.action;

import org.json.JSONObject;

import app.ads.ForumSnapshot;
import app.blog.BlogListFragment;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

public final class FeedResultCallback extends AjaxClient.ResultCallback {
    /**
     * The field is typed as the parser's Listener, but the constructor only accepts a
     * TrendingCallback, so the cast in onSuccess always holds.
     */
    public final TrendingFeedParser.Listener listener;
    public final TrendingFeedParser parser;

    public FeedResultCallback(TrendingFeedParser trendingFeedParser, BlogListFragment.TrendingCallback trendingCallback) {
        this.parser = trendingFeedParser;
        this.listener = trendingCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        ForumSnapshot forumSnapshot = (ForumSnapshot) obj;
        TrendingFeedParser.Listener listener = this.listener;
        // With no listener the snapshot is dropped without notice; a null snapshot is forwarded as
        // it is.
        if (listener != null) {
            ((BlogListFragment.TrendingCallback) listener).onTrendingLoaded(forumSnapshot);
        }
    }

    @Override
    public final Object parse(Object obj) {
        ParsedResponse parse = ParsedResponse.parse(obj);
        // A null parse, an unsuccessful reply or a missing data object all return null instead of
        // a snapshot.
        if (parse != null && parse.success) {
            JSONObject dataObject = parse.dataObject;
            if (dataObject != null) {
                return TrendingFeedParser.parseTopics(this.parser, dataObject);
            }
        }
        return null;
    }
}
