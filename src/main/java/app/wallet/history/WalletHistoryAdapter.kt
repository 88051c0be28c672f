/*
 * Shows wallet rows by picking a view type from each item's runtime class, inflating a matching
 * layout and holder, and filling that holder from the item. getItemViewType and onCreateViewHolder
 * share the numbers 1, 2 and 3, so changing one means changing the other. Other rows, and any
 * holder and item pair that does not match, are handled by PlaceholderAdapter.
 */
package app.wallet.history

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import compat.ColorCompat
import app.feed.PlaceholderAdapter
import app.util.StringUtils
import balance.WalletBalanceItem
import app.payment.WalletPaymentMethodItem
import history.WalletListItem
import transaction.WalletTransactionItem
import app.wallet.ui.BalanceViewHolder
import app.wallet.ui.PaymentMethodViewHolder
import app.wallet.ui.TransactionViewHolder

import com.melvodex.wallet.R
import com.melvodex.wallet.model.PaymentMethodType
import com.melvodex.wallet.transaction.TransactionType

/**
 * Display balance, payment methods and transactions in a RecyclerView
 * Supported view types:
 * - balance ([WalletBalanceItem]) displays current balance optionally with usd equivalent
 * - payment methods ([WalletPaymentMethodItem]) display the user's payment methods
 * - transactions ([WalletTransactionItem]) display transaction entries
 */
class WalletHistoryAdapter(activity: Activity) : PlaceholderAdapter(activity, null) {

    /**
     * The checks run in order and the first match wins, so an item that is both a
     * WalletBalanceItem and a WalletListItem gets 1. Type 3 is given to any WalletListItem, but
     * onBindViewHolder fills its holder only for a WalletTransactionItem; other list items go to
     * the base binding.
     */
    @Override
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is WalletBalanceItem) {
            1
        } else if (getItem(position) is WalletPaymentMethodItem) {
            2
        } else if (getItem(position) is WalletListItem) {
            3
        } else {
            super.getItemViewType(position)
        }
    }

    @Override
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Any? = getItem(position)
        // Each branch tests both the holder class and the item class; if either does not match,
        // the row falls through to the base class binding.
        if (holder is BalanceViewHolder && item is WalletBalanceItem) {
            val viewHolder: BalanceViewHolder = holder
            val balance: WalletBalanceItem = item
            viewHolder.balanceView.setText(balance.amount.toPlainString())
            // The usd line is hidden when usdAmount is empty, but its text is still set; for
            // example, usdAmount 12.5 gives "≈12.5 usd".
            viewHolder.usdView
                .setVisibility(if (!StringUtils.isEmpty(balance.usdAmount)) View.VISIBLE else View.GONE)
            viewHolder.usdView.setText("≈" + balance.usdAmount + " usd")
        } else if (holder is PaymentMethodViewHolder && item is WalletPaymentMethodItem) {
            val viewHolder: PaymentMethodViewHolder = holder
            val method: WalletPaymentMethodItem = item
            val iconView: ImageView = viewHolder.iconView
            val descriptionView: TextView = viewHolder.descriptionView
            val type: PaymentMethodType = method.type
            // UnKnown hides both icon and description without setting either of them.
            if (PaymentMethodType.UnKnown == type) {
                descriptionView.setVisibility(View.GONE)
                iconView.setVisibility(View.GONE)
            } else {
                // Visibility is set back to VISIBLE each time because a recycled holder may have
                // been hidden while it showed an UnKnown method.
                descriptionView.setVisibility(View.VISIBLE)
                iconView.setVisibility(View.VISIBLE)
                descriptionView.setText(method.description)
                iconView.setImageResource(
                    when (type) {
                        PaymentMethodType.PayPal, PaymentMethodType.UnKnown -> R.drawable.paypal
                        PaymentMethodType.Stripe -> R.drawable.stripe
                        // Apple Pay and Google Pay use the _light drawable in dark mode and the
                        // _dark drawable otherwise; PayPal and Stripe use one drawable in both
                        // modes.
                        PaymentMethodType.ApplePay ->
                            if (viewHolder.isDarkMode) R.drawable.apple_pay_light else R.drawable.apple_pay_dark
                        PaymentMethodType.GooglePay ->
                            if (viewHolder.isDarkMode) R.drawable.google_pay_light else R.drawable.google_pay_dark
                    }
                )
            }
        } else if (holder is TransactionViewHolder && item is WalletTransactionItem) {
            val viewHolder: TransactionViewHolder = holder
            val transaction: WalletTransactionItem = item
            viewHolder.descriptionView.setText(transaction.description)
            viewHolder.timeView.setText(transaction.time)

            // text
            var amountText: String
            // Only EARN amounts get a sign added, so 5 becomes "+5"; other types show the amount
            // as it is, which means any minus sign must already be in the value.
            amountText = if (TransactionType.EARN == transaction.type) "+" + transaction.amount
                .toPlainString() else transaction.amount.toPlainString()
            viewHolder.amountView.setText(amountText)

            // color
            var amountTextColor: Int
            // EARN shows in Color.GREEN; every other type uses an orange color resource looked up
            // through the row view's context.
            amountTextColor = if (TransactionType.EARN == transaction.type) Color.GREEN else ColorCompat.getColor(
                viewHolder.itemView.getContext(),
                com.melvodex.iap.R.color.orange_e064
            )
            viewHolder.amountView.setTextColor(amountTextColor)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Layouts are inflated with attachToRoot false because RecyclerView adds the row itself; the
     * base class creates any view type other than 1, 2 or 3.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (1 == viewType) {
            val view: View = inflater.inflate(
                com.melvodex.volvocarsclub.R.layout.layout_tk_wallet_history_balance, parent, false
            )
            return BalanceViewHolder(view)
        } else if (2 == viewType) {
            val view: View = inflater.inflate(
                com.melvodex.volvocarsclub.R.layout.layout_tk_wallet_payment_method, parent, false
            )
            return PaymentMethodViewHolder(view)
        } else if (3 == viewType) {
            val view: View = inflater.inflate(
                com.melvodex.volvocarsclub.R.layout.layout_tk_wallet_transaction, parent, false
            )
            return TransactionViewHolder(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }
}
