package balance

import java.math.BigDecimal

/**
 * The balance row of the wallet: the amount and its usd figure ("" when unknown).
 */
open class WalletBalanceItem(@JvmField val amount: BigDecimal, @JvmField val usdAmount: String)
