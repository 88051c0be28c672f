/*
 * Exposes every view of a purpose row: the title, divider and description, the legal text and
 * description that ArrowClickListener toggles, and separate text, switch and on-label views for
 * consent and LegInt.
 */
package app.consent.ui

import androidx.recyclerview.widget.RecyclerView
import app.privacy.ui.PurposeSwitchBinding

class PurposeViewHolder(binding: PurposeSwitchBinding) : RecyclerView.ViewHolder(binding.root) {

    val titleText = binding.title
    val divider = binding.divider
    val descriptionText = binding.desc
    val legalText = binding.legalText
    val legalDescText = binding.legalDesc
    val consentText = binding.consentText
    val consentSwitch = binding.consentSwitch
    val alwaysOnText = binding.alwaysOnText
    val legIntText = binding.legIntText
    val legIntOnText = binding.legIntOnText
    val legIntSwitch = binding.legIntSwitch
}
