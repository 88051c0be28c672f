/*
 * Caches the description, time and amount text views of a wallet transaction row; their ids come
 * from three different resource classes.
 */
package app.wallet.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvodex.iap.R

class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val descriptionView : TextView = view.findViewById(R.id.description)
    val timeView : TextView = view.findViewById(com.facebook.R.id.time)
    val amountView : TextView = view.findViewById(com.melvodex.volvocarsclub.R.id.amount)
}
