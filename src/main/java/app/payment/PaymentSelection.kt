/*
 * Groups a wallet balance summary, one payment method and a list of transaction items.
 */
package app.payment

import balance.WalletBalanceItem
import transaction.WalletTransactionItem

class PaymentSelection(
    val summary : WalletBalanceItem,
    val method: WalletPaymentMethodItem,
    val options : List<WalletTransactionItem>
)
