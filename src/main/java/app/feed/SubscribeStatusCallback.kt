/*
 * Runs a feed card menu's pending action once forum login succeeds, choosing it by the action
 * string: unfollowing a user, unsubscribing from a topic, or unsubscribing from a sytaria. A null
 * forum status, an unknown action or a failed login does nothing.
 */
package app.feed

import app.base2.BaseActivity
import app.directory.feed.EmptySubscriber
import app.forum.UnsubscribeTopicHandler
import app.thread2.ForumFollowManager
import app.util.ForumLogin
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.network.action.SytariaSubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SubscribeStatusCallback(private val owner: FeedCardMenu, private val action: String):
    ForumLogin.ForumLoginListener {
    override fun onSuccess(fs: ForumStatus?) {
        if (fs != null) {
            when (action) {
                "un_follow_user" -> {
                    val kFollow = fs.melvodexForum
                    // The unfollow runs on the IO scheduler, and its result comes back on the main
                    // thread bound to the activity's lifecycle, where EmptySubscriber takes it;
                    // owner.activity must be a BaseActivity or the cast throws.
                    ForumFollowManager(owner.activity, kFollow)
                        .unfollowUser(kotlin.jvm.internal.n_2.toIntOrZero(owner.userId)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((owner.activity as BaseActivity).bindToLifecycle())
                        .subscribe(EmptySubscriber())
                    val adapter = owner.adapter
                    if (adapter is HomeFeedAdapter) {
                        // The feed is refreshed right after subscribing, without waiting for the
                        // unfollow to finish.
                        adapter.notifyDataSetChanged()
                    }
                }
                "un_subscribe_topic" -> {
                    UnsubscribeTopicHandler(owner.activity).unsubscribe(fs, owner.topic)
                }
                "un_subscribe_sytaria" -> {
                    // Only the sytaria id is filled in, taken from the topic's forum id, which is
                    // all that both calls below are given.
                    val sub = Sytaria()
                    sub.sytariaId = owner.topic.forumId
                    val handler = SytariaSubscriptionManager(owner.activity)
                    handler.sendUnsubscribe(sub, fs)
                    handler.unsubscribe(sub, owner.forum)
                }
            }
        }
    }

    override fun onFailure(code: Int, message: String?) {
    }
}
