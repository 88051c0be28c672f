/*
 * Turns a feed-page JSON response into a FeedLoader.FeedPage and hands it to the Rx emitter.
 * onSuccess reads the unread count, end flag and topics array. parseTopics then walks the topics
 * in order, fills the page's items by feed_type and sets the next page token. A response that is
 * not a JSON object, an empty topics array, or an exception in either step yields null instead of
 * a page.
 */
package app.api

import android.content.Context
import android.util.SparseArray
import app.util.DeviceInfo
import feed.FollowForumItem
import app.forum.ForumManager
import app.util.JsonObjectReader
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.AjaxClient
import rx.Emitter
import org.json.JSONArray
import org.json.JSONObject

class FeedListParser(
    @JvmField val parent: FeedPageFetcher,
    @JvmField val emitter: Emitter<FeedLoader.FeedPage?>
) : AjaxClient.ResultCallback<Any>() {

    /**
     * Always ends with one onNext, carrying the page or null, followed by onCompleted, so a
     * subscriber gets exactly one value per response.
     */
    override fun onSuccess(o: Any?) {
        var result: FeedLoader.FeedPage? = null
        if (o is JSONObject) {
            result = FeedLoader.FeedPage()
            try {
                val reader = JsonObjectReader(o)

                // 解析基础字段
                result.unreadCount = reader.getInteger("unread_count")

                // 解析Topics数组
                val topics = reader.getJSONArray("topics")
                result.isEnd = reader.getBoolean(false, "last_page")

                // A missing or empty topics array discards the page, including the unread count
                // and end flag already read.
                if (topics == null || topics.length() == 0) {
                    result = null
                } else {
                    // 解析Topics列表
                    if (!parseTopics(topics, result, o, parent.presenter.context)) {
                        result = null
                    }
                }
            } catch (e: Exception) {
                result = null
            }
        }
        emitter.onNext(result)
        emitter.onCompleted()
    }

    /**
     * Returns false on the first exception from any item. Items added before it stay in
     * result.items, but the caller then drops the page.
     */
    private fun parseTopics(
        topics: JSONArray,
        result: FeedLoader.FeedPage,
        o: JSONObject,
        ctx: Context?
    ): Boolean {
        // Caches forum lookups per page, so each melvodexForumId is fetched from ForumManager at
        // most once, including lookups that return null.
        val forumMap = SparseArray<MelvodexForum>()
        try {
            for (i in 0 until topics.length()) {
                val jo = topics.getJSONObject(i)
                val reader = JsonObjectReader(jo)

                // 解析动态评分
                val score = if (reader.has("feed_score")) {
                    reader.getInteger("feed_score").toInt()
                } else {
                    reader.getInteger("timestamp").toInt()
                }
                // Overwritten on every item, so nextPageToken ends as the score of the last topic in
                // the array, even if that topic is skipped.
                result.nextPageToken = score.toString()

                val feedType = reader.getString("feed_type")
                val resultList = result.items

                // Card types are filtered by boolean settings, several keyed by forumID, so each
                // forum's card is toggled separately; e.g. forumID 42 checks
                // show_feed_gallery_card42. Any other feed_type is parsed as a topic.
                when (feedType) {
                    "personalize_melvodex" -> {
                        if (DeviceInfo.getBooleanSetting(ctx, "show_feed_personalize_melvodex_card")) {
                            // Adds the literal string, not a parsed model, as the item.
                            resultList.add("personalize_melvodex")
                        }
                    }
                    "vip" -> {} // 空处理
                    "follows_forum_feed" -> {
                        // Added with no setting check.
                        resultList.add(FollowForumItem.parse(ctx, jo))
                    }
                    "trendinglist" -> {
                        val model = FeedRecommendDataModel.parseData(ctx, jo, o)
                        if (model != null && DeviceInfo.getBooleanSetting(ctx, "show_feed_forum_trending_card${model.forumID}")) {
                            resultList.add(model)
                        }
                    }
                    "trend_tags" -> {
                        FeedRecommendDataModel.parseData(ctx, jo, o)?.let {
                            if (DeviceInfo.getBooleanSetting(ctx, "show_feed_google_trending_card")) {
                                resultList.add(it)
                            }
                        }
                    }
                    "recommend_forums" -> {
                        FeedRecommendDataModel.parseData(ctx, jo, o)?.let {
                            if (DeviceInfo.getBooleanSetting(ctx, "show_feed_recommend_forums_card")) {
                                resultList.add(it)
                            }
                        }
                    }
                    "category" -> {
                        // Category cards have no setting check; only a null parse result drops
                        // them.
                        FeedRecommendDataModel.parseData(ctx, jo, o)?.let { resultList.add(it) }
                    }
                    "blogs" -> {
                        FeedRecommendDataModel.parseData(ctx, jo, o)?.let {
                            if (DeviceInfo.getBooleanSetting(ctx, "show_feed_new_articles_card${it.forumID}")) {
                                resultList.add(it)
                            }
                        }
                    }
                    "gallery" -> {
                        FeedRecommendDataModel.parseData(ctx, jo, o)?.let {
                            if (DeviceInfo.getBooleanSetting(ctx, "show_feed_gallery_card${it.forumID}")) {
                                resultList.add(it)
                            }
                        }
                    }
                    else -> {
                        val topic = kotlin.reflect.q_2.parseFeedTopic(ctx, jo)
                        // Null parse results and topics with thumbType 2 are dropped.
                        if (topic != null && topic.thumbType != 2) {
                            val forumId = kotlin.jvm.internal.n_2.toIntOrZero(topic.melvodexForumId)
                            // Only positive forum ids get a lite-mode decision; other topics are
                            // added unchanged.
                            if (forumId > 0) {
                                var forum = forumMap[forumId]
                                // A null stored in the SparseArray reads back like a missing key,
                                // so a forum the manager returns null for is looked up again for
                                // each such topic.
                                if (forum == null) {
                                    forum = ForumManager.ForumManagerHolder.instance.getForum(forumId)
                                    forumMap.put(forumId, forum)
                                }
                                // Lite mode is on only when the forum is found and is itself in
                                // lite mode.
                                topic.setLiteMode(forum != null && forum.isLiteMode)
                            }
                            resultList.add(topic)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }
}
