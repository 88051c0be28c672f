package com.applovin.exoplayer2.a

import app.follow3.FollowContextHolder
import app.follow3.FollowListFragment
import com.melvodex.base.model.UserBean
import media.MediaListLoader

/**
 * Hands a loaded list to the captured owner d; c is the owner's kind (8: a page of users for a
 * FollowListFragment).
 */
class x_2(
    @JvmField val d: Any?,
    @JvmField val c: Int
) : FollowContextHolder.ResultCallback, MediaListLoader.Listener {

    /** A failed or empty page only ends the loading state and drops the loading row. */
    @Suppress("UNCHECKED_CAST")
    fun c(list: List<*>?) {
        val fragment = d as FollowListFragment
        fragment.isLoading = false
        fragment.adapter?.removeLoadingItems()
        fragment.adapter?.addUsers(list as List<UserBean>?)
    }
}
