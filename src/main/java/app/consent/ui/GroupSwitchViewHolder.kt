/*
 * Holds the group name and group switch text views of a VendorViewBinding row; the switch here is
 * a TextView.
 */
package app.consent.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.privacy.ui.VendorViewBinding

class GroupSwitchViewHolder(binding: VendorViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val groupName: TextView = binding.groupName
    val groupSwitch: TextView = binding.groupSwitch
}
