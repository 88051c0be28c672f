/*
 * Builds the feed list URL for one page and fetches it, with FeedListParser receiving the reply
 * along with this fetcher and the emitter. Page 1 is requested by number alone. Later pages also
 * carry the feed score passed to the constructor.
 */
package app.api;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import android.support.v4.media.StringConcat;
import android.support.v4.media.StringJoins;

import app.util.StringUtils;

import rx.Emitter;
import rx.functions.Action1;

public final class FeedPageFetcher implements Action1<Emitter<FeedLoader.FeedPage>> {

    public final FeedLoader presenter;
    public final int page;
    public final String feedScore;

    public FeedPageFetcher(FeedLoader presenter, int page, String feedScore) {
        this.presenter = presenter;
        this.page = page;
        this.feedScore = feedScore;
    }

    @Override
    public void call(Emitter<FeedLoader.FeedPage> emitter) {
        String method_url = EngineUrlBuilder.buildUrl(presenter.context, "https://api.forumhost.example/api/feed/list", true, true, true);
        // Appends the page number; for example, page 2 adds "&page=2" to the built URL.
        method_url = StringJoins.builderOf(method_url, "&page=").append(page).toString();
        // The score is added only for pages after the first and only when it is non-empty, so page
        // 1 never sends feed_score.
        if (page != 1 && !StringUtils.isEmpty(feedScore) &&
                !StringUtils.isEmpty(feedScore)) {
            method_url = StringConcat.concat(method_url, "&feed_score=", feedScore);
        }

        OkTkAjaxAction ajaxAction = new OkTkAjaxAction(presenter.context);
        // The reply reaches the emitter through FeedListParser.
        ajaxAction.fetch(method_url, new FeedListParser(this, emitter));
    }

}
