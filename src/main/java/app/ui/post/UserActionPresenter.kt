/*
 * Abstract presenter for a PostView that exposes its enabled state, a loading toggle and user
 * binding, either alone or at an index.
 */
package app.ui.post

import com.bumptech.glide.load.engine.bitmap_recycle.c_2
import com.melvodex.base.model.UserBean

abstract class UserActionPresenter(view: PostView) :
    c_2<PostView?>(view) {
    abstract fun isEnabled(): Boolean
    abstract fun setLoading(loading: Boolean)
    abstract fun bindUser(user: UserBean?)
    abstract fun bindUserAt(user: UserBean?, index: Int)
}
