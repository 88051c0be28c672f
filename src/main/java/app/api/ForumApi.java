/*
 * Wraps a single forum-settings change in an Observable. On each subscription it builds a base
 * parameter map and adds the app id, version, forum id and one key/value pair, then posts the map.
 * The reply reaches the subscriber through CreateForumCallback as one ParsedResponse, or as null
 * for a non-JSON result.
 */
package app.api;

import android.app.Activity;
import android.content.Context;

import androidx.room.u_2;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import app.config.AppConfig;

import java.util.HashMap;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public final class ForumApi {

    public final Context context;

    public ForumApi(Activity activity) {
        // Stores the application context so the returned Observable doesn't hold on to the
        // activity.
        this.context = activity.getApplicationContext();
    }

    /**
     * key names the field to change and value holds its new content; for example,
     * updateForum("12", "name", "New") sends fid=12 and name=New alongside the base fields.
     */
    public Observable<ParsedResponse> updateForum(String fid, String key, String value) {
        return Observable.create(new Action1<Emitter<ParsedResponse>>() {
            @Override
            public void call(Emitter<ParsedResponse> emitter) {
                u_2 builder = u_2.b(context);
                builder.c(true, true);
                ((HashMap<String, Object>) builder.c).put("app_id", AppConfig.INSTANCE.getAppId());
                ((HashMap<String, Object>) builder.c).put("version", AppConfig.INSTANCE.version);
                // This is the same map the two puts above wrote to, so the request carries app_id
                // and version as well.
                HashMap<String, Object> check = (HashMap<String, Object>) builder.c;
                check.put("fid", fid);
                // If key is "fid", "app_id" or "version", this put replaces the value set earlier.
                check.put(key, value);
                AjaxClient client = new AjaxClient(context);
                // CreateForumCallback emits the parsed reply, or null for a non-JSON result, and
                // then completes.
                client.postForm("https://api.forumhost.example/api/forum/update", check, new CreateForumCallback(emitter));
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

}
