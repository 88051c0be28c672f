/*
 * Forwards a tap on a category's name to the adapter's listener with the captured position, type
 * and id, doing nothing when the listener is null.
 */
package app.privacy.adapter

import android.view.View
import com.selmemex.mobilesdk.model.SwitchCategory

internal class ItemNameClickListener(private val adapter: SwitchGroupAdapter, private val position: Int, private val category: SwitchCategory) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener?.onItemNameClicked(position, category.type, category.id)
    }
}
