/*
 * On subscription, posts a form with the forum id to the settings endpoint. ForumSettingsCallback
 * then emits the parsed settings, or an error, into the same Emitter.
 */
package app.social;

import com.melvodex.base.network.action.AjaxClient;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class ForumSettingsFetcher implements Action1 {

    public final ForumSettingsRepository repository;
    public final String forumId;

    public ForumSettingsFetcher(ForumSettingsRepository repository, String forumId) {
        this.repository = repository;
        this.forumId = forumId;
    }

    @Override
    public final void call(Object observerCallbackObject) {
        // The subscription argument must be an rx Emitter, or the cast fails.
        Emitter emitter = (Emitter) observerCallbackObject;
        AjaxClient ajaxClient = new AjaxClient(repository.context);
        androidx.room.u_2 requestParams = androidx.room.u_2.b(repository.context);
        requestParams.c(true, true);
        HashMap map = requestParams.a();
        // fid is put after the base parameters, so it replaces any fid already in the map.
        map.put("fid", forumId);
        ajaxClient.postForm(
                "https://apis.forums.example/api/forum/get_settings",
                map, new ForumSettingsCallback(this, emitter)
        );
    }
}
