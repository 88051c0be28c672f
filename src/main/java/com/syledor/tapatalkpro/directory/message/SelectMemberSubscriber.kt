package com.syledor.tapatalkpro.directory.message

import app.util.ProgressHelper
import app.util.ToastUtils
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import com.melvodex.iap.R
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity
import rx.Subscriber

/**
 * The member picked in the member picker, once the forum's logged-in status is there: opens a new
 * message to that member in the forum.
 */
class SelectMemberSubscriber(
    private val activity: TKSelectMemberActivity,
    private val userBean: UserBean,
    private val progressHelper: ProgressHelper
) : Subscriber<ForumStatus>() {
    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        progressHelper.dismiss()
        ToastUtils.showToast(activity, activity.getString(R.string.network_error))
    }

    override fun onNext(forumStatus: ForumStatus) {
        progressHelper.dismiss()
        CreateMessageActivity.launchNewPm(activity, forumStatus.getId(), userBean, null)
    }
}
