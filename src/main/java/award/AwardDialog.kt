package award

import android.app.AlertDialog
import android.content.Context
import app.base2.BaseActivity
import app.iap2.PurchaseRequest
import app.sytazo.AwardVipRepository
import app.util.ToastUtils
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import com.melvodex.iap.R
import com.melvodex.iap.SkuId
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Gives one month of VIP to a post's author: asks first, then buys the award product through the
 * store (PurchaseRequest) and sends its receipt with the post to the award API
 * (AwardVipRepository); the server's answer is shown as a toast.
 */
class AwardDialog(
    private val context: Context,
    private val forumStatus: ForumStatus,
    private val targetUser: UserBean,
    private val topicId: String,
    private val topicTitle: String,
    private val postId: String,
    private val postUrl: String,
) {

    fun show() {
        val activity = context as BaseActivity
        AlertDialog.Builder(activity)
            .setTitle(R.string.oneMonthVip)
            .setMessage(activity.getString(R.string.award_vip_to_author,
                targetUser.forumUserDisplayNameOrUserName, SkuId.AWARD_ONE_MONTH_VIP.price))
            .setPositiveButton(R.string.gift) { _, _ -> buy(activity) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun buy(activity: BaseActivity) {
        val request = PurchaseRequest(activity)
        request.sku = SkuId.AWARD_ONE_MONTH_VIP
        request.listener = { purchase ->
            AwardVipRepository(activity).awardVip(forumStatus.id, topicTitle, topicId, postId,
                targetUser.fuid, targetUser.auid, purchase.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> ToastUtils.showShortToast(activity, result.message) }
        }
        request.start()
    }
}
