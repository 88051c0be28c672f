package history

import com.melvodex.wallet.transaction.TransactionType
import java.math.BigDecimal
import transaction.WalletTransactionItem

/**
 * A history row read from gp_history: details, date label, change and its type.
 */
class WalletListItem(details: String?, date: String, change: BigDecimal, type: TransactionType) :
        WalletTransactionItem(details, date, change, type)
