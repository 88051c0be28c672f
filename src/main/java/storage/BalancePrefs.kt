package storage

import android.content.SharedPreferences
import balance.GoldPointEvent
import com.melvodex.wallet.currency.Symbol

/**
 * The wallet balance preferences ("tk.wallet.cache.balance"): "<symbol>" holds the amount and
 * "<symbol>-usd" the usd rate.
 */
class BalancePrefs {
    @JvmField
    var preferences: SharedPreferences? = null

    fun loadBalance(symbol: Symbol): GoldPointEvent {
        val prefs = preferences
        return GoldPointEvent(symbol, prefs?.getString(symbol.symbolValue, "0") ?: "0",
                prefs?.getString(symbol.symbolValue + "-usd", "") ?: "")
    }
}
