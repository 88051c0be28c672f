/*
 * A click listener that takes a type, a target and an extra parameter, with the type choosing how
 * both are cast and which call runs. This lets one class serve vendor privacy links, trending
 * group items, user rows and content info icons.
 */
package app.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ItemClickCallback
import app.feed.cards.TrendingGroupHolder
import com.selmemex.mobilesdk.ui.fragment.VendorsDetailsScreen
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.models.ContentInfoIconAction
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import people.UserViewHolder
import react.ReactListener

class ParamClickListener(
    @JvmField val type: Int,
    @JvmField val data: Any?,
    @JvmField val param: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Both casts allow null, so a missing screen makes the click do nothing.
            0 -> (data as VendorsDetailsScreen?)?.openPrivacyPolicy(param as String?)
            1 -> {
                val viewHolder = data as TrendingGroupHolder
                val clickCallback = param as ItemClickCallback?
                if (clickCallback != null) {
                    clickCallback.onItemClick(viewHolder.getAdapterPosition())
                }
            }
            2 -> {
                val viewHolder = data as UserViewHolder
                val listener = param as ReactListener?
                val pos: Int = viewHolder.getAdapterPosition()
                // NO_POSITION means the holder has no current adapter position, so the click is
                // dropped rather than reporting a stale row.
                if (pos != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemClick(pos)
                }
            }
            else -> {
                // Any type other than 0 to 2 lands here and passes the view, the action and the
                // clicked view to Ad.b.
                val adView = data as PNAPIContentInfoView?
                val clickedAction = param as ContentInfoIconAction?
                Ad.b(adView, clickedAction, v)
            }
        }
    }
}
