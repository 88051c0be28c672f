/*
 * View contract for a BaseViewPresenter that supplies its activity and fragment, accepts a login
 * listener and shows content.
 */
package app.ui.presenter

import androidx.fragment.app.Fragment
import app.base2.ForumActivity
import com.melvodex.base.network.action.ForumRequest.UserInfoResult
import mvp.PresenterHost

/**
 * View bound to a [BaseViewPresenter].
 */
interface PresenterView : PresenterHost<BaseViewPresenter> {
    fun getDataSource(): ForumActivity?
    fun getFragment(): Fragment?

    fun setLoginListener(listener: UserInfoResult)

    fun showContent()
}
