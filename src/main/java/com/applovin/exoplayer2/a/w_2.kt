package com.applovin.exoplayer2.a

import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.melvodex.base.forum.ForumStatus
import forum.compose.ForumStatusCallback
import app.forum.login.ForumLoginManager
import rx.functions.Action1

/**
 * Here target is the captured object, while first and second are two integers passed through
 * unchanged to the handler, the login callback or a_2.y.
 */
class w_2(
    @JvmField val target: Any?,
    @JvmField val first: Int,
    @JvmField val second: Int
) : com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, Action1<Any?> {

    override fun call(arg: Any?) {
        val activity = target as TKSelectForumToComposeTopicActivity
        val forumStatus = arg as ForumStatus
        // Guests who may start topics skip login; everyone else must log in first, and
        // ForumStatusCallback gets the same two integers so the action can go on afterwards.
        if (forumStatus.isLogin || forumStatus.isEnableGuestNewTopic) {
            // logged in, or guests may post new topics
            activity.onChildClicked(forumStatus, first, second)
        } else {
            // need login first
            activity.hideProgress()
            val loginManager = ForumLoginManager(activity)
            loginManager.login(forumStatus, ForumStatusCallback(activity, first, second))
        }
    }

    override fun invoke(o: Any?) {
        val source = target as AnalyticsListener.EventTime?
        val listener = o as AnalyticsListener?
        a_2.y(source, first, second, listener)
    }
}
