/*
 * Holds the balance and USD text views of a wallet balance row, looked up once when the holder is
 * created.
 */
package app.wallet.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvodex.volvocarsclub.R

class BalanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val balanceView : TextView = view.findViewById(R.id.balance)
    val usdView : TextView = view.findViewById(R.id.usd)
}
