/*
 * Wraps the same VendorViewBinding as GroupSwitchViewHolder, exposing its name and switch texts
 * plus its container layout as parentLayout.
 */
package app.consent.ui

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.privacy.ui.VendorViewBinding

class GroupViewHolder(binding: VendorViewBinding) : RecyclerView.ViewHolder(binding.root){

    val nameText: TextView = binding.groupName
    val switchText: TextView = binding.groupSwitch
    val parentLayout: LinearLayout = binding.container
}
