package sytaria

import android.content.Context
import androidx.lifecycle.TopicListConverter
import app.forum.sytaria.SytariaListLoader
import app.topic.feed.TopicFeedData
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.network.engine.AbstractEngineCallback
import com.melvodex.base.network.engine.EngineResponse
import com.melvodex.base.network.engine.MelvodexEngine
import rx.Observable

/**
 * Loads what the compose pickers need from one forum: the subforums a topic can be posted in, and
 * for one subforum whether posting is allowed and its title prefixes (get_topic).
 */
class SytariaLoader(context: Context, val forumStatus: ForumStatus?) {
    val context: Context = context.applicationContext ?: context

    /** The forum's subforums without sub-only and link ones, from the cache or the forum. */
    fun loadSytariaList(): Observable<ArrayList<Sytaria>> = Observable.fromCallable {
        val task = SytariaListLoader(context, forumStatus, false, false)
        task.excludeLinks = true
        task.run()
        task.getSubforums()
    }

    /** The posting rights and prefixes of one subforum; null when the forum does not answer. */
    fun loadTopicFeedData(sytariaId: String?): TopicFeedData? {
        var data: TopicFeedData? = null
        val callback = object : AbstractEngineCallback<Any>() {
            override fun onResult(response: EngineResponse<Any>?) {
                if (response != null && response.isSuccess) {
                    data = response.getResponse(true) as? TopicFeedData
                }
            }
        }
        MelvodexEngine(callback, forumStatus, context, TopicListConverter(forumStatus)).sendSyncList("get_topic", arrayListOf<Any?>(sytariaId, 0, 0))
        return data
    }
}
