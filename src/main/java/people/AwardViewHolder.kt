/*
 * Caches the icon, description and time views of an award history row. Icon and time ids come from
 * the ViewIds alias, and description comes from another R class.
 */
package people

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.R.id as ViewIds

class AwardViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val iconView = view.findViewById<ImageView>(ViewIds.icon)
    val descriptionView = view.findViewById<TextView>(com.melvodex.iap.R.id.description)
    val timeView = view.findViewById<TextView>(ViewIds.time)
}
