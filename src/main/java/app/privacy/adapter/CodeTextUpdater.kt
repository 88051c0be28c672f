/*
 * Confirm listener that first generates a fresh audit id, then writes the stored id into the given
 * text view.
 */
package app.privacy.adapter

import android.widget.TextView
import app.consent.config.ConsentSdk
import privacy.dialog.ConfirmDialog

class CodeTextUpdater(val codeView: TextView) : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        ConsentSdk.generateAuditId()
        codeView.text = ConsentSdk.preferences?.auditId
    }
}
