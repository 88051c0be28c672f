package app.iap2

import android.app.AlertDialog
import app.base2.BaseActivity
import app.util.ToastUtils
import billing.BillingManager
import billing.Purchase
import com.melvodex.volvocarsclub.R
import rx.android.schedulers.AndroidSchedulers

/**
 * Restores a VIP purchase: request asks billing for the purchases this account made (the payload
 * must match the account), and the first one is offered in a dialog; confirming it (onConfirmed)
 * has it checked again with billing. With no purchase found a toast says so.
 */
class PurchaseConfirmer private constructor(val activity: BaseActivity) {

    @JvmField
    var purchase: Purchase? = null

    @JvmField
    val request = RestoreRequest()

    inner class RestoreRequest {
        fun start() {
            val manager = BillingManager.instance
            manager.connect(activity)
            manager.queryPurchases(activity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ purchases ->
                        val owned = purchases.firstOrNull { BillingManager.PurchaseHelper.matchesAppVersion(it) }
                        if (owned == null) {
                            ToastUtils.showShortToast(activity, activity.getString(R.string.restore_vip_none))
                        } else {
                            purchase = owned
                            AlertDialog.Builder(activity)
                                    .setMessage(R.string.restore_vip_confirm)
                                    .setPositiveButton(android.R.string.ok, DialogClickListener(this@PurchaseConfirmer, 0))
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .show()
                        }
                    }, { error -> ToastUtils.showShortToast(activity, errorText(activity, error)) })
        }
    }

    fun onConfirmed() {
        val owned = purchase ?: return
        BillingManager.instance.checkPurchase(activity, owned)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ok ->
                    if (!ok) ToastUtils.showShortToast(activity, activity.getString(R.string.restore_vip_none))
                }, { error -> ToastUtils.showShortToast(activity, errorText(activity, error)) })
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: BaseActivity): PurchaseConfirmer = PurchaseConfirmer(activity)
    }
}
