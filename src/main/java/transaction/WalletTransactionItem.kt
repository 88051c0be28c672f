package transaction

import com.melvodex.wallet.transaction.TransactionType
import java.math.BigDecimal

/**
 * One history row of the wallet.
 */
open class WalletTransactionItem(
        @JvmField val description: String?,
        @JvmField val time: String,
        @JvmField val amount: BigDecimal,
        @JvmField val type: TransactionType
)
