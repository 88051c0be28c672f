/*
 * On a swipe refresh, does nothing if the activity has no paginator. If the paginator is expanded,
 * the spinner stops at once; otherwise the paginator is told it is hidden and the spinner keeps
 * running.
 */
package app.wallet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syledor.tapatalkpro.wallet.view.TkWalletBalanceAndHistoryActivity

class WalletRefreshListener(
        val activity: TkWalletBalanceAndHistoryActivity
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (activity.paginator != null) {
            if (activity.paginator!!.isExpanded) {
                activity.swipeRefreshLayout.isRefreshing = false
            } else {
                activity.paginator!!.onVisibilityChanged(false)
            }
        }
    }
}
