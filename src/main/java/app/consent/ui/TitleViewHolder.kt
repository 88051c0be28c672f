/*
 * Holds a title view and a description view; the description is a CustomLinkActionTextView rather
 * than a plain TextView.
 */
package app.consent.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import app.privacy.ui.TitleDescBinding

class TitleViewHolder(binding: TitleDescBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleText: TextView = binding.titleText
    val descriptionText: CustomLinkActionTextView = binding.descText
}
