/*
 * Caches the description and icon views of a payment-method row and records whether the dark theme
 * is enabled.
 */
package app.wallet.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util.AppUtil
import com.melvodex.iap.R

class PaymentMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val descriptionView : TextView = view.findViewById(R.id.description)
    val iconView : ImageView = view.findViewById(com.facebook.R.id.icon)
    /**
     * This is read once at construction, so a later theme change shows only in newly created
     * holders.
     */
    val isDarkMode = AppUtil.isDarkThemeEnabled(view.context)
}
