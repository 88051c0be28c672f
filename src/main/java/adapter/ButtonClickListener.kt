package adapter

import android.app.Dialog
import android.view.View

/**
 * A dialog button; tag 1 is "cancel": it closes the dialog without acting. label is the button's
 * text.
 */
class ButtonClickListener(private val tag: Int, private val label: String?, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (tag == 1) {
            dialog.dismiss()
        }
    }
}
