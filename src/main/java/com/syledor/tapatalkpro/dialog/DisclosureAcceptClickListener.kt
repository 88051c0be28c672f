/*
 * Handles the disclosure dialog's agree button: it dismisses the dialog, saves
 * accept_prominent_disclosure as true in per_prefs (which makes ProminentDisclosureDialog.show
 * skip the dialog and call onAccept at once) and then calls onAccept.
 */
package com.syledor.tapatalkpro.dialog

import android.content.Context
import android.content.DialogInterface

internal class DisclosureAcceptClickListener(private val owner: ProminentDisclosureDialog, private val callback: DisclosureCallback) :
    DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        val disclosureDialog = owner
        val disclosureCallback = callback
        dialog.dismiss()
        disclosureDialog.activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).edit().putBoolean("accept_prominent_disclosure", true)
            .apply()
        disclosureCallback.onAccept()
    }
}
