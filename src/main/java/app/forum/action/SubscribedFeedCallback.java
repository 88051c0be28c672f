/*
 * onSuccess casts its argument to ForumSnapshot and hands it to the blog list's trending callback.
 * parse builds that snapshot from a successful reply's data object with
 * TrendingFeedParser.parseTopics, so only trending topics and blog items reach the callback.
 */
package app.forum.action;

import org.json.JSONObject;

import app.ads.ForumSnapshot;
import app.blog.BlogListFragment;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

public final class SubscribedFeedCallback extends AjaxClient.ResultCallback {
    /**
     * The constructor only takes a TrendingCallback, so the cast to it in onSuccess cannot fail
     * for a non-null listener.
     */
    public final TrendingFeedParser.Listener listener;
    public final TrendingFeedParser parser;

    public SubscribedFeedCallback(TrendingFeedParser trendingFeedParser, BlogListFragment.TrendingCallback trendingCallback) {
        this.parser = trendingFeedParser;
        this.listener = trendingCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        ForumSnapshot forumSnapshot = (ForumSnapshot) obj;
        TrendingFeedParser.Listener listener = this.listener;
        // When no listener is set the snapshot is discarded; a null snapshot is passed on
        // unchanged.
        if (listener != null) {
            ((BlogListFragment.TrendingCallback) listener).onTrendingLoaded(forumSnapshot);
        }
    }

    @Override
    public final Object parse(Object obj) {
        ParsedResponse parse = ParsedResponse.parse(obj);
        // Any failure along the way, whether a null parse, success false or no data object, gives
        // null rather than an empty snapshot.
        if (parse != null && parse.success) {
            JSONObject dataObject = parse.dataObject;
            if (dataObject != null) {
                return TrendingFeedParser.parseTopics(this.parser, dataObject);
            }
        }
        return null;
    }
}
