/*
 * Sends the user's forum ids to an onboarding subscribe endpoint and registers externally supplied
 * forums with the forum manager. It also reports whether the build is the proboards variant,
 * caching that answer in a shared nullable field after the first lookup. Instances act as an Rx
 * action that completes the emitter it receives, and they can unpack a boolean result from an
 * engine response.
 */
package app.consent.config

import android.app.Activity
import android.content.Context
import app.consent2.IabBinder
import app.follow2.AppUtils
import app.forum.ForumManager
import app.util.AppUtil
import app.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.network.action.UrlRequester
import com.melvodex.base.network.engine.EngineResponse
import com.melvodex.base.network.engine.EngineUrlBuilder
import java.util.HashMap
import rx.Emitter
import rx.functions.Action1

open class AppCheck() : Action1<Any?> {

    constructor(status: ForumStatus?, name: String?, flag: Boolean) : this()

    companion object {

        @JvmField
        var isProboards: Boolean? = null

        @JvmStatic
        fun containsAny(str: String?, vararg keys: String): Boolean {
            return keys.any { it == str }
        }

        @JvmStatic
        fun isProboardsSite(context: Context): Boolean {
            // The version name is read only on the first call and later calls reuse the cached
            // value, so assigning the field beforehand overrides the check.
            if (isProboards == null) {
                isProboards = AppUtil.getAppVersionName(context).equals("proboards", ignoreCase = true)
            }
            return isProboards!!
        }

        @JvmStatic
        fun submitOnboarding(activity: Activity) {
            val forums = ForumManager.Holder.instance.getFilterForums(activity)
            // Melvodex forums go to the front so their ids lead the joined list; they are inserted
            // after filtering, so the filter does not apply to them.
            forums.addAll(0, IabBinder.getMelvodexForums(activity))
            // When both sources give no forums, no request is sent at all.
            if (forums.size == 0) {
                return
            }
            val forumIds = AppUtils.joinForumIds(forums)
            val url = EngineUrlBuilder.buildUrl(
                activity,
                "https://sso.example/api/onboarding/subscribe",
                true, true, true
            )
            UrlRequester.request(
                activity,
                if (!StringUtils.isEmpty(forumIds)) android.support.v4.media.StringConcat.concat(url, "&data=", forumIds) else url,
                null
            )
        }

        @JvmStatic
        fun processForumList(activity: Activity) {
            val list = IabBinder.getMelvodexForums(activity)
            if (list.size == 0) return
            val instance = ForumManager.Holder.instance
            list.forEach { instance.addForum(it) }
        }

        @JvmStatic
        fun getRequestManager(context: Context): RequestManager {
            return Glide.with(context)
        }
    }

    fun readResult(o: Any?): Any? {
        // A null or unsuccessful response gives false; a successful one gives the map's "result"
        // entry, which is null when that key is absent.
        val response = o as EngineResponse<*>?
        return if (response != null && response.isSuccess) {
            (response.response as HashMap<*, *>).get("result") as Boolean?
        } else {
            false
        }
    }

    /**
     * Any argument that is not an Emitter makes this cast throw.
     */
    override fun call(o: Any?) {
        (o as Emitter<*>).onCompleted()
    }
}
