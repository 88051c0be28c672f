/*
 * Holds the views of an all-consent row: allText is the outer group name view and thirdPartyText
 * is the outer always-on view, while the remaining fields come from the nested switch block.
 */
package app.consent.ui

import androidx.recyclerview.widget.RecyclerView
import app.privacy.ui.GroupBinding

class ConsentAllViewHolder(groupBinding: GroupBinding) : RecyclerView.ViewHolder(groupBinding.root) {
    val allText = groupBinding.groupName
    val groupName = groupBinding.switchBlock.groupName
    val groupSwitchText = groupBinding.switchBlock.groupSwitch
    val thirdPartyText = groupBinding.alwaysOn
    val groupSwitch = groupBinding.switchBlock.switchControl
    val groupLayout = groupBinding.switchBlock.root
    val alwaysOnText = groupBinding.switchBlock.alwaysOn
}
