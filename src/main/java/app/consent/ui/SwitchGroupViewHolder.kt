/*
 * Holds a VendorGroupBinding row with its name and switch texts, a SwitchCompat control and the
 * container LinearLayout as parentLayout; GroupViewHolder has no switch control.
 */
package app.consent.ui

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.privacy.ui.VendorGroupBinding

class SwitchGroupViewHolder(binding: VendorGroupBinding) : RecyclerView.ViewHolder(binding.root) {

    val nameText: TextView = binding.groupName
    val switchText: TextView = binding.groupSwitch
    val switchControl: SwitchCompat = binding.switchControl
    val parentLayout: LinearLayout = binding.container
}
