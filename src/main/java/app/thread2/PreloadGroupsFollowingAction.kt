/*
 * On subscription, records the current time under a preferences key. It then requests, in a single
 * call, page 1 of up to 500 entries with zero ids and the final flag true, and passes the emitter
 * to PreloadGroupsResultCallback.
 */
package app.thread2

import android.preference.PreferenceManager
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.ApiUrls
import app.forum.model.ExpandableGroup
import rx.Emitter
import rx.functions.Action1

class PreloadGroupsFollowingAction(
        private val owner: FollowManager
): Action1<Emitter<Collection<ExpandableGroup<Any?>>>> {

    /**
     * Despite its name, this value is passed in the page position of buildFollowingListUrl, so it
     * selects page 1. perCount, 500, is the per-page count.
     */
    private val pageSize: Int = 1
    private val perCount: Int = 500

    override fun call(emitter: Emitter<Collection<ExpandableGroup<Any?>>>) {

        val b = emitter
        val c = owner
        val a = c.getContext()

        // The time is stamped before the request is sent, so it is recorded even when the request
        // later fails.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putLong("global_pm_last_preload_all_groups_following_list_time_v1", System.currentTimeMillis()).apply()

        val and = OkTkAjaxAction(a)
        val url = ApiUrls.buildFollowingListUrl(c.getContext(), 0, 0, 0, pageSize, perCount, true)
        val callback = PreloadGroupsResultCallback(c, b)
        and.getJson(url, callback)
    }
}
