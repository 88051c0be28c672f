/*
 * Holds the single group name text view that bindVendor fills with a vendor name.
 */
package app.consent.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.privacy.ui.GroupHeaderBinding

class GroupNameViewHolder(binding: GroupHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    val groupName: TextView = binding.groupName
}
