/*
 * Shows a wallet's balance, payment method and transaction history in one RecyclerView. onCreate
 * reads the Symbol extra and wires the list, the pull-to-refresh and the scroll paging. It then
 * creates a CurrencyRatePresenter as paginator and calls loadRate. The ForumView callbacks edit
 * adapter.items in place and notify the matching positions, so the item list and the notifications
 * must stay in step.
 */
package com.syledor.tapatalkpro.wallet.view

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import balance.WalletBalanceItem
import app.base2.BaseActivity
import com.melvodex.base.analytics.MelvodexTracker
import com.melvodex.volvocarsclub.R
import com.melvodex.wallet.currency.Symbol
import app.follow2.ThemeUtil
import app.ui.forum.BaseContextPresenter
import app.ui.forum.ForumView
import app.wallet.history.WalletHistoryAdapter
import app.payment.WalletPaymentMethodItem
import app.currency.CurrencyRatePresenter
import transaction.WalletTransactionItem
import app.util.ThemeDrawables
import app.wallet.WalletRefreshListener

class TkWalletBalanceAndHistoryActivity : BaseActivity(), ForumView {
    lateinit var symbol: Symbol
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: WalletHistoryAdapter
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    var paginator: BaseContextPresenter? = null

    override fun getHostContext(): Context {
        return this
    }

    override fun showMenu(balance: WalletBalanceItem) {
        // Position 0 is treated as the balance slot. On an empty list the balance is added there;
        // otherwise whatever sits at 0 is replaced.
        if (this.adapter.itemCount == 0) {
            adapter.items.add(balance)
            adapter.notifyItemInserted(0)
        } else {
            adapter.items[0] = balance
            adapter.notifyItemChanged(0)
        }
    }

    override fun showDialog(paymentMethod: WalletPaymentMethodItem) {
        var paymentMethodIndex = -1
        // The loop is bounded by itemCount but indexes items, so both are taken to be the same
        // size. If no payment method is found, one is appended and its new last index is notified.
        for (i in 0 until adapter.itemCount) {
            if (adapter.items[i] is WalletPaymentMethodItem) {
                paymentMethodIndex = i
                break
            }
        }
        if (paymentMethodIndex == -1) {
            adapter.items.add(paymentMethod)
            adapter.notifyItemInserted(adapter.itemCount - 1)
        } else {
            adapter.items[paymentMethodIndex] = paymentMethod
            adapter.notifyItemChanged(paymentMethodIndex)
        }
    }

    override fun showLoadingIndicator() {
        adapter.addMelvodexLoading()
    }

    override fun hideLoadingIndicator() {
        // Everything from the first transaction to the last one is cleared, including any other
        // items in between. For [balance, method, t1, t2, t3], start is 2 and end is 4, so three
        // items are removed starting at position 2.
        var startIndex = -1
        var endIndex = -1
        for (i in 0 until adapter.itemCount) {
            if (adapter.items[i] is WalletTransactionItem) {
                if (startIndex == -1) {
                    startIndex = i
                }
                endIndex = i
            }
        }
        if (startIndex != -1 && endIndex != -1) {
            adapter.items.subList(startIndex, endIndex + 1).clear()
            adapter.notifyItemRangeRemoved(startIndex, endIndex + 1 - startIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView, so whatever it sets is already in place
        // when views are inflated.
        ThemeUtil.applyActivityTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_refresh_recycler_toolbar_layout)
        setupToolbar(findViewById(R.id.toolbar))
        setTitle(com.melvodex.iap.R.string.group_post_gold_point)
        // The cast throws if the extra is missing or is not a Symbol.
        symbol = intent.extras?.get("symbol") as Symbol

        recyclerView = findViewById(R.id.recyclerview)
        layoutManager = LinearLayoutManager(this)
        recyclerView.setLayoutManager(layoutManager)
        adapter = WalletHistoryAdapter(this)
        recyclerView.setAdapter(adapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The field is copied into a local so it can be smart-cast. Paging is asked for
                // only on downward scrolls. With the first visible item at 7, 5 visible and 12 in
                // total, 7 + 5 >= 12 triggers it.
                val paginator = paginator
                if (paginator != null && dy > 0 && !paginator.isExpanded) {
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                        paginator.onVisibilityChanged(true)
                    }
                }
            }
        })
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setColorSchemeResources(*ThemeDrawables.getHoloColors())
        swipeRefreshLayout.setOnRefreshListener(WalletRefreshListener(this))

        // The presenter is created last because the view callbacks it is given read the lateinit
        // adapter and swipeRefreshLayout.
        paginator = CurrencyRatePresenter(symbol, this)
        paginator!!.loadRate()
        MelvodexTracker.getInstance().logEvent("Goldpoint History View")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showEmptyView() {
        adapter.removeMelvodexLoading()
    }

    override fun hideEmptyView() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showItems(transactionList: List<WalletTransactionItem>) {
        adapter.items.addAll(transactionList)
        // New rows start at the old size. With 3 items and 10 added, the range notified is
        // position 3, count 10.
        adapter.notifyItemRangeInserted(adapter.itemCount - transactionList.size, transactionList.size)
    }

}
