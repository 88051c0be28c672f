/*
 * Reacts to a forum login attempt. On success, it passes the forum status and the stored group and
 * forum ids to activity.onChildClicked. On failure, it shows errorInfo as a toast, or the
 * network_error string when errorInfo is empty.
 */
package forum.compose

import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.melvodex.base.forum.ForumStatus
import com.melvodex.iap.R
import app.util.StringUtils
import app.util.ToastUtils
import app.forum.login.ForumLoginManager

class ForumStatusCallback(
        private val activity: TKSelectForumToComposeTopicActivity,
        private val groupId: Int,
        private val forumId: Int
): ForumLoginManager.LoginResultCallback {
    override fun onResult(isSuccess: Boolean, forumStatus: ForumStatus?, errorInfo: String?, errorMsg: String?, isNeedVcode: Boolean) {
        if (isSuccess) activity.onChildClicked(forumStatus, groupId, forumId)
        else ToastUtils.show(activity, if (StringUtils.isEmpty(errorInfo)) activity.getString(R.string.network_error) else errorInfo)
    }
}
