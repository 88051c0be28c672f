package app.ui.forum

import android.content.Context
import balance.WalletBalanceItem
import app.payment.WalletPaymentMethodItem
import transaction.WalletTransactionItem
import app.host.HostContextProvider

/**
 * Base interface that any class that wants to act as a View must extend.
 */
interface ForumView : HostContextProvider<BaseContextPresenter, Context?> {
    fun showMenu(menu: WalletBalanceItem)
    fun showDialog(dialog: WalletPaymentMethodItem)
    fun showLoadingIndicator()
    fun hideLoadingIndicator()
    fun showEmptyView()
    fun hideEmptyView()
    fun showItems(items: List<WalletTransactionItem>)
}
