/*
 * Holds an expandable section's title text, which carries the open-state tag and the arrow, and
 * the content layout whose context loads those drawables.
 */
package app.consent.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.privacy.ui.ExpandableItemBinding

class ExpandTitleViewHolder(binding: ExpandableItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleText: TextView = binding.expandTitle
    val container: ConstraintLayout = binding.content
}
