package com.applovin.exoplayer2.a

import app.follow3.FollowContextHolder
import app.follow3.FollowListFragment
import app.util.ToastUtils
import com.melvodex.base.model.UserBean
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import media.MediaListLoader
import rx.functions.Action1

/**
 * Hands a loaded list to the captured target; kind is the target's kind (8: a page of users for a
 * FollowListFragment; 10: the failed access check of a TKSelectForumToComposeTopicActivity).
 */
class x_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : FollowContextHolder.ResultCallback, MediaListLoader.Listener, Action1<Throwable> {

    /** A failed or empty page only ends the loading state and drops the loading row. */
    @Suppress("UNCHECKED_CAST")
    fun onUsersLoaded(list: List<*>?) {
        val fragment = target as FollowListFragment
        fragment.isLoading = false
        fragment.adapter?.removeLoadingItems()
        fragment.adapter?.addUsers(list as List<UserBean>?)
    }

    /** The forum's status could not be loaded: the progress goes and the error is shown. */
    override fun call(error: Throwable) {
        val activity = target as TKSelectForumToComposeTopicActivity
        activity.hideProgress()
        ToastUtils.showToast(activity, error.message)
    }
}
