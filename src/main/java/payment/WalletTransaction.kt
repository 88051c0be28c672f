package payment

import app.payment.WalletPaymentMethodItem
import balance.WalletBalanceItem
import history.WalletListItem

/**
 * One page of the wallet: the balance, the payment method and the history rows.
 */
class WalletTransaction(
        @JvmField val balance: WalletBalanceItem,
        @JvmField val paymentMethod: WalletPaymentMethodItem,
        @JvmField val items: List<WalletListItem>
)
