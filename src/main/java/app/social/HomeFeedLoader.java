/*
 * Rx emitter action that posts the forum id as fid, together with parameters assembled from the
 * app context, to the home-feed endpoint. HomeFeedCallback then emits the resulting slots.
 */
package app.social;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class HomeFeedLoader implements Action1
{
    public final FeedConfig config;
    public final String forumId;
    
    public HomeFeedLoader(FeedConfig config, String forumId)
    {
        this.config = config;
        this.forumId = forumId;
    }
    
    @Override
    public final void call(Object o)
    {
        Emitter emitter = (Emitter)o;
        FeedConfig config;
        AjaxClient ajaxClient = new AjaxClient((config = this.config).appContext);
        androidx.room.u_2 builder = androidx.room.u_2.b(config.appContext);
        builder.c(true, true);
        HashMap params = builder.a();
        params.put("fid", forumId);
        OkTkAjaxAction ajaxAction = ajaxClient.ajaxAction;
        if (ajaxAction != null)
            ajaxAction.timeout = 10000L;
        ajaxClient.postForm("https://api.feed-service.example/api/home_feed", params, new HomeFeedCallback(this, emitter));
    }
}
