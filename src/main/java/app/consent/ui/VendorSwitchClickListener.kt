package app.consent.ui

import android.view.View
import com.selmemex.mobilesdk.model.VendorAdapterItem

/**
 * Reports the vendor name click with its id and row position.
 */
class VendorSwitchClickListener(
    private val listener: SwitchListener,
    private val item: VendorAdapterItem,
    private val position: Int
) : View.OnClickListener {
    /**
     * A null id is sent as 9999, so the receiver cannot tell it from a real id of 9999.
     */
    override fun onClick(v: View?) {
        // Falls back to 9999 when the vendor has no id
        listener.onItemNameClicked(item.id ?: 9999, position)
    }
}
