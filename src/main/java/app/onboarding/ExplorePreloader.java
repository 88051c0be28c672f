/*
 * Starts the explore preload. It first records when the preload ran in the default shared
 * preferences. It then posts a compact search over all types to the same endpoint
 * SearchForumsLoader uses, and forwards the raw reply to the Rx emitter through
 * PassThroughCallback.
 */
package app.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.u_2;

import com.melvodex.base.network.action.AjaxClient;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class ExplorePreloader implements Action1 {
    public final ForumListParser repository;

    public ExplorePreloader(ForumListParser punterRepository) {
        this.repository = punterRepository;
    }

    @Override
    public final void call(Object emitter) {
        Emitter emitterr = (Emitter) emitter;
        ForumListParser punterRepository = this.repository;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(punterRepository.context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        // The timestamp is written before the request goes out, so it is recorded whether or not
        // the request later succeeds.
        androidx.datastore.preferences.protobuf.PrefsHelper.putCurrentTime(editor, "last_preload_tk_explore_timemills");

        Context context = punterRepository.context;
        u_2 paramsBuilder = u_2.b(context);
        paramsBuilder.c(true, true);
        HashMap map = paramsBuilder.a();
        // compact and type are added on top of whatever the parameter builder supplied; all is the
        // only type value this preloader sends.
        map.put("compact", 1);
        map.put("type", "all");

        new AjaxClient(context).postForm("https://apis.forumhub.example/search_forum_v2", map, new PassThroughCallback(emitterr));
    }
}
