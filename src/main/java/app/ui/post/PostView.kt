/*
 * A post screen contract that a UserActionPresenter drives through loading, empty and progress
 * states, paging, refresh control and showing posts and reacts.
 */
package app.ui.post

import app.base2.ForumActivity
import com.syledor.tapatalkpro.forum.thread.react.PostReactType
import com.melvodex.postlib.model.PostData
import app.host.HostContextProvider

interface PostView : HostContextProvider<UserActionPresenter, ForumActivity> {
    fun showLoading()
    fun hideLoading()
    fun showEmpty()
    fun setRefreshEnabled(enabled: Boolean)
    fun showProgress()
    fun setPageIndex(index: Int)
    fun showPosts(posts: List<Any>)
    fun showReacts(reacts: List<Any>)

    fun getReactType(): PostReactType?
    fun getPostData(): PostData
}
