/*
 * Loads a currency's balance history page by page for a forum view. loadRate shows the cached
 * balance, or a zero placeholder when there is none, and then starts the first page.
 * onVisibilityChanged runs one page request on an io thread and delivers the result on the main
 * thread. While the inherited isExpanded flag is set, calls return early, so a second request
 * cannot start.
 */
package app.currency

import androidx.room.OwnerCallbacks
import androidx.room.MultiActionAdapter
import app.ui.forum.BaseContextPresenter
import app.ui.forum.ForumView
import app.wallet2.BalanceCache
import app.wallet2.WalletPageLoader
import balance.GoldPointEvent
import balance.WalletBalanceItem
import com.melvodex.wallet.currency.Symbol
import rx.Emitter
import rx.Observable
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CurrencyRatePresenter(
    private val currency: Symbol?, view: ForumView
) :
    BaseContextPresenter(view) {
    private val pageSize = 20
    var page = 1
    /**
     * The cached balance is shown right away. A missing entry is replaced by a zero-amount
     * placeholder that is stored in the cache, so later reads find it.
     */
    override fun loadRate() {
        val view = view
        if (view is ForumView) {
            val balances = BalanceCache.instance.balances
            var current: WalletBalanceItem? = balances[currency]
            if (current == null) {
                current = GoldPointEvent(currency, "0", "")
                balances[currency] = current
            }
            view.showMenu(current)
            view.showLoadingIndicator()
            // Passing false resets page to 1, so every loadRate starts again from the first page.
            onVisibilityChanged(false)
        }
    }


    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isExpanded) return
        if (!isVisible) page = 1
        // Only later pages show the loading indicator here, because loadRate has already shown it
        // for the first page.
        if (page > 1) {
            val view = view
            if (view is ForumView) {
                view.showLoadingIndicator()
            }
        }
        // The flag is set before subscribing, so a call that arrives during the request stops at
        // the guard above.
        isExpanded = true
        Observable.create<Any?>(
            WalletPageLoader(
                BalanceCache.instance, page, pageSize, currency
            ) as Action1<Emitter<Any?>>, Emitter.BackpressureMode.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OwnerCallbacks(
                this@CurrencyRatePresenter), MultiActionAdapter(
                this@CurrencyRatePresenter, 7) as Action1<Throwable>)
    }

    override fun onDestroy() {}
}
