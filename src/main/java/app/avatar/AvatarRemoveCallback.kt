package app.avatar

import account.session.UserPrefs
import app.avatar3.AvatarPickerPresenter
import app.base2.BaseActivity
import app.profile.ProfileFragment
import app.task.TaskGuard
import app.forum.model.AvatarManager
import app.util.ToastUtils
import com.melvodex.iap.R
import newtopic.NewTopicView
import rx.functions.Action1

// 两种用法：execute 使用第一个构造函数的参数，call 使用第二个构造函数的参数
class AvatarRemoveCallback : Action1<Any?>, TaskGuard.Task {
    @JvmField val owner: Any   // 外部类
    @JvmField val target: Any  // ProfileFragment 或 BaseActivity
    @JvmField val number: Int  // 用户ID（execute 中为计数）

    constructor(owner: AvatarRequestHolder, target: ProfileFragment, number: Int) {
        this.owner = owner
        this.target = target
        this.number = number
    }

    constructor(owner: AvatarPickerPresenter, number: Int, target: BaseActivity) {
        this.owner = owner
        this.number = number
        this.target = target
    }

    override fun execute(): Any? {
        val outer = owner as AvatarRequestHolder
        val activity = target as ProfileFragment
        // The client receives number + 1, not number itself.
        outer.client.remove(activity, number + 1)
        return null
    }

    override fun call(o: Any?) {
        val outer = owner as AvatarPickerPresenter
        val context = target as BaseActivity
        val success = o as Boolean?

        outer.avatarController?.dismiss()

        // A result for a user other than the current auid is dropped after the dialog is
        // dismissed, so a stale response never clears the new user's avatar.
        if (UserPrefs.getInstance().auid != number) {
            return
        }

        // A null result throws here, since success is unwrapped with !!.
        if (success!!) {
            val avatarManager = AvatarManager.AvatarManagerHolder.instance
            avatarManager.context = context.applicationContext
            // An empty string is passed to setAvatar after the application context is set on
            // the shared manager.
            avatarManager.setAvatar("")

            ToastUtils.show(context.getString(R.string.remove_avatar_success))
            (outer.view as NewTopicView?)?.showProgress()
        } else {
            ToastUtils.show(context.getString(R.string.remove_avatar_failed))
        }
    }
}
