/*
 * Holds one text view for a purpose explanation row, taken from the explanation binding.
 */
package app.consent.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.privacy.ui.ExplanationBinding

class PurposeExplanationViewHolder(
    binding: ExplanationBinding
) : RecyclerView.ViewHolder(binding.root) {
    val explanationText: TextView = binding.explanationText
}
