package balance

import com.melvodex.wallet.currency.Symbol
import java.math.BigDecimal

/**
 * A balance of one currency as the server sends it: the amount as text ("1E+3") and the usd rate.
 */
class GoldPointEvent(@JvmField val symbol: Symbol?, amount: String, @JvmField val usdRate: String) :
        WalletBalanceItem(BigDecimal(amount), usdRate)
